/*
 * Activity for the Tencent X5 WebView, registered for routing at "/common/smgx5webview" and built
 * on X5WebActivity, and set up the same way as the system-WebView screen. It installs
 * X5CustomWebViewClient and loads the start URL with extra headers decoded from the intent's
 * "additionalHttpHeaders" JSON. It turns off caching, appends a user-agent marker, allows mixed
 * content in compatibility mode, and then applies the shared X5 configuration hook. Activity
 * results are broadcast to the plugins through X5JSIManager. The two sendToWebView methods pass
 * native replies to the page through webUtil.
 */
package com.cn.talvonia.taxtemplatebase.webview.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.bean.JsErrorBean;
import com.app.baseframework.web.js.SmgX5NativeToJsCallback;
import com.app.baseframework.web.js.X5JSIManager;
import com.app.baseframework.web.x5web.X5CustomWebViewClient;
import com.app.baseframework.web.x5web.X5WebActivity;
import com.app.baseframework.web.x5web.X5WebEvent;
import com.app.baseframework.web.x5web.X5WebView;
import com.cn.talvonia.taxtemplatebase.webview.tunnel.IWebViewCallBack;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * @Description :X5WebView
 */

@Route(path = "/common/smgx5webview")
public class TaxX5WebView extends X5WebActivity implements IWebViewCallBack {

    //是否被其他人注册了监听
    public static boolean isHybirdListener = false;

    //UserAgent的标记
    public static String USERAGENT = "TalvoniaApp";

    /**
     * This does nothing with the progress value and returns false for every update.
     */
    @Override
    public boolean onProgressChange(View view, WebView webView, int newProgress) {
        return false;
    }

    @Override
    protected void loadUrl(X5WebView webView) {
        // The client set here is the shared base-framework X5CustomWebViewClient rather than a
        // screen-specific one.
        webView.setWebViewClient(new X5CustomWebViewClient());

    }

    /**
     * Returns true only when non-empty header JSON was parsed and the URL was loaded with it. A
     * missing extra or bad JSON returns false with nothing loaded.
     */
    @Override
    protected boolean loadUrl(WebView webView, String value) {

        boolean hasLoadUrl = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                if (StringUtil.isNotEmpty(bundle.getString("additionalHttpHeaders"))) {
                    Gson gson = new GsonBuilder()
                            .enableComplexMapKeySerialization()
                            .create();
                    String headers = bundle.getString("additionalHttpHeaders");
                    // The TypeToken subclass keeps the generic type, so Gson yields a Map<String,
                    // String>; {"X-Env":"test"} becomes one extra header.
                    Type headersType = new TypeToken<Map<String, String>>() {
                    }.getType();
                    Map<String, String> myMap = gson.fromJson(headers, headersType);

                    webView.loadUrl(value, myMap);
                    hasLoadUrl = true;
                }
            } catch (Exception e) {
                // A JsonSyntaxException from bad input lands here before loadUrl, so false is
                // returned.
                e.printStackTrace();
            }
        }
        return hasLoadUrl;
    }

    @Override
    protected void configuratWebSetting(WebSettings webSettings) {
        super.configuratWebSetting(webSettings);
        // X5 is told to skip its cache, so every page is fetched from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // This is read after the super call, so the marker follows any agent the base
        // configuration already set.
        String defaultUserAgent = webSettings.getUserAgentString();
        // This appends the marker after the X5 default agent, e.g. "...Safari/537.36;TalvoniaApp".
        webSettings.setUserAgentString(defaultUserAgent + ";" + USERAGENT);

        // The X5 settings take the int constant defined in android.webkit.WebSettings. The call is
        // guarded to API 21 and above, where that mode exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 兼容模式：允许图片、媒体等被动混合内容，不加载HTTP脚本
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The shared X5 configuration runs last, so it can override anything set above.
        if (X5WebEvent.getInstance().getWebViewConfig() != null) {
            X5WebEvent.getInstance().getWebViewConfig().configuratWebSetting(webSettings);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 36866 bypasses the base handling but is still broadcast to the X5 plugins below.
        if (resultCode != 36866) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        //核心：将activity回调的内容广播到每个继承了JsBase的类去处理
        //需要注意的是：每个插件需要在onDestory中反注册
        X5JSIManager.getInstance().broadcastActivityResult(requestCode, resultCode, data, new SmgX5NativeToJsCallback(webUtil));
    }

    /**
     * 是否允许加载JS
     *
     * @param isJsEnabled
     */
    public void setWebViewJS(Boolean isJsEnabled) {

        // A null Boolean fails on unboxing, and nothing happens while webUtil is unset.
        if (webUtil != null) {
            webUtil.getWebView().getSettings().setJavaScriptEnabled(isJsEnabled);
        }
    }

    @Override
    public void sendToWebView(String callbackId, String type, String result) {

        // Replies are dropped without error when webUtil is not set.
        if (webUtil != null) {
            webUtil.sendMsgToJs(callbackId, type, result);
        }

    }

    @Override
    public void sendToWebView(String callbackId, String type, String result, JsErrorBean jsErrorBean) {

        if (webUtil != null) {
            webUtil.sendMsgToJs(callbackId, type, result, jsErrorBean);
        }
    }
}
