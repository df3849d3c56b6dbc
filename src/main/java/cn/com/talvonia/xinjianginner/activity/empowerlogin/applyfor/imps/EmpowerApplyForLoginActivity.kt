/*
 * Collects a mobile number, a main mobile number and a password, and passes them to the presenter
 * when the login button is tapped. A MeditorView is given the three fields and asks onCheckView
 * whether each one counts as filled. Its enable callback switches the login button's enabled state
 * and text style. The eye icon toggles the password between masked and plain text, using the
 * password field's tag to hold that state.
 */
package cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.imps

import android.content.Context
import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.define.IPresenterEmpowerLogin
import cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.define.IViewEmpowerLogin
import cn.com.talvonia.xinjianginner.common.base.InnerBaseActivity
import cn.com.talvonia.xinjianginner.common.mediator.MeditorView

import com.cn.talvonia.taxtemplatebase.view.EditTextWithDelete

class EmpowerApplyForLoginActivity : InnerBaseActivity(), IViewEmpowerLogin, View.OnClickListener, MeditorView.OnCheckViewListener {

    // IViewEmpowerLogin

    override fun iEmpowerCodeSuccess(imgUrl: String) {}
    override fun iEmpowerCodeOverdue(tip: String) {}
    override fun iFinish() {}

    /**
     * Built on first access with this activity as both context and view, so on this screen it
     * first exists at the first login tap.
     */
    private val mPresenter: IPresenterEmpowerLogin by lazy {

        PersenterEmpowerLogin(context = this, mView = this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empower_applyfor_login)
        initViews()
    }

    private
    fun initViews() {

        initEditTextWatcher()

        findViewById<LinearLayout>(R.id.ll_back).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_title).setText(R.string.empower_login_title)

        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_pwd_show_hide).setOnClickListener(this)
        findViewById<Button>(R.id.btn_empower_login).setOnClickListener(this)
    }

    /**
     * Clicks are matched by comparing the clicked view with a fresh lookup of each control; a view
     * matching none of the three is ignored.
     */
    override fun onClick(v: View?) {

        if (v == findViewById<LinearLayout>(R.id.ll_back)) {

            finish()
        } else if (v == findViewById<ImageView>(R.id.iv_pwd_show_hide)) {

            switchPwdEditTextStatus()
        } else if (v == findViewById<Button>(R.id.btn_empower_login)) {

            // Arguments go in the order mobile, password, main mobile, which differs from the
            // order the fields are registered with the mediator. The texts are passed exactly as
            // typed, with no trimming here.
            mPresenter.iEmpowerApplyForLogin(findViewById<EditTextWithDelete>(R.id.et_mobile).text.toString(),
                    findViewById<EditTextWithDelete>(R.id.et_password).text.toString(),
                    findViewById<EditTextWithDelete>(R.id.et_main_mobile).text.toString())
        }
    }

    private fun initEditTextWatcher() {

        // Registration order is mobile, main mobile, password; onCheckView decides for each
        // registered view whether it counts as filled.
        val meditorView = MeditorView.obtain()
        meditorView.addView(findViewById<EditTextWithDelete>(R.id.et_mobile))
        meditorView.addView(findViewById<EditTextWithDelete>(R.id.et_main_mobile))
        meditorView.addView(findViewById<EditTextWithDelete>(R.id.et_password))
        meditorView.setOnCheckViewListener(this)
        meditorView.setOnEnableListener(object : MeditorView.onEnableListener {
            override fun onEnable(isEnable: Boolean) {

                // Enabled uses login_button_style and disabled uses login_button_disenable_style,
                // so the button's look follows its state.
                findViewById<Button>(R.id.btn_empower_login).isEnabled = isEnable
                findViewById<Button>(R.id.btn_empower_login).setTextAppearance(this@EmpowerApplyForLoginActivity,
                        if (isEnable) R.style.login_button_style else R.style.login_button_disenable_style)
            }
        })
    }

    /**
     * Returns true only for one of the three input fields whose text is non-empty; any other view
     * returns false. A single space counts as filled because the text is not trimmed.
     */
    override fun onCheckView(v: View): Boolean {

        return (v == findViewById<EditTextWithDelete>(R.id.et_password)
                || v == findViewById<EditTextWithDelete>(R.id.et_mobile)
                || v == findViewById<EditTextWithDelete>(R.id.et_main_mobile))
                && (v as EditText).text.toString() != ""
    }

    /**
     * A null tag means the text is masked now. On the first tap the tag is null, so the text
     * becomes plain, the icon becomes login_pwd_hide and the tag becomes an empty string. On the
     * next tap the non-null tag masks the text again, shows login_pwd_show and clears the tag.
     */
    private fun switchPwdEditTextStatus() {

        // tag 代表当前步是否需要设置“checked”
        val checked = findViewById<EditTextWithDelete>(R.id.et_password).tag == null

        findViewById<EditTextWithDelete>(R.id.et_password).transformationMethod = if (checked) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }

        if (checked) {
            findViewById<EditTextWithDelete>(R.id.et_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
            findViewById<ImageView>(R.id.iv_pwd_show_hide).setImageResource(R.drawable.login_pwd_hide)
        } else {
            findViewById<EditTextWithDelete>(R.id.et_password).transformationMethod = PasswordTransformationMethod.getInstance()
            findViewById<ImageView>(R.id.iv_pwd_show_hide).setImageResource(R.drawable.login_pwd_show)
        }

        // The tag is written after the switch, so the next call reads the new state.
        findViewById<EditTextWithDelete>(R.id.et_password).tag = if (checked) "" else null
        val charSequence = findViewById<EditTextWithDelete>(R.id.et_password).text
        // Puts the caret after the last character, e.g. at offset 8 for an 8-character password.
        if (charSequence is Spannable) {
            val spanText = charSequence as Spannable
            Selection.setSelection(spanText, charSequence.length)
        }
    }

    /**
     * Hides the soft keyboard for whichever of the three fields holds focus; a field that is not
     * found or not focused is skipped.
     */
    fun closeKeyBord() {

        val imm = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (findViewById<EditTextWithDelete>(R.id.et_password) != null
                && findViewById<EditTextWithDelete>(R.id.et_password).isFocused) {

            imm.hideSoftInputFromWindow(findViewById<EditTextWithDelete>(R.id.et_password).windowToken, 0)
        }
        if (findViewById<EditTextWithDelete>(R.id.et_mobile) != null
                && findViewById<EditTextWithDelete>(R.id.et_mobile).isFocused) {

            imm.hideSoftInputFromWindow(findViewById<EditTextWithDelete>(R.id.et_mobile).windowToken, 0)
        }
        if (findViewById<EditTextWithDelete>(R.id.et_main_mobile) != null
                && findViewById<EditTextWithDelete>(R.id.et_main_mobile).isFocused) {

            imm.hideSoftInputFromWindow(findViewById<EditTextWithDelete>(R.id.et_main_mobile).windowToken, 0)
        }
    }

    /**
     * The keyboard is hidden after the base class's onDestroy has run.
     */
    override fun onDestroy() {

        super.onDestroy()
        closeKeyBord()
    }
}
