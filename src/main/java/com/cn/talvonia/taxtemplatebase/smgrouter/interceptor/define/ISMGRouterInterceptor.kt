/*
 * Base for route interceptors: fit tells whether a subclass handles a route type string, and
 * doAction then navigates, with priority kept for ordering by the caller. checkKey and getKey read
 * one key from JSON object text.
 */
package com.cn.talvonia.taxtemplatebase.smgrouter.interceptor.define

import android.content.Context
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import org.json.JSONException
import org.json.JSONObject

abstract class ISMGRouterInterceptor(priority: Int) {
    /**
     * The default is replaced in init, so the constructor argument always wins.
     */
    var priority : Int = (1 shl 30) - 1 //一个非常大且不是Integer.MAX_VALUE的数

    init {
        this.priority=priority
    }

    // 如果路由Type匹配，说明事件适配
    abstract fun fit(routerType: String): Boolean

    /**
     * 路由拦截处理
     */
    abstract fun doAction(context: Context, routerType: String, routerPath: String, requestcode: Int, callback: NavigationCallback?): Boolean

    /**
     * 基于给出的json是否存在给出的key
     * JSONArray不适用此方法
     */
    fun checkKey(json: String, key: String): Boolean {
        try {
            val jsonObject: JSONObject = JSONObject(json)
            return jsonObject.has(key)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * 基于给出的json获取给出的key的Value
     * JSONArray不适用此方法
     */
    fun getKey(json: String, key: String): String? {
        try {
            val jsonObject: JSONObject = JSONObject(json)
            // getString also throws when the key is absent, so a missing key returns null just
            // like unparsable text.
            return jsonObject.getString(key)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return null
    }
}
