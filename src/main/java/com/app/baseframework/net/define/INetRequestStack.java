/*
 * Implemented by UrlNetStack and ApacheNetStack; each call sends the request once.
 */
package com.app.baseframework.net.define;

import org.apache.http.HttpResponse;

/**
 * 发送请求，得到原始响应
 */
public interface INetRequestStack {

    HttpResponse startRequest() throws Exception;
}
