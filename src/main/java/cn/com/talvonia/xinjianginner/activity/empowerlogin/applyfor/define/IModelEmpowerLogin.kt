/*
 * Declares requests to apply for authorized login, fetch its QR code and poll its state.
 */
package cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.define

interface IModelEmpowerLogin{
    fun iEmpowerApplyForLogin(childMobile: String, pwd: String, mainMobile: String)

    /**
     * 获取二维码
     */
    fun iEmpowerCode(childMobile: String, mainMobile: String)
    fun iEmpowerPollingState(childMobile: String, mainMobile: String)
}
