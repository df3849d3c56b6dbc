/*
 * Builds a security settings screen with a gesture password item, a fingerprint-login switch shown
 * only when the device supports it, and two items that open web pages set through online
 * parameters. Reminder dots and item URLs come from lists kept in PreferencesDataManager. User
 * toggles of the fingerprint switch go through a verification-code dialog, and each result
 * re-applies the stored value to the switch. Returning from gesture settings refreshes the gesture
 * label and, when shown, the switch.
 */
package cn.com.talvonia.xinjianginner.activity.safety

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.SwitchCompat
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.activity.safety.gesture.GestureSettingActivity
import cn.com.talvonia.xinjianginner.activity.web.TaxWebviewActivity
import cn.com.talvonia.xinjianginner.common.authentication.AuthUtil
import cn.com.talvonia.xinjianginner.common.base.InnerBaseActivity
import cn.com.talvonia.xinjianginner.common.constant.ConstantValueXJ
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager
import cn.com.talvonia.xinjianginner.dialog.checkvercode.imps.CheckVerCodeDialog

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.baseframework.util.StringUtil
import com.app.baseframework.util.activityswitch.AcSwitchBean
import com.app.baseframework.util.activityswitch.SwitchController
import com.cn.talvonia.taxtemplatebase.common.user.UserManager

import kotlinx.android.synthetic.main.activity_safety_center.*

@Route(path = "/me/safetycenter")
class SafetyCenterActivity : InnerBaseActivity(), View.OnClickListener {

    // True only after initFingerprint finds fingerprint auth available; it gates the switch
    // refresh in onActivityResult.
    private var isShowFingerprintSetting = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safety_center)
        initViews()
    }

    private fun initViews() {
        ll_back.setVisibility(View.VISIBLE)
        tv_title.setText("安全中心")

        ll_back.setOnClickListener(this)

        initGesture()
        initFingerprint()
        initUnbindDevice()
        initAuthManagement()
    }

    private fun initGesture() {
        item_safety_gesture.findViewById<TextView>(R.id.icon_name_text).text = "手势密码"
        item_safety_gesture.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Request code 36865 is the one onActivityResult checks to refresh the views when
                // gesture settings return.
                openActivity(
                        AcSwitchBean.obtain().addActivity(GestureSettingActivity::class.java)
                                .setCloseFront(false).addRequestCode(36865)
                )
            }
        })
        initRedPoint(item_safety_gesture, "gesturePwd")
        updateGestureViews()
    }


    private fun initFingerprint() {
        if (AuthUtil.isDeviceFingerprintAvailable(this)) {
            isShowFingerprintSetting = true

            item_safety_fingerprint_switch.setVisibility(View.VISIBLE)
            item_safety_fingerprint_switch.findViewById<TextView>(R.id.icon_name_text).text = "指纹登录"
            updateFingerprintViews()
        }
    }

    private fun initUnbindDevice() {
        item_safety_unbinddevice.findViewById<TextView>(R.id.icon_name_text).text = "解除设备绑定"
        initRedPoint(item_safety_unbinddevice, "unbindDevice")
        // The "#serveraddress#" in the default is swapped for the environment base URL inside
        // initOnlineParamsViews.
        initOnlineParamsViews("unbindDevice", "#serveraddress#/#/macunbind", item_safety_unbinddevice)
    }

    private fun initAuthManagement() {
        item_safety_authmanagement.findViewById<TextView>(R.id.icon_name_text).text = "授权管理"
        initRedPoint(item_safety_authmanagement, "authManagement")
        initOnlineParamsViews("authManagement", "#serveraddress#/#/power", item_safety_authmanagement)
    }

    // The item is shown only when isConfiged finds a config with this key and a non-empty value.
    // Otherwise it is hidden and its click listener is cleared, so a handler set by an earlier
    // call cannot fire.
    private fun initOnlineParamsViews(onlineParamsKey: String, onlineParamsDefault: String, view: View) {
        if (isConfiged(onlineParamsKey)) {
            // 可能会被替换的字段
            var url = onlineParamsDefault
            val listOnlineConfigs = PreferencesDataManager.getInstance().onlineConfigs
            if (listOnlineConfigs != null) {
                // The loop does not break, so with duplicate keys the last matching entry wins.
                for (onlineParamBean in listOnlineConfigs) {
                    if (TextUtils.equals(onlineParamsKey, onlineParamBean.onlineParamKey)) {
                        url = onlineParamBean.onlineParamValue
                    }
                }
            }
            // Example: a value "#serveraddress#/#/power" with base URL B becomes "B/#/power"; an
            // empty last match is left empty.
            if (!TextUtils.isEmpty(url)) {
                url = url.replace("#serveraddress#", ConstantValueXJ.EnvironmUrl.getBaseUrl())
            }
            view.setVisibility(View.VISIBLE)
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The token is read at click time, so it reflects the current login rather
                    // than the one at setup.
                    val token = UserManager.getInstance().getToken()
                    // the token is appended to a copy so repeated clicks do not append it again
                    var targetUrl = url
                    if (StringUtil.isNotEmpty(token)) {
                        // Example: "B/#/power" becomes "B/#/power?token=T", while "B/page?a=1"
                        // becomes "B/page?a=1&token=T"; with no token the URL is opened unchanged.
                        if (targetUrl.contains("?")) {
                            targetUrl += "&token=" + token
                        } else {
                            targetUrl += "?token=" + token
                        }
                    }

                    val bundle = Bundle()
                    bundle.putString("url", targetUrl)
                    val bean = AcSwitchBean.obtain(this@SafetyCenterActivity)
                            .addActivity(TaxWebviewActivity::class.java)
                            .addBundle(bundle)
                    SwitchController.switchActivity(bean)
                }
            })
        } else {
            view.setVisibility(View.GONE)
            view.setOnClickListener(null)
        }
    }

    // Resets both the remind dot and the unread counter to hidden, then shows only the dot when
    // any red-point entry's itemID equals menuID; the counter is never shown here. Missing child
    // views are skipped.
    private fun initRedPoint(menuView: View, menuID: String) {
        val redpoints = PreferencesDataManager.getInstance().redPoints
        val remindImage: ImageView? = menuView.findViewById<ImageView>(R.id.remind_image)
        if (remindImage != null) {
            remindImage.setVisibility(View.GONE)
        }
        val unreadCountText: TextView? = menuView.findViewById<TextView>(R.id.unread_count_text)
        if (unreadCountText != null) {
            unreadCountText.setVisibility(View.GONE)
        }
        if (redpoints != null) {
            for (dynamicRedpoint in redpoints) {
                if (TextUtils.equals(menuID, dynamicRedpoint.itemID)) {
                    val remind = menuView.findViewById<ImageView?>(R.id.remind_image)
                    if (remind != null) {
                        remind.setVisibility(View.VISIBLE)
                    }
                }
            }
        }
    }

    private fun updateGestureViews() {
        val contentText: TextView? = item_safety_gesture.findViewById<TextView?>(R.id.content_text)
        // The !! requires the gesture item's layout to contain content_text, or this throws a
        // NullPointerException.
        contentText!!.setVisibility(View.VISIBLE)
        if (PreferencesDataManager.getInstance().isOpenedGestrueAuth()) {
            contentText.setText("开启")
        } else {
            contentText.setText("关闭")
        }
    }

    // Returns true at the first config whose key equals the given one and whose value is
    // non-empty; a null list or no match gives false.
    private fun isConfiged(onlineParamsKey: String?): Boolean {
        val onlineConfigs = PreferencesDataManager.getInstance().getOnlineConfigs()
        if (onlineConfigs != null) {
            for (onlineConfig in onlineConfigs) {
                if (TextUtils.equals(onlineParamsKey, onlineConfig.getOnlineParamKey())
                        && !TextUtils.isEmpty(onlineConfig.getOnlineParamValue())) {
                    return true
                }
            }
        }
        return false
    }


    override fun onClick(v: View?) {
        when (v) {
            ll_back -> {
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the gesture settings result triggers the refresh; other request codes go to super
        // only.
        if (requestCode == 36865) {
            updateGestureViews()
            if (isShowFingerprintSetting) {
                updateFingerprintViews()
            }
        }
    }


    /**
     * set switch of view by fingerPrint
     */
    private fun setSwitchCheckedChangeListener(isRegister: Boolean) {
        // The switch with id switch_gesture is the fingerprint-login switch here.
        if (isRegister) {
            findViewById<SwitchCompat>(R.id.switch_gesture)
                    .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                            // Both directions ask for a verification code first, and success
                            // stores the new value. Both outcomes call updateFingerprintViews, so
                            // a failed check puts the switch back to the stored state.
                            if (isChecked) {
                                val verCodeDialog = CheckVerCodeDialog()
                                verCodeDialog.setICheckVerCodeListener(object : CheckVerCodeDialog.ICheckVerCodeListener {
                                    override fun iCheckSuccess() {
                                        PreferencesDataManager.getInstance().setOpenedFingerprintAuth(true)
                                        updateFingerprintViews()
                                    }

                                    override fun iCheckFailure() {
                                        updateFingerprintViews()
                                    }

                                }).show(supportFragmentManager, CheckVerCodeDialog::class.java.simpleName)
                            } else {
                                val verCodeDialog = CheckVerCodeDialog()
                                verCodeDialog.setICheckVerCodeListener(object : CheckVerCodeDialog.ICheckVerCodeListener {
                                    override fun iCheckSuccess() {
                                        PreferencesDataManager.getInstance().setOpenedFingerprintAuth(false)
                                        updateFingerprintViews()
                                    }

                                    override fun iCheckFailure() {
                                        updateFingerprintViews()
                                    }

                                }).show(supportFragmentManager, CheckVerCodeDialog::class.java.simpleName)
                            }
                        }
                    })
        } else {
            findViewById<SwitchCompat>(R.id.switch_gesture).setOnCheckedChangeListener(null)
        }
    }

    // Re-reads the stored fingerprint flag and applies it to the switch. The listener is detached
    // around setChecked so this change from code does not trigger onCheckedChanged and open
    // another dialog; it is then reattached for user toggles.
    internal fun updateFingerprintViews() {
        if (PreferencesDataManager.getInstance().isOpenedFingerprintAuth(this)) {
            setSwitchCheckedChangeListener(false)
            findViewById<SwitchCompat>(R.id.switch_gesture).setChecked(true)
            setSwitchCheckedChangeListener(true)
        } else {
            setSwitchCheckedChangeListener(false)
            findViewById<SwitchCompat>(R.id.switch_gesture).setChecked(false)
            setSwitchCheckedChangeListener(true)
        }
    }
}
