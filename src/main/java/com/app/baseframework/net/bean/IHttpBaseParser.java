package com.app.baseframework.net.bean;

import java.io.Serializable;

/**
 * 返回结果的解析类：由 Gson 填充后调用 iParser 得到结果，业务失败时抛出 NetException
 */
public interface IHttpBaseParser extends Serializable {

    Object iParser() throws NetException;
}
