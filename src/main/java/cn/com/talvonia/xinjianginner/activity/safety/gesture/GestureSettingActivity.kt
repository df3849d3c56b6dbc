/*
 * Shows and changes whether gesture-password authentication is on, and every change first passes a
 * verification-code dialog (CheckVerCodeDialog). The stored flag and the gesture list live in
 * PreferencesDataManager, and updateViews is the one place that makes the switch and the "更换手势密码"
 * entry match that stored flag. Moving the switch opens the dialog. On success the flag is written
 * and the gesture setup screen may open under request code 36865, and onActivityResult then calls
 * updateViews again. On failure updateViews moves the switch back to the stored state. updateViews
 * detaches the switch listener while it sets isChecked, so a refresh never opens the dialog by
 * itself.
 */
package cn.com.talvonia.xinjianginner.activity.safety.gesture

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.activity.authentication.GestureAndFingerprintAuthActivity
import cn.com.talvonia.xinjianginner.common.base.InnerBaseActivity
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager
import cn.com.talvonia.xinjianginner.dialog.checkvercode.imps.CheckVerCodeDialog

import com.app.baseframework.util.activityswitch.AcSwitchBean

import kotlinx.android.synthetic.main.activity_safety_gesture_setting.*

/**
 * 手势密码
 */
class GestureSettingActivity : InnerBaseActivity(), View.OnClickListener {

    // The layout must be set before initViews, because the synthetic view properties are looked up
    // in it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_safety_gesture_setting)

        initViews()
    }

    /**
     * 初始化
     */
    private fun initViews() {
        // The back row is made visible and routed to onClick, which finishes the screen.
        this.ll_back?.visibility = View.VISIBLE
        this.tv_title?.text = "手势密码"
        this.ll_back?.setOnClickListener(this)

        // The label is written into the row's own icon_name_text view.
        item_gesture_setting_switch?.findViewById<TextView>(R.id.icon_name_text)?.text = "手势开关"


        // updateViews also attaches the switch listener, so user taps on the switch only take
        // effect after this call.
        updateViews()
    }

    /**
     * 设置开关监听方法
     *
     * @param isRegister 是否注册
     */
    private fun setSwitchCheckedChangeListener(isRegister: Boolean) {
        // Passing true attaches the dialog-gated listener; passing false removes it so that
        // isChecked can be set without opening a dialog.
        if (isRegister) {
            switch_gesture?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    // isChecked is the state the user just moved to; in both branches the stored
                    // flag changes only after the code check succeeds.
                    if (isChecked) {
                        // 开，先校验验证码
                        CheckVerCodeDialog()
                                .setICheckVerCodeListener(object : CheckVerCodeDialog.ICheckVerCodeListener {

                                    // The flag is set to true before the gesture list is checked.
                                    // If a list exists the view just refreshes; otherwise the
                                    // setup screen opens, and the refresh happens later in
                                    // onActivityResult.
                                    override fun iCheckSuccess() {
                                        // 校验成功
                                        PreferencesDataManager.getInstance().setOpenedGestrueAuth(true)

                                        // 手势是否被设置过
                                        if (PreferencesDataManager.getInstance().hasGestureAuthList()) {
                                            // 设置过了，开启手势功能
                                            updateViews()
                                        } else {
                                            // 没有设置过，进入手势设置界面
                                            val bundle = Bundle()
                                            bundle.putBoolean(GestureAndFingerprintAuthActivity.KEY_IS_SET_GESTURE, true)
                                            // The request code 36865 is the one onActivityResult
                                            // matches to refresh the view.
                                            openActivity(AcSwitchBean.obtain().addActivity(GestureAndFingerprintAuthActivity::class.java)
                                                    .setCloseFront(false)
                                                    .addBundle(bundle)
                                                    .addRequestCode(36865))
                                        }
                                    }

                                    // The stored flag is untouched, so the refresh puts the switch
                                    // back: for example, a user turns the switch on, the stored
                                    // flag is still false, and the switch returns to off.
                                    override fun iCheckFailure() {
                                        // 校验失败
                                        updateViews()
                                    }
                                }).show(supportFragmentManager, CheckVerCodeDialog::class.java.simpleName)
                    } else {
                        // 关，先校验验证码
                        CheckVerCodeDialog()
                                .setICheckVerCodeListener(object : CheckVerCodeDialog.ICheckVerCodeListener {

                                    // Turning the feature off only clears the flag; this branch
                                    // does not touch the stored gesture list.
                                    override fun iCheckSuccess() {
                                        // 校验成功
                                        PreferencesDataManager.getInstance().setOpenedGestrueAuth(false)
                                        updateViews()
                                    }

                                    override fun iCheckFailure() {
                                        // 校验失败
                                        updateViews()
                                    }
                                }).show(supportFragmentManager, CheckVerCodeDialog::class.java.simpleName)
                    }
                }
            })
        } else {
            // A null listener lets isChecked be changed without any callback firing.
            switch_gesture?.setOnCheckedChangeListener(null)
        }
    }

    // Reads the stored flag and sets the switch and the change entry to match it. It runs on
    // start, after every dialog result and on return from the setup screen.
    fun updateViews() {
        if (PreferencesDataManager.getInstance().isOpenedGestrueAuth()) {
            // 先撤销设置监听方法，防止更新外观时调用监听方法
            setSwitchCheckedChangeListener(false)

            // 设置手势开关状态
            switch_gesture?.isChecked = true

            // The listener is reattached only after isChecked is set, so the programmatic change
            // above fires no callback.
            setSwitchCheckedChangeListener(true)

            // 手势开启才显示“修改手势密码”入口项
            item_gesture_setting_change?.visibility = View.VISIBLE
            item_gesture_setting_change?.findViewById<TextView>(R.id.icon_name_text)?.text = "更换手势密码"
            // Each refresh in this branch replaces the click listener with a new one.
            item_gesture_setting_change?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // 修改手势密码
                    CheckVerCodeDialog()
                            .setICheckVerCodeListener(object : CheckVerCodeDialog.ICheckVerCodeListener {

                                // This uses the same extras and request code as first-time setup,
                                // so the return path also goes through onActivityResult.
                                override fun iCheckSuccess() {
                                    // 校验成功，修改手势密码
                                    val bundle = Bundle()
                                    bundle.putBoolean(GestureAndFingerprintAuthActivity.KEY_IS_SET_GESTURE, true)
                                    openActivity(AcSwitchBean.obtain().addActivity(GestureAndFingerprintAuthActivity::class.java)
                                            .setCloseFront(false)
                                            .addBundle(bundle)
                                            .addRequestCode(36865))
                                }

                                // The flag did not change, so this refresh leaves the screen as it
                                // was.
                                override fun iCheckFailure() {
                                    // 校验失败
                                    updateViews()
                                }
                            }).show(supportFragmentManager, CheckVerCodeDialog::class.java.simpleName)
                }
            })
        } else {
            // 先撤销设置监听方法，防止更新外观时调用监听方法
            setSwitchCheckedChangeListener(false)

            // 设置手势开关状态
            switch_gesture?.isChecked = false

            // This reattaches the listener after the programmatic uncheck, the same way as the
            // enabled branch.
            setSwitchCheckedChangeListener(true)

            // 手势未开启，不显示“修改手势密码”入口项
            item_gesture_setting_change?.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        // Only the back row is handled; other views registered here would do nothing.
        when (v) {
            this.ll_back -> {
                this.finish()
            }
        }
    }

    /**
     * 页面跳转结果返回
     *
     * @param requestCode  请求码
     * @param resultCode   结果码
     * @param data         返回数据
     **/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code triggers a refresh, because updateViews rereads the state from
        // preferences and does not use data.
        if (requestCode == 36865) {
            // 手势设置或验证返回
            updateViews()
        }
    }
}
