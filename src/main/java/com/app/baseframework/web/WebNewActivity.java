/*
 * WebActivity variant whose one-argument loadUrl hook loads nothing, which applies WebEvent's
 * global settings hook, and whose back press closes a full-screen custom view first.
 */
package com.app.baseframework.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebNewActivity extends WebActivity {

    @Override
    protected void loadUrl(WebView webView) {

    }
    @Override
    protected void configuratWebSetting(WebSettings webSettings) {
        if (WebEvent.getInstance().getWebViewConfig() != null) {
            WebEvent.getInstance().getWebViewConfig().configuratWebSetting(webSettings);
        }
    }


    @Override
    public void onBackPressed() {
        // While a custom view is shown, back hides it instead of leaving the screen.
        if (getWebUtil().customWebChromeClient.myView == null) {
            super.onBackPressed();
        } else {
            getWebUtil().customWebChromeClient.onHideCustomView();
        }
    }
}
