/*
 * Turns a Uri into an ARouter Postcard through one shared router. init builds a list of scheme
 * filters, and addInterceptor re-sorts it by ascending priority after each addition. onAction
 * scans that list in order, and the first filter whose fit accepts the Uri string builds the
 * Postcard. With no match, ARouter builds the Postcard directly and an entertype query value picks
 * its transition. Either way, every query parameter is copied in as a string extra.
 */
package com.talvonia.smgrouter

import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.talvonia.smgrouter.schemefilter.SMGBaseSchemeFilter
import com.talvonia.smgrouter.schemefilter.SMGNormalSchemeFilter
import com.talvonia.smgrouter.schemefilter.SMGWebViewSchemeFilter
import com.talvonia.smgrouter.schemefilter.SMGWeexSchemeFilter
import com.talvonia.smgrouter.schemefilter.define.ISMGRouterSchemeFilter
import java.util.ArrayList
import java.util.Collections

/**
 * @内容：路由解析协议管理器
 *
 */
class SMGRouterManager private constructor() {
    val NormalScheme: String = "smgactivity:"
    val WebScheme: String = "smgwebview:"
    val WebUrlString: String = "http"
    val WeexScheme: String = "smgweex:"

    // WebView 地址
    val WebviewPath: String = "/common/smgwebview"
    // Weex webview地址
    val WeexPath: String = "/common/smgweex"

    val RIGHT: String = "right"
    val LEFT: String = "left"
    val TOP: String = "top"
    val BOTTOM: String = "bottom"
    val FADE: String = "fade"
    val POPUP: String = "popup"

    /**
     * Kept sorted ascending by priority, so the lowest number is asked first; addInterceptor and
     * onAction share it without locking.
     */
    private var mInterceptor: MutableList<ISMGRouterSchemeFilter> = ArrayList<ISMGRouterSchemeFilter>()

    companion object {
        @JvmField
        var instance = SMGRouterManager()
        // Delegates to the member getInstance, which returns the instance field created when the
        // companion is initialized.
        fun getInstance(): SMGRouterManager = instance.getInstance()
    }

    init {
        mInterceptor = ArrayList<ISMGRouterSchemeFilter>();
        // After sorting the order is 1002, 1003, 1005, 10001, so the base filter (1005) sees an
        // smgactivity: Uri before the normal filter (10001).
        mInterceptor.add(SMGBaseSchemeFilter(1005));
        mInterceptor.add(SMGNormalSchemeFilter(10001));
        mInterceptor.add(SMGWebViewSchemeFilter(1002));
        mInterceptor.add(SMGWeexSchemeFilter(1003));
        sort();
    }

    /**
     * Equal priorities keep insertion order because Collections.sort is stable.
     */
    fun addInterceptor(schemeFilter: ISMGRouterSchemeFilter) {
        mInterceptor.add(schemeFilter)
        sort()
    }

    private fun sort() {
        val comp1 = Comparator<ISMGRouterSchemeFilter> { lhs: ISMGRouterSchemeFilter, rhs: ISMGRouterSchemeFilter ->
            lhs.priority.compareTo(rhs.priority)
        }
        Collections.sort(mInterceptor, comp1)
    }

    /**
     * 根据路由获取Postcard
     */
    fun onAction(path: Uri): Postcard {
        var p: Postcard
        for (interceptor in mInterceptor) {
            // An empty Uri string skips every filter and falls through to the default ARouter
            // build below.
            if (TextUtils.isEmpty(path.toString())) {
                continue
            }
            if (interceptor.fit(path.toString())) {
                val queryMap = path.queryParameterNames
                // Query parameters are copied after doAction, so they replace same-named string
                // extras the filter set; no transition is added on this path.
                p = interceptor.doAction(path)
                for (i in queryMap) {
                    // getQueryParameter returns the first decoded value, so ?id=1&id=2 yields
                    // id="1".
                    p.withString(i, path.getQueryParameter(i))
                }
                return p
            }
        }

        val queryMap = path.queryParameterNames
        p = ARouter.getInstance().build(path)
        // Example: ?entertype=fade&id=7 gets fade_in/fade_out plus extras entertype="fade" and
        // id="7"; an unknown value such as zoom, or no entertype, falls back to slide-in-right.
        if (queryMap.contains("entertype")) {
            val type = path.getQueryParameter("entertype")
            if (RIGHT.equals(type)) {
                //right
                p.withTransition(R.anim.slide_in_right, R.anim.slide_out_right)
            } else if (LEFT.equals(type)) {
                //left
                p.withTransition(R.anim.slide_in_left, R.anim.slide_out_left)
            } else if (TOP.equals(type)) {
                //top
                p.withTransition(R.anim.slide_in_top, R.anim.slide_out_top)
            } else if (BOTTOM.equals(type)) {
                //bottom
                p.withTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
            } else if (FADE.equals(type)) {
                //fade
                p.withTransition(R.anim.fade_in, R.anim.fade_out)
            } else if (POPUP.equals(type)) {
                p.withTransition(R.anim.popup_enter, R.anim.popup_exit)
            } else {
                p.withTransition(R.anim.slide_in_right, R.anim.slide_out_right)
            }
        } else {
            p.withTransition(R.anim.slide_in_right, R.anim.slide_out_right)
        }
        for (i in queryMap) {
            p.withString(i, path.getQueryParameter(i))
        }

        return p
    }

    /**
     * 单例
     */
    fun getInstance(): SMGRouterManager {
        if (null == instance) {
            synchronized(SMGRouterManager::class.java) {
                if (null == instance) {
                    instance = SMGRouterManager()
                }
            }
        }
        return instance
    }
}
