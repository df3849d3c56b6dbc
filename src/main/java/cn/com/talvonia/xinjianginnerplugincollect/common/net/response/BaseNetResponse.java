/*
 * Common reply envelope, holding a result block with code and message plus fwlx and time, which
 * the typed responses extend.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.net.response;

public class BaseNetResponse {
    public Result result;
    public String fwlx;
    public String time;

    /**
     * 返回结果是否成功<br/>
     * <note >code 为 "1"：成功<br/></note>
     */
    public boolean isSuccess() {
        // Success needs code exactly "1", so a null result, a null code, "0" or " 1" all count as
        // failure.
        return result != null
                && result.code != null
                && result.code.equals("1");
    }

    public String getMsgInfo() {
        return result != null ? result.message : "";
    }

    public String getMsgCode() {
        return result != null ? result.code : "";
    }

    public class Result {
        public String code;
        public String message;
    }
}
