/*
 * Saves an image to the device gallery through ImageSaveGallerylUtils, taking it either from a URL
 * or from Base64 text in the page's JSON. When both fields are given, imageUrl wins. The save
 * result is reported asynchronously through the JS callback, and a request with neither field
 * returns "error" at once.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.app.baseframework.net.crypt.Base64;
import com.app.baseframework.util.BitmapUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.cn.talvonia.taxtemplatebase.common.tools.ImageSaveGallerylUtils;

import org.json.JSONObject;

/**
 *  保存图片至相册
 */

public class JSISaveImageToGallery extends AbsJSInterceptor {

    /**
     * Reassigned on every doAction call and set to empty when its key is absent, so no value
     * carries over from one call to the next.
     */
    private String imageUrl = "";

    private String base64String = "";

    String callbackId;
    String type;

    @Override
    public String doAction(Context context, String callbackId, String type, String data, SmgNativeToXCallback callback) {
        this.callbackId = callbackId;
        this.type = type;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("imageUrl")) {
                imageUrl = jsonObject.getString("imageUrl");
            } else {
                imageUrl = "";
            }
            if (jsonObject.has("base64String")) {
                base64String = jsonObject.getString("base64String");
            } else {
                base64String = "";
            }

            // Success and failure both reply with empty data, so the page learns only that the
            // save finished.
            if (StringUtil.isNotEmpty(imageUrl)) {
                // 图片url
                ImageSaveGallerylUtils.saveImage(context, imageUrl, new ImageSaveGallerylUtils.ISaveResult() {
                    @Override
                    public void saveSuccess() {
                        // The anonymous class reads the method's callbackId and type parameters,
                        // which shadow the fields of the same names.
                        callback.callback(callbackId, type, "");
                    }

                    @Override
                    public void saveFail() {
                        callback.callback(callbackId, type, "");
                    }
                });
            } else if (StringUtil.isNotEmpty(base64String)) {
                // The Base64 text is decoded to bytes and then to a Bitmap before saving. An
                // exception here, like any JSON error, is only logged, and "unsent" is returned
                // without a callback.
                Bitmap bitmap = BitmapUtil.convertBytes2Bitmap(Base64.decode(base64String));
                ImageSaveGallerylUtils.saveImage(context, bitmap, new ImageSaveGallerylUtils.ISaveResult() {
                    @Override
                    public void saveSuccess() {
                        callback.callback(callbackId, type, "");
                    }

                    @Override
                    public void saveFail() {
                        callback.callback(callbackId, type, "");
                    }
                });
            } else {
                return "error";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "unsent";
    }

    @Override
    protected String returnType() {
        return "nativeSaveImageToGallery";
    }

    private String parserBase64Data(Context context, String imageUrl, int outWidth, int outHeight) {
        Bitmap bitmap = BitmapUtil.getBitmap(context, imageUrl, outWidth, outHeight);
        if (bitmap != null) {
            byte[] bitmaps = BitmapUtil.convertBitmap2Bytes(bitmap);
            return Base64.encodeBytes(bitmaps);
        }
        return "";
    }

}
