/*
 * Base fragment that mirrors InnerBaseActivity. It stays registered with EventBus from onCreate to
 * onDestroy, logs out through its host activity when the token expires, and provides iShowToast
 * and iShowLoading with a single progress dialog created on first use. It does not subscribe to
 * the EVENTBUS_ERROR tag.
 */
package cn.com.talvonia.xinjianginner.common.base

import android.os.Bundle
import android.view.View

import cn.com.talvonia.xinjianginner.common.event.EventTokenExpired
import cn.com.talvonia.xinjianginner.common.utils.LogoutUtil

import com.app.baseframework.base.mvp.imp.SYBaseFragment
import com.app.baseframework.util.StringUtil
import com.app.baseframework.view.dialog.ProgressDialog
import com.app.baseframework.view.toast.ToastTools

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Fragment的父类，用来做基础处理
 */

open class InnerBaseFragment : SYBaseFragment() {

    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, the reverse of the order used in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * token过期处理
     */
    @Subscriber
    fun handleEventTokenExpired(event: EventTokenExpired) {
        ToastTools.showToast(event.message)
        LogoutUtil.logout(activity, false)
    }

    /**
     * 页面的根视图，还没有时抛出异常（support库的Fragment没有此方法）
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView")

    override fun iShowLoading(isShow: Boolean) {
        // The dialog takes the host activity as its context at first use and is reused after that.
        progressDialog = progressDialog ?: ProgressDialog(this.activity)
        if (isShow) {
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }

    }

    override fun iShowToast(`object` : Any){
        if (`object` is Int) {
            ToastTools.showToast(`object`)
        } else if (`object` is String) {
            val toastStr: String = `object`.toString()
            // Blank strings and other types are skipped, as in InnerBaseActivity.
            if (StringUtil.isNotBlank(toastStr)) {
                ToastTools.showToast(`object`.toString())
            }
        }
    }

}
