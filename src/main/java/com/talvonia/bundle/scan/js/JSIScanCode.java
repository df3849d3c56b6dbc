/*
 * Bridges a web page's scan request to IScanResultManager. doAction parses the JSON options,
 * starts the scan and keeps callbackId, type and resultType in fields. onActivityResult later uses
 * those fields to decide whether the scanned text is toasted, given to interceptors, sent back to
 * the page, or ignored. Because this state lives in fields, one instance serves one pending scan
 * at a time.
 */
package com.talvonia.bundle.scan.js;

import android.content.Context;
import android.content.Intent;

import com.app.baseframework.view.toast.ToastTools;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.talvonia.bundle.scan.IScanResultManager;

import org.json.JSONObject;

/***
 * JS 扫码接口类
 * @deprecated
 */
@Deprecated
public class JSIScanCode extends AbsJSInterceptor {

    String callbackId;
    String type;
    String resultType = "sendToWeb";

    @Override
    public String doAction(Context ctx, String callbackId, String type, String content, SmgNativeToXCallback call) {
        return scanCode(ctx, callbackId, type, content);
    }

    /**
     * @param callbackId
     * @param content    {style : '1'/其他, resultType: "scanIptAndsendToWeb","scanInterceptor","sendToWeb","nothing","showResult", tips, showFlashlight, hideAlbum}
     *                   style : 1，连扫模式；其他，单扫模式
     * @return "unsent"
     */
    private String scanCode(Context ctx, String callbackId, String ty, String content) {
        // Stored before parsing, so if the JSON is bad and no scan starts, callbackId stays set
        // until the next scan-code result clears it.
        this.callbackId = callbackId;
        this.type = ty;
        Context context = ctx;
        try {
            JSONObject obj = new JSONObject(content);

            // resultType is required: a missing key throws, the catch skips the scan, and the
            // field keeps its previous value (initially sendToWeb).
            resultType = obj.getString("resultType");

            String tips = "";
            if (obj.has("tips")) {
                tips = obj.getString("tips");
            }

            // These defaults are "0" for flash and album, unlike the "1" of the shorter
            // onStartScan overloads; only style "1" selects continuous mode.
            String showFlashlight = "0";
            if (obj.has("showFlashlight")) {
                showFlashlight = obj.getString("showFlashlight");
            }

            String style = "";
            if (obj.has("style")) {
                style = obj.getString("style");
            }

            String hideAlbum = "0";
            if (obj.has("hideAlbum")) {
                hideAlbum = obj.getString("hideAlbum");
            }

            IScanResultManager.getInstance().onStartScan(context, tips, "1".equals(style), showFlashlight, hideAlbum);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The answer reaches the page later through call.callback, not through this return value.
        return "unsent";

    }

    @Override
    protected String returnType() {
        return "scanCode";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, SmgNativeToXCallback call) {
        super.onActivityResult(requestCode, resultCode, data, call);

        // Results with another request code, or with no pending callbackId, are ignored and leave
        // the fields untouched.
        if (requestCode == IScanResultManager.SCAN_REQUEST_CODE && callbackId != null) {
            if (!"nothing".equals(resultType)) {
                if ("showResult".equals(resultType)) {
                    if (resultCode == 36866) {
                        String result = data.getStringExtra("SCAN_CONTENT");
                        ToastTools.showToast(result);
                    }
                } else if ("scanInterceptor".equals(resultType)) {
                    // The interceptor verdict is discarded, so the page receives nothing in this
                    // mode.
                    IScanResultManager.getInstance().onActivityResult(call.getContext(),requestCode, resultCode, data);
                } else if ("scanIptAndsendToWeb".equals(resultType)) {
                    boolean flag = IScanResultManager.getInstance().onActivityResult(call.getContext(),requestCode, resultCode, data);
                    // The page receives the result only when flag is true, meaning no interceptor
                    // consumed it and the result was not empty.
                    if (flag) {
                        if (resultCode == 36866) {
                            String result = data.getStringExtra("SCAN_CONTENT");
                            call.callback(callbackId, type, result);
                        }
                    }
                } else if ("sendToWeb".equals(resultType)) {
                    if (resultCode == 36866) {
                        String result = data.getStringExtra("SCAN_CONTENT");
                        call.callback(callbackId, type, result);
                    }
                }
            }
            // Cleared for every scan-code result, including nothing mode and unmatched result
            // codes, so a repeated result is not sent again.
            callbackId = null;
        }
    }
}
