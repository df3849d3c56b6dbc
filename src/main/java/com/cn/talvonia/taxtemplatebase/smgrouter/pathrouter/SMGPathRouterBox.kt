/*
 * Resolves router targets through a single shared instance. A service can be looked up by its
 * interface class, which goes straight to ARouter. It can also be looked up by a path string,
 * which is parsed into a Uri and turned into a postcard by SMGRouterManager before navigating. The
 * path lookup returns null whenever a step yields nothing.
 */
package com.cn.talvonia.taxtemplatebase.smgrouter.pathrouter

import android.net.Uri
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.talvonia.smgrouter.SMGRouterManager

/**
 * 类说明：路由寻址
 */
class SMGPathRouterBox private constructor() {

    companion object {

        // router扫码
        val SMGScanRouter = "SMGScanRouter"

        // router本地
        val SMGLocalRouter = "SMGLocalRouter"

        // router推送
        val SMGPushRouter = "SMGPushRouter"

        // router js
        val SMGJSRouter = "SMGJSRouter"

        //动态 router
        val SMGDynamicRouter = "SMGDynamicRouter"

        // 无结果
        val NoRssult = -1

        fun getInstance(): SMGPathRouterBox {
            return SMGPathRouterBoxHolder.instance
        }
    }

    /**
     * A nested object is initialized on first access, so the singleton is created lazily and only
     * once when getInstance is first called.
     */
    private object SMGPathRouterBoxHolder {
        internal val instance = SMGPathRouterBox()
    }

    /**
     * 获取服务
     * @param service  继承于IProvide的服务接口
     */
    fun <T> getService(service: Class<out T>): T {
        return ARouter.getInstance().navigation(service)
    }

    /**
     * 获取服务
     *
     * @param path path路径
     */
    fun getService(path: String): Any? {

        val uri = Uri.parse(path)
        if (TextUtils.isEmpty(uri.path)) {
            return null
        }

        // onAction may give no postcard for an unmatched URI, in which case null is returned.
        val postcard = SMGRouterManager.getInstance().onAction(uri)

        if (postcard != null) {
            val result = postcard.navigation()
            if (result != null) {
                return result
            }

        }

        return null
    }
}
