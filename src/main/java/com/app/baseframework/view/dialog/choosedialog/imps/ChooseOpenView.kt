/*
 * Handles the "openView" type by starting a web activity for the item's url with an optional
 * title. Unlike the openAppView handler, it adds no isAppView extra. Each overload picks its
 * target from an engine-specific singleton: WebEvent with WebNewActivity as the fallback, or
 * X5WebEvent with X5WebNewActivity as the fallback. Exceptions are caught and logged, so a failed
 * launch never reaches the caller.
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
 * 打开新的页面
 */
class ChooseOpenView : AbsChooseInterceptor {
    override fun returnType(): String {
        return "openView"
    }

    override fun doAction(context: Context, chooseItemBean: ChooseItemBean, webUtil: WebUtil) {
        try {
            // A non-Activity context throws here and the catch logs it, so nothing opens.
            val mActicity = context as Activity
            val mIntent = Intent()
            val mBundle = Bundle()
            mBundle.putString("url", chooseItemBean.url)
            if (StringUtil.isNotBlank(chooseItemBean.navTitle)) {
                mBundle.putString("title", chooseItemBean.navTitle)
            }
            mIntent.putExtras(mBundle)
            // A null webClass means no custom page is registered, so the built-in WebNewActivity
            // is used.
            if (WebEvent.getInstance().webClass == null) {
                mIntent.setClass(mActicity, WebNewActivity::class.java)
            } else {
                mIntent.setClass(mActicity, WebEvent.getInstance().webClass)
            }
            // Because this uses startActivityForResult, the result returns to this Activity's
            // onActivityResult with request code 0x9999.
            mActicity.startActivityForResult(mIntent, 0x9999)
        } catch (e: Exception) {
            Log.e("ChooseOpenView", "Failed to open view", e)
        }
    }

    override fun doAction(context: Context, chooseItemBean: ChooseItemBean, webUtil: X5WebUtil) {
        try {
            // This is the same cast as in the WebUtil overload, and a failure is logged under the
            // same tag and message.
            val mActicity = context as Activity
            val mIntent = Intent()
            val mBundle = Bundle()
            mBundle.putString("url", chooseItemBean.url)
            // A blank navTitle adds no title key and leaves the title to the opened activity.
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
            Log.e("ChooseOpenView", "Failed to open view", e)
        }
    }
}
