/*
 * Sends a chosen item to every registered interceptor whose fit accepts the item's actionType, and
 * passes activity results to all interceptors. They live in one shared list, with the newest
 * first.
 */
package com.app.baseframework.view.dialog.choosedialog

import android.content.Context
import android.content.Intent

import com.app.baseframework.view.dialog.choosedialog.bean.ChooseItemBean
import com.app.baseframework.view.dialog.choosedialog.define.AbsChooseInterceptor
import com.app.baseframework.view.dialog.choosedialog.imps.ChooseOpenAppView
import com.app.baseframework.view.dialog.choosedialog.imps.ChooseOpenView
import com.app.baseframework.view.dialog.choosedialog.imps.ChooseRefresh
import com.app.baseframework.web.WebUtil
import com.app.baseframework.web.x5web.X5WebUtil

object ChooseManager {
    val interceptors = ArrayList<AbsChooseInterceptor>()

    fun addInterceptor(interceptor: AbsChooseInterceptor) {
        // Inserting at index 0 makes later additions run first, so after init the order is
        // ChooseOpenView, ChooseOpenAppView, ChooseRefresh.
        interceptors.add(0, interceptor)
    }

    init {
        addInterceptor(ChooseRefresh())
        addInterceptor(ChooseOpenAppView())
        addInterceptor(ChooseOpenView())
    }

    fun doAction(context: Context, chooseItemBean: ChooseItemBean, webUtil: WebUtil) {
        val actionType = chooseItemBean.actionType
        actionType?.let {
            // Every fitting interceptor acts, not only the first. A null actionType does nothing.
            for (interceptor in interceptors) {
                if (interceptor.fit(it))
                    interceptor.doAction(context, chooseItemBean, webUtil)
            }
        }
    }

    /**
     * The same dispatch as above, for an X5WebUtil instead of a WebUtil.
     */
    fun doAction(context: Context, chooseItemBean: ChooseItemBean, webUtil: X5WebUtil) {
        val actionType = chooseItemBean.actionType
        actionType?.let {
            for (interceptor in interceptors) {
                if (interceptor.fit(it))
                    interceptor.doAction(context, chooseItemBean, webUtil)
            }
        }
    }

    fun broadcastActivityResult(requestCode: Int, resultCode: Int, data: Intent?, webUtil: WebUtil) {
        // There is no fit check here, so each interceptor receives every result.
        for (interceptor in interceptors) {
            interceptor.onActivityResult(requestCode, resultCode, data, webUtil)
        }
    }
}
