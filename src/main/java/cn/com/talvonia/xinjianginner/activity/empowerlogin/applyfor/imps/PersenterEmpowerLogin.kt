/*
 * Runs the delegated-login flow: it checks the apply form, asks the model to submit it, fetches
 * the QR image, then polls the authorization state until the request is confirmed, cancelled or
 * expired. Each model reply comes back into one of the success or failure methods here. Those
 * methods choose the next screen or schedule another poll with a single Timer. Polling runs only
 * after isEmpowerPollingResume has set the continue flag. Screens report whether they are visible
 * through two flags, and a delayed poll skips its request when neither screen is showing. The
 * delay between polls is taken from the last state reply.
 */
package cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.imps

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import cn.com.talvonia.dynamiclayout.DynamicUtil
import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.bean.EmpowerBean
import cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.bean.EmpowerStateBean
import cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.define.IPresenterEmpowerLogin
import cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.define.IViewEmpowerLogin
import cn.com.talvonia.xinjianginner.activity.main.imps.MainXJActivity
import cn.com.talvonia.xinjianginner.common.net.NetMethods
import cn.com.talvonia.xinjianginner.common.utils.PattenUtil
import cn.com.talvonia.xinjianginnerlib.common.user.bean.UserCommonBean

import com.app.baseframework.util.activityswitch.AcSwitchBean
import com.app.baseframework.view.toast.ToastTools
import com.cn.talvonia.taxtemplatebase.common.user.UserManager
import com.talvonia.bundle.account.bean.AccountBean

import java.util.Timer
import java.util.TimerTask

import org.simple.eventbus.EventBus

class PersenterEmpowerLogin(private var mView: IViewEmpowerLogin, private val context: Context) : IPresenterEmpowerLogin {

    /**
     * Built with this presenter as its callback target, so every network result lands back in the
     * methods below.
     */
    val mModel: ModelEmpowerLogin = ModelEmpowerLogin(this)

    /**
     * Read from the launching bundle and used by the QR and polling requests; while it is null,
     * those requests are never sent.
     */
    private var empowerBean: EmpowerBean? = null
    /**
     * Built when the apply form is submitted, so the success handler can pass it on to the QR
     * screen.
     */
    private var empowerApplyForBean: EmpowerBean? = null

    /**
     * These three flags are written from screen callbacks and read on the Timer thread, hence
     * volatile.
     */
    @Volatile
    private var isEmpowerCodeShowing: Boolean = false
    @Volatile
    private var isEmpowerWaitConfirmLiving: Boolean = false
    @Volatile
    private var isEmpowerPollingContinue: Boolean = false

    /**
     * Non-null only while a delayed poll is pending; it stops a second Timer from being scheduled.
     */
    private var pollingTimer: Timer? = null
    /**
     * Poll interval in seconds. It starts at 5 and is replaced by every successful state reply.
     */
    private var pollingT: Long = 5

    override fun iStartParserResult(requestCode: Int, resultCode: Int, intent: Intent?) {

    }

    override fun iStartParserBundle(bundle: Bundle?) {
        if (bundle != null) {
            // Uses the same "EmpowerBean" key that the success and scanned branches use when
            // opening the next screen.
            empowerBean = bundle.getSerializable("EmpowerBean") as EmpowerBean?
        }
    }

    /**
     * 委托登录申请
     *
     * @param childMobile 申请人手机号
     * @param pwd 密码
     * @param mainMobile 授权人手机号
     */
    override fun iEmpowerApplyForLogin(childMobile: String, pwd: String, mainMobile: String) {
        // Fields are checked in a fixed order, and only the first problem is shown; the password
        // is checked last.
        if (TextUtils.isEmpty(childMobile)) {
            ToastTools.showToast("申请人手机号不能为空")
            return
        }
        if (!PattenUtil.isMobile(childMobile)) {
            ToastTools.showToast("申请人手机号格式不正确")
            return
        }
        if (TextUtils.isEmpty(mainMobile)) {
            ToastTools.showToast("授权人手机号不能为空")
            return
        }
        if (!PattenUtil.isMobile(mainMobile)) {
            ToastTools.showToast("授权人手机号格式不正确")
            return
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastTools.showToast("密码不能为空")
            return
        }
        empowerApplyForBean = EmpowerBean(mainMobile, childMobile, "")
        mView.iShowLoading(true)
        mModel.iEmpowerApplyForLogin(childMobile, pwd, mainMobile)
    }

    /**
     * 委托登录申请成功
     */
    override fun iEmpowerApplyForLoginSuccess() {
        mView.iShowLoading(false)
        val bundle = Bundle()
        bundle.putSerializable("EmpowerBean", empowerApplyForBean)
        // setCloseFront(false) keeps the apply screen on the back stack beneath the QR screen.
        mView.openActivity(AcSwitchBean.obtain()
                .addActivity(EmpowerCodeActivity::class.java)
                .setCloseFront(false)
                .addBundle(bundle))
    }

    /**
     * 委托登录申请失败
     */
    override fun iEmpowerApplyForLoginFailure(message: String) {
        mView.iShowLoading(false)
        mView.iShowToast(message)
    }

    /**
     * 获取二维码
     */
    override fun iEmpowerCode(isShowLoading: Boolean) {
        // The field is copied to a local so it can be smart-cast; with no bean nothing is
        // requested and no loading indicator appears.
        val empower = empowerBean
        if (empower != null) {
            // Passing false lets a refresh reload the QR code without blocking the screen.
            if (isShowLoading) {
                mView.iShowLoading(true)
            }
            mModel.iEmpowerCode(empower.subAccount, empower.account)
        }
    }

    /**
     * 返回二维码
     */
    override fun iEmpowerCodeSuccess(imgUrl: String) {
        mView.iShowLoading(false)
        mView.iEmpowerCodeSuccess(imgUrl)
        // 返回成功后 轮询
        isEmpowerPollingResume()
    }

    /**
     * 二维码获取失败
     */
    override fun iEmpowerCodeFailure(message: String) {
        mView.iShowLoading(false)
        mView.iShowToast(message)
        // A failed QR fetch reuses the expired-code callback, so the screen shows the same state
        // as for an expired code, using the request-failed text.
        val message2 = context.getString(R.string.empower_code_request_fail)
        mView.iEmpowerCodeOverdue(message2)
    }

    /**
     * 二维码界面状态 显示
     *
     * @param isEmpowerCodeShowing true 二维码界面 显示
     */
    override fun isEmpowerCodeShowing(isEmpowerCodeShowing: Boolean) {
        this.isEmpowerCodeShowing = isEmpowerCodeShowing
    }

    /**
     * 等待主账号确认界面状态
     *
     * @param isEmpowerWaitConfirmLiving true 等待主账号确认界面 显示
     */
    override fun isEmpowerWaitConfirmLiving(isEmpowerWaitConfirmLiving: Boolean) {
        this.isEmpowerWaitConfirmLiving = isEmpowerWaitConfirmLiving
    }

    /**
     * 继续状态轮询
     */
    @Synchronized
    override fun isEmpowerPollingResume() {
        // This sends a request at once only when no Timer is pending. Otherwise it just sets the
        // flag and lets the pending Timer send the request when it fires.
        val empower = empowerBean
        if (empower != null) {
            isEmpowerPollingContinue = true
            if (pollingTimer == null) {
                mModel.iEmpowerPollingState(empower.subAccount, empower.account)
            }
        }
    }

    /**
     * 暂停状态轮询
     */
    @Synchronized
    override fun isEmpowerPollingPasue() {
        // The pending Timer is not cancelled here; when it fires it sees the flag is false and
        // sends no request.
        isEmpowerPollingContinue = false
    }

    /**
     * 轮询状态返回成功
     *
     * @param state 当前的 授权状态
     */
    override fun iEmpowerPollingStateSuccess(state: EmpowerStateBean) {
        // Replies that arrive after a pause are dropped, and no further poll is scheduled.
        if (!isEmpowerPollingContinue) {
            return
        }
        // 轮询间隔 数据更新
        pollingT = state.lxzq.toLong()
        // A cancelled request ends polling because no call to polling follows on this path.
        if (state.isCanceled()) {
            // 授权 取消（已取消）

            if (isEmpowerCodeShowing) {
                val message = context.getString(R.string.empower_code_overdue)
                mView.iEmpowerCodeOverdue(message)
            } else if (isEmpowerWaitConfirmLiving) {
                mView.iFinish()
            }
            return
        }

        // Login needs a confirmed state, a visible screen and account data of type UserCommonBean.
        // A confirmed reply that misses any of these falls through to the branches below and may
        // simply poll again.
        if (state.isConfirmed() && (isEmpowerCodeShowing || isEmpowerWaitConfirmLiving) && state.childAccountData != null && state.childAccountData is UserCommonBean) {
            UserManager.getInstance().setLogin((state.childAccountData as AccountBean))
            EventBus.getDefault().post("", "LOGIN")
            mView.iShowToast("授权登录成功")
            // 授权登录成功，跳转首页
            // 检查动态布局是否需要更新
            val userInfo = state.childAccountData as UserCommonBean
            DynamicUtil.checkViewUpdate(context, NetMethods.dynamicLayoutNetRequest(userInfo.currentGroupId))
            mView.openActivity(AcSwitchBean.obtain().addActivity(MainXJActivity::class.java)
                    .setCloseFront(true).addRequestCode(36869))
            // Clearing both flags makes any Timer that is still pending skip its request. This
            // branch does not schedule another poll.
            isEmpowerCodeShowing(false)
            isEmpowerWaitConfirmLiving(false)
        } else
            // QR状态标记为已扫描
            if (state.isQRCodeScanded()) {
                // When the QR screen is visible, this opens the wait-confirm screen and schedules
                // no poll here; when it is not, polling goes on.
                if (isEmpowerCodeShowing) {
                    // 跳转到 等待主账号确认登录 页
                    val message = context.getString(R.string.empower_code_overdue)
                    mView.iEmpowerCodeOverdue(message)
                    val bundle = Bundle()
                    bundle.putSerializable("EmpowerBean", empowerBean)
                    mView.openActivity(AcSwitchBean.obtain()
                            .addActivity(EmpowerWaitConfirmActivity::class.java)
                            .setCloseFront(false)
                            .addBundle(bundle))
                } else {
                    // 轮询下一次
                    polling()
                }
                // QR状态 已过期
            } else if (state.isQRCodeOverdue()) {
                // An expired code shown on the QR screen ends polling until polling is resumed
                // again.
                if (isEmpowerCodeShowing) {
                    // 二维码显示页 提示二维码过期
                    val message = context.getString(R.string.empower_code_overdue)
                    mView.iEmpowerCodeOverdue(message)
                } else {
                    // 轮询下一次
                    polling()
                }
                // 其他 轮询下一次
            } else {
                // 轮询下一次
                polling()
            }
    }

    /**
     * 轮询状态返回失败
     */
    override fun iEmpowerPollingStateFailure(message: String) {
        // The failure message is ignored; polling simply retries after pollingT seconds unless it
        // has been paused.
        if (isEmpowerPollingContinue) {
            polling()
        }
    }

    /**
     * Holds the presenter lock, as the Timer task does, so resume and the task never see
     * pollingTimer half-updated.
     */
    @Synchronized
    private fun polling() {
        try {
            if (pollingTimer == null) {
                pollingTimer = Timer()
                pollingTimer?.schedule(object : TimerTask() {
                    override fun run() {
                        synchronized(this@PersenterEmpowerLogin) {
                        // The Timer is cancelled and cleared before the request is sent, so the
                        // next reply can schedule a fresh one.
                        pollingTimer?.cancel()
                        pollingTimer = null
                        if ((isEmpowerCodeShowing || isEmpowerWaitConfirmLiving) && isEmpowerPollingContinue) {
                            val empower = empowerBean
                            if (empower != null) {
                                mModel.iEmpowerPollingState(empower.subAccount, empower.account)
                            }
                        }
                        }
                    }
                }, pollingT * 1000)
            }
        } catch (ex: Exception) {
            // An exception is only printed, and no retry is scheduled from here.
            ex.printStackTrace()
        }
    }

}
