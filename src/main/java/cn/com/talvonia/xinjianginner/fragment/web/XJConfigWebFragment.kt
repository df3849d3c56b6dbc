/*
 * Opens a web page chosen by the "type" argument in the base fragment's WebView, and passes native
 * results back to the page's JavaScript. loadUrl picks a built-in address for the type and lets a
 * matching online config entry replace it. It then swaps the server placeholder for the
 * environment base address. Results reach the page through webUtil, either directly from
 * sendToWebView or through JSIManager after an activity result.
 */
package cn.com.talvonia.xinjianginner.fragment.web

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView

import cn.com.talvonia.xinjianginner.common.constant.ConstantValueXJ
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager

import com.app.baseframework.web.WebFragment
import com.app.baseframework.web.bean.JsErrorBean
import com.app.baseframework.web.js.JSIManager
import com.app.baseframework.web.js.SmgNativeToJsCallback
import com.cn.talvonia.taxtemplatebase.webview.tunnel.IWebViewCallBack

class XJConfigWebFragment : WebFragment(), IWebViewCallBack {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * An unknown type, a missing argument or "etax" leaves url empty. An empty url skips
     * placeholder replacement and is passed to loadUrl unchanged.
     */
    override fun loadUrl(webView: WebView?) {
        val type = arguments?.getString("type")
        var url = ""
        when (type) {
            "helper" -> {
                //助手页面
                url = "#serveraddress#/zgptsqweb/#/queryassist"
            }
            "policy" -> {
                //地方政策
                url = "#serveraddress#/#/tax-house-guide"
            }
            "etax" -> {
                //电子税局问题
                url = ""
            }
        }
        // online config values override the built-in address for a matching type
        val onlineConfigBeans = PreferencesDataManager.getInstance().getOnlineConfigs()
        onlineConfigBeans?.let {
            // The loop does not stop at a match, so when several entries share the key, the last
            // one wins.
            for (configBean in it) {
                if (TextUtils.equals(type, configBean.onlineParamKey)) {
                    url = configBean.onlineParamValue
                }
            }
        }

        // Replacement runs after the online override, so online values may use the placeholder
        // too. For example, "helper" with base B becomes B/zgptsqweb/#/queryassist.
        if (!TextUtils.isEmpty(url)) {
            val baseUrl = ConstantValueXJ.EnvironmUrl.getBaseUrl()
            url = url.replace("#serveraddress#", baseUrl)
        }

        webView?.loadUrl(url)
    }

    override fun sendToWebView(callbackId: String, type: String, result: String) {
        webUtil?.sendMsgToJs(callbackId, type, result)
    }

    override fun sendToWebView(
        callbackId: String,
        type: String,
        result: String,
        jsErrorBean: JsErrorBean
    ) {
        webUtil?.sendMsgToJs(callbackId, type, result, jsErrorBean)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        JSIManager.getInstance().broadcastActivityResult(
                requestCode,
                resultCode,
                data,
                SmgNativeToJsCallback(webUtil)
        )

    }

    companion object {
        /**
         * Sets the "type" argument that loadUrl later reads to choose the page.
         */
        fun newInstance(type: String): XJConfigWebFragment {
            val fragment = XJConfigWebFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
