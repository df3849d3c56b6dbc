/*
 * Presenter contract: each action has a start method the view triggers, plus success and failure
 * callbacks the model reports back through.
 */
package cn.com.talvonia.xinjianginner.activity.empowerlogin.confirm.define

import com.app.baseframework.base.mvp.define.ICtrlBase

interface IPresenterEmpowerLoginConfirm : ICtrlBase {

    fun iEmpowerLoginConfirm()


    fun iEmpowerLoginConfirmSuccess()


    fun iEmpowerLoginConfirmFailure(message: String)


    fun iEmpowerCancel()


    fun iEmpowerCancelSuccess()


    fun iEmpowerCancelFailure(message: String)
}
