/*
 * Shows a non-cancelable verification-code dialog for the logged-in user's phone number and
 * reports the outcome to an ICheckVerCodeListener. Clicks go to a lazily built
 * PresenterCheckVerCode, which validates input, has ModelCheckVerCode do the network work and
 * calls back into this class through IViewCheckVerCode. The get-code button is driven by a
 * 60-second CountDownTimer that iButtonState starts and stops. Outcomes reach the caller only
 * through the listener set with setICheckVerCodeListener, and are dropped when none is set.
 */
package cn.com.talvonia.xinjianginner.dialog.checkvercode.imps

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.DialogFragment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout

import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.common.mediator.MeditorView
import cn.com.talvonia.xinjianginner.common.utils.PattenUtil
import cn.com.talvonia.xinjianginner.dialog.checkvercode.define.IPresenterCheckVerCode
import cn.com.talvonia.xinjianginner.dialog.checkvercode.define.IViewCheckVerCode
import cn.com.talvonia.xinjianginnerlib.common.user.bean.UserCommonBean

import com.app.baseframework.util.StringUtil
import com.app.baseframework.view.dialog.BaseDialogFragment
import com.app.baseframework.view.dialog.ProgressDialog
import com.app.baseframework.view.toast.ToastTools
import com.cn.talvonia.taxtemplatebase.common.user.UserManager

import kotlinx.android.synthetic.main.dialog_check_vercode.*

/**
 * 检查验证码弹窗
 */
class CheckVerCodeDialog :
    BaseDialogFragment(),
    IViewCheckVerCode,
    View.OnClickListener,
    MeditorView.OnCheckViewListener {

    /**
     * 弹窗出现依赖展示的Presenter
     */
    private val mPresenter: IPresenterCheckVerCode by lazy {
        // Created on first use, which also builds the model; the presenter keeps this dialog as
        // its view for every callback.
        PresenterCheckVerCode(this)
    }

    private var progressDialog: ProgressDialog? = null

    /**
     * 限制获取验证码时间
     */
    private val maxTime = 60

    /**
     * 校验结果回调
     */
    private var checkVerCodeListener: ICheckVerCodeListener? = null

    // Returns this so it can be chained when creating the dialog.
    fun setICheckVerCodeListener(checkVerCodeListener: ICheckVerCodeListener): CheckVerCodeDialog {
        this.checkVerCodeListener = checkVerCodeListener
        return this
    }


    /**
     * 手机号
     */
    private var mobileReal = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog)
    }

    override fun onStart() {
        super.onStart()
        //设置dialog宽度
        val dialog = dialog
        dialog?.run {
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            // Width is 85% of the screen width truncated to int, e.g. 1080 px gives 918; the
            // height wraps the content.
            window.setLayout((dm.widthPixels * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(
            R.layout.dialog_check_vercode,
            container
        ) as LinearLayout
        // Removes the window title; requestFeature has to run before the window's content is set,
        // which is why it happens while the view is being created.
        dialog.window.requestFeature(Window.FEATURE_NO_TITLE)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps cannot close the dialog, so the cancel button is the only
        // user exit, and it reports failure.
        isCancelable = false
        initViews()
    }

    private fun initViews() {
        //先指定手机号
        if (UserManager.getInstance().isLoginStatus) {
            // mobileReal stays empty unless the user is logged in and the stored phone number
            // passes PattenUtil.isMobile; the presenter re-checks it with the same check before
            // any request.
            val user = UserManager.getInstance().accountInfo as UserCommonBean?
            user?.run {
                if (PattenUtil.isMobile(phoneNum)) {
                    mobileReal = phoneNum
                }
            }
        }

        btn_cancel.setOnClickListener(this)
        btn_confirm.setOnClickListener(this)
        initEditTextWatcher()

        btn_get_vercode.setOnClickListener(this)
    }

    private fun initEditTextWatcher() {
        // 输入框与确认按钮状态控制器
        val meditorView = MeditorView.obtain()
        // Both fields are registered so onCheckView is asked about each of them; the enable
        // callback then sets confirm's enabled state and its matching text style.
        meditorView.addView(et_mobile)
        meditorView.addView(et_vercode)
        meditorView.setOnCheckViewListener(this)
        meditorView.setOnEnableListener {
            btn_confirm.run {
                isEnabled = it
                setTextAppearance(activity, if (it) R.style.login_button_style else R.style.login_button_disenable_style)
            }
        }

        et_mobile.run {
            // The mobile field only displays a masked number and can't be edited; requests always
            // use mobileReal, never this field's text.
            isEnabled = false
        }
        val showMobile = StringUtil.subLeft(mobileReal, 3) + "****" + StringUtil.subRight(mobileReal, 4)
        et_mobile.setText(showMobile)
    }

    override fun onCheckView(v: View): Boolean {
        // The mobile field is never empty because it holds the masked text with its four
        // asterisks, so in practice the verification code field decides.
        return (v == et_mobile || v == et_vercode) && (v as EditText).text.toString() != ""
    }

    override fun onClick(v: View?) {
        if (v == btn_cancel) {//返回按钮
            // Cancel counts as a failed check for the listener before the dialog closes.
            checkVerCodeListener?.iCheckFailure()
            dismissAllowingStateLoss()
        } else if (v == btn_confirm) {
            // Sends the real, unmasked number; the presenter validates both values before any
            // request.
            mPresenter.iCheckVerCode(mobileReal, et_vercode.text.toString())
        } else if (v == btn_get_vercode) {
            //获取验证码
            if (UserManager.getInstance().isLoginStatus) {
                val user = UserManager.getInstance().accountInfo as UserCommonBean?
                user?.run {
                    // Only issued when logged in with account info present; otherwise the click
                    // does nothing.
                    mPresenter.iGetDynamicPwd(mobileReal)
                }
            }
        }
    }

    /**
     * 获取验证码按钮状态
     */
    override fun iButtonState(clickble: Boolean) {
        // Ignored when the dialog isn't visible, so a late network result can't touch a hidden
        // dialog's button or restart the timer.
        if (isVisible) {
            // 按钮是否可点击
            if (clickble) {
                countDownTimer.cancel()
                btn_get_vercode.text = getString(R.string.get_captcha)
                btn_get_vercode.isEnabled = true
            } else {
                btn_get_vercode.isEnabled = false
                // Disabled first so no second request can start during the countdown; onFinish or
                // a later iButtonState(true) re-enables it.
                countDownTimer.start()
            }
        }
    }

    /**
     * 倒计时
     */
    internal var countDownTimer: CountDownTimer = object : CountDownTimer((maxTime * 1000).toLong(), 1000) {
        // Runs 60 000 ms in 1 000 ms steps; the label is whole seconds left by integer division,
        // e.g. 59 400 ms shows "59S".
        override fun onTick(millisUntilFinished: Long) {
            btn_get_vercode.text = (millisUntilFinished / 1000).toString() + "S"
        }

        override fun onFinish() {
            btn_get_vercode.text = getString(R.string.get_captcha)
            btn_get_vercode.isEnabled = true
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cancelled so the timer stops updating the button after the dialog leaves its activity.
        countDownTimer.cancel()
    }

    override fun iCheckVerCodeSuccess() {
        // Only a visible dialog notifies the listener, hides the keyboard and closes; the keyboard
        // is hidden before dismissal while the fields are still attached.
        if (isVisible) {
            checkVerCodeListener?.iCheckSuccess()
            closeKeyBord()
            dismissAllowingStateLoss()
        }
    }

    override fun iFailure() {
        if (isVisible) {
            // Unlike cancel, the dialog stays open so the user can retry, so the listener may
            // receive iCheckFailure several times.
            checkVerCodeListener?.iCheckFailure()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Hides the keyboard again for the cases where the dialog closed without a successful
        // check.
        closeKeyBord()
    }

    fun closeKeyBord() {
        val imm = activity.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Only a focused field holds the keyboard, so each is checked; the null checks cover
        // fields that are no longer available.
        if (et_mobile != null && et_mobile.isFocused) {
            imm.hideSoftInputFromWindow(et_mobile.windowToken, 0)
        }
        if (et_vercode != null && et_vercode.isFocused) {
            imm.hideSoftInputFromWindow(et_vercode.windowToken, 0)
        }
    }

    // Receives the outcome: success once after a passed check, failure on cancel and on each
    // failed request.
    interface ICheckVerCodeListener {
        fun iCheckSuccess()
        fun iCheckFailure()
    }

    /******************************** 通用的方法 ***********************************/

    override fun iShowLoading(isShow: Boolean) {
        // Lazily created; later calls reuse the same dialog to show and dismiss.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(activity)
        }
        progressDialog?.run {
            if (isShow) {
                show()
            } else {
                dismiss()
            }
        }
    }

    override fun iShowToast(obj: Any) {
        // Int values go to ToastTools' Int overload; strings are shown only when not blank, e.g.
        // an empty failure message shows nothing; other types are ignored.
        if (obj is Int) {
            ToastTools.showToast(obj)
        } else if (obj is String) {
            val toastStr = obj.toString()
            if (StringUtil.isNotBlank(toastStr))
                ToastTools.showToast(obj.toString())
        }
    }
}
