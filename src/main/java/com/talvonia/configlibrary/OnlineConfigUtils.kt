/*
 * Fetches remote configuration and caches it in shared preferences. getConfig sends an async POST
 * whose body is AES-encrypted JSON built by getCheckData, including the last stored timestamp.
 * iResultSuccess decrypts the response's "data" field. It stores the new timestamp and the records
 * string only when the timestamp changed and records are present. Every network callback is then
 * passed on to the optional listener. setAppID must be called before getConfig, and the companion
 * functions read or reset the same preference entries.
 */
package com.talvonia.configlibrary

import android.util.Log

import com.app.baseframework.net.NetRequest
import com.app.baseframework.net.NetResponse
import com.app.baseframework.net.RequestMethod
import com.app.baseframework.net.bean.NetException
import com.app.baseframework.net.crypt.AESCrypt
import com.app.baseframework.net.define.INetResultListener
import com.app.baseframework.util.ApkUtil
import com.app.baseframework.util.PreferencesUtil
import com.app.baseframework.util.StringUtil

import org.json.JSONException
import org.json.JSONObject

/**
 * 在线配置
 **/
class OnlineConfigUtils : INetResultListener {
    var SMG_NET_ADDRESS_DEBUG = "http://192.168.110.113"
    var SMG_NET_ADDRESS_RELEASE = "https://config.example"
    /**
     * lateinit: getConfig reads this, so calling it before setAppID throws.
     */
    private lateinit var appID: String
    /**
     * Preference key for the cached records; the timestamp key KEYSTORETime is fixed and shared by
     * every records key.
     */
    private var key =
        KEYSTORE
    private var isHttps = false
    private var AES_SECRET_KEY = "YOUR_AES_KEY_16B"
    /**
     * Initialized at construction; property initializers run in declaration order, so the release
     * address above is already set here.
     */
    private var baseUrl: String = getSmgBaseUrl()
    private var methodUrl: String = "/serviceApi/api/v1/config/version/list"
    private var iGetOnlineConfigNetResultListener: IGetOnlineConfigNetResultListener? = null

    /**
     *   设置appID
     */
    fun setAppID(appID: String): OnlineConfigUtils {
        this.appID = appID
        return this
    }

    /**
     *   设置配置key
     */
    fun setKey(key: String): OnlineConfigUtils {
        this.key = key
        return this
    }

    /**
     *   设置是否是https 默认为false
     */
    fun setIsHttps(isHttps: Boolean): OnlineConfigUtils {
        this.isHttps = isHttps
        return this
    }

    /**
     *   设置加密密钥
     */
    fun setAES_SECRET_KEY(AES_SECRET_KEY: String): OnlineConfigUtils {
        this.AES_SECRET_KEY = AES_SECRET_KEY
        return this
    }

    /**
     *   设置基础地址
     */
    fun setBaseUrl(baseUrl: String): OnlineConfigUtils {
        this.baseUrl = baseUrl
        return this
    }

    /**
     *   设置接口路径 默认：/serviceApi/api/v1/config/version/list
     */
    fun setMethodUrl(methodUrl: String): OnlineConfigUtils {
        this.methodUrl = methodUrl
        return this
    }

    /**
     *   设置在线配置监听
     */
    fun setIGetOnlineConfigNetResultListener(iGetOnlineConfigNetResultListener: IGetOnlineConfigNetResultListener): OnlineConfigUtils {
        this.iGetOnlineConfigNetResultListener = iGetOnlineConfigNetResultListener
        return this
    }


    /**
     * Returns at once; the outcome arrives later through the INetResultListener callbacks below,
     * tagged with appID.
     */
    fun getConfig() {
        val request = NetRequest.obtain()
        request.setHttps(isHttps)
        request.setRequestMethod(RequestMethod.Post)
        request.setBaseUrl(baseUrl)
        request.setMethodUrl(methodUrl)
        request.setClazz(null)
        request.setTag(appID)
        request.addHeaderParam("accept", "application/json")
        request.addHeaderParam("Content-Type", "application/json;charset=UTF-8")
        // The same AES_SECRET_KEY later decrypts the response's "data" field, so both sides must
        // use one key.
        request.setBody(AESCrypt.getInstance().encrypt(AES_SECRET_KEY, getCheckData(appID)))
        request.setTimeout(10 * 1000)
        request.setINetResultListener(this)
        request.doRequestAsyn()
    }

    override fun iResultSuccess(response: NetResponse<*>, tag: String) {
        if (response.getResult() != null) {
            // A result that is not valid JSON is treated as having no data, and the listener below
            // is still called.
            val jsonObject = try {
                JSONObject(response.getResult().toString())
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
            if (jsonObject != null && jsonObject.has("data")) {
                Log.i("response", response.getResult().toString())
                try {

                    val objdata =
                        JSONObject(
                            AESCrypt.getInstance()
                                .decrypt(AES_SECRET_KEY, jsonObject.getString("data"))
                        )
                    var timestamp = ""
                    var dynamicRequestBean = ""
                    if (objdata.has("timestamp")) {
                        timestamp = objdata.getString("timestamp")
                    }
                    // An unchanged timestamp means the cache is current and nothing is written.
                    // Example: stored "0", server sends "42", so the records are read. A missing
                    // timestamp stays "", which also differs from the default "0".
                    if (!timestamp.equals(
                            PreferencesUtil.getString(
                                KEYSTORETime,
                                "0"
                            )
                        )
                    ) {
                        if (objdata.has("configItemList") && objdata.getJSONObject("configItemList")
                                .has("records")
                        ) {
                            dynamicRequestBean =
                                objdata.getJSONObject("configItemList").getString("records")
                                    .toString()
                        }
                        // Timestamp and records are written only together. Empty records leave
                        // both untouched, so the next request still sends the old timestamp.
                        if (StringUtil.isNotEmpty(dynamicRequestBean)) {
                            PreferencesUtil.putString(KEYSTORETime, timestamp)
                            PreferencesUtil.putString(key, dynamicRequestBean)

                        }
                    }
                } catch (e: Exception) {
                    // Decryption or JSON errors are only printed; the cache stays as it was and
                    // the listener is still notified.
                    e.printStackTrace()
                }
            }
        }
        // Runs after any caching, so a listener can read fresh data via getOnlineConfigCache(key).
        iGetOnlineConfigNetResultListener?.iResultSuccess(response, tag)
    }

    override fun iResultFailure(ex: NetException, tag: String) {
        iGetOnlineConfigNetResultListener?.iResultFailure(ex, tag)
    }

    override fun iResultStart(tag: String) {
        iGetOnlineConfigNetResultListener?.iResultStart(tag)
    }

    /**
     * Any JSON error leaves the object partly filled, and whatever was put is still returned.
     */
    fun getCheckData(appId: String): String {
        val json = JSONObject()
        try {
            json.put("versionName", ApkUtil.getVersionName())
            json.put("appId", appId)
            json.put(
                "timestamp",
                PreferencesUtil.getString(KEYSTORETime, "0")
            )//最后一次正确获取数据的时间戳，初始化值为0
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json.toString()
    }

    /**
     * Returns the release address only; the debug address is not used here.
     */
    fun getSmgBaseUrl(): String {
        return SMG_NET_ADDRESS_RELEASE
    }

    companion object {
        val KEYSTORE =
            "OnlineConfigStore"
        val KEYSTORETime =
            "OnlineConfigStoreTime"

        /**
         * Resetting the timestamp to "0" makes the next getConfig report no prior data, so any
         * non-"0" server timestamp refills the cache.
         */
        fun cleanOnlineConfigCache() {
            PreferencesUtil.putString(KEYSTORETime, "0")
            PreferencesUtil.putString(KEYSTORE, "")
        }

        /**
         * Also resets the shared timestamp, which forces a refetch for every key, not just this
         * one.
         */
        fun cleanOnlineConfigCache(key: String) {
            PreferencesUtil.putString(KEYSTORETime, "0")
            PreferencesUtil.putString(key, "")
        }


        fun getOnlineConfigCache(): String {
            return PreferencesUtil.getString(KEYSTORE, "")
        }

        /**
         * Returns "" when nothing has been cached under the key.
         */
        fun getOnlineConfigCache(key: String): String = PreferencesUtil.getString(key, "")
    }
}
