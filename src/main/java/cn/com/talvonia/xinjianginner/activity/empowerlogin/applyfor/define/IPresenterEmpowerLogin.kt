/*
 * Declares presenter calls that start login, QR code and polling requests and receive each one's
 * success or failure result, plus status flags and pause/resume for polling.
 */
package cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.define

import cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.bean.EmpowerStateBean

import com.app.baseframework.base.mvp.define.ICtrlBase

interface IPresenterEmpowerLogin: ICtrlBase{
    fun iEmpowerApplyForLogin(childMobile: String, pwd: String, mainMobile: String)
    fun iEmpowerApplyForLoginSuccess()
    fun iEmpowerApplyForLoginFailure(message: String)

    /**
     * Takes only a loading flag, not the mobile numbers that the model's matching call needs.
     */
    fun iEmpowerCode(isShowLoading: Boolean)
    fun iEmpowerCodeSuccess(imgUrl: String)
    fun iEmpowerCodeFailure(message: String)

    fun iEmpowerPollingStateSuccess(state: EmpowerStateBean)
    fun iEmpowerPollingStateFailure(message: String)

    fun isEmpowerWaitConfirmLiving(isEmpowerWaitConfirmLiving: Boolean)
    fun isEmpowerCodeShowing(isEmpowerCodeShowing: Boolean)

    fun isEmpowerPollingPasue()
    fun isEmpowerPollingResume()
}
