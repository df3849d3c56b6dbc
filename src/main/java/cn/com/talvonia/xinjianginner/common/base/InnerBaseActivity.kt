/*
 * Base activity that forces portrait, applies the default status bar and keeps each instance
 * registered with EventBus for its lifetime. While registered it shows error strings and
 * token-expiry messages as toasts, and it logs out when the token expires. It also provides the
 * shared iShowToast and iShowLoading, the latter through a single progress dialog that is created
 * on first use.
 */
package cn.com.talvonia.xinjianginner.common.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Message
import android.view.WindowManager

import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.common.event.EventTokenExpired
import cn.com.talvonia.xinjianginner.common.statusbar.StatusBarUtil
import cn.com.talvonia.xinjianginner.common.utils.LogoutUtil

import com.app.baseframework.base.mvp.imp.SYBaseActivity
import com.app.baseframework.util.StringUtil
import com.app.baseframework.view.dialog.ProgressDialog
import com.app.baseframework.view.toast.ToastTools

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Activity的父类，用来做基础处理
 */

open class InnerBaseActivity : SYBaseActivity() {

    private var progressDialog: ProgressDialog? = null
    override fun handleMsg(msg: Message?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so both already apply when the base class's onCreate runs.
        if (this.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        StatusBarUtil.getInstance().setBaseStatusBar(this, R.color.colorPrimary, false)
        super.onCreate(savedInstanceState)
        // Subclasses must call super in both onCreate and onDestroy, or registration and
        // unregistration get out of step.
        EventBus.getDefault().register(this)
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onDestroy() {
        // Dismissed first so the dialog does not outlive its window.
        progressDialog?.dismiss()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 处理错误信息
     */
    @Subscriber(tag = "EVENTBUS_ERROR")
    private fun handlerError(error: String) {
        ToastTools.showToast(error)
    }

    /**
     * token过期处理
     */
    @Subscriber
    fun handleEventTokenExpired(event: EventTokenExpired) {
        ToastTools.showToast(event.message)
        LogoutUtil.logout(this, false)
    }

    override fun iShowToast(`object`: Any) {
        if (`object` is Int) {
            ToastTools.showToast(`object`)
        } else if (`object` is String) {
            val toastStr: String = `object`.toString()
            // Blank strings, and values that are neither Int nor String, show nothing.
            if (StringUtil.isNotBlank(toastStr)) {
                ToastTools.showToast(`object`.toString())
            }
        }
    }

    override fun iShowLoading(isShow: Boolean) {
        // The dialog is built on first use and then reused for every later show or hide.
        progressDialog = progressDialog ?: ProgressDialog(this)
        if (isShow) {
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }

    }
}
