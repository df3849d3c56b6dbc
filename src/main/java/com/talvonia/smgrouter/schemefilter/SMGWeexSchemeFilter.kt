/*
 * Route filter that claims only paths starting with smgweex:. It builds an ARouter postcard for
 * the Weex page and passes the full URI string as the url extra. The priority is handed to the
 * base filter.
 */
package com.talvonia.smgrouter.schemefilter

import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.talvonia.smgrouter.schemefilter.define.ISMGRouterSchemeFilter

/**
 * @内容：路由协议过滤器，使用WeexWebview路由流程
 *
 */
class SMGWeexSchemeFilter(priority: Int) : ISMGRouterSchemeFilter(priority) {
    val WeexScheme: String = "smgweex:"

    val WeexPath: String = "/common/smgweex"

    override fun fit(path: String): Boolean {
        return path.startsWith(WeexScheme)
    }

    override fun doAction(path: Uri): Postcard {
        return ARouter.getInstance().build(WeexPath).withString("url", path.toString())
    }
}
