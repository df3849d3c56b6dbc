/*
 * Both request stacks send a body only for Post; anything else goes out as GET.
 */
package com.app.baseframework.net;

/**
 * 请求方式
 */
public enum RequestMethod {
    Get,
    Post
}
