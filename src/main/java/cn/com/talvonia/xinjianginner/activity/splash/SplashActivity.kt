/*
 * Shows a full-screen splash image, starts loading the online configuration, and after a 2000 ms
 * delay opens the next screen. The next screen depends on the login state and on whether gesture
 * or fingerprint unlock is turned on, and it is one of the auth screen, the main screen or the
 * login screen. The Timer field is shared by startTimer and onDestroy, so leaving early cancels
 * the pending jump.
 */
package cn.com.talvonia.xinjianginner.activity.splash

import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView

import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.activity.authentication.GestureAndFingerprintAuthActivity
import cn.com.talvonia.xinjianginner.activity.login.LoginActivity
import cn.com.talvonia.xinjianginner.activity.main.imps.MainXJActivity
import cn.com.talvonia.xinjianginner.common.base.InnerBaseActivity
import cn.com.talvonia.xinjianginner.common.constant.ConstantValueXJ
import cn.com.talvonia.xinjianginner.common.statusbar.StatusBarUtil
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager

import com.app.baseframework.util.activityswitch.AcSwitchBean
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cn.talvonia.taxtemplatebase.common.user.UserManager
import com.talvonia.configlibrary.OnlineConfigUtils

import java.util.Timer
import java.util.TimerTask

/**
 * 1.启动页面：登录前或者登录后都会显示，用来初始化配置和加载图片
 *
 *
 */

class SplashActivity : InnerBaseActivity() {

    /**
     * A cancelled Timer cannot take new tasks, so once the task itself or onDestroy cancels it,
     * startTimer cannot be used again on this instance.
     */
    val timer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        //设置透明状态栏
        StatusBarUtil.getInstance().setStatusBar(this, R.color.transparent, false)
        //隐藏状态栏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        //初始化在线配置
        initOnlineConfigs()

        // Runs after initOnlineConfigs, so the config request has already started when the
        // countdown begins.
        initViews()

    }

    override fun onDestroy() {
        // Stops the scheduled jump if the activity is closed before the delay ends.
        timer.cancel()
        super.onDestroy()
    }

    private fun initOnlineConfigs() {
        // getConfig is called on a new OnlineConfigUtils built from the app id and base URL in
        // ConstantValueXJ, and its return value is not kept here.
        OnlineConfigUtils().setAppID(ConstantValueXJ.DynamicId.getConfigPlatformAppId())
                .setKey("KEY_ONLINE_CONFIGS")
                .setAES_SECRET_KEY("YOUR_AES_KEY_16B")
                .setBaseUrl(ConstantValueXJ.EnvironmUrl.getSmgBaseUrl()).setMethodUrl("/api/v1/config/version/list")
                .getConfig()
    }

    private fun initViews() {
        //可以在这里加载关于该首页展示的图片广告地址，这里使用的是本地的图片
        Glide.with(this)
                .load("")
                .apply(RequestOptions.placeholderOf(R.drawable.splash).centerCrop())
                .into(findViewById(R.id.iv_splash) as ImageView)
        // The delay starts only after the image view is set up, and 2000 gives the 2 s wait.
        startTimer(2000)
    }

    /**
     * 开始计时，2s后跳转
     * @param time
     */
    private fun startTimer(time: Int) {
        // TimerTask.run executes on the Timer's own thread, and cancelling the timer after
        // openMainPage makes the task run only once.
        timer.schedule(object : TimerTask() {
            override fun run() {
                openMainPage()
                timer.cancel()
            }
        }, time.toLong())
    }

    /**
     * 启动首页
     */
    private fun openMainPage() {
        // Example: a logged-in user with fingerprint on goes to GestureAndFingerprintAuthActivity,
        // a logged-in user with both unlock methods off goes to MainXJActivity, and a logged-out
        // user goes to LoginActivity. Each switch closes the screens in front and uses the same
        // request code.
        if (UserManager.getInstance().isLoginStatus()) {
            if (PreferencesDataManager.getInstance().isOpenedGestrueAuth()
                    || PreferencesDataManager.getInstance().isOpenedFingerprintAuth(this)){
                val bundle = Bundle().apply {
                    putBoolean(GestureAndFingerprintAuthActivity.KEY_IS_SET_GESTURE, false)
                }
                openActivity(AcSwitchBean.obtain().addActivity(GestureAndFingerprintAuthActivity::class.java)
                        .setCloseFront(true).addBundle(bundle).addRequestCode(36869))
            }else{
                openActivity(AcSwitchBean.obtain().addActivity(MainXJActivity::class.java).setCloseFront(true).addRequestCode(36869))
            }
        } else {
            openActivity(AcSwitchBean.obtain().addActivity(LoginActivity::class.java).setCloseFront(true).addRequestCode(36869))
        }
    }
}
