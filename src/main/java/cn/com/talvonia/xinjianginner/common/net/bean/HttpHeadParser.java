/*
 * Validates a response header: iParser() returns null only when head.code is "00000000". Otherwise
 * it throws NetException with the header's msg and code, or with two empty strings when head is
 * missing.
 */
package cn.com.talvonia.xinjianginner.common.net.bean;

import com.app.baseframework.net.bean.IHttpBaseParser;
import com.app.baseframework.net.bean.NetException;

/**
 * 接口头部字段
 */
public class HttpHeadParser implements IHttpBaseParser {
    /**
     * 头部信息
     */
    public NetHeadError head;

    @Override
    public Object iParser() throws NetException {
        if (head != null && head.code != null && head.code.equals("00000000")) {
            return null;
        } else {
            if (head == null) {
                throw new NetException("", "");
            } else {
                throw new NetException(head.msg, head.code);
            }
        }
    }

}
