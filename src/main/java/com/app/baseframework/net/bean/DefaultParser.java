package com.app.baseframework.net.bean;

/**
 * 默认解析类，对应返回格式 {"code":"0","msg":"...","data":...}：
 * code 为 "0" 时结果为 data，否则以 msg 和 code 抛出 NetException
 */
public class DefaultParser implements IHttpBaseParser {

    private static final long serialVersionUID = 1L;

    public static final String SUCCESS_CODE = "0";

    public String code;
    public String msg;
    public Object data;

    @Override
    public Object iParser() throws NetException {
        if (SUCCESS_CODE.equals(code)) {
            return data;
        }
        throw new NetException(msg, code);
    }
}
