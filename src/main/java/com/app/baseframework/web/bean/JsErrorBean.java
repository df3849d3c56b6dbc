/*
 * Error code and message pair sent back to JS. Both can be passed to the constructor or set later;
 * the no-argument constructor leaves them null.
 */
package com.app.baseframework.web.bean;

/**
 * 回传给JS的错误信息，以json传给SMGNativeJS.nativeCallback
 */
public class JsErrorBean {

    private String code;// 错误码
    private String msg;// 错误描述

    public JsErrorBean() {
    }

    public JsErrorBean(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
