/*
 * Sends the two verification-code requests through NetMethods with this object as the result
 * listener, and routes each response back to the presenter by the tag it was sent with. Responses
 * with any other tag are ignored.
 */
package cn.com.talvonia.xinjianginner.dialog.checkvercode.imps

import cn.com.talvonia.xinjianginner.common.base.TaxMvpBaseModel
import cn.com.talvonia.xinjianginner.common.net.NetMethods
import cn.com.talvonia.xinjianginner.dialog.checkvercode.define.IModelCheckVerCode
import cn.com.talvonia.xinjianginner.dialog.checkvercode.define.IPresenterCheckVerCode

import com.app.baseframework.net.bean.NetException
import com.app.baseframework.net.define.INetResultListener

class ModelCheckVerCode(private var mPresenter: IPresenterCheckVerCode) :
    TaxMvpBaseModel(),
    IModelCheckVerCode,
    INetResultListener {


    override fun iGetDynamicPwd(mobile: String) {
        // The tag given here must match the one in the callbacks below, or the response is
        // dropped.
        NetMethods.reqeustVerCode(mobile, this, "LOGIN_GET_VERCODE")
    }

    override fun iCheckVerCode(mobile: String, verCode: String) {
        NetMethods.checkVerCode(mobile, verCode, this, "CHECK_VERCODE")
    }

    /**
     * The response body is not read; only the tag decides which presenter call is made.
     */
    override fun onNetSuccess(tag: String, result: Any?) {
        when (tag) {
            "CHECK_VERCODE" -> {
                mPresenter.iCheckVerCodeSuccess()
            }
            "LOGIN_GET_VERCODE" -> {
                // The empty message lets the presenter substitute its default sent text.
                mPresenter.iGetDynamicPwdResult(true,"" )
            }
        }
    }

    override fun onNetFailure(tag: String, ex: NetException) {
        when (tag) {
            "CHECK_VERCODE" -> {
                mPresenter.iCheckVerCodeFailure(ex.msgInfo)
            }
            "LOGIN_GET_VERCODE" -> {
                mPresenter.iGetDynamicPwdResult(false,ex.msgInfo)
            }
        }
    }


}
