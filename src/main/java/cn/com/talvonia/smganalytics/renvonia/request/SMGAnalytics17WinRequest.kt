/*
 * Sends one analytics event per call: Gson turns the bean into JSON, which is Base64-encoded and
 * placed in the data query parameter of an asynchronous GET. The release flag picks the production
 * or beta base URL.
 */
package cn.com.talvonia.smganalytics.renvonia.request

import android.text.TextUtils
import cn.com.talvonia.smganalytics.renvonia.request.bean.Analytics17WinBean
import com.app.baseframework.net.NetRequest
import com.app.baseframework.net.RequestMethod
import com.app.baseframework.net.crypt.Base64
import com.app.baseframework.util.JsonUtil

/**
 * @des 数据收集
 * 环境地址和地址接口
 */
object SMGAnalytics17WinRequest {
    /**
     * Both base URLs are var, so a change applies to every later request call.
     */
    var BASE_URL_BETA   = "http://203.0.113.10:8108" //beta
    var BASE_URL_PRO    = "https://collect.example"  //PRO
    val HTTP_REQUEST    = "/mars/general/collect"

    // 将埋点数据转为 JSON，Base64 编码后作为 data 参数以 GET 方式发送
    fun request(isReleaseEnvironment: Boolean, analytics17WinBean: Analytics17WinBean){
         var netRequest = NetRequest.obtain()
        if (isReleaseEnvironment) {
            netRequest.setBaseUrl(BASE_URL_PRO)
        }else{
            // beta环境
            netRequest.setBaseUrl(BASE_URL_BETA)
        }
        netRequest.requestMethod = RequestMethod.Get

        // Nothing is sent if serialization gives an empty or null string.
        if (!TextUtils.isEmpty(JsonUtil.getJsonStringByGson(analytics17WinBean))) {
            netRequest.setMethodUrl("$HTTP_REQUEST?data=${Base64.encodeBytes(JsonUtil.getJsonStringByGson(analytics17WinBean).toByteArray())}")
            netRequest.doRequestAsyn()
        }
    }
}
