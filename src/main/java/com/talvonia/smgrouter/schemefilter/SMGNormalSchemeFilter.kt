/*
 * Route filter for paths starting with "smgactivity:" that hands the whole Uri, scheme included,
 * to ARouter's build; SMGRouterManager adds query extras afterwards.
 */
package com.talvonia.smgrouter.schemefilter

import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.talvonia.smgrouter.schemefilter.define.ISMGRouterSchemeFilter

/**
 * @内容：路由协议过滤器，使用原生路由流程
 *
 */
class SMGNormalSchemeFilter(priority: Int) : ISMGRouterSchemeFilter(priority) {
    val NormalScheme: String = "smgactivity:"

    override fun fit(path: String): Boolean {
        // The colon is required, so "smgactivity" alone or "SMGactivity:" does not match.
        return path.startsWith(NormalScheme)
    }

    override fun doAction(path: Uri): Postcard {
        return ARouter.getInstance().build(path)
    }
}
