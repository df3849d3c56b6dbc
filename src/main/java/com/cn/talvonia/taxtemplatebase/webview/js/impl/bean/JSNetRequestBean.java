/*
 * Describes a network request sent from a web page: URL, method, content type, header pairs, an
 * optional raw body, parameters and a tag.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl.bean;

import com.app.baseframework.net.bean.NameValuePair;

import java.util.List;

/**
 * 网页发起的网络请求
 */
public class JSNetRequestBean {
    public String url;
    /**
     * "0" GET，其它 POST
     */
    public String type;
    /**
     * "0" multipart，其它 json
     */
    public String contenttype;
    public List<NameValuePair> headparams;
    /**
     * POST 请求体，不为空时不再使用 params
     */
    public String body;
    public List<JSNetParam> params;
    public String tag;
}
