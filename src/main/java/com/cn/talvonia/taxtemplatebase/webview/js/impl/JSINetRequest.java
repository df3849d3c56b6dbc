/*
 * Runs an HTTP request described by the page's JSON and sends the outcome back through the JS
 * callback. doAction maps the JSON to a bean, parserNetRequest turns the bean into a NetRequest
 * with this object as its result listener, and the request runs asynchronously. iResultSuccess or
 * iResultFailure replies later. The callback, callbackId and type are kept on the instance between
 * these steps, because the listener methods receive only the response and the tag.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.content.Context;

import com.app.baseframework.net.ContentType;
import com.app.baseframework.net.NetRequest;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.RequestMethod;
import com.app.baseframework.net.bean.NameValuePair;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResultListener;
import com.app.baseframework.util.FileUtil;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.bean.JSNetParam;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.bean.JSNetRequestBean;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * js调用原生做网络请求
 */
@Deprecated
public class JSINetRequest extends AbsJSInterceptor implements INetResultListener {
    /**
     * Overwritten by each doAction call and read when a response arrives, so a reply uses whatever
     * values are stored at that moment.
     */
    SmgNativeToXCallback callback;
    String callbackId;
    String type;

    @Override
    public String doAction(Context context, String callbackId, String type, String sourceData, SmgNativeToXCallback callback) {
        this.callback = callback;
        this.callbackId = callbackId;
        this.type = type;
        JSNetRequestBean jsRequest = parserSourceData(sourceData);
        // JSON that cannot be mapped gives null, and no request is made.
        if (jsRequest == null) {
            return "error";
        }

        NetRequest request = parserNetRequest(jsRequest);
        request.doRequestAsyn();

        return "unsent";
    }

    @Override
    protected String returnType() {
        return "netrequest";
    }

    /**
     * 解析源json数据
     */
    private JSNetRequestBean parserSourceData(String sourceData) {
        JSNetRequestBean result;
        try {
            result = JsonUtil.getClazzByGson(sourceData, JSNetRequestBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 构建网络请求类
     */
    private NetRequest parserNetRequest(JSNetRequestBean jsNet) {
        NetRequest request = NetRequest.obtain();
        request.setBaseUrl(jsNet.url);
        // Only "0" selects GET; any other value, including a missing one, selects POST. Likewise
        // only "0" selects multipart, and anything else selects JSON.
        request.setRequestMethod("0".equals(jsNet.type) ? RequestMethod.Get : RequestMethod.Post);
        request.setContentType("0".equals(jsNet.contenttype) ? ContentType.Multipart : ContentType.Json);

        // 头部参数
        if (jsNet.headparams != null) {
            request.setHeaderParams(jsNet.headparams);
        }

        // 参数
        if (request.getRequestMethod() == RequestMethod.Post && !StringUtil.isEmpty(jsNet.body)) {
            request.setBody(jsNet.body);
        } else {
            List<NameValuePair> list = getQueryValue(jsNet.params);
            List<NameValuePair> listfile = getQueryFile(jsNet.params);
            if (list != null) {
                request.setQueryParams(list);
            }
            if (listfile != null) {
                request.setFileParams(listfile);
            }
        }
        request.setINetResultListener(this);
        request.setClazz(null);
        request.setTag(jsNet.tag);
        return request;
    }

    /**
     * 获取普通参数
     */
    private List<NameValuePair> getQueryValue(List<JSNetParam> params) {
        // Null params gives null here, so setQueryParams is skipped rather than given an empty
        // list.
        List<NameValuePair> parlist = params == null ? null : new ArrayList<NameValuePair>();
        if (parlist == null)
            return null;
        for (JSNetParam item : params) {
            // Type "0" marks a plain key/value parameter. Type "1" entries are collected by
            // getQueryFile.
            if (item.type.equals("0"))
                parlist.add(new NameValuePair(item.key, item.value));
        }
        return parlist;
    }

    /**
     * 获取文件参数
     */
    private List<NameValuePair> getQueryFile(List<JSNetParam> params) {
        List<NameValuePair> parlist = params == null ? null : new ArrayList<NameValuePair>();
        if (parlist == null)
            return null;
        for (JSNetParam item : params) {
            if (item.type.equals("1") && isSharedFile(item.value))
                parlist.add(new NameValuePair(item.key, FileUtil.getFile(item.value), item.name));
        }
        return parlist;
    }

    /**
     * 只上传外部存储中的文件（相册、拍照、压缩后的图片），应用私有目录中的文件不上传
     */
    private boolean isSharedFile(String path) {
        try {
            // Both paths are made canonical so that ".." and links resolve first. The separator is
            // appended so that a sibling folder sharing the prefix does not match: with a root of
            // /a/b, /a/b/c.jpg passes and /a/bc/d.jpg fails. A path that cannot be resolved counts
            // as not shared.
            return new File(path).getCanonicalPath().startsWith(new File(FileUtil.SDPATH).getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /*网络请求回调接口*/
    @Override
    public void iResultStart(String tag) {

    }

    @Override
    public void iResultSuccess(NetResponse netResponse, String tag) {
        if (callback != null) {
            // A missing response or result is sent as a failure reply, not a success.
            if (netResponse == null || netResponse.getResult() == null) {
                iResultFailure(new NetException("error", "error"), tag);
            } else {
                // The result's toString is inserted as the raw "data" value, so it must already be
                // JSON text for the reply to parse.
                callback.callback(callbackId, type, "{\"tag\":\"" + tag + "\",\"data\":" + netResponse.getResult().toString() + "}");
            }

        }
    }

    @Override
    public void iResultFailure(NetException e, String tag) {
        if (callback != null) {
            // JSONObject.quote escapes the message and adds the surrounding quotes, so any message
            // text yields a valid JSON string.
            callback.callback(callbackId, type, "{\"tag\":\"" + tag + "\",\"error\":" + JSONObject.quote(e.getMsgInfo()) + "}");
        }
    }
}
