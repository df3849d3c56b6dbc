/*
 * Route filter that claims smgwebview: paths and any path beginning with http, which covers https
 * too. It turns them into an ARouter postcard for the WebView page, carrying the whole URI string
 * as the url extra. The priority is handed to the base filter.
 */
package com.talvonia.smgrouter.schemefilter

import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.talvonia.smgrouter.schemefilter.define.ISMGRouterSchemeFilter

/**
 * @内容：路由协议过滤器，使用WebView路由流程（smgwebview: 协议及 http/https 地址）
 *
 */
class SMGWebViewSchemeFilter(priority: Int) : ISMGRouterSchemeFilter(priority) {
    val WebScheme: String = "smgwebview:"

    val WebUrlString: String = "http"

    val WebviewPath: String = "/common/smgwebview"

    override fun fit(path: String): Boolean {
        return path.startsWith(WebScheme) || path.startsWith(WebUrlString)
    }

    override fun doAction(path: Uri): Postcard {
        return ARouter.getInstance().build(WebviewPath).withString("url", path.toString())
    }
}
