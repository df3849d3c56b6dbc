/*
 * Adapts network callbacks into two hooks for subclasses: iResultSuccess unwraps the response body
 * and hands the parsed value to onNetSuccess, while every failure passes through iResultFailure. A
 * failure whose msgCode is "1" becomes an EventTokenExpired broadcast instead of reaching
 * onNetFailure. postErrorInfo and postRestData publish errors and results on the default EventBus.
 */
package cn.com.talvonia.xinjianginner.common.base

import android.text.TextUtils
import cn.com.talvonia.xinjianginner.common.event.EventTokenExpired
import cn.com.talvonia.xinjianginner.common.net.bean.HttpHeadParser
import cn.com.talvonia.xinjianginner.common.net.bean.HttpObjectParser
import com.app.baseframework.net.NetResponse
import com.app.baseframework.net.bean.NetException
import com.app.baseframework.net.define.INetResultListener
import org.simple.eventbus.EventBus

/**
 * 网络回调
 */
abstract class TaxMvpBaseModel : INetResultListener {

    private val LOGIN_MISS_CODE = "ERROR_TOKEN_EXPIRED"

    fun postErrorInfo(error: String) {
        EventBus.getDefault().post(error, "EVENTBUS_ERROR")
    }

    fun postRestData(tag: String, obj: Any) {
        EventBus.getDefault().post(obj, tag)
    }

    override fun iResultStart(tag: String) {}

    /**
     * 网络请求成功
     * @param response
     */
    override fun iResultSuccess(response: NetResponse<*>?, tag: String) {

        try {
            // A missing response or body is reported as a failure, not as a success with a null
            // result.
            if (response == null || response.result == null) {
                iResultFailure(NetException("", ""), tag)
            } else {
                val parser = response.result
                // Parser bodies are parsed here, so a NetException thrown by iParser is caught
                // below and sent to iResultFailure. A String body is passed on as it is, and any
                // other body type counts as a failure.
                when (parser) {
                    is HttpObjectParser -> onNetSuccess(tag, parser.iParser())
                    is HttpHeadParser -> onNetSuccess(tag, parser.iParser())
                    is String -> onNetSuccess(tag, parser)
                    else -> iResultFailure(NetException("", ""), tag)
                }
            }
        } catch (e: NetException) {
            e.printStackTrace()
            iResultFailure(e, tag)
        }

    }

    protected abstract fun onNetSuccess(tag: String, result: Any?)

    /**
     * 处理除登录过期以外的网络失败
     * @param tag
     * @param ex
     */
    protected abstract fun onNetFailure(tag: String, ex: NetException)

    override fun iResultFailure(ex: NetException, tag: String) {
        // Code "1" marks an expired login: subscribers get the server's msgInfo, or the default
        // text when msgInfo is empty, and onNetFailure is not called.
        if (TextUtils.equals("1", ex.msgCode)) {
            var msg = "登录过期，请重新登录"
            if (!TextUtils.isEmpty(ex.msgInfo)) {
                msg = ex.msgInfo
            }
            EventBus.getDefault().post(EventTokenExpired(msg))
        } else {
            onNetFailure(tag, ex)
        }
    }
}
