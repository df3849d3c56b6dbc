/*
 * Shows a login code image fetched through the presenter and keeps the presenter's polling in step
 * with whether the screen is in the foreground. On creation it reads the launch extras and asks
 * for a code without a loading indicator. iEmpowerCodeSuccess then shows the image through Glide,
 * and iEmpowerCodeOverdue covers it with an overlay that the user taps to ask again, this time
 * with loading shown. The presenter is told the code is showing on resume, and that it is not on
 * pause and destroy.
 */
package cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.imps

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.define.IPresenterEmpowerLogin
import cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.define.IViewEmpowerLogin
import cn.com.talvonia.xinjianginner.common.base.InnerBaseActivity

import com.bumptech.glide.Glide

class EmpowerCodeActivity : InnerBaseActivity(), IViewEmpowerLogin, View.OnClickListener {

    // IViewEmpowerLogin

    override fun iEmpowerCodeSuccess(imgUrl: String) {

        // Skipped once the activity is finishing, so no view change or Glide load is started on a
        // closing screen.
        if (!isFinishing) {

            this.findViewById<RelativeLayout>(R.id.rl_code_ouvedue).visibility = View.GONE
            this.findViewById<ImageView>(R.id.iv_code).visibility = View.VISIBLE

            Glide.with(this).load(imgUrl).into(this.findViewById<ImageView>(R.id.iv_code))
        }
    }

    override fun iEmpowerCodeOverdue(tip: String) {

        if (!isFinishing) {

            // Only the overlay is shown; the code image stays visible beneath it, which is why
            // onResume checks both views.
            this.findViewById<RelativeLayout>(R.id.rl_code_ouvedue).visibility = View.VISIBLE
        }
    }

    override fun iFinish() {}

    private val mPresenter: IPresenterEmpowerLogin by lazy {

        PersenterEmpowerLogin(context = this, mView = this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empower_code)

        initViews()

        // Extras are parsed before the first code request; when the intent carries none, null is
        // passed.
        mPresenter.iStartParserBundle(intent?.extras)

        mPresenter.iEmpowerCode(isShowLoading = false)
    }

    override fun onResume() {

        super.onResume()
        mPresenter.isEmpowerCodeShowing(isEmpowerCodeShowing = true)

        // Polling resumes only when a code image is visible and not covered by the expired
        // overlay. Before the first success, it waits for iEmpowerCodeSuccess.
        if (this.findViewById<ImageView>(R.id.iv_code).visibility == View.VISIBLE &&
            this.findViewById<RelativeLayout>(R.id.rl_code_ouvedue).visibility != View.VISIBLE) {

            mPresenter.isEmpowerPollingResume()
        }
    }

    override fun onPause() {

        super.onPause()
        mPresenter.isEmpowerCodeShowing(isEmpowerCodeShowing = false)
        // Polling is paused on every pause, whatever onResume decided.
        mPresenter.isEmpowerPollingPasue()
    }

    private
    fun initViews() {

        findViewById<LinearLayout>(R.id.ll_back).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title).setText(R.string.empower_login_title)

        findViewById<RelativeLayout>(R.id.rl_code_ouvedue).visibility = View.GONE

        findViewById<RelativeLayout>(R.id.rl_code_ouvedue).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_empower_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        // Tapping the expired overlay requests a refreshed code. Polling restarts once the new
        // code has arrived, so a poll of the expired code cannot cover the new one again.
        if (v == findViewById<RelativeLayout>(R.id.rl_code_ouvedue)) {

            mPresenter.iEmpowerCode(isShowLoading = true)
        } else if (v == findViewById<TextView>(R.id.btn_empower_cancel)) {

            finish()
        }
    }


    override fun onDestroy() {

        // The showing flag is cleared before the base class's onDestroy runs.
        mPresenter.isEmpowerCodeShowing(isEmpowerCodeShowing = false)
        super.onDestroy()
    }
}
