/*
 * Password login screen. It inflates its layout, enables the login button according to whether the
 * account and password fields are filled, and dispatches clicks. The register and forgot-password
 * links open a web page whose URL can be overridden by stored online configuration. The SMS link
 * asks LoginActivity to switch fragments. The login button hands the typed account and password to
 * a lazily created PresenterLogin, which reports back through iLoginSuccess. The host activity is
 * assumed to be a LoginActivity. The soft keyboard is hidden on login success, on back and on
 * destroy.
 */
package cn.com.talvonia.xinjianginner.fragment.login.imps

import android.content.Context
import android.os.Bundle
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

/**
 * Desc : 密码登录
 */
class PasswordLoginFragment : InnerBaseFragment(),
        IViewLogin, View.OnClickListener, MeditorView.OnCheckViewListener {

    private lateinit var rootView: View
    /**
     * Built on first access, with the activity attached at that moment.
     */
    private val mPresenter: IPresenterLogin by lazy { PresenterLogin(this, activity) }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_login_password, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come after onCreateView has returned, because initEditTextWatcher looks up the
        // fields through view!!, which is null before then.
        initEditTextWatcher()
        (view.findViewById<View>(R.id.tv_title_right) as TextView).text = "注册"
        (view.findViewById<View>(R.id.ll_back) as LinearLayout).setOnClickListener(this)
        // Every clickable view shares one listener, and onClick tells them apart by comparing the
        // clicked view with each one.
        view.findViewById<View>(R.id.tv_title_right).setOnClickListener(this)
        view.findViewById<View>(R.id.iv_pwd_show_hide).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_sms).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_forget_pwd).setOnClickListener(this)
        (view.findViewById<View>(R.id.btn_login) as Button).setOnClickListener(this)
    }

    /**
     * 给editText注册监听事件,监听输入框变化，使button能够灰化点亮处理
     */
    private fun initEditTextWatcher() {
        // The mediator watches both fields and asks onCheckView whether each one counts as filled.
        // The enable listener below is what actually toggles the login button.
        val editor = MeditorView.obtain()
        editor.addView(view!!.findViewById<EditTextWithDelete>(R.id.et_account))
        editor.addView(view!!.findViewById<EditTextWithDelete>(R.id.et_password))
        editor.setOnCheckViewListener(this)
        // Besides changing isEnabled, the listener swaps the text style so that the enabled and
        // disabled buttons look different.
        editor.setOnEnableListener { enabled ->
            view!!.findViewById<Button>(R.id.btn_login).isEnabled = enabled
            view!!.findViewById<Button>(R.id.btn_login).setTextAppearance(
                    activity,
                    if (enabled)
                        R.style.login_button_style
                    else
                        R.style.login_button_disenable_style)
        }
    }

    /**
     * A view counts as filled only if it is one of the two login fields and its text is non-empty.
     * The text is not trimmed, so a single space counts as filled.
     */
    override fun onCheckView(v: View): Boolean {
        return (v == view!!.findViewById<EditText>(R.id.et_account)
                || v == view!!.findViewById<EditText>(R.id.et_password)) && (v as EditText).text.toString() != ""
    }

    /**
     * 切换密码框是否明文
     */
    private fun switchPwdEditTextStatus() {
        // The password field's tag holds the display state: null means masked, and non-null means
        // plain text. On the first tap the tag is null, so isHide is true, the text becomes plain,
        // the icon becomes login_pwd_hide and the tag is set non-null. The next tap reverses all
        // of this.
        val isHide = view!!.findViewById<View>(R.id.et_password).tag == null
        view!!.findViewById<EditText>(R.id.et_password)
                .transformationMethod = if (isHide)
            HideReturnsTransformationMethod.getInstance()
        else
            PasswordTransformationMethod.getInstance()
        if (isHide) {
            view!!.findViewById<EditText>(R.id.et_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
            (view!!.findViewById<View>(R.id.iv_pwd_show_hide) as ImageView).setImageResource(R.drawable.login_pwd_hide)
        } else {
            view!!.findViewById<EditText>(R.id.et_password).transformationMethod = PasswordTransformationMethod.getInstance()
            (view!!.findViewById<View>(R.id.iv_pwd_show_hide) as ImageView).setImageResource(R.drawable.login_pwd_show)
        }
        view!!.findViewById<View>(R.id.et_password).tag = if (isHide) "" else null

        // Puts the caret back at the end of the password after the display change, if the text is
        // Spannable.
        val pwdText = view!!.findViewById<EditText>(R.id.et_password).text
        if (pwdText is Spannable) {
            Selection.setSelection(pwdText, pwdText.length)
        }
    }

    /**
     * Each branch compares v against a fresh lookup of one id. The first branch that matches runs
     * and the rest are skipped.
     */
    override fun onClick(v: View?) {
        //返回
        if (v == view!!.findViewById<View>(R.id.ll_back) as LinearLayout) {
            onBackPressed()
        }
        //注册
        else if (v == view!!.findViewById<View>(R.id.tv_title_right) as TextView) {
            // This is the default register URL. A stored online config entry with the key register
            // replaces it, and if several match, the last one wins. The #serveraddress#
            // placeholder is then replaced by the environment base URL, so
            // #serveraddress#/#/register becomes the base URL followed by /#/register.
            var url = "#serveraddress#/#/register"
            val onlineConfigs = PreferencesDataManager.getInstance().onlineConfigs
            if (onlineConfigs != null) {
                for (bean in onlineConfigs) {
                    if (TextUtils.equals("register", bean.onlineParamKey))
                        url = bean.onlineParamValue
                }
            }
            // When the resulting URL is empty, the replace step is skipped and the empty URL is
            // still passed on.
            if (!TextUtils.isEmpty(url)) {
                url = url.replace("#serveraddress#", ConstantValueXJ.EnvironmUrl.getBaseUrl())
            }
            val bundle = Bundle()
            bundle.putString("url", url)
            // The URL reaches TaxWebviewActivity in the bundle under the key url.
            SwitchController.switchActivity(AcSwitchBean.obtain(context).addActivity(TaxWebviewActivity::class.java).addBundle(bundle))
        }
        //是否显示密码明文
        else if (v == view!!.findViewById<View>(R.id.iv_pwd_show_hide) as ImageView) {
            switchPwdEditTextStatus()
        }
        //跳转到短信登录界面
        else if (v == view!!.findViewById<View>(R.id.tv_sms) as TextView) {
            (activity as LoginActivity).switchBasicLoginFragment(javaClass.name)
        }
        //忘记密码
        else if (v == view!!.findViewById<View>(R.id.tv_forget_pwd) as TextView) {
            // Follows the same lookup as registration, but with the forgetPwd key and the
            // change-password default.
            var url = "#serveraddress#/#/change-password"
            val onlineConfigs = PreferencesDataManager.getInstance().onlineConfigs
            if (onlineConfigs != null) {
                for (bean in onlineConfigs) {
                    if (TextUtils.equals("forgetPwd", bean.onlineParamKey))
                        url = bean.onlineParamValue
                }
            }
            if (!TextUtils.isEmpty(url)) {
                url = url.replace("#serveraddress#", ConstantValueXJ.EnvironmUrl.getBaseUrl())
            }
            val bundle = Bundle()
            bundle.putString("url", url)
            SwitchController.switchActivity(AcSwitchBean.obtain(context).addActivity(TaxWebviewActivity::class.java).addBundle(bundle))
        }
        //登陆
        else if (v == view!!.findViewById<View>(R.id.btn_login) as Button) {
            // Calls the presenter's iLoginOld entry with this class name as the login type, the
            // typed account and password, and empty mobile and verification code.
            mPresenter.iLoginOld(this@PasswordLoginFragment.javaClass.name, view!!.findViewById<EditText>(R.id.et_account).text.toString(), view!!.findViewById<EditText>(R.id.et_password).text.toString(), "", "")
        }
    }


    /**
     * The button is enabled by the listener set in initEditTextWatcher, so this callback leaves it
     * unchanged.
     */
    override fun iButtonState(clickble: Boolean) {}

    override fun iLoginSuccess() {
        // The keyboard is hidden while the view still exists, and only then does LoginActivity
        // take over.
        closeSoftKeyboard()
        (activity as LoginActivity).onLoginSuccess()
    }

    override fun iFailure() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the superclass teardown. closeKeyBord tolerates a missing view.
        closeKeyBord()
    }

    fun onBackPressed() {
        // Hides the keyboard first, then delegates to the activity's own back handling.
        closeSoftKeyboard()
        (activity as LoginActivity).onBackPressed()
    }

    fun closeSoftKeyboard() {
        closeKeyBord()
    }

    fun closeKeyBord() {
        // Fetching the input method service needs the fragment to still be attached to its
        // activity.
        val imm = activity
                .applicationContext
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Safe calls are used because the view may already be gone. A field's window token is used
        // only when that field has focus, so if neither field has focus, nothing is hidden.
        val account = view?.findViewById<EditText>(R.id.et_account)
        if (account != null) {
            if (account.isFocused) {
                imm.hideSoftInputFromWindow(account.windowToken, 0)
            }
        }
        val pwd = view?.findViewById<EditText>(R.id.et_password)
        if (pwd != null) {
            if (pwd.isFocused) {
                imm.hideSoftInputFromWindow(pwd.windowToken, 0)
            }
        }
    }
}
