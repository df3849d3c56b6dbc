/*
 * Gates entry to the app with a stored gesture and/or fingerprint, or, in setting mode, records a
 * new gesture twice and saves it. initViews reads the KEY_IS_SET_GESTURE extra and the saved
 * preferences to choose which inputs to show. Gesture results arrive through the GestureView
 * listener's onFinish, while fingerprint results arrive as MSG_AUTH_* messages on the Handler
 * given to MyAuthCallback. Scanning starts in onResume and is stopped in onPause and onDestroy
 * through the shared cancellationSignal. Each input has its own error counter, and running it out
 * calls errorTooMore, which logs out and forces the user to the login page.
 */
package cn.com.talvonia.xinjianginner.activity.authentication

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import android.support.v4.os.CancellationSignal
import android.view.View
import android.widget.LinearLayout

import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.activity.login.LoginActivity
import cn.com.talvonia.xinjianginner.activity.main.imps.MainXJActivity
import cn.com.talvonia.xinjianginner.common.authentication.AuthUtil
import cn.com.talvonia.xinjianginner.common.authentication.fingerprint.CryptoObjectHelper
import cn.com.talvonia.xinjianginner.common.authentication.fingerprint.MyAuthCallback
import cn.com.talvonia.xinjianginner.common.authentication.gesture.GestureView
import cn.com.talvonia.xinjianginner.common.base.InnerBaseActivity
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager

import com.app.baseframework.base.BaseApplication
import com.app.baseframework.util.DensityUtil
import com.app.baseframework.util.activityswitch.AcSwitchBean
import com.app.baseframework.view.toast.ToastTools
import com.cn.talvonia.taxtemplatebase.common.user.UserManager

import kotlinx.android.synthetic.main.activity_gesture_and_fingerprint_auth.*

/**
 * 手势和指纹复用页面
 */
class GestureAndFingerprintAuthActivity : InnerBaseActivity() {

    // Set only in verify mode when fingerprint auth is enabled; startFingerprint and
    // cancelFingerprint do nothing while it is false.
    private var isShowFingerprintAuth: Boolean = false//是否显示指纹认证页面

    // When true, the screen records a new gesture instead of checking one, shows a back button and
    // never sets up fingerprint input.
    private var isSetGesture: Boolean = false//是否是设置手势密码

    // Created in initFingerprintView and passed to MyAuthCallback; its handleMessage switches on
    // the MSG_AUTH_* codes to update the fingerprint UI.
    private var handler: Handler? = null

    // Created lazily in startFingerprint and reused while non-null. Success, error and help
    // messages drop the reference, and cancelFingerprint cancels it first, so the next start gets
    // a fresh signal.
    private var cancellationSignal: CancellationSignal? = null//用户取消指纹请求的信号

    // Stays null if the device has no usable fingerprint or construction throws, and
    // startFingerprint then skips scanning.
    private var myAuthCallback: MyAuthCallback? = null

    private var fingerprintManager: FingerprintManagerCompat? = null

    /**
     * 手势允许错误次数
     */
    var gesturePermitCount: Int = 5

    /**
     * 指纹允许错误次数
     */
    var fingerPermitCount: Int = 2

    /**
     * 设置时首次输入的手势，验证时为已保存的手势
     */
    private var gestureList = mutableListOf<Int>()

    /**
     * 再按一次退出程序
     */
    private var keyTime: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gesture_and_fingerprint_auth)
        // The synthetic view references used in initViews need the layout to be set first.
        initViews()
    }

    private fun initViews() {
        ll_back.visibility = View.GONE
        tv_title.text = "登录"
        tv_go_login.visibility = View.VISIBLE
        // Logs out any current session before opening the login page, closing the activities in
        // front of it.
        tv_go_login.setOnClickListener {
            if (UserManager.getInstance().isLoginStatus) {
                UserManager.getInstance().setLogout()
            }
            openActivity(AcSwitchBean.obtain().addActivity(LoginActivity::class.java).setCloseFront(true).addRequestCode(36869))
        }
        // Without extras the screen stays in verify mode.
        if (intent != null && intent.extras != null) {
            isSetGesture = intent.extras!!.getBoolean(KEY_IS_SET_GESTURE, false)
        }
        // Both inputs can be enabled at once. Gesture on and fingerprint on shows the gesture view
        // plus a small fingerprint icon. The combined prompt is set after initFingerprintView
        // because that call overwrites the message text.
        if (!isSetGesture) {
            //如果是密码认证
            val gestureAuth = PreferencesDataManager.getInstance().isOpenedGestrueAuth
            //如果是指纹认证
            val fingerprintAuth = PreferencesDataManager.getInstance().isOpenedFingerprintAuth(this)
            if (gestureAuth) {//如果开启手势登录展示手势输入界面
                initGestureView()
            }
            if (fingerprintAuth) {//如果开启指纹登录展示指纹输入界面 若只开启指纹认证，则指纹认证要占满屏幕
                isShowFingerprintAuth = true
                // Passes true when gesture is off, so the fingerprint icon is drawn at the larger,
                // full-screen size.
                initFingerprintView(!gestureAuth)
            }
            if (gestureAuth && fingerprintAuth) {
                tv_gesture_auth_msg.text = getString(R.string.auth_gesture_finger_input)
            }
        } else {//设置手势密码
            initGestureView()
        }
    }

    private fun initGestureView() {
        gestureView.visibility = View.VISIBLE
        tv_gesture_auth_msg.visibility = View.VISIBLE
        // Setting mode swaps the login link for a back button that just closes this screen.
        if (isSetGesture) {
            ll_back.visibility = View.VISIBLE
            tv_title.text = "设置手势密码"
            ll_back.setOnClickListener {
                finish()
            }
            tv_go_login.visibility = View.GONE
        }
        if (isSetGesture) {
            tv_gesture_auth_msg.text = getString(R.string.auth_gesture_set)
        } else {
            tv_gesture_auth_msg.text = getString(R.string.auth_gesture_input)
        }
        tv_gesture_auth_msg.setTextColor(resources.getColor(R.color.msg_color_normal))
        gestureView.setListener(object : GestureView.GestureListener {

            // Each new stroke resets the prompt to its normal color and text, clearing any error
            // shown after the previous attempt.
            override fun onStart() {
                if (isSetGesture) {
                    tv_gesture_auth_msg.text = getString(R.string.auth_gesture_set)
                } else {
                    tv_gesture_auth_msg.text = getString(R.string.auth_gesture_input)
                }
                tv_gesture_auth_msg.setTextColor(resources.getColor(R.color.msg_color_normal))
            }

            override fun onDraw(index: Int) {
            }

            override fun onFinish(list: MutableList<Int>) {
                // In setting mode, the first drawing is stored in gestureList and the second is
                // compared with it. A match saves the gesture and returns result 36889. A mismatch
                // clears gestureList, so the next drawing counts as a new first entry.
                if (isSetGesture) {
                    if (gestureList.isEmpty()) {
                        gestureList.addAll(list)
                        tv_gesture_auth_msg.text = getString(R.string.auth_gesture_set_confirm)
                        tv_gesture_auth_msg.setTextColor(resources.getColor(R.color.msg_color_normal))
                    } else {
                        if (gestureIsSame(list)) {
                            PreferencesDataManager.getInstance().setGestureAuthList(list)
                            ToastTools.showToast("设置完成")
                            setResult(36889)
                            finish()
                        } else {
                            gestureList.clear()
                            gestureView.showError()
                            tv_gesture_auth_msg.text = getString(R.string.auth_gesture_set_confirm_error)
                            tv_gesture_auth_msg.setTextColor(resources.getColor(R.color.msg_color_error))
                        }
                    }
                    // Every drawing in setting mode clears the pattern, whether it was the first
                    // or the second entry.
                    gestureView.reset()
                } else {
                    // The saved gesture is reloaded on each attempt, replacing whatever
                    // gestureList held.
                    gestureList =  PreferencesDataManager.getInstance().gestureAuthList
                    if (gestureIsSame(list)) {
                        tv_gesture_auth_msg.setTextColor(resources.getColor(R.color.msg_color_normal))
                        tv_gesture_auth_msg.text = getString(R.string.auth_success)
                        openMainPage()
                    } else {
                        gestureView.showError()
                        tv_gesture_auth_msg.setTextColor(resources.getColor(R.color.msg_color_error))
                        // The message shows the count before it is decremented. Starting at 5,
                        // failures display 5, 4, 3, 2, 1 and 0. On the sixth failure the count is
                        // 0, so errorTooMore runs, and the count then drops to -1.
                        tv_gesture_auth_msg.text = String.format(getString(R.string.auth_gesture_input_error), gesturePermitCount.toString())
                        if(gesturePermitCount<=0){
                            //清除登录信息 强制退出到登录页
                            errorTooMore()
                        }
                        gesturePermitCount -= 1
                    }
                }
            }

            override fun onTooShortError() {
                // This callback only changes the message and does not count against
                // gesturePermitCount.
                tv_gesture_auth_msg.text = String.format(getString(R.string.auth_gesture_too_short_error), "4")
                tv_gesture_auth_msg.setTextColor(resources.getColor(R.color.msg_color_error))
            }
        })
    }

    /**
     * 判断密码是否是一样的
     */
    private fun gestureIsSame(list: MutableList<Int>): Boolean {
        // The comparison is element by element and order-sensitive, so [0,1,2] and [0,2,1] differ.
        // Lists of different sizes are never equal, while two empty lists are equal.
        if (gestureList.size == list.size) {
            for (index in 0 until list.size) {
                if (gestureList[index] != list[index]) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * 超过错误限制，强制弹窗 退出登录并清除登录信息
     */
    private fun errorTooMore() {
        // The user is logged out before the dialog appears. The dialog cannot be dismissed by back
        // or an outside touch, so its confirm button, which opens the login page, is the only way
        // on.
        if (UserManager.getInstance().isLoginStatus) {
            UserManager.getInstance().setLogout()
        }
        val dialog = AuthAlertDialog(this, 20482)
                .setContent("您已超过错误上限，请前往登录")
                .setConfrimText("确定")
                .setOnTalvoniaDialogClickListener(object : AuthAlertDialog.OnTalvoniaDialogClick {
                    override fun onClickPositive() {
                        openActivity(AcSwitchBean.obtain().addActivity(LoginActivity::class.java).setCloseFront(true).addRequestCode(36869))
                    }

                    override fun onClickNegative() {
                    }
                })
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    private fun initFingerprintView(isOnlyFingerprint: Boolean) {
        iv_finger.visibility = View.VISIBLE
        // The icon is 94×99 dp when fingerprint is the only input and 66×69 dp when it sits beside
        // the gesture view.
        val params = iv_finger.layoutParams as LinearLayout.LayoutParams
        if (isOnlyFingerprint) {
            params.width = DensityUtil.dp2px(94f)
            params.height = DensityUtil.dp2px(99f)
        } else {
            params.width = DensityUtil.dp2px(66f)
            params.height = DensityUtil.dp2px(69f)
        }
        iv_finger.layoutParams = params
        tv_gesture_auth_msg.visibility = View.VISIBLE
        iv_finger.setImageResource(R.drawable.auth_finger_input)
        tv_gesture_auth_msg.text = getString(R.string.auth_finger_input)
        tv_gesture_auth_msg.setTextColor(resources.getColor(R.color.msg_color_normal))
        // A Handler built with no arguments binds to the current thread's Looper, which here is
        // the UI thread, so view updates in handleMessage are allowed.
        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    MSG_AUTH_SUCCESS -> {
                        // On success the reference is dropped without cancelling, since that
                        // authentication has already finished.
                        cancellationSignal = null
                        iv_finger.setImageResource(R.drawable.auth_finger_success)
                        tv_gesture_auth_msg.setTextColor(resources.getColor(R.color.msg_color_normal))
                        tv_gesture_auth_msg.text = getString(R.string.auth_success)
                        openMainPage()
                    }
                    MSG_AUTH_FAILED -> {
                        iv_finger.setImageResource(R.drawable.auth_finger_error)
                        tv_gesture_auth_msg.setTextColor(resources.getColor(R.color.msg_color_error))
                        // Negative counts are shown as 0. Starting at 2, failures display 2, then
                        // 1, then 0. The third failure cancels scanning and calls errorTooMore.
                        tv_gesture_auth_msg.text = String.format(getString(R.string.auth_finger_input_error), if (fingerPermitCount < 0) "0" else "$fingerPermitCount")
                        if(fingerPermitCount<=0){
                            // Scanning is stopped before the dialog so that no further callbacks
                            // arrive.
                            cancelFingerprint()
                            //清除登录信息 强制退出到登录页
                            errorTooMore()
                        }
                        fingerPermitCount -= 1
                    }
                    // Error and help messages only drop the signal and leave the UI unchanged. The
                    // next onResume then starts a new scan with a new signal.
                    MSG_AUTH_ERROR -> {
                        cancellationSignal = null
                    }
                    MSG_AUTH_HELP -> {
                        cancellationSignal = null
                    }
                }
            }
        }
        // If the device check fails, myAuthCallback stays null and fingerprint scanning never
        // starts.
        if (AuthUtil.isDeviceFingerprintAvailable(this)) {
            try {
                myAuthCallback = MyAuthCallback(handler!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fingerprintManager =  FingerprintManagerCompat.from(this)
    }

    //开始指纹认证
    private fun startFingerprint() {
        // All three must hold. In the combined or gesture-only setups this returns silently when
        // any one is missing.
        if (this.isShowFingerprintAuth && this.fingerprintManager != null && this.myAuthCallback != null) {
            try {
                val cryptoObjectHelper = CryptoObjectHelper()
                if (this.cancellationSignal == null) {
                    this.cancellationSignal = CancellationSignal()
                }
                // The call passes flags 0 and a null Handler. Any exception here, including one
                // from building the crypto object, leaves the user with the "unavailable" message
                // and the gesture path only.
                this.fingerprintManager?.authenticate(cryptoObjectHelper.buildCryptoObject(), 0, this.cancellationSignal, this.myAuthCallback!!, null)
            } catch (e: Exception) {
                e.printStackTrace()
                iv_finger.setImageResource(R.drawable.auth_finger_error)
                tv_gesture_auth_msg.setTextColor(resources.getColor(R.color.msg_color_error))
                tv_gesture_auth_msg.text = "指纹认证暂不可用"
            }

        }
    }

    //取消指纹扫描
    private fun cancelFingerprint() {
        // Nulling the field after cancelling means a second call, as from onPause followed by
        // onDestroy, does nothing further.
        if (this.isShowFingerprintAuth) {
            if (cancellationSignal != null) {
                cancellationSignal?.cancel()
            }
            cancellationSignal = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Scanning restarts each time the screen returns to the foreground, but only while
        // fingerprint attempts remain above zero.
        if (fingerPermitCount > 0) {
            startFingerprint()
        }
    }

    override fun onPause() {
        super.onPause()
        cancelFingerprint()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelFingerprint()
    }

    //继续，打开首页
    private fun openMainPage() {
        // Even after a successful gesture or fingerprint, a user no longer logged in is sent to
        // the login page instead of the main page.
        if (UserManager.getInstance().isLoginStatus) {
            openActivity(AcSwitchBean.obtain().addActivity(MainXJActivity::class.java).setCloseFront(true).addRequestCode(36869))
        } else {
            openActivity(AcSwitchBean.obtain().addActivity(LoginActivity::class.java).setCloseFront(true).addRequestCode(36869))
        }
    }

    override fun onBackPressed() {
        // In verify mode, two back presses within 2000 ms close this screen and exit the
        // application. In setting mode back behaves normally.
        if (!isSetGesture) {
            if (System.currentTimeMillis() - keyTime > 2000) {
                keyTime = System.currentTimeMillis()
                ToastTools.showToast("再按一次退出程序")
            } else {
                finish()
                BaseApplication.onExitApplication()
            }
        } else {
            super.onBackPressed()
        }
    }

    // The MSG_AUTH_* values are the message codes that the fingerprint Handler switches on.
    companion object {
        val KEY_IS_SET_GESTURE = "KEY_IS_SET_GESTURE"

        val MSG_AUTH_SUCCESS = 100
        val MSG_AUTH_FAILED = 101
        var MSG_AUTH_ERROR = 102
        val MSG_AUTH_HELP = 103
    }
}
