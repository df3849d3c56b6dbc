/*
 * Checks the server for an app update and hands the parsed answer to one registered listener.
 * checkUpdate can show a progress dialog, sends the request through NetMethods, and hides the
 * dialog on either outcome. On success it goes on to update, which reads the JSON reply and calls
 * the listener; on failure it only shows a toast, and only when loading was asked for. The
 * listener and the dialog live in fields of this singleton, so the listener must be set before a
 * reply is handled, and a later registration replaces the earlier one.
 */
package cn.com.talvonia.xinjianginner.common.net

import android.content.Context

import com.app.baseframework.net.NetResponse
import com.app.baseframework.net.bean.NetException
import com.app.baseframework.net.define.INetResultListener
import com.app.baseframework.view.dialog.ProgressDialog
import com.app.baseframework.view.toast.ToastTools

import org.json.JSONObject

/**
 * @category: 请求更新
 */
object UpdateReuqestUtil {

    /**
     * This single listener is read only inside update; when it is null, a reply is parsed and then
     * dropped.
     */
    private var iCheckUpdateListener: ICheckUpdateListener? = null


    fun setICheckUpdateListener(iCheckUpdateListener: ICheckUpdateListener?): UpdateReuqestUtil {
        this.iCheckUpdateListener = iCheckUpdateListener;
        return this;
    }


    private var progressDialog: ProgressDialog? = null
    //region===================更新检查===================
    fun checkUpdate(): UpdateReuqestUtil {
        // Silent check: no dialog, no context, and a failure produces no toast.
        return checkUpdate(false, null);
    }

    fun checkUpdate(isNeedLoading: Boolean, context: Context?): UpdateReuqestUtil {
        synchronized(this) {
            iShowLoading(context, isNeedLoading, true)
            // Keeps this call's dialog so each callback restores and dismisses it, even if another
            // check has replaced the shared field in the meantime.
            val dialog = progressDialog
            NetMethods.requestUpdate("", object : INetResultListener {
                override fun iResultSuccess(response: NetResponse<*>?, tag: String?) {
                    progressDialog = dialog
                    iShowLoading(context, isNeedLoading, false)
                    update(response, isNeedLoading)
                }

                override fun iResultFailure(ex: NetException?, tag: String?) {
                    progressDialog = dialog
                    iShowLoading(context, isNeedLoading, false)
                    if (isNeedLoading) {
                        ToastTools.showToast(ex?.msgInfo)
                    }
                }

                override fun iResultStart(tag: String?) {

                }
            });
        }
        return this;
    }

    /**
     * 显示或关闭加载框
     */
    fun iShowLoading(context: Context?, isNeedLoading: Boolean, isShow: Boolean) {
        try {
            if (isNeedLoading) {
                // Showing always builds a fresh dialog, while hiding builds one only if none is
                // held, then dismisses it and clears the field; any exception is printed and
                // ignored.
                if (progressDialog == null || isShow) progressDialog = ProgressDialog(context)
                if (isShow) {
                    progressDialog?.show()
                } else {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace();
        }
    }

    /**
     * 更新
     * @param response
     * @param isNeedLoading
     */
    fun update(response: NetResponse<*>?, isNeedLoading: Boolean) {
        try {
            if (response == null) return
            if (response?.result == null) return;
            val result = response?.result?.toString();
            val jsonobject = JSONObject(result);
            // Only a reply with "success": true and a "data" object reaches the listener, and any
            // parse error is swallowed by the catch below.
            val isSuccess = if (jsonobject.has("success") && jsonobject.getBoolean("success")) true else false;
            if (isSuccess) {
                if (jsonobject.has("data")) {
                    val obj = jsonobject.getJSONObject("data")
                    //update
                    val isUpdate = if (obj.has("update")) obj.getBoolean("update") else false;
                    //is must update
                    val forceUpdate = if (obj.has("force")) obj.getBoolean("force") else false;
                    //updateurl
                    var apkUrl = ""
                    // Missing fields fall back to false or an empty string, so for example data
                    // {"update":true} yields iUpdate(true, false, "", "", "").
                    if (obj.has("downloadUrl")) apkUrl = obj.optString("downloadUrl", "")
                    //des
                    var des = ""
                    if (obj.has("updateInstructions")) des = obj.optString("updateInstructions", "")
                    //version
                    var updateVersion = ""
                    if (obj.has("updateVersion")) updateVersion = obj.optString("updateVersion", "")
                    iCheckUpdateListener?.iUpdate(isUpdate, forceUpdate, updateVersion, apkUrl, des);
                }
            }
        } catch (ex: java.lang.Exception) {
        }
    }


    interface ICheckUpdateListener {
        fun iUpdate(update: Boolean, forceUpdate: Boolean, updateVersion: String, apkUrl: String, des: String)
    }
    //endregion
}
