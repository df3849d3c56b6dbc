/*
 * Handles routes whose type equals SMGRouterBox.SMGDynamicRouter by parsing routerPath as a URI,
 * asking SMGRouterManager for a navigation target and starting it, with or without a result
 * request and callback.
 */
package com.cn.talvonia.taxtemplatebase.smgrouter.interceptor.imps

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.cn.talvonia.taxtemplatebase.smgrouter.SMGRouterBox
import com.cn.talvonia.taxtemplatebase.smgrouter.interceptor.define.ISMGRouterInterceptor
import com.talvonia.smgrouter.SMGRouterManager

public class SMGDynamicRouterInterceptor(priority: Int) : ISMGRouterInterceptor(priority) {
    private val key = SMGRouterBox.SMGDynamicRouter
    override fun fit(routerType: String): Boolean {
        return key.equals(routerType)
    }

    override fun doAction(context: Context, routerType: String, routerPath: String, requestcode: Int, callback: NavigationCallback?): Boolean {
        //业务跳转
        val uri: Uri = Uri.parse(routerPath)
        uri.queryParameterNames
        // A null result means no target matched; nothing is started, yet the method still reports
        // the route as handled.
        val p = SMGRouterManager.getInstance().onAction(uri)
        if (p != null) {
            if (callback != null) {
                // -1 means no result is wanted; a request code only reaches navigation when
                // context is an Activity, otherwise it is dropped and a plain navigation runs.
                if (requestcode == -1) {
                    p.navigation(context, callback)
                } else if (context is Activity) {
                    p.navigation(context, requestcode, callback)
                } else {
                    p.navigation(context, callback)
                }
            } else {
                if (requestcode == -1) {
                    p.navigation(context)
                } else if (context is Activity) {
                    p.navigation(context, requestcode)
                } else {
                    p.navigation(context)
                }
            }
        }
        return true
    }
}
