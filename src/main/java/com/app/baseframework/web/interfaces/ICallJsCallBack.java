/*
 * Callback that receives the string a JS function returned to native code.
 */
package com.app.baseframework.web.interfaces;

/**
 * 调用JS中注册的函数后，JS回传结果的回调
 */
public interface ICallJsCallBack {

    void jsCallBack(String data);
}
