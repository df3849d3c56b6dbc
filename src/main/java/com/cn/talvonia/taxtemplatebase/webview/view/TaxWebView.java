/*
 * Activity for the system WebView, registered for routing at "/common/smgwebview" and built on
 * WebActivity. Its overrides install TaxWebViewClient and load the start URL with extra HTTP
 * headers when the launching intent carries them as a JSON object. They also adjust the settings:
 * no cache, a user-agent marker, mixed-content compatibility, and last an app-wide configuration
 * hook. Activity results are broadcast to the JS plugins through JSIManager. The IWebViewCallBack
 * methods pass native replies to the page through webUtil.
 */
package com.cn.talvonia.taxtemplatebase.webview.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.WebActivity;
import com.app.baseframework.web.WebEvent;
import com.app.baseframework.web.bean.JsErrorBean;
import com.app.baseframework.web.js.JSIManager;
import com.app.baseframework.web.js.SmgNativeToJsCallback;
import com.cn.talvonia.taxtemplatebase.webview.tunnel.IWebViewCallBack;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * @Description :webview
 */

@Route(path = "/common/smgwebview")
public class TaxWebView extends WebActivity implements IWebViewCallBack {

    public static boolean isHybirdListener = false;

    //UserAgent的标记
    public static String USERAGENT = "TalvoniaApp";


    @Override
    protected void loadUrl(WebView webView) {
        webView.setWebViewClient(new TaxWebViewClient());

    }

    /**
     * Returns true only when the intent has a non-empty "additionalHttpHeaders" string that parses
     * and the URL was loaded with those headers. In every other case it returns false and loads
     * nothing.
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
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
                    // Map<String, String>; {"X-Env":"test"} becomes one extra request header.
                    Type headersType = new TypeToken<Map<String, String>>(){}.getType();
                    Map<String, String> myMap =  gson.fromJson(headers, headersType);

                    webView.loadUrl(value, myMap);
                    hasLoadUrl = true;
                }
            } catch (Exception e) {
                // Malformed JSON fails here before loadUrl runs, so hasLoadUrl stays false.
                e.printStackTrace();
            }
        }
        return hasLoadUrl;
    }

    @Override
    protected void configuratWebSetting(WebSettings webSettings) {
        super.configuratWebSetting(webSettings);
        // With LOAD_NO_CACHE the WebView skips its HTTP cache and loads every page from the
        // network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // This is read after the super call, so the marker is appended to whatever agent the base
        // configuration set.
        String defaultUserAgent = webSettings.getUserAgentString();
        // This appends the marker after the default agent, e.g. "Mozilla/5.0 ...
        // Safari/537.36;TalvoniaApp".
        webSettings.setUserAgentString(defaultUserAgent + ";" + USERAGENT);

        // setMixedContentMode exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The shared configuration hook runs last, so it can override any setting made above.
        if (WebEvent.getInstance().getWebViewConfig() != null) {
            WebEvent.getInstance().getWebViewConfig().configuratWebSetting(webSettings);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with code 36866 skip the base handling but still reach the JS plugins below.
        if (resultCode != 36866) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        //核心：将activity回调的内容广播到每个继承了JsBase的类去处理
        //需要注意的是：每个插件需要在onDestory中反注册
        JSIManager.getInstance().broadcastActivityResult(requestCode, resultCode, data, new SmgNativeToJsCallback(webUtil));
    }

    /**
     * This changes the live WebView's settings. A null argument fails when it is unboxed.
     */
    public void setWebViewJS(Boolean isJsEnabled) {
        if (webUtil != null) {
            webUtil.getWebView().getSettings().setJavaScriptEnabled(isJsEnabled);
        }
    }

    @Override
    public void sendToWebView(String callbackId, String type, String result) {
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
