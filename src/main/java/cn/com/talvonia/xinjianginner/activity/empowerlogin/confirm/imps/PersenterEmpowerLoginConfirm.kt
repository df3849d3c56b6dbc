/*
 * Holds the EmpowerBean read from the launch extras and drives the confirm and cancel flows
 * between the activity and the model. Each action shows a loading state and sends the request.
 * When the model calls back, loading is hidden and a toast is shown, and only success also tells
 * the view to close.
 */
package cn.com.talvonia.xinjianginner.activity.empowerlogin.confirm.imps

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.bean.EmpowerBean
import cn.com.talvonia.xinjianginner.activity.empowerlogin.confirm.define.IPresenterEmpowerLoginConfirm
import cn.com.talvonia.xinjianginner.activity.empowerlogin.confirm.define.IViewEmpowerLoginConfirm

/**
 * 授权登录确认页
 */
class PersenterEmpowerLoginConfirm(private var mView: IViewEmpowerLoginConfirm, private val context: Context) : IPresenterEmpowerLoginConfirm {

    val mModel = ModelEmpowerLoginConfirm(this)
    /**
     * Stays null when the extras lack it, and then both actions do nothing.
     */
    private var empowerBean: EmpowerBean? = null
    override fun iStartParserResult(requestCode: Int, resultCode: Int, intent: Intent?) {

    }

    override fun iStartParserBundle(bundle: Bundle?) {
        bundle?.let {

            empowerBean = it.getSerializable("EmpowerBean") as EmpowerBean?

            empowerBean?.let { mView.iInitViews(it) }
        }

    }

    /**
     * 授权确认
     */
    override fun iEmpowerLoginConfirm() {
        empowerBean?.let {
            mView.iShowLoading(true)
            // subAccount is sent as the child mobile and account as the main mobile.
            mModel.iEmpowerLoginConfirm(it.subAccount, it.account)
        }
    }

    override fun iEmpowerLoginConfirmSuccess() {
        mView.iShowLoading(false)
        mView.iShowToast("已确认授权")
        mView.iEmpowerLoginConfirmSuccess()
    }

    /**
     * Failure only shows the exception message and leaves the page open.
     */
    override fun iEmpowerLoginConfirmFailure(message: String) {
        mView.iShowLoading(false)
        mView.iShowToast(message)
    }

    /**
     * 取消授权
     */
    override fun iEmpowerCancel() {
        empowerBean?.let {
            mView.iShowLoading(true)
            mModel.iEmpowerCancel(it.subAccount, it.account)
        }
    }

    override fun iEmpowerCancelSuccess() {
        mView.iShowLoading(false)
        mView.iShowToast("已取消授权")
        mView.iEmpowerCancelSuccess()
    }

    override fun iEmpowerCancelFailure(message: String) {
        mView.iShowLoading(false)
        mView.iShowToast(message)
    }

}
