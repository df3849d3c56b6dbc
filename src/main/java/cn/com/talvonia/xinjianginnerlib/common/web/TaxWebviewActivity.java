/*
 * Hosts H5 pages in a web view: it installs the TaxWebViewClient, tags the user agent with the app
 * marker before each load, and turns off caching. It listens on the default EventBus for
 * LogoutEvent between onCreate and onDestroy and closes itself when one arrives. JavaScript
 * switching and messages to the page go through webUtil from the TaxWebView base class, and they
 * are dropped when webUtil is null.
 */
package cn.com.talvonia.xinjianginnerlib.common.web;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.talvonia.xinjianginnerlib.common.value.ConstantValueLib;

import com.app.baseframework.web.WebEvent;
import com.app.baseframework.web.bean.JsErrorBean;
import com.cn.talvonia.taxtemplatebase.common.event.LogoutEvent;
import com.cn.talvonia.taxtemplatebase.webview.tunnel.IWebViewCallBack;
import com.cn.talvonia.taxtemplatebase.webview.view.TaxWebView;
import com.cn.talvonia.taxtemplatebase.webview.view.TaxWebViewClient;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 税友WebView基础Activity
 */
public class TaxWebviewActivity extends TaxWebView implements IWebViewCallBack {

    public static boolean isHybirdListener = false; //是否是混合开发注释的方法

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy means a LogoutEvent posted anywhere
        // closes every open instance, and a destroyed one receives no more events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 接收webview要求关闭的事件
     * @param event
     */
    @Subscriber
    public void handleLogoutEvent(LogoutEvent event) {
        finish();
    }


    @Override
    protected void loadUrl(WebView webView) {
        // This variant sets the client without loading a page.
        webView.setWebViewClient(new TaxWebViewClient());

    }

    @Override
    protected boolean loadUrl(WebView webView, String url) {
        final String ua = webView.getSettings().getUserAgentString();
        // For an agent "Mozilla/5.0 X" the result is "Mozilla/5.0 X;talvoniaAPP/XinJiangInner". A
        // later call sees the suffix and leaves the agent alone.
        final String suffix = ";" + ConstantValueLib.USER_AGENT;
        // Appends to whatever agent is current, unless that agent already ends with the suffix.
        if (ua == null || !ua.endsWith(suffix)) {
            webView.getSettings().setUserAgentString(ua + suffix);
        }
        webView.loadUrl(url);
        return true;
    }

    // 设置Web配置
    @Override
    protected void configuratWebSetting(WebSettings webSettings)
    {
        super.configuratWebSetting(webSettings);

        // LOAD_NO_CACHE sends every load to the network rather than the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Mixed-content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The global config runs last, so its settings override the ones made above.
        if(WebEvent.getInstance().getWebViewConfig() != null) {
            WebEvent.getInstance().getWebViewConfig().configuratWebSetting(webSettings);
        }
    }

    /** 配置Web View  **/
    @Override
    public void setWebViewJS(Boolean isJsEnabled) {
        if (webUtil != null)
        {
            webUtil.getWebView().getSettings().setJavaScriptEnabled(isJsEnabled);
        }
    }

    /** 向H5界面发送数据  **/
    @Override
    public void sendToWebView(String callbackId, String taskName, String object) {
        if (webUtil != null)
        {
            webUtil.sendMsgToJs(callbackId, taskName, object);
        }
    }

    @Override
    public void sendToWebView(String callbackId, String status, String taskName, JsErrorBean error) {
        if (webUtil != null)
        {
            webUtil.sendMsgToJs(callbackId, status, taskName, error);
        }
    }
}
