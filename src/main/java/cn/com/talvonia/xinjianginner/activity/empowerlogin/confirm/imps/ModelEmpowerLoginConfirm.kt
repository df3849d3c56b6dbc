/*
 * Sends the confirm and cancel requests and routes their results back to the presenter. Both
 * requests use this object as the listener and are told apart by a string tag, which onNetSuccess
 * and onNetFailure match to pick the presenter callback.
 */
package cn.com.talvonia.xinjianginner.activity.empowerlogin.confirm.imps

import cn.com.talvonia.xinjianginner.activity.empowerlogin.confirm.define.IModelEmpowerLoginConfirm
import cn.com.talvonia.xinjianginner.activity.empowerlogin.confirm.define.IPresenterEmpowerLoginConfirm
import cn.com.talvonia.xinjianginner.common.base.TaxMvpBaseModel
import cn.com.talvonia.xinjianginner.common.net.NetMethods
import com.app.baseframework.net.bean.NetException
import com.app.baseframework.net.define.INetResultListener

class ModelEmpowerLoginConfirm(private var mPresenter: IPresenterEmpowerLoginConfirm)
    : TaxMvpBaseModel(), IModelEmpowerLoginConfirm, INetResultListener {

    /**
     * 授权确认
     */
    override fun iEmpowerLoginConfirm(childMobile: String, mainMobile: String) {
        // The tag here must match the one checked in onNetSuccess and onNetFailure, or the result
        // is dropped.
        NetMethods.requestEmpowerConfirm(childMobile, mainMobile, this, "EMPOWER_LOGIN_CONFIRM")
    }

    /**
     * 授权取消
     */
    override fun iEmpowerCancel(childMobile: String, mainMobile: String) {
        NetMethods.requestEmpowerCancel(childMobile, mainMobile, this, "EMPOWER_LOGIN_CANCEL")
    }

    /**
     * Results with any other tag fall through the when and are ignored, and the result payload is
     * not used.
     */
    override fun onNetSuccess(tag: String, result: Any?) {
        when (tag) {
            "EMPOWER_LOGIN_CONFIRM" -> mPresenter.iEmpowerLoginConfirmSuccess()
            "EMPOWER_LOGIN_CANCEL" -> mPresenter.iEmpowerCancelSuccess()
        }
    }

    override fun onNetFailure(tag: String, ex: NetException) {
        when (tag) {
            "EMPOWER_LOGIN_CONFIRM" -> mPresenter.iEmpowerLoginConfirmFailure(ex.msgInfo)
            "EMPOWER_LOGIN_CANCEL" -> mPresenter.iEmpowerCancelFailure(ex.msgInfo)
        }
    }
}
