/*
 * Abstract base for scheme filters: each carries a priority, offers JSON key helpers, and must
 * both test a path with fit and build an ARouter Postcard from a Uri.
 */
package com.talvonia.smgrouter.schemefilter.define

import android.net.Uri

import com.alibaba.android.arouter.facade.Postcard

import org.json.JSONException
import org.json.JSONObject

abstract class ISMGRouterSchemeFilter(priority: Int) {
    var priority = Int.MAX_VALUE / 2

    /**
     * The constructor argument always replaces the field's Int.MAX_VALUE / 2 starting value.
     */
    init {
        this.priority = priority
    }

    /**
     * Malformed JSON yields false instead of throwing.
     */
    fun checkKey(json: String, key: String): Boolean {
        return try {
            val jsonObject = JSONObject(json)
            jsonObject.has(key)
        } catch (e: JSONException) {
            e.printStackTrace()
            false
        }
    }

    fun getKey(json: String, key: String): String? {
        return try {
            val jsonObject = JSONObject(json)
            // getString throws JSONException for a missing key too, so both an absent key and
            // malformed JSON return null.
            jsonObject.getString(key)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    abstract fun fit(path: String): Boolean
    abstract fun doAction(path: Uri): Postcard

}
