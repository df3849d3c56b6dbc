/*
 * A web page activity built on TaxWebView that closes itself when a logout event arrives, styles
 * the status bar, and sends loads through TaxWebViewClient with an app tag added to the user
 * agent. Its IWebViewCallBack methods pass JavaScript toggling and messages on to webUtil when it
 * exists. syncCookie is a static helper that writes the user's token as the DZSWJ_TGC cookie. The
 * EventBus registration in onCreate and unregistration in onDestroy stay paired so the bus holds
 * no destroyed activity.
 */
package cn.com.talvonia.xinjianginner.activity.web;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.common.constant.ConstantValueXJ;
import cn.com.talvonia.xinjianginner.common.statusbar.StatusBarUtil;

import com.app.baseframework.web.WebEvent;
import com.app.baseframework.web.bean.JsErrorBean;
import com.cn.talvonia.taxtemplatebase.common.event.LogoutEvent;
import com.cn.talvonia.taxtemplatebase.common.user.UserManager;
import com.cn.talvonia.taxtemplatebase.webview.tunnel.IWebViewCallBack;
import com.cn.talvonia.taxtemplatebase.webview.view.TaxWebView;
import com.cn.talvonia.taxtemplatebase.webview.view.TaxWebViewClient;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class TaxWebviewActivity extends TaxWebView implements IWebViewCallBack {
    public static boolean isHybirdListener = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Eventbus订阅退出登录事件
        EventBus.getDefault().register(this);
        //沉浸式状态栏
        try {
            ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(true);
            StatusBarUtil.getInstance().setBaseStatusBar(this, R.color.colorPrimary, false);
        } catch (Exception ex) {
            // A failure in status bar styling, such as a null child from getChildAt(0), is only
            // logged, so the page still opens.
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        //EventBus 反订阅 退出登录事件
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 接收退出登录EventBus消息
     * @param event 退出登录EventBus
     */
    @Subscriber
    public void handleLogoutEvent(LogoutEvent event) {
        this.finish();
    }
    @Override
    protected void loadUrl(WebView mWebView) {
        // This overload only installs the client and loads nothing.
        mWebView.setWebViewClient(new TaxWebViewClient());
    }

    @Override
    protected boolean loadUrl(WebView mWebView, String url) {
        mWebView.setWebViewClient(new TaxWebViewClient());
        //在UserAgent后追加应用标识
        String userAgent = mWebView.getSettings().getUserAgentString();
        // Appends the app identifier to the current user agent before loading, unless it already
        // ends with it.
        if (userAgent == null || !userAgent.endsWith(";talvoniaAPP/XinJiangInner")) {
            // Example: an agent "Mozilla/5.0 X" becomes "Mozilla/5.0 X;talvoniaAPP/XinJiangInner",
            // and a later call sees the suffix and leaves it as is; a null agent concatenates as
            // "null;talvoniaAPP/XinJiangInner".
            mWebView.getSettings().setUserAgentString(userAgent + ";talvoniaAPP/XinJiangInner");
        }
        mWebView.loadUrl(url);
        return true;
    }

    /**
     * createInstance must run before CookieSyncManager.getInstance, which otherwise throws
     * IllegalStateException. Session cookies are removed before the token cookie is set, and sync
     * flushes the result.
     */
    public static void syncCookie(String url, Context mContext) {
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();//移除
        cookieManager.setCookie(url, "DZSWJ_TGC=" + UserManager.getInstance().getToken());
        // Setting the cookie on the base environment URL as well lets requests to that host carry
        // the token even when url points elsewhere.
        cookieManager.setCookie(ConstantValueXJ.EnvironmUrl.getBaseUrl(), "DZSWJ_TGC=" + UserManager.getInstance().getToken());
        CookieSyncManager.getInstance().sync();
    }


    @Override
    protected void configuratWebSetting(WebSettings webSettings) {
        super.configuratWebSetting(webSettings);
        // LOAD_NO_CACHE makes every load go to the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed content mode exists only from API 21; compatibility mode allows some insecure
            // subresources on HTTPS pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The app-wide config, when set, runs last, so it can override the settings above.
        if (WebEvent.getInstance().getWebViewConfig() != null) {
            WebEvent.getInstance().getWebViewConfig().configuratWebSetting(webSettings);
        }
    }

    @Override
    public void setWebViewJS(Boolean isJsEnabled) {
        // While webUtil is null, this call and both sendToWebView calls below do nothing.
        if (webUtil != null) {
            webUtil.getWebView().getSettings().setJavaScriptEnabled(isJsEnabled);
        }
    }


    @Override
    public void sendToWebView(String funtionName, String backCallName, String jsonString) {
        if (webUtil != null) {
            webUtil.sendMsgToJs(funtionName, backCallName, jsonString);
        }
    }

    @Override
    public void sendToWebView(String funtionName, String backCallName, String jsonString, JsErrorBean bean) {
        if (webUtil != null) {
            webUtil.sendMsgToJs(funtionName, backCallName, jsonString, bean);
        }
    }


}
