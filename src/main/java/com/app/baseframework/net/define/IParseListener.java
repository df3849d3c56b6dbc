/*
 * The result is an Object, so callers cast it to the type they expect.
 */
package com.app.baseframework.net.define;

/**
 * 自定义解析：把返回的字符串转为结果
 */
public interface IParseListener {

    Object parseData(String data);
}
