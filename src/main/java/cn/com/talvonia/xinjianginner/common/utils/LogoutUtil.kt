/*
 * Logs the current user out: it asks the server to end the session, then clears the local login
 * state whatever the server answers, refreshes the dynamic layout for the logged-out state and
 * opens LoginActivity. logout starts the request, onNetSuccess does the local logout,
 * updateDynamic fetches the layout, and next shows the toast and switches screens. A single
 * progress dialog held in this singleton is shown at the start and hidden once the layout request
 * ends, and the object itself is the lock for the login checks.
 */
package cn.com.talvonia.xinjianginner.common.utils

import android.content.Context

import cn.com.talvonia.dynamiclayout.DynamicUtil
import cn.com.talvonia.xinjianginner.activity.login.LoginActivity
import cn.com.talvonia.xinjianginner.common.net.NetMethods
import cn.com.talvonia.xinjianginner.common.net.bean.HttpHeadParser
import cn.com.talvonia.xinjianginner.common.net.bean.HttpObjectParser
import cn.com.talvonia.xinjianginnerlib.common.user.bean.UserCommonBean

import com.app.baseframework.net.NetResponse
import com.app.baseframework.net.bean.NetException
import com.app.baseframework.net.define.INetResultListener
import com.app.baseframework.util.activityswitch.AcSwitchBean
import com.app.baseframework.util.activityswitch.SwitchController
import com.app.baseframework.view.dialog.ProgressDialog
import com.app.baseframework.view.toast.ToastTools
import com.cn.talvonia.taxtemplatebase.common.event.LogoutEvent
import com.cn.talvonia.taxtemplatebase.common.user.UserManager

import org.simple.eventbus.EventBus

/**
 * 登出工具类
 */
object LogoutUtil {

    /**
     * Shared between logout and its callbacks; iShowLoading creates it on show and clears it on
     * hide.
     */
    private var progressDialog: ProgressDialog? = null

    fun logout(context: Context, isNeedLoading: Boolean) {
        synchronized(LogoutUtil) {
            // When nobody is logged in, nothing happens: no request, no dialog and no navigation.
            if (UserManager.getInstance().isLoginStatus) {
                iShowLoading(context, isNeedLoading, true)
                // accountInfo must be a UserCommonBean, or the cast throws before the request is
                // sent.
                val user = UserManager.getInstance().accountInfo as UserCommonBean
                NetMethods.reqeustLogout(user.account, object : INetResultListener {
                    override fun iResultSuccess(response: NetResponse<*>?, tag: String?) {
                        try {
                            // Only HttpObjectParser, HttpHeadParser and String results count as
                            // success; a null result or any other type falls to the failure path
                            // with an empty NetException.
                            if (response != null && response.result != null) {
                                val result = response.result
                                if (result is HttpObjectParser) {
                                    val data = result.iParser()
                                    onNetSuccess(tag, context, data, isNeedLoading)
                                    return
                                } else if (result is HttpHeadParser) {
                                    val data = result.iParser()
                                    onNetSuccess(tag, context, data, isNeedLoading)
                                    return
                                } else if (result is String) {
                                    onNetSuccess(tag, context, result, isNeedLoading)
                                    return

                                }
                            }
                            iResultFailure(NetException("", ""), tag)

                        } catch (ex: NetException) {
                            ex.printStackTrace()
                            // A NetException thrown while parsing is also routed to the failure
                            // path.
                            iResultFailure(ex, tag)
                        }

                    }

                    override fun iResultFailure(ex: NetException?, tag: String?) {
                        iShowLoading(context, isNeedLoading, false)
                        ToastTools.showToast(ex?.msgInfo)
                        // Failure still logs out locally: after hiding the dialog and showing the
                        // message, it takes the same path as success.
                        onNetSuccess(tag, context, "", isNeedLoading)

                    }

                    override fun iResultStart(tag: String?) {

                    }
                }, "")
            }
        }
    }

    internal fun onNetSuccess(tag: String?, context: Context, result: Any?, isNeedLoading: Boolean) {
        synchronized(LogoutUtil) {
            // Re-checking the login state under the lock makes a second call do nothing, so the
            // event is posted and the layout refreshed only once.
            if (UserManager.getInstance().isLoginStatus) {
                UserManager.getInstance().setLogout()
                EventBus.getDefault().post(LogoutEvent())
                updateDynamic(context, isNeedLoading)
            }
        }
    }

    /**
     * 显示或关闭加载框
     */
    internal fun iShowLoading(context: Context?, isNeedLoading: Boolean, isShow: Boolean) {
        try {
            if (isNeedLoading) {
                if (progressDialog == null) progressDialog = ProgressDialog(context)
                if (isShow) {
                    progressDialog?.show()
                } else {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace();
        }
    }

    private fun updateDynamic(context: Context, isNeedLoading: Boolean) {
        // Requests the layout for loginType "unlogin"; success and failure both hide the dialog
        // and continue to next, so the login screen opens either way.
        DynamicUtil.checkViewUpdate(context, NetMethods.dynamicLayoutNetRequest("loginType", "unlogin"), object : INetResultListener {
            override fun iResultSuccess(response: NetResponse<*>?, tag: String?) {
                iShowLoading(context, isNeedLoading, false)
                next(context, isNeedLoading)
            }

            override fun iResultFailure(ex: NetException?, tag: String?) {
                iShowLoading(context, isNeedLoading, false)
                next(context, isNeedLoading)
            }

            override fun iResultStart(tag: String?) {

            }
        })
    }


    internal fun next(context: Context, isNeedLoading: Boolean) {
        if (isNeedLoading) ToastTools.showToast("退出登录成功");
        // Opens LoginActivity with closeFront set and request code 36869; the toast before it
        // appears only when loading was shown.
        openActivity(AcSwitchBean
                .obtain()
                .addActivity(LoginActivity::class.java).setCloseFront(true).addRequestCode(36869), context);
    }

    //打开Activity
    private fun openActivity(switchBean: AcSwitchBean?, context: Context?) {
        // A null switchBean does nothing, and any exception from the switch is printed and
        // ignored.
        try {
            switchBean?.let {
                it.addContext(context);
                SwitchController.switchActivity(it);
            }
        } catch (ex: Exception) {
            ex.printStackTrace();
        }
    }
}
