/*
 * Pairs a message with a string error code; DefaultParser throws it with the server's msg and
 * code.
 */
package com.app.baseframework.net.bean;

/**
 * 网络请求异常：错误信息和错误码
 */
public class NetException extends Exception {

    private static final long serialVersionUID = 1L;

    private String msgInfo;
    private String msgCode;

    public NetException(String msgInfo, String msgCode) {
        super(msgInfo);
        this.msgInfo = msgInfo;
        this.msgCode = msgCode;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public String getMsgCode() {
        return msgCode;
    }

    /**
     * Returns msgInfo, so setMsgInfo also changes getMessage, while the detail passed to super
     * keeps the first text.
     */
    @Override
    public String getMessage() {
        return msgInfo;
    }
}
