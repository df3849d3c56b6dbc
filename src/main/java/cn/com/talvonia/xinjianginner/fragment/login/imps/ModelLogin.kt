/*
 * Turns login-screen requests into network calls and sends each outcome back to the presenter.
 * Every request passes this object as the result listener along with a string tag. onNetSuccess
 * and onNetFailure switch on that tag to pick the presenter callback, so a tag used when sending
 * must match a branch in both methods. All three login variants use the tag LOGIN and therefore
 * share one result path.
 */
package cn.com.talvonia.xinjianginner.fragment.login.imps

import cn.com.talvonia.xinjianginner.common.base.TaxMvpBaseModel
import cn.com.talvonia.xinjianginner.common.net.NetMethods
import cn.com.talvonia.xinjianginner.fragment.login.define.IModelLogin
import cn.com.talvonia.xinjianginner.fragment.login.define.IPresenterLogin
import cn.com.talvonia.xinjianginnerlib.common.user.bean.UserCommonBean

import com.app.baseframework.net.bean.NetException
import com.app.baseframework.net.define.INetResultListener
import com.cn.talvonia.taxtemplatebase.common.user.UserManager
import com.talvonia.bundle.account.bean.AccountBean

import org.simple.eventbus.EventBus

class ModelLogin(private var mPresenter: IPresenterLogin) : TaxMvpBaseModel(), IModelLogin, INetResultListener {

    override fun iCheckBindDevice(mobile: String, pwd: String, verCode: String) {
        NetMethods.requestCheckBindDevice(mobile, pwd, verCode, this,
                "CHECK_BIND_DEVICE")
    }

    override fun iBindDevice(mobile: String) {
        NetMethods.requestBindDevice(mobile, this, "BIND_DEVICE")
    }

    override fun iGetDynamicPwd(mobile: String) {
        NetMethods.reqeustVerCode(mobile, this, "LOGIN_GET_VERCODE")
    }

    override fun iVerCodeLogin(mobile: String, verCode: String) {
        NetMethods.reqeustVerCodeLogin(mobile, verCode, this, "LOGIN")
    }

    override fun iPwdLogin(mobile: String, vercode: String) {
        NetMethods.reqeustPwdLogin(mobile, vercode, this, "LOGIN")
    }

    override fun iPwdAndVerCodeLogin(pwd: String, mobile: String, vercode: String) {
        NetMethods.reqeustPwdAndVerCodeLogin(pwd, mobile, vercode, this, "LOGIN")
    }

    /**
     * A tag with no branch is ignored. For CHECK_BIND_DEVICE, a result that is not a Boolean
     * produces no presenter callback at all.
     */
    override fun onNetSuccess(tag: String, result: Any?) {
        when (tag) {
            "CHECK_BIND_DEVICE" -> {
                if (result is Boolean) {
                    mPresenter.iCheckBindDeviceSuccess(result)
                }
            }
            "BIND_DEVICE" -> {
                mPresenter.iBindDeviceResult(true, "")
            }
            "LOGIN_GET_VERCODE" -> {
                mPresenter.iGetDynamicPwdResult(true, "")
            }
            "LOGIN" -> {
                // A successful LOGIN must carry a UserCommonBean. Any other result, null included,
                // is reported as a failure with an empty message.
                if (result is UserCommonBean) {
                    // The login is handed to UserManager before the LOGIN event is posted and the
                    // presenter is notified, so both of those run after that step.
                    UserManager.getInstance().setLogin(result as AccountBean)
                    EventBus.getDefault().post("", "LOGIN")
                    mPresenter.iLoginSuccess()
                } else {
                    mPresenter.iLoginFailure("")
                }
            }
        }
    }

    /**
     * Each failure passes the exception's msgInfo on. Bind and dynamic-password failures reuse
     * their result callbacks with success set to false.
     */
    override fun onNetFailure(tag: String, ex: NetException) {
        when (tag) {
            "CHECK_BIND_DEVICE" -> {
                mPresenter.iCheckBindDeviceFailure(ex.msgInfo)
            }
            "BIND_DEVICE" -> {
                mPresenter.iBindDeviceResult(false, ex.msgInfo)
            }
            "LOGIN_GET_VERCODE" -> {
                mPresenter.iGetDynamicPwdResult(false, ex.msgInfo)
            }
            "LOGIN" -> {
                mPresenter.iLoginFailure(ex.msgInfo)
            }
        }
    }
}
