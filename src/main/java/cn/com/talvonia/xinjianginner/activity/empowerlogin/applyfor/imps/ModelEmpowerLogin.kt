/*
 * Sends three delegated-login network requests through NetMethods and routes each result back to
 * the presenter that owns this model. Each request registers this object as its listener with a
 * string tag, and onNetSuccess and onNetFailure branch on that tag to call the matching presenter
 * success or failure method. For the QR request, the returned value is turned into a full image
 * address by prefixing the environment base URL. A polling reply counts as success only when it is
 * an EmpowerStateBean.
 */
package cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.imps

import cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.bean.EmpowerStateBean
import cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.define.IModelEmpowerLogin
import cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.define.IPresenterEmpowerLogin
import cn.com.talvonia.xinjianginner.common.base.TaxMvpBaseModel
import cn.com.talvonia.xinjianginner.common.constant.ConstantValueXJ
import cn.com.talvonia.xinjianginner.common.net.NetMethods

import com.app.baseframework.net.bean.NetException
import com.app.baseframework.net.define.INetResultListener

class ModelEmpowerLogin(private val mPresenter: IPresenterEmpowerLogin) : TaxMvpBaseModel(), IModelEmpowerLogin, INetResultListener {
    override fun iEmpowerApplyForLogin(
            childMobile: String,
            pwd: String,
            mainMobile: String) {
        // The tag passed here must match the case in onNetSuccess and onNetFailure exactly, or the
        // reply is dropped silently.
        NetMethods.requestEmpowerLogin(childMobile, pwd, mainMobile, this, "EMPOWER_LOGIN_APPLY_FOR")
    }

    override fun iEmpowerCode(childMobile: String, mainMobile: String) {
        NetMethods.requestEmpowerQRCode(childMobile, mainMobile, this, "EMPOWER_LOGIN_GET_QRCODE")
    }

    override fun iEmpowerPollingState(childMobile: String, mainMobile: String) {
        NetMethods.requestEmpowerPolling(childMobile, mainMobile, this, "EMPOWER_LOGIN_POLLING")
    }


    override fun onNetSuccess(tag: String, result: Any?) {
        when (tag) {
            "EMPOWER_LOGIN_APPLY_FOR" -> mPresenter.iEmpowerApplyForLoginSuccess()
            "EMPOWER_LOGIN_GET_QRCODE" -> mPresenter.iEmpowerCodeSuccess(ConstantValueXJ.EnvironmUrl.getBaseUrl() + "/" + result)
            "EMPOWER_LOGIN_POLLING" ->
                if (result != null && result is EmpowerStateBean) {
                    mPresenter.iEmpowerPollingStateSuccess(result)
                } else {
                    // A missing or wrongly typed polling body becomes a failure with an empty
                    // message, so the presenter's retry path runs instead of the success path.
                    mPresenter.iEmpowerPollingStateFailure("")
                }
        }
    }

    /**
     * Tags with no matching case are ignored, so no presenter callback is made for them.
     */
    override fun onNetFailure(tag: String, ex: NetException) {
        when (tag) {
            "EMPOWER_LOGIN_APPLY_FOR" ->
                mPresenter.iEmpowerApplyForLoginFailure(ex.msgInfo)
            "EMPOWER_LOGIN_GET_QRCODE" ->
                mPresenter.iEmpowerCodeFailure(ex.msgInfo)
            "EMPOWER_LOGIN_POLLING" ->
                mPresenter.iEmpowerPollingStateFailure(ex.msgInfo)
        }
    }
}
