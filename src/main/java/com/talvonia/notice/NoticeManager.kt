/*
 * Fetches a notice from a remote service and, when the installed build falls within the notice's
 * version bounds, passes it to an optional listener and can also show it in a dialog. start builds
 * an encrypted JSON POST, picks the debug or release base address from a stored preference and
 * sends it asynchronously. The success callback decrypts the data field, parses a list of
 * NoticeBean and checks only the first entry. Preferences hold one key per notice ID, which limits
 * popup 0 notices to a single showing. dealData turns a notice into a non-cancelable dialog whose
 * link button opens an in-app page or the system browser.
 */
package com.talvonia.notice

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.webkit.URLUtil

import com.app.baseframework.net.NetRequest
import com.app.baseframework.net.NetResponse
import com.app.baseframework.net.RequestMethod
import com.app.baseframework.net.bean.NetException
import com.app.baseframework.net.crypt.AESCrypt
import com.app.baseframework.net.define.INetResultListener
import com.app.baseframework.util.ApkUtil
import com.app.baseframework.util.JsonUtil
import com.app.baseframework.util.PreferencesUtil
import com.app.baseframework.util.StringUtil
import com.app.baseframework.util.activityswitch.AcSwitchBean
import com.app.baseframework.util.activityswitch.SwitchController
import com.app.baseframework.web.WebNewActivity
import com.talvonia.notice.bean.NoticeBean
import com.talvonia.notice.interfaces.INoticeResultListener

import org.json.JSONException
import org.json.JSONObject

object NoticeManager {

    // 保存调试模式的key
    private var KEY_NOTICE_TAG = "key_notice_tag"

    private var KEY_INFOR_TAG = "key_infor_tag"

    // 调试 / 正式服务地址，可由应用启动时改设
    var BASE_URL_DEBUG = "http://192.168.110.113/serviceApi"
    /**
     * Both addresses are public vars, so the host app can replace them before the first start
     * call.
     */
    var BASE_URL_RELEASE = "https://notice.example/serviceApi"

    /**
     * Shortest overload: there is no listener, and a qualifying notice is shown automatically.
     */
    fun start(context: Context, appId: String) {
        start(context, appId, null)
    }

    fun start(context: Context, appId: String, noticeResultListener: INoticeResultListener?) {
        start(context, appId, noticeResultListener, true)
    }

    /**
     * isAutoDeal decides whether a qualifying notice is also shown through dealData after the
     * listener receives it. Errors are not reported: iResultFailure is empty, and parse or decrypt
     * errors are only printed.
     */
    fun start(context: Context, appId: String, noticeResultListener: INoticeResultListener?, isAutoDeal: Boolean) {
        val request = NetRequest.obtain()
        request.requestMethod = RequestMethod.Post
        request.addHeaderParam("accept", "application/json")
        request.addHeaderParam("Content-Type", "application/json;charset=UTF-8")
        // The preference is read on each call, so setDebugMode takes effect at the next start.
        if (debugMode) {
            request.baseUrl = BASE_URL_DEBUG
        } else {
            request.baseUrl = BASE_URL_RELEASE
        }
        request.methodUrl = "/api/v1/information/get"
        request.clazz = null
        try {
            // The request body and the response data use the same AESCrypt key, so the two calls
            // must change together.
            request.body = AESCrypt.getInstance().encrypt("YOUR_AES_KEY_16B", getRequestSubmit(appId))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        request.iNetResultListener = object : INetResultListener {
            override fun iResultStart(tag: String?) {
            }

            override fun iResultSuccess(response: NetResponse<*>?, tag: String?) {
                if (response != null) {
                    try {
                        // The data field must be a string holding encrypted JSON. A missing field,
                        // a bad decrypt or an empty list at get(0) throws and ends in the outer
                        // catch.
                        val backData = JSONObject(response.result.toString()).getString("data")
                        val json = AESCrypt.getInstance().decrypt("YOUR_AES_KEY_16B", backData)
                        val data = JsonUtil.getClazzByGson(json, NoticeBean::class.java) as List<NoticeBean>
                        // 获取第一条信息数据
                        val noticeBean = data.get(0)
                        var build = 0
                        var maxBuild = 0
                        // A bound that fails to parse stays 0.
                        try {
                            // Example: minVersion "12" gives 12, so version codes below 12 are
                            // skipped, while "abc" leaves 0, which the check below treats as no
                            // lower limit.
                            build = noticeBean.minVersion.toInt()
                        } catch (e: Exception) {
                        }
                        try {
                            maxBuild = noticeBean.maxVersion.toInt()
                        } catch (e: Exception) {
                        }
                        // 版本号在最小versionCode和设置的最大versionCode之间则显示（未设置即不限制）
                        if ((build <= 0 || ApkUtil.getVersionCode() >= build) && (maxBuild <= 0 || ApkUtil.getVersionCode() <= maxBuild)) {
                            // getInforId returns the notice's own ID only after setInforId has
                            // stored it. A popup 0 notice therefore passes only on its first
                            // arrival, and any nonzero popup passes every time.
                            if (noticeBean.popup != 0 || getInforId(noticeBean.inforId) != noticeBean.inforId) {
                                // The ID is stored before the listener and dialog run, so the
                                // notice counts as shown even if either of them throws.
                                setInforId(noticeBean.inforId)
                                noticeResultListener?.success(noticeBean)
                                if (isAutoDeal) {
                                    dealData(context, noticeBean)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun iResultFailure(ex: NetException?, tag: String?) {
            }

        }
        request.doRequestAsyn()
    }

    // 组装请求参数
    private fun getRequestSubmit(appId: String): String {
        // The plain JSON is encrypted by the caller. version carries the installed version code
        // from ApkUtil.
        val json = JSONObject()
        try {
            json.put("appId", appId)
            json.put("platform", "0")
            json.put("encrypt", true)
            json.put("version", ApkUtil.getVersionCode())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json.toString()
    }

    /**
     * The context must be able to host a dialog, because an AlertDialog is built and shown here
     * directly. setCancelable(false) makes the buttons the only way to close it.
     */
    internal fun dealData(context: Context, noticeBean: NoticeBean) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(noticeBean.title)
        builder.setCancelable(false)
        builder.setMessage(noticeBean.content)
        // Without a non-blank url, the dialog has a single confirm button.
        if (StringUtil.isNotBlank(noticeBean.url)) {
            builder.setPositiveButton("打开链接") { dialog, which ->
                when (noticeBean.browser) {
                    // browser 0 opens WebNewActivity with the url and title in a bundle. Any other
                    // value goes to the system browser.
                    0 -> {
                        val bundle = Bundle()
                        bundle.putString("url", noticeBean.url)
                        bundle.putString("title", noticeBean.title)
                        SwitchController.switchActivity(
                                AcSwitchBean.obtain().addContext(context).addActivity(WebNewActivity::class.java).addBundle(bundle)
                        )
                    }
                    else -> // 浏览器打开
                        if (URLUtil.isHttpUrl(noticeBean.url) || URLUtil.isHttpsUrl(noticeBean.url)) {
                            // Only http and https links open. Other schemes just close the dialog.
                            val uri = Uri.parse(noticeBean.url)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            context.startActivity(intent)
                        }
                }
                dialog.dismiss()
            }
            builder.setNegativeButton("关闭") { dialog, which -> dialog.dismiss() }
        } else {
            builder.setPositiveButton("确定") { dialog, which -> dialog.dismiss() }
        }
        builder.create().show()
    }

    /**
     * This value is read from preferences on each access and is not cached.
     */
    val debugMode: Boolean
        get() = PreferencesUtil.getBoolean(KEY_NOTICE_TAG, false)
    fun setDebugMode(isDebug: Boolean) {
            PreferencesUtil.putBoolean(KEY_NOTICE_TAG, isDebug)
        }

    internal fun setInforId(inforId: String) {
        // Each notice gets its own key, made of the prefix plus the ID, and stores the ID as its
        // value so that getInforId can compare it.
        PreferencesUtil.putString(KEY_INFOR_TAG + inforId, inforId)
    }

    internal fun getInforId(inforId: String): String {
        return PreferencesUtil.getString(KEY_INFOR_TAG + inforId, "")
    }

}
