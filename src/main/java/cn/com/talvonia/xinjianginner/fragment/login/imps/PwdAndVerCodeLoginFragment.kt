/*
 * Drives a login screen that takes a mobile number, a password and an SMS verification code, hands
 * code requests and login to a presenter, and reacts to the presenter's callbacks. A MeditorView
 * mediator checks each of the three fields through onCheckView and enables the login button only
 * through its enable callback. Requesting a code sends the raw number to the presenter and then
 * shows a masked form in the field; focusing the field again clears a masked number and tells the
 * presenter. The presenter's iButtonState callback starts or stops a 60-second countdown on the
 * code button, and onDetach cancels that countdown.
 */
package cn.com.talvonia.xinjianginner.fragment.login.imps

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.imps.EmpowerApplyForLoginActivity
import cn.com.talvonia.xinjianginner.activity.login.LoginActivity
import cn.com.talvonia.xinjianginner.activity.web.TaxWebviewActivity
import cn.com.talvonia.xinjianginner.common.base.InnerBaseFragment
import cn.com.talvonia.xinjianginner.common.constant.ConstantValueXJ
import cn.com.talvonia.xinjianginner.common.mediator.MeditorView
import cn.com.talvonia.xinjianginner.common.utils.PattenUtil
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager
import cn.com.talvonia.xinjianginner.fragment.login.define.IPresenterLogin
import cn.com.talvonia.xinjianginner.fragment.login.define.IViewLogin

import com.app.baseframework.util.StringUtil
import com.app.baseframework.util.activityswitch.AcSwitchBean
import com.app.baseframework.util.activityswitch.SwitchController
import com.cn.talvonia.taxtemplatebase.view.EditTextWithDelete

/**
 * 账号密码登录
 */
class PwdAndVerCodeLoginFragment : InnerBaseFragment(), IViewLogin, View.OnClickListener, MeditorView.OnCheckViewListener {

    /**
     * Created on first use with this fragment as the view and the host activity as read at that
     * moment, so first use must happen while the fragment is attached.
     */
    private val mPresenter: IPresenterLogin by lazy {
        PresenterLogin(this, activity)
    }

    /**
     * Holds the inflated layout; the rest of the class reads views through requireView rather than
     * this field.
     */
    private var rootView: View? = null

    private val maxTime = 60

    /**
     * Runs 60 * 1000 = 60000 ms and ticks every 1000 ms; each tick shows the whole seconds left,
     * so 59500 ms becomes "59S". Both callbacks call requireView, so the timer must not run once
     * the view is gone.
     */
    internal var countDownTimer: CountDownTimer = object : CountDownTimer((maxTime * 1000).toLong(), 1000) {
        override fun onTick(millisUntilFinished: Long) {
            requireView().findViewById<Button>(R.id.btn_get_vercode).text = (millisUntilFinished / 1000).toString() + "S"
        }

        override fun onFinish() {
            // Puts back the default captcha label and makes the button clickable again after the
            // full minute.
            requireView().findViewById<Button>(R.id.btn_get_vercode).text = getString(R.string.get_captcha)
            requireView().findViewById<Button>(R.id.btn_get_vercode).isEnabled = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_login_pwd_and_vercode, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here rather than in onCreateView because it reads views through requireView, which
        // only works once the view has been returned.
        initEditTextWatcher()
        // The title's right-hand text doubles as the register link handled in onClick.
        requireView().findViewById<TextView>(R.id.tv_title_right).text = "注册"


        requireView().findViewById<LinearLayout>(R.id.ll_back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_title_right).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_pwd_show_hide).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_forget_pwd).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_empower_login).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_get_vercode).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_login).setOnClickListener(this)
    }

    /**
     * Registers the three input fields with the mediator, which asks onCheckView about each field
     * and reports one enabled flag. The flag both enables the login button and switches its text
     * style between the enabled and disabled look.
     */
    private fun initEditTextWatcher() {
        val meditorView = MeditorView.obtain()
        meditorView.addView(requireView().findViewById<EditTextWithDelete>(R.id.et_password))
        meditorView.addView(requireView().findViewById<EditTextWithDelete>(R.id.et_mobile))
        meditorView.addView(requireView().findViewById<EditTextWithDelete>(R.id.et_vercode))
        meditorView.setOnCheckViewListener(this)
        meditorView.setOnEnableListener(object : MeditorView.onEnableListener {
            override fun onEnable(enabled: Boolean) {
                requireView().findViewById<Button>(R.id.btn_login).isEnabled = enabled
                requireView().findViewById<Button>(R.id.btn_login).setTextAppearance(requireActivity(), if (enabled) R.style.login_button_style else R.style.login_button_disenable_style)
            }
        })
        // Added here because a masked number shown after a code request can't be edited into a
        // valid one.
        requireView().findViewById<EditTextWithDelete>(R.id.et_mobile).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    val mobile = requireView().findViewById<EditTextWithDelete>(R.id.et_mobile).text.toString()
                    if (mobile != null) {
                        // a masked number can't be edited, so clear it
                        if (mobile.contains("*")) {
                            requireView().findViewById<EditTextWithDelete>(R.id.et_mobile).setText("")
                            // Tells the presenter to reset its stored mobile to empty, in step
                            // with the cleared field.
                            mPresenter.iUpdateMobileHasDynamicPwd("")
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when v is one of the three fields and its text is non-empty; any other view counts
     * as failing. For example, a filled mobile and code with an empty password makes the password
     * check false.
     */
    override fun onCheckView(v: View): Boolean {
        return (v === requireView().findViewById<EditTextWithDelete>(R.id.et_password) || v === requireView().findViewById<EditTextWithDelete>(R.id.et_mobile) || v === requireView().findViewById<EditTextWithDelete>(R.id.et_vercode)) && (v as EditText).text.toString() != ""
    }


    /**
     * Dispatches by identity, comparing v against each view looked up again by id; only the first
     * matching branch runs.
     */
    override fun onClick(v: View?) {
        if (v === requireView().findViewById<LinearLayout>(R.id.ll_back)) {//返回
            onBackPressed()
        } else if (v === requireView().findViewById<TextView>(R.id.tv_title_right)) {// 注册
            // Starts from a placeholder URL and replaces it with the value of any online config
            // entry keyed "register"; the loop does not break, so the last matching entry wins.
            var url = "#serveraddress#/#/register"
            val list = PreferencesDataManager.getInstance().onlineConfigs
            if (list != null) {
                for (bean in list) {
                    if (TextUtils.equals("register", bean.onlineParamKey)) {
                        url = bean.onlineParamValue
                    }
                }

            }
            // The server placeholder is replaced with the environment's base URL only when the URL
            // is non-empty; the result goes to the web view activity under the "url" key.
            if (!TextUtils.isEmpty(url)) {
                val serverAddressUrl = ConstantValueXJ.EnvironmUrl.getBaseUrl()
                url = url.replace("#serveraddress#", serverAddressUrl)
            }
            val bundle = Bundle()
            bundle.putString("url", url)
            SwitchController.switchActivity(AcSwitchBean.obtain(context)
                    .addActivity(TaxWebviewActivity::class.java)
                    .addBundle(bundle))
        } else if (v === requireView().findViewById<Button>(R.id.btn_get_vercode)) {//获取验证码
            // Order matters: the presenter receives the unmasked number before the field is
            // overwritten with its masked form.
            mPresenter.iGetDynamicPwd(requireView().findViewById<EditTextWithDelete>(R.id.et_mobile).text.toString())
            requireView().findViewById<EditTextWithDelete>(R.id.et_mobile).setText(getFormatedMobile(requireView().findViewById<EditTextWithDelete>(R.id.et_mobile).text.toString()))
        } else if (v === requireView().findViewById<ImageView>(R.id.iv_pwd_show_hide)) {//显示或隐藏密码
            switchPwdEditTextStatus()
        } else if (v === requireView().findViewById<TextView>(R.id.tv_forget_pwd)) {//忘记密码
            // Same lookup as the register link but for entries keyed "forgetPwd".
            var url = "#serveraddress#/#/change-password"
            val list = PreferencesDataManager.getInstance().onlineConfigs
            if (list != null) {
                for (bean in list) {
                    if (TextUtils.equals("forgetPwd", bean.onlineParamKey)) {
                        url = bean.onlineParamValue
                    }
                }

            }
            if (!TextUtils.isEmpty(url)) {
                val serverAddressUrl = ConstantValueXJ.EnvironmUrl.getBaseUrl()
                url = url.replace("#serveraddress#", serverAddressUrl)
            }
            val bundle = Bundle()
            bundle.putString("url", url)
            SwitchController.switchActivity(AcSwitchBean.obtain(context)
                    .addActivity(TaxWebviewActivity::class.java)
                    .addBundle(bundle))
        } else if (v === requireView().findViewById<TextView>(R.id.tv_empower_login)) {//授权登录
            // Opens the authorization login screen through the base fragment's openActivity rather
            // than SwitchController.
            openActivity(AcSwitchBean.obtain()
                    .addActivity(EmpowerApplyForLoginActivity::class.java)
                    .setCloseFront(false))
        } else if (v === requireView().findViewById<Button>(R.id.btn_login)) {//账号密码-验证码登录
            // Passes this class's name, then password, mobile and code text as currently shown;
            // after a code request the mobile text is the masked form set in the code branch.
            mPresenter.iLogin(javaClass.name, requireView().findViewById<EditTextWithDelete>(R.id.et_password).text.toString(), requireView().findViewById<EditTextWithDelete>(R.id.et_mobile).text.toString(), requireView().findViewById<EditTextWithDelete>(R.id.et_vercode).text.toString())
        }
    }

    /**
     * Masks only text that PattenUtil.isMobile accepts, joining StringUtil.subLeft with 3, four
     * asterisks and StringUtil.subRight with 4; any other text is returned unchanged.
     */
    private fun getFormatedMobile(mobile: String): String {
        var formatedMobile = mobile
        if (PattenUtil.isMobile(formatedMobile)) {
            formatedMobile = StringUtil.subLeft(formatedMobile, 3) + "****" + StringUtil.subRight(formatedMobile, 4)
        }
        return formatedMobile
    }

    private fun switchPwdEditTextStatus() {
        // The password field's tag acts as the visibility flag: null means the password is hidden
        // now, so this click shows it.
        val isHideStatus = requireView().findViewById<EditTextWithDelete>(R.id.et_password).tag == null
        requireView().findViewById<EditTextWithDelete>(R.id.et_password).transformationMethod = if (isHideStatus) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        if (isHideStatus) {
            requireView().findViewById<EditTextWithDelete>(R.id.et_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
            requireView().findViewById<ImageView>(R.id.iv_pwd_show_hide).setImageResource(R.drawable.login_pwd_hide)
        } else {
            requireView().findViewById<EditTextWithDelete>(R.id.et_password).transformationMethod = PasswordTransformationMethod.getInstance()
            requireView().findViewById<ImageView>(R.id.iv_pwd_show_hide).setImageResource(R.drawable.login_pwd_show)
        }
        // Flips the flag for the next click: "" marks the password as shown, null as hidden.
        requireView().findViewById<EditTextWithDelete>(R.id.et_password).tag = if (isHideStatus) "" else null
        // Moves the cursor to the end of the text once the display mode has changed.
        val charSequence = requireView().findViewById<EditTextWithDelete>(R.id.et_password).text
        if (charSequence is Spannable) {
            Selection.setSelection(charSequence as Spannable, charSequence.length)
        }
    }


    /**
     * Does nothing unless the fragment is added and visible. True stops the countdown and restores
     * the button; false disables the button and starts the countdown.
     */
    override fun iButtonState(clickble: Boolean) {
        if (!isAdded || !isVisible) {
            return
        }
        if (clickble) {
            countDownTimer.cancel()
            requireView().findViewById<Button>(R.id.btn_get_vercode).text = getString(R.string.get_captcha)
            requireView().findViewById<Button>(R.id.btn_get_vercode).isEnabled = true
        } else {
            requireView().findViewById<Button>(R.id.btn_get_vercode).isEnabled = false
            countDownTimer.start()
        }
    }

    /**
     * Casts the host to LoginActivity, so this fragment must be hosted by that activity; the
     * keyboard is closed first.
     */
    override fun iLoginSuccess() {
        closeSoftKeyboard()
        val activity = activity as LoginActivity
        activity.onLoginSuccess()
    }


    /**
     * Failures from the presenter cause no change on this screen.
     */
    override fun iFailure() {

    }

    /**
     * Cancels the countdown so no tick or finish callback reaches requireView after the fragment
     * leaves its activity.
     */
    override fun onDetach() {
        super.onDetach()
        countDownTimer.cancel()
    }

    /**
     * Hides the keyboard while the fragment is torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        closeKeyBord()
    }


    /**
     * Closes the keyboard, then hands the back action to the host, which must be a LoginActivity.
     */
    fun onBackPressed() {
        closeSoftKeyboard()
        val activity = activity as LoginActivity
        activity.onBackPressed()
    }


    /**
     * Delegates to closeKeyBord, the same step onDestroy uses.
     */
    fun closeSoftKeyboard() {
        closeKeyBord()
    }

    /**
     * Hides the soft keyboard from whichever of the three fields has focus; the nullable view
     * lookup skips all three when the fragment has no view.
     */
    fun closeKeyBord() {
        val imm = requireActivity().applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val passwordEdit = view?.findViewById<EditTextWithDelete>(R.id.et_password)
        if (passwordEdit != null && passwordEdit.isFocused()) {
            imm.hideSoftInputFromWindow(passwordEdit.windowToken, 0)
        }
        val mobileEdit = view?.findViewById<EditTextWithDelete>(R.id.et_mobile)
        if (mobileEdit != null && mobileEdit.isFocused()) {
            imm.hideSoftInputFromWindow(mobileEdit.windowToken, 0)
        }
        val vercodeEdit = view?.findViewById<EditTextWithDelete>(R.id.et_vercode)
        if (vercodeEdit != null && vercodeEdit.isFocused()) {
            imm.hideSoftInputFromWindow(vercodeEdit.windowToken, 0)
        }
    }

}
