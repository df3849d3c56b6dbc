/*
 * Runs the SMS verification-code login screen. Views are wired in onViewCreated, and MeditorView
 * enables the login button once both the mobile and code fields pass onCheckView. Clicks go to the
 * presenter (request code, log in), to LoginActivity (back, switch to password login), or open a
 * web page for registration. The presenter reports back through iButtonState, iLoginSuccess and
 * iFailure. A single 60-second CountDownTimer, shared by the button handlers, relabels the
 * get-code button until the countdown ends or is cancelled.
 */
package cn.com.talvonia.xinjianginner.fragment.login.imps

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.activity.login.LoginActivity
import cn.com.talvonia.xinjianginner.activity.web.TaxWebviewActivity
import cn.com.talvonia.xinjianginner.common.base.InnerBaseFragment
import cn.com.talvonia.xinjianginner.common.constant.ConstantValueXJ
import cn.com.talvonia.xinjianginner.common.mediator.MeditorView
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager
import cn.com.talvonia.xinjianginner.fragment.login.define.IPresenterLogin
import cn.com.talvonia.xinjianginner.fragment.login.define.IViewLogin
import com.app.baseframework.util.activityswitch.AcSwitchBean
import com.app.baseframework.util.activityswitch.SwitchController
import com.cn.talvonia.taxtemplatebase.view.EditTextWithDelete

class VerCodeLoginFragment : InnerBaseFragment(), IViewLogin , View.OnClickListener , MeditorView.OnCheckViewListener{

    private lateinit var rootView: View
    /**
     * The presenter is built on first use, so the fragment must already be attached to an activity
     * when that happens.
     */
    private val mPresenter: IPresenterLogin by lazy { PresenterLogin(this, activity!!) }
    private val maxTime= 60

    /**
     * The timer counts down 60 000 ms and ticks once a second. It is started and cancelled only
     * from iButtonState and onDetach.
     */
    internal var countDownTimer: CountDownTimer = object : CountDownTimer((maxTime * 1000).toLong(), 1000) {
        //每隔1000 毫秒触发
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 42 500 ms left shows as "42S".
            view!!.findViewById<Button>(R.id.btn_get_vercode).text = (millisUntilFinished / 1000).toString() + "S"
        }

        //定时结束时触发
        override fun onFinish() {
            view!!.findViewById<Button>(R.id.btn_get_vercode).text = getString(R.string.get_captcha)
            view!!.findViewById<Button>(R.id.btn_get_vercode).isEnabled = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_login_vercode, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run after the view exists, because the watcher setup calls view!!.
        initEditTextWatcher()
        this.view!!.findViewById<TextView>(R.id.tv_title_right).text = "注册"
        this.view!!.findViewById<LinearLayout>(R.id.ll_back).setOnClickListener(this)
        this.view!!.findViewById<Button>(R.id.btn_get_vercode).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.tv_title_right).setOnClickListener(this)
        this.view!!.findViewById<TextView>(R.id.tv_pwd).setOnClickListener(this)
        this.view!!.findViewById<Button>(R.id.btn_login).setOnClickListener(this)

    }

    /**
     * Registers both input fields with the mediator. Its enable callback switches the login
     * button's enabled flag and its text style together, so they always match.
     */
    private fun initEditTextWatcher() {
        val meditorView = MeditorView.obtain()
        meditorView.addView(view!!.findViewById<EditTextWithDelete>(R.id.et_mobile))
        meditorView.addView(view!!.findViewById<EditTextWithDelete>(R.id.et_vercode))
        meditorView.setOnCheckViewListener(this)
        meditorView.setOnEnableListener { enabled ->
            view!!.findViewById<Button>(R.id.btn_login).isEnabled = enabled
            //状态改变
            view!!.findViewById<Button>(R.id.btn_login).setTextAppearance(activity!!,if (enabled) R.style.login_button_style else R.style.login_button_disenable_style)
        }
    }

    /**
     * Only the mobile and code fields can pass, and only when their text is non-empty. A single
     * space still counts as filled in.
     */
    override fun onCheckView(v: View): Boolean {
        //增加条件判定.
        return (v === view!!.findViewById<EditTextWithDelete>(R.id.et_mobile) || v === view!!.findViewById<EditTextWithDelete>(R.id.et_vercode))
                && (v as EditText).text.toString() != ""
    }

    /**
     * The clicked view is matched by reference identity against each button looked up in the
     * current view.
     */
    override fun onClick(v: View?) {
        if (v === view!!.findViewById<LinearLayout>(R.id.ll_back)) {
            //返回
            onBackPressed()
        } else if (v ===view!!.findViewById<TextView>(R.id.tv_title_right)) {
            var url: String
            // This default template is used unless an online config entry with the key "register"
            // replaces it.
            url = "#serveraddress#/#/register"


            val onLineMap = PreferencesDataManager.getInstance()
                    .onlineConfigs
            if (null != onLineMap) {
                // The loop does not break, so if several entries share the key, the last one wins.
                for (bean in onLineMap!!) {
                    if (TextUtils.equals("register", bean.onlineParamKey)) {
                        url = bean.onlineParamValue
                    }
                }
            }

            // The placeholder is swapped for the environment base URL. If a config entry set an
            // empty value, the replace is skipped and an empty URL is passed on.
            if (!TextUtils.isEmpty(url)) {
                val serveraddress = ConstantValueXJ.EnvironmUrl.getBaseUrl()
                url = url.replace("#serveraddress#", serveraddress)
            }
            val bundle = Bundle()
            bundle.putString("url", url)

            SwitchController.switchActivity(
                    AcSwitchBean.obtain(context)
                            .addActivity(TaxWebviewActivity::class.java)
                            .addBundle(bundle))

        } else if (v ===view!!.findViewById<Button>(R.id.btn_get_vercode)) {
            //获取验证码
            mPresenter.iGetDynamicPwd(view!!.findViewById<EditTextWithDelete>(R.id.et_mobile).text.toString())
        } else if (v ===view!!.findViewById<TextView>(R.id.tv_pwd)) {
            //密码登录
            val loginActivity = activity as LoginActivity
            // The cast requires the host to be LoginActivity. The class name tells the activity
            // which fragment is switching.
            loginActivity.switchBasicLoginFragment(javaClass.name)
        } else if (v ===view!!.findViewById<Button>(R.id.btn_login)) {
            //登录
            val name = javaClass.name
            // The two empty strings fill parameters this code-login flow does not use. The mobile
            // number and code are passed as typed, without trimming.
            mPresenter.iLoginOld(name, "", "", view!!.findViewById<EditTextWithDelete>(R.id.et_mobile).text.toString(),  view!!.findViewById<EditTextWithDelete>(R.id.et_vercode).text.toString())
        }
    }

    /**
     * If the fragment is not added or not visible, nothing happens, so the timer is neither
     * started nor cancelled. True resets the button at once. False disables it and starts the
     * countdown.
     */
    override fun iButtonState(clickble: Boolean) {
        if (!isAdded || !isVisible) {
            return
        }
        if (clickble) {
            countDownTimer.cancel()
            view!!.findViewById<Button>(R.id.btn_get_vercode).text =getString(R.string.get_captcha)
            view!!.findViewById<Button>(R.id.btn_get_vercode).isEnabled = true
        } else {
            view!!.findViewById<Button>(R.id.btn_get_vercode).isEnabled = false
            countDownTimer.start()
        }
    }

    override fun iLoginSuccess() {
        // The keyboard is hidden before control passes to the activity.
        closeSoftKeyboard()
        //登录成功返回
        val loginActivity = activity as LoginActivity
        loginActivity.onLoginSuccess()
    }

    override fun iFailure() {

    }

    /**
     * Cancelling here stops further ticks from touching the view once the fragment is detached.
     */
    override fun onDetach() {
        super.onDetach()
        //每次页面销毁把倒计时销毁
        countDownTimer.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // closeKeyBord handles a missing view, because by this point the view may already be gone.
        closeKeyBord()
    }

    fun onBackPressed() {
        closeSoftKeyboard()
        val loginActivity = activity as LoginActivity
        loginActivity.onBackPressed()
    }

    fun closeSoftKeyboard() {
        closeKeyBord()
    }

    /**
     * The keyboard is hidden through the window token of whichever input field currently has
     * focus. If neither field is focused, nothing is hidden.
     */
    fun closeKeyBord() {
        val imm = activity!!.applicationContext
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        val et_mobile = view?.findViewById<EditTextWithDelete>(R.id.et_mobile)
        if (et_mobile != null) {
            if (et_mobile.isFocused)
                imm.hideSoftInputFromWindow(et_mobile.windowToken, 0)
        }
        val et_vercode = view?.findViewById<EditTextWithDelete>(R.id.et_vercode)
        if (et_vercode != null) {
            if (et_vercode.isFocused)
                imm.hideSoftInputFromWindow(et_vercode.windowToken, 0)
        }
    }
}
