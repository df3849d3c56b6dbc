/*
 * Declares one action for a choose dialog. An implementation names the type it handles, fit
 * matches an incoming type against that name, and doAction runs the action on a WebUtil or an
 * X5WebUtil host.
 */
package com.app.baseframework.view.dialog.choosedialog.define

import android.content.Context
import android.content.Intent

import com.app.baseframework.view.dialog.choosedialog.bean.ChooseItemBean
import com.app.baseframework.web.WebUtil
import com.app.baseframework.web.x5web.X5WebUtil

interface AbsChooseInterceptor {

    fun returnType(): String

    fun doAction(context: Context, chooseItemBean: ChooseItemBean, webUtil: WebUtil)

    fun doAction(context: Context, chooseItemBean: ChooseItemBean, webUtil: X5WebUtil)

    /**
     * Plain case-sensitive equality, so "Refresh" does not fit "refresh".
     */
    fun fit(type: String): Boolean {
        return type == returnType()
    }

    /**
     * 回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, webUtil: WebUtil) {

    }

}
