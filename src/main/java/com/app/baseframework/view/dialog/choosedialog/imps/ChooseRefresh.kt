/*
 * Handles the "refresh" type by reloading the page in the host's web view. The context and the
 * item are ignored, and no new activity is started.
 */
package com.app.baseframework.view.dialog.choosedialog.imps

import android.content.Context

import com.app.baseframework.view.dialog.choosedialog.bean.ChooseItemBean
import com.app.baseframework.view.dialog.choosedialog.define.AbsChooseInterceptor
import com.app.baseframework.web.WebUtil
import com.app.baseframework.web.x5web.X5WebUtil

/**
 * 刷新
 */
class ChooseRefresh : AbsChooseInterceptor {
    override fun returnType(): String {
        return "refresh"
    }

    override fun doAction(context: Context, chooseItemBean: ChooseItemBean, webUtil: WebUtil) {
        // Unlike the open handlers, this has no try/catch.
        webUtil.webView.reload()
    }

    override fun doAction(context: Context, chooseItemBean: ChooseItemBean, webUtil: X5WebUtil) {
        webUtil.webView.reload()
    }
}
