/*
 * X5WebActivity whose loadUrl is empty, so no page is loaded by default.
 */
package com.app.baseframework.web.x5web

public  class X5WebNewActivity: X5WebActivity() {
    override fun loadUrl(webView: X5WebView?) {
        //不去走默认的加载
    }
}
