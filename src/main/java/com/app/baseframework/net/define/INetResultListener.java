/*
 * Every callback carries the request's tag, so one listener can tell apart the several requests it
 * serves.
 */
package com.app.baseframework.net.define;

import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;

/**
 * 异步请求结果回调（主线程）
 */
public interface INetResultListener {

    void iResultStart(String tag);

    void iResultSuccess(NetResponse response, String tag);

    void iResultFailure(NetException ex, String tag);
}
