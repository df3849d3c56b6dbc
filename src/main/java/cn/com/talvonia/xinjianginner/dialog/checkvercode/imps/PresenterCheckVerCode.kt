/*
 * Validates the phone number and code before passing requests to the ModelCheckVerCode it owns,
 * then turns the model's results into view updates: toasts, loading state, button countdown and
 * success or failure.
 */
package cn.com.talvonia.xinjianginner.dialog.checkvercode.imps

import android.text.TextUtils

import cn.com.talvonia.xinjianginner.common.utils.PattenUtil
import cn.com.talvonia.xinjianginner.dialog.checkvercode.define.IPresenterCheckVerCode
import cn.com.talvonia.xinjianginner.dialog.checkvercode.define.IViewCheckVerCode

import com.app.baseframework.view.toast.ToastTools

class PresenterCheckVerCode(private var mView: IViewCheckVerCode) : IPresenterCheckVerCode {


    val mModel = ModelCheckVerCode(this)


    override fun iGetDynamicPwd(mobile: String) {
        if (PattenUtil.isMobile(mobile)) {
            mModel.iGetDynamicPwd(mobile)
            // The button is disabled and the countdown started right after the request is sent,
            // not on success; a failed result re-enables it through iGetDynamicPwdResult.
            mView.iButtonState(false)
        } else {
            mView.iShowToast("手机号码不正确")
            mView.iButtonState(true)
            mView.iFailure()
        }
    }

    override fun iGetDynamicPwdResult(success: Boolean, message: String) {
        var msg = message
        if (success) {
            // Blank messages fall back to a default text, e.g. a successful send with an empty
            // message shows 验证码已发送.
            if (TextUtils.isEmpty(msg)) {
                msg = "验证码已发送"
            }
            mView.iShowToast(msg)
        } else {
            if (TextUtils.isEmpty(msg)) {
                msg = "验证码发送失败"
            }
            mView.iShowToast(msg)
            mView.iButtonState(true)
            mView.iFailure()
        }
    }

    override fun iCheckVerCode(mobile: String, verCode: String) {
        if (!PattenUtil.isMobile(mobile)) {
            // Validation failures toast directly and return without loading or iFailure, so the
            // listener isn't notified.
            ToastTools.showToast("手机号格式不正确")
            return
        } else if (TextUtils.isEmpty(verCode)) {
            ToastTools.showToast("验证码不能为空")
            return
        }
        mModel.iCheckVerCode(mobile, verCode)
        // Loading is shown here and hidden by both the success and the failure callback.
        mView.iShowLoading(true)
    }

    override fun iCheckVerCodeSuccess() {
        mView.iShowLoading(false)
        mView.iCheckVerCodeSuccess()
    }

    override fun iCheckVerCodeFailure(message: String) {
        mView.iShowLoading(false)
        mView.iShowToast(message)
        mView.iFailure()
    }
}
