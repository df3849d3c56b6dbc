/*
 * Route filter that accepts any path beginning with "smg" and builds an ARouter Postcard straight
 * from the Uri.
 */
package com.talvonia.smgrouter.schemefilter

import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.talvonia.smgrouter.schemefilter.define.ISMGRouterSchemeFilter

/**
 * @内容：主动配置的路由协议过滤器
 *
 */
class SMGBaseSchemeFilter(priority: Int) : ISMGRouterSchemeFilter(priority) {
    val BaseScheme: String = "smg"

    override fun fit(path: String): Boolean {
        // The case-sensitive prefix test also matches smgactivity:, smgwebview: and smgweex:
        // strings.
        return path.startsWith(BaseScheme)
    }

    override fun doAction(path: Uri): Postcard {
        return ARouter.getInstance().build(path)
    }
}
