/*
 * Handles routes whose type equals SMGRouterBox.SMGScanRouter: logs the raw path, builds a URI as
 * push routes do, resolves it through SMGRouterManager and starts the target.
 */
package com.cn.talvonia.taxtemplatebase.smgrouter.interceptor.imps

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.cn.talvonia.taxtemplatebase.smgrouter.SMGRouterBox
import com.cn.talvonia.taxtemplatebase.smgrouter.interceptor.define.ISMGRouterInterceptor
import com.talvonia.smgrouter.SMGRouterManager

public class SMGScanRouterInterceptor(priority: Int) : ISMGRouterInterceptor(priority) {
    private val key = SMGRouterBox.SMGScanRouter
    override fun fit(routerType: String): Boolean {
        return key.equals(routerType)
    }

    override fun doAction(context: Context, routerType: String, routerPath: String, requestcode: Int, callback: NavigationCallback?): Boolean {
        // Every incoming path is written to the error log under the tag routerPath.
        Log.e("routerPath", routerPath)
        // Text starting with http, https included, is parsed directly; otherwise type "scan" with
        // path "/pay?no=7" becomes "smg" + key + "://scan/pay?no=7".
        val uri: Uri = if (routerPath.startsWith("http")) {
            Uri.parse(routerPath)
        } else { // 正常业务跳转
            Uri.parse("smg${key}://${routerType}$routerPath")
        }

        //业务跳转
        uri.queryParameterNames
        val p = SMGRouterManager.getInstance().onAction(uri)
        if (p != null) {
            if (callback != null) {
                // -1 or a non-Activity context leads to plain navigation; a result is requested
                // only from an Activity.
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
