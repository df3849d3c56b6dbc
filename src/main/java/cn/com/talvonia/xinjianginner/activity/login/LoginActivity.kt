/*
 * Hosts the login flow, showing the combined password-and-code login fragment on start and letting
 * hosted fragments swap between the password and verification-code fragments. After a successful
 * login it refreshes the dynamic layout for the user's group and opens the main screen. On start
 * it may show a non-cancelable privacy dialog, and a back press needs a second press within two
 * seconds to exit the app.
 */
package cn.com.talvonia.xinjianginner.activity.login

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction

import cn.com.talvonia.dynamiclayout.DynamicUtil
import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.activity.main.imps.MainXJActivity
import cn.com.talvonia.xinjianginner.common.base.InnerBaseActivity
import cn.com.talvonia.xinjianginner.common.net.NetMethods
import cn.com.talvonia.xinjianginner.common.statusbar.StatusBarUtil
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager
import cn.com.talvonia.xinjianginner.dialog.PrivacyPolicyDialog
import cn.com.talvonia.xinjianginner.fragment.login.imps.PasswordLoginFragment
import cn.com.talvonia.xinjianginner.fragment.login.imps.PwdAndVerCodeLoginFragment
import cn.com.talvonia.xinjianginner.fragment.login.imps.VerCodeLoginFragment
import cn.com.talvonia.xinjianginnerlib.common.user.bean.UserCommonBean

import com.app.baseframework.base.BaseApplication
import com.app.baseframework.util.activityswitch.AcSwitchBean
import com.app.baseframework.view.toast.ToastTools
import com.cn.talvonia.taxtemplatebase.common.user.UserManager

class LoginActivity : InnerBaseActivity() {
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always show the hint.
     */
    private var keyTime: Long = 0
    private var isBackExitApp: Boolean? = true //回退时是否退出APP
    private var isLoginSuccessGoHome: Boolean? = true //登录成功后是否返回主页
    private var preBasicLoginFragmentName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        StatusBarUtil.getInstance().setStatusBar(this, R.color.white, true)
        initViews()
        showPrivacyPolicy()
    }

    private fun initViews() {
        val bundle = intent?.extras
        // The extra is read only when present, so without it the default true is kept.
        if (bundle?.containsKey("isLoginSuccessGoHome") == true) {
            isLoginSuccessGoHome = intent?.extras?.getBoolean("isLoginSuccessGoHome")
        }
        val fragmentName = PwdAndVerCodeLoginFragment::class.java.name
        showBasicFragment(fragmentName, PwdAndVerCodeLoginFragment())
    }

    private fun showPrivacyPolicy() {
        // The dialog appears only when the stored showPrivate flag is set; isCancelable false
        // keeps back presses and outside touches from dismissing it.
        if (isBackExitApp != null && isBackExitApp == true) {
            val isHavePrivacy = PreferencesDataManager.getInstance().showPrivate
            if (isHavePrivacy) {
                val privacyPolicyDialog = PrivacyPolicyDialog()
                privacyPolicyDialog.isCancelable = false //点击外部是否可以取消
                privacyPolicyDialog.show(supportFragmentManager, PrivacyPolicyDialog::class.java.simpleName)
            }
        }
    }

    /**
     * A password fragment name yields a new code fragment, and a code fragment name yields a
     * password fragment. Any other name, including the combined fragment's, leaves newFragment
     * null, so showBasicFragment does nothing; a null name is ignored.
     */
    fun switchBasicLoginFragment(fragmentName: String?) {
        if (fragmentName != null) {
            var newFragment: Fragment? = null
            if (fragmentName == PasswordLoginFragment::class.java.name) { //切换到验证码登录
                newFragment = VerCodeLoginFragment()
            } else if (fragmentName == VerCodeLoginFragment::class.java.name) { //切换到密码登录
                newFragment = PasswordLoginFragment()
            }
            showBasicFragment(fragmentName, newFragment)
        }
    }

    /**
     * Replaces whatever sits in container_current and records fragmentName only when a fragment
     * was given; commitAllowingStateLoss lets the swap run even after state has been saved.
     */
    fun showBasicFragment(fragmentName: String, newFragment: Fragment?) {
        if (newFragment != null) {
            val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.container_current, newFragment)
            fragmentTransaction.commitAllowingStateLoss()
            preBasicLoginFragmentName = fragmentName
        }
    }

    fun onLoginSuccess() {
        // Does nothing unless UserManager reports a logged-in state.
        if (UserManager.getInstance().isLoginStatus) {
            //更新动态布局
            val userBean = UserManager.getInstance().getAccountInfo() as UserCommonBean
            DynamicUtil.checkViewUpdate(this, NetMethods.dynamicLayoutNetRequest(userBean.currentGroupId))
            openActivity(
                    AcSwitchBean.obtain()
                            .addActivity(MainXJActivity::class.java)
                            .setCloseFront(true)
                            .addRequestCode(36869)
            )
        }
    }

    override fun onBackPressed() {
        if (isBackExitApp != null && isBackExitApp == true) {
            // Example: a press at 10000 ms sets keyTime and shows the hint. A press at 11500 ms is
            // 1500 ms later, not over 2000, so the app finishes and exits; a press at 13000 ms
            // would show the hint again instead.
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

}
