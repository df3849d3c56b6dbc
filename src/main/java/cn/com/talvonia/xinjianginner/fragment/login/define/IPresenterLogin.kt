/*
 * Declares the presenter side of login: callbacks through which the model reports bind-check,
 * binding, dynamic-password and login results, plus entry points the view calls to start a login.
 */
package cn.com.talvonia.xinjianginner.fragment.login.define

interface IPresenterLogin {

    fun iCheckBindDeviceSuccess(isBinded: Boolean)

    fun iCheckBindDeviceFailure(message: String)

    fun iBindDeviceResult(success: Boolean, message: String)

    fun iGetDynamicPwd(mobile: String)

    fun iGetDynamicPwdResult(success: Boolean, message: String)

    fun iUpdateMobileHasDynamicPwd(mobile: String)

    fun iLoginSuccess()

    fun iLoginFailure(message: String)

    fun iLogin(loginType: String, pwd: String, mobile: String, vercode: String)

    fun iLoginOld(loginType: String, account: String, pwd: String, mobile: String, vercode: String)
}
