/*
 * Waits while the presenter polls for confirmation, and closes itself when the presenter calls
 * iFinish. The presenter is told the screen is alive from onCreate until onDestroy, and polling
 * runs only between onResume and onPause.
 */
package cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.imps

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.define.IPresenterEmpowerLogin
import cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.define.IViewEmpowerLogin
import cn.com.talvonia.xinjianginner.common.base.InnerBaseActivity

class EmpowerWaitConfirmActivity : InnerBaseActivity(), IViewEmpowerLogin, View.OnClickListener {

    // IViewEmpowerLogin

    override fun iEmpowerCodeSuccess(imgUrl: String) {}
    override fun iEmpowerCodeOverdue(tip: String) {}

    /**
     * Guarded by isFinishing, so a repeated call does not finish the activity twice.
     */
    override fun iFinish() {

        if (!isFinishing) {

            finish()
        }
    }

    private val mPresenter: IPresenterEmpowerLogin by lazy {

        PersenterEmpowerLogin(context = this, mView = this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empower_wait_confirm)

        initViews()

        // Launch extras are handed over before the screen is marked alive; when the intent carries
        // none, null is passed.
        mPresenter.iStartParserBundle(intent?.extras)

        mPresenter.isEmpowerWaitConfirmLiving(isEmpowerWaitConfirmLiving = true)
    }

    override fun onResume() {

        super.onResume()
        mPresenter.isEmpowerPollingResume()
    }

    override fun onPause() {

        super.onPause()
        mPresenter.isEmpowerPollingPasue()
    }

    private
    fun initViews() {

        findViewById<LinearLayout>(R.id.ll_back).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title).setText(R.string.empower_login_title)

        findViewById<TextView>(R.id.btn_empower_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        if (v == findViewById<TextView>(R.id.btn_empower_cancel)) {

            // Cancel only closes the screen; the alive flag is cleared in onDestroy.
            finish()
        }
    }

    override fun onDestroy() {

        mPresenter.isEmpowerWaitConfirmLiving(isEmpowerWaitConfirmLiving = false)
        super.onDestroy()
    }
}
