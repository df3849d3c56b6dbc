/*
 * Shows a confirmation page for a pending login authorization and lets the user approve or reject
 * it. onCreate loads the layout and hands the launch extras to the presenter, which calls back
 * iInitViews only when an EmpowerBean is present. Button clicks are forwarded to the presenter,
 * and the activity finishes itself once the presenter reports success; on failure it stays open.
 */
package cn.com.talvonia.xinjianginner.activity.empowerlogin.confirm.imps

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.bean.EmpowerBean
import cn.com.talvonia.xinjianginner.activity.empowerlogin.confirm.define.IPresenterEmpowerLoginConfirm
import cn.com.talvonia.xinjianginner.activity.empowerlogin.confirm.define.IViewEmpowerLoginConfirm
import cn.com.talvonia.xinjianginner.common.base.InnerBaseActivity

/**
 * 授权登录确认页
 */
class EmpowerLoginConfirmActivity : InnerBaseActivity(), IViewEmpowerLoginConfirm, View.OnClickListener {

    /**
     * Created on first use in onCreate, after setContentView, and passes this activity as both the
     * view and the context.
     */
    private val mPresenter: IPresenterEmpowerLoginConfirm by lazy {
        PersenterEmpowerLoginConfirm(this, this)
    }

    /**
     * 加载布局并解析activity启动参数
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empower_confirm)
        // Must run after setContentView, because iInitViews looks up views in this layout.
        mPresenter.iStartParserBundle(intent?.extras)
    }

    /**
     * 初始化view
     * @param empowerBean 实体
     */
    override fun iInitViews(empowerBean: EmpowerBean) {
        findViewById<LinearLayout>(R.id.ll_back).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title).setText(R.string.empower_login_confirm_title)
        findViewById<TextView>(R.id.tv_empower_confirm_applyfor_account).text = "申请授权账号：${empowerBean.subAccount}"
        findViewById<TextView>(R.id.tv_empower_confirm_applyfor_name).text = "申请人姓名：${empowerBean.subAccountMc}"
        // Listeners are attached only here, so without an EmpowerBean in the extras the buttons do
        // nothing.
        findViewById<Button>(R.id.btn_empower_confirm_login).setOnClickListener(this)
        findViewById<Button>(R.id.btn_empower_confirm_cancle).setOnClickListener(this)

    }

    /**
     * 授权确认 / 取消授权
     */
    override fun onClick(v: View?) {
        if (v == findViewById<Button>(R.id.btn_empower_confirm_login)) {
            mPresenter.iEmpowerLoginConfirm()
        } else if (v == findViewById<Button>(R.id.btn_empower_confirm_cancle)) {
            mPresenter.iEmpowerCancel()
        }
    }

    /**
     * 授权确认成功返回
     */
    override fun iEmpowerLoginConfirmSuccess() {
        finish()
    }

    /**
     * 取消授权成功返回
     */
    override fun iEmpowerCancelSuccess() {
        finish()
    }
}
