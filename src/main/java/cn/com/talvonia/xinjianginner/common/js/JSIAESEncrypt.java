/*
 * Handles the web bridge call "getAESEncrypt". It parses the page's JSON object, replaces its
 * "data" string with the EncryptUtils ciphertext and returns the whole object as JSON.
 */
package cn.com.talvonia.xinjianginner.common.js;

import android.content.Context;

import cn.com.talvonia.xinjianginner.common.net.Encrypt.EncryptUtils;

import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;

import org.json.JSONObject;

/**
 * Description：获取aes加密串
 */
public class JSIAESEncrypt extends AbsJSInterceptor {

    @Override
    public String doAction(Context mContext, String args, String params, String data, SmgNativeToXCallback callBack) {
        try {
            JSONObject jsObj = new JSONObject(data);//{"data":""}
            // Without a "data" field the object is returned as parsed. Malformed JSON ends in the
            // catch and returns "error".
            if (jsObj.has("data")) {
                jsObj.put("data", EncryptUtils.encrypt(jsObj.getString("data")));
            }
            return jsObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "error";
        }
    }

    @Override
    protected String returnType() {
        return "getAESEncrypt";
    }


}
