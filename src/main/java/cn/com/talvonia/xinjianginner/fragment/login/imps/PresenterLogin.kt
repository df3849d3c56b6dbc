/*
 * Validates input for three login modes and drives ModelLogin through the steps each mode needs,
 * passing the outcomes to the view. The view calls iLogin, iLoginOld or iGetDynamicPwd. Those
 * check the mobile number, password and code, then call the model, which reports back through the
 * result, success and failure methods here. For the password-plus-code mode of iLogin, the
 * password and code are kept in fields. After a device-binding check, or a bind confirmed in a
 * dialog, the same login can then be sent. mobileHasDynamicPwd records the number a code was sent
 * to, and later stands in for a masked number.
 */
package cn.com.talvonia.xinjianginner.fragment.login.imps

import android.content.Context
import android.text.TextUtils

import cn.com.talvonia.xinjianginner.common.utils.PattenUtil
import cn.com.talvonia.xinjianginner.fragment.login.define.IPresenterLogin
import cn.com.talvonia.xinjianginner.fragment.login.define.IViewLogin

import com.app.baseframework.view.toast.ToastTools
import com.cn.talvonia.taxtemplatebase.view.TalvoniaAlertDialog

class PresenterLogin(private var mView: IViewLogin, private val context: Context) : IPresenterLogin {
    /**
     * The model is given this presenter, so its results come back through the overriding callbacks
     * below.
     */
    val mModel: ModelLogin = ModelLogin(this)
    /**
     * The number used for every model request; each login or code request resets it through
     * updateMobileToRequest first.
     */
    var mobileToRequest: String = ""
    var mobileHasDynamicPwd = ""
    /**
     * pwdLogin and verCodeLogin are set only in iLogin's password-plus-code branch and read when
     * the bind check or bind finishes; until then they are empty.
     */
    var pwdLogin = ""
    var verCodeLogin = ""

    override fun iUpdateMobileHasDynamicPwd(mobile: String) {
        this.mobileHasDynamicPwd = mobile
    }

    // A masked mobile number ("*") is replaced by the one the dynamic password was sent to
    private fun updateMobileToRequest(mobile: String) {
        mobileToRequest = mobile
        // Example: "138****1234" with mobileHasDynamicPwd "13800001234" becomes "13800001234"; if
        // no code was sent yet, the masked text stays and fails the isMobile checks.
        if (mobileToRequest.contains("*") && !TextUtils.isEmpty(mobileHasDynamicPwd)) {
            mobileToRequest = mobileHasDynamicPwd
        }
    }

    override fun iCheckBindDeviceSuccess(isBinded: Boolean) {
        if(isBinded){
            mModel.iPwdAndVerCodeLogin(pwdLogin, mobileToRequest, verCodeLogin)
        }else{
            mView.iShowLoading(false)
            // Loading is hidden while the dialog asks; the positive button shows it again and
            // starts the bind, whose result arrives in iBindDeviceResult, while the negative
            // button only shows a toast.
            TalvoniaAlertDialog(context, 20483).setContent("该账号未绑定设备，确认绑定？")
                    .setOnTalvoniaDialogClickListener(object : TalvoniaAlertDialog.OnTalvoniaDialogClick {
                        override fun onClickPositive() {
                            mView.iShowLoading(true)
                            mModel.iBindDevice(mobileToRequest)
                        }
                        override fun onClickNegative() {
                            mView.iShowToast("未绑定账号，无法登录！")
                        }
                    }).show()
        }
    }

    override fun iCheckBindDeviceFailure(message: String) {
        iLoginFailure(message)
    }

    /**
     * On success the stored password, number and code are sent as the login, the same call
     * iCheckBindDeviceSuccess makes.
     */
    override fun iBindDeviceResult(success: Boolean, message: String) {
        if(success){
            mModel.iPwdAndVerCodeLogin(pwdLogin, mobileToRequest, verCodeLogin)
        }else{
            iLoginFailure(message)
        }
    }

    override fun iGetDynamicPwd(mobile: String) {
        updateMobileToRequest(mobile)
        // A valid number becomes the code target and the button is disabled; only the failure path
        // of iGetDynamicPwdResult enables it again.
        if (PattenUtil.isMobile(mobileToRequest)) {
            mobileHasDynamicPwd = mobileToRequest
            mModel.iGetDynamicPwd(mobileToRequest)
            mView.iButtonState(false)
        } else {
            mView.iShowToast("手机号码不正确")
            mView.iButtonState(true)
            mView.iFailure()
        }
    }

    /**
     * Unlike iLogin, this requires an account, logs in by account and password, and sends the
     * password-plus-code login straight away without a device-bind check.
     */
    override fun iLoginOld(loginType: String, account: String, pwd: String, mobile: String, vercode: String) {
        updateMobileToRequest(mobile)
        if (loginType == PasswordLoginFragment::class.java.name) {
            if (TextUtils.isEmpty(account)) {
                ToastTools.showToast("账号不能为空");
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                ToastTools.showToast("密码不能为空");
                return;
            }
            mModel.iPwdLogin(account, pwd)
        } else if (loginType == VerCodeLoginFragment::class.java.name) {
            if (TextUtils.isEmpty(mobileToRequest)) {
                ToastTools.showToast("手机号不能为空")
                return
            }
            if (!PattenUtil.isMobile(mobileToRequest)) {
                ToastTools.showToast("手机号格式不正确")
                return
            }
            if (TextUtils.isEmpty(vercode)) {
                ToastTools.showToast("验证码不能为空")
                return
            }
            mModel.iVerCodeLogin(mobileToRequest, vercode)

        } else if (loginType == PwdAndVerCodeLoginFragment::class.java.name) {
            if (TextUtils.isEmpty(account)) {
                ToastTools.showToast("账号不能为空");
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                ToastTools.showToast("密码不能为空");
                return;
            }
            if (TextUtils.isEmpty(mobileToRequest)) {
                ToastTools.showToast("手机号不能为空")
                return
            }
            if (!PattenUtil.isMobile(mobileToRequest)) {
                ToastTools.showToast("手机号格式不正确")
                return
            }
            if (TextUtils.isEmpty(vercode)) {
                ToastTools.showToast("验证码不能为空")
                return
            }
            mModel.iPwdAndVerCodeLogin(pwd, mobileToRequest, vercode)
        }
        // Any failed check returns before this line; it is reached after a passing branch and also
        // when loginType matches none of the three names.
        mView.iShowLoading(true)
    }

    /**
     * loginType is matched against the fragment class names, so passing another string skips all
     * checks and only shows loading.
     */
    override fun iLogin(loginType: String,pwd: String, mobile: String, vercode: String) {
        //loginType value     PasswordLoginFragment   //密码登录
//                            VerCodeLoginFragment    //验证码登录
//                            PwdAndVerCodeLoginFragment  //密码+验证码登录

        updateMobileToRequest(mobile)
        if (loginType == PasswordLoginFragment::class.java.name) {
            if (TextUtils.isEmpty(pwd)) {
                ToastTools.showToast("密码不能为空");
                return;
            }
        } else if (loginType == VerCodeLoginFragment::class.java.name) {
            if (TextUtils.isEmpty(mobileToRequest)) {
                ToastTools.showToast("手机号不能为空")
                return;
            }
            if (!PattenUtil.isMobile(mobileToRequest)) {
                ToastTools.showToast("手机号格式不正确")
                return;
            }
            if (TextUtils.isEmpty(vercode)) {
                ToastTools.showToast("验证码不能为空")
                return;
            }
            mModel.iVerCodeLogin(mobileToRequest, vercode)

        } else if (loginType == PwdAndVerCodeLoginFragment::class.java.name) {
            if (TextUtils.isEmpty(pwd)) {
                ToastTools.showToast("密码不能为空");
                return;
            }
            if (TextUtils.isEmpty(mobileToRequest)) {
                ToastTools.showToast("手机号不能为空")
                return;
            }
            if (!PattenUtil.isMobile(mobileToRequest)) {
                ToastTools.showToast("手机号格式不正确")
                return;
            }
            if (TextUtils.isEmpty(vercode)) {
                ToastTools.showToast("验证码不能为空")
                return;
            }
            // Kept in fields so iCheckBindDeviceSuccess and iBindDeviceResult can repeat the login
            // with the same values.
            pwdLogin = pwd
            verCodeLogin = vercode
            // The bind check comes first; the login itself is issued from its callbacks.
            mModel.iCheckBindDevice(mobileToRequest, pwdLogin, verCodeLogin)
        }
        mView.iShowLoading(true)
    }

    override fun iLoginSuccess() {
        mView.iShowLoading(false)
        mView.iShowToast("登录成功")
        mView.iLoginSuccess()
    }

    /**
     * Shared end for failed requests, also reached from the bind-check and bind failures.
     */
    override fun iLoginFailure(message: String) {
        mView.iShowLoading(false)
        mView.iShowToast(message)
        mView.iFailure()
    }

    /**
     * An empty message falls back to a default text; only a failed send enables the button again
     * and calls the view's failure hook.
     */
    override fun iGetDynamicPwdResult(success: Boolean, message: String) {
        var msg = message
        if (success) {
            if (TextUtils.isEmpty(message)) {
                msg = "验证码已发送"
            }
            mView.iShowToast(msg)
        } else {
            if (TextUtils.isEmpty(message)) {
                msg = "验证码发送失败"
            }
            mView.iShowToast(msg)
            mView.iButtonState(true)
            mView.iFailure()
        }
    }


}
