/*
 * One step above INetRequestStack: instead of a raw HttpResponse it yields a parsed NetResponse,
 * or throws.
 */
package com.app.baseframework.net.define;

import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;

/**
 * 发送请求并把响应解析为 NetResponse
 */
public interface INetResponseStack {

    NetResponse startRequest() throws NetException, Exception;
}
