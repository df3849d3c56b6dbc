/*
 * Handles the "openAppView" type by starting a web activity for the item's url, with isAppView set
 * to true. The two doAction overloads build the same extras and differ only in the engine they
 * target. The WebUtil overload reads WebEvent and falls back to WebNewActivity, while the
 * X5WebUtil overload reads X5WebEvent and falls back to X5WebNewActivity. The webUtil argument is
 * not used. Any exception, such as one from a context that is not an Activity, is caught and
 * logged, so nothing starts and the caller sees no error.
 */
package com.app.baseframework.view.dialog.choosedialog.imps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.app.baseframework.util.StringUtil
import com.app.baseframework.view.dialog.choosedialog.bean.ChooseItemBean
import com.app.baseframework.view.dialog.choosedialog.define.AbsChooseInterceptor
import com.app.baseframework.web.WebEvent
import com.app.baseframework.web.WebNewActivity
import com.app.baseframework.web.WebUtil
import com.app.baseframework.web.x5web.X5WebEvent
import com.app.baseframework.web.x5web.X5WebNewActivity
import com.app.baseframework.web.x5web.X5WebUtil

/**
 * 覆盖打开页面
 */
class ChooseOpenAppView : AbsChooseInterceptor {
    override fun returnType(): String {
        return "openAppView"
    }

    override fun doAction(context: Context, chooseItemBean: ChooseItemBean, webUtil: WebUtil) {
        try {
            val mActicity = context as Activity
            val mIntent = Intent()
            val mBundle = Bundle()
            mBundle.putString("url", chooseItemBean.url)
            mBundle.putBoolean("isAppView", true)
            // A blank navTitle leaves the title key out of the extras entirely.
            if (StringUtil.isNotBlank(chooseItemBean.navTitle)) {
                mBundle.putString("title", chooseItemBean.navTitle)
            }
            mIntent.putExtras(mBundle)
            // A webClass registered on the WebEvent singleton overrides the default activity, and
            // null keeps WebNewActivity.
            if (WebEvent.getInstance().webClass == null) {
                mIntent.setClass(mActicity, WebNewActivity::class.java)
            } else {
                mIntent.setClass(mActicity, WebEvent.getInstance().webClass)
            }
            // The page is started for a result with request code 0x9999.
            mActicity.startActivityForResult(mIntent, 0x9999)
        } catch (e: Exception) {
            Log.e("ChooseOpenAppView", "Failed to open web page", e)
        }
    }

    override fun doAction(context: Context, chooseItemBean: ChooseItemBean, webUtil: X5WebUtil) {
        try {
            val mActicity = context as Activity
            val mIntent = Intent()
            val mBundle = Bundle()
            mBundle.putString("url", chooseItemBean.url)
            mBundle.putBoolean("isAppView", true)
            if (StringUtil.isNotBlank(chooseItemBean.navTitle)) {
                mBundle.putString("title", chooseItemBean.navTitle)
            }
            mIntent.putExtras(mBundle)
            if (X5WebEvent.getInstance().webClass == null) {
                mIntent.setClass(mActicity, X5WebNewActivity::class.java)
            } else {
                mIntent.setClass(mActicity, X5WebEvent.getInstance().webClass)
            }
            mActicity.startActivityForResult(mIntent, 0x9999)
        } catch (e: Exception) {
            Log.e("ChooseOpenAppView", "Failed to open web page", e)
        }
    }
}
