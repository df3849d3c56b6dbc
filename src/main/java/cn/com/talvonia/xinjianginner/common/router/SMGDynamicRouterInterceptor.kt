/*
 * Routes links whose router type is "smgdynamic" by parsing the path as a Uri and navigating
 * through SMGRouterManager. A path marked as needing login is stopped with a toast instead.
 * Otherwise the request code and the optional callback pick one of four navigation calls.
 */
package cn.com.talvonia.xinjianginner.common.router

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.Toast

import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.cn.talvonia.taxtemplatebase.smgrouter.interceptor.define.ISMGRouterInterceptor
import com.talvonia.smgrouter.SMGRouterManager

class SMGDynamicRouterInterceptor(priority: Int) :  ISMGRouterInterceptor(priority){
    private val key = "smgdynamic"
    override fun fit(routerType: String): Boolean {
        return key == routerType
    }

    override fun doAction(context: Context, routerType: String, routerPath: String, requestcode: Int, callback: NavigationCallback?): Boolean {
        var uri = Uri.parse(routerPath);
        // An islogin value that reads as true, such as "?islogin=1" or "?islogin=true", blocks
        // navigation and returns false; "false" or "0" navigates exactly as if the parameter were
        // absent.
        if (uri.queryParameterNames.contains("islogin")) {
            // 是否需要登录
            val islogin = uri.getBooleanQueryParameter("islogin", false);
            if (islogin) {
                //需要登录
                Toast.makeText(context,"请先登录",Toast.LENGTH_LONG).show()
                return false
            } else {
                if (callback != null) {
                    // A requestcode of -1 means navigate without a request code; any other value
                    // is passed on to navigation.
                    if (requestcode == -1) {
                        // The context is cast to Activity, so a non-Activity context throws
                        // ClassCastException here and in every other navigation branch.
                        SMGRouterManager.getInstance()
                                .onAction(uri).navigation(context as Activity, callback);
                    } else {
                        SMGRouterManager.getInstance()
                                .onAction(uri).navigation(context as Activity, requestcode, callback);
                    }
                }else{
                    if (requestcode == -1) {
                        SMGRouterManager.getInstance()
                                .onAction(uri).navigation(context as Activity);
                    } else {
                        SMGRouterManager.getInstance()
                                .onAction(uri).navigation(context as Activity, requestcode);
                    }
                }
            }
        } else {
            if (callback != null) {
                if (requestcode == -1) {
                    SMGRouterManager.getInstance()
                            .onAction(uri).navigation(context as Activity, callback);
                } else {
                    SMGRouterManager.getInstance()
                            .onAction(uri).navigation(context as Activity, requestcode, callback);
                }
            }else{
                if (requestcode == -1) {
                    SMGRouterManager.getInstance()
                            .onAction(uri).navigation(context as Activity);
                } else {
                    SMGRouterManager.getInstance()
                            .onAction(uri).navigation(context as Activity, requestcode);
                }
            }
        }
        // Returns true whenever a navigation call was reached, whether or not islogin was present.
        return true;
    }
}
