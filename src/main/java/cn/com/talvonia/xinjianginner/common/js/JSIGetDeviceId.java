/*
 * Answers the web bridge call "getDeviceId" by wrapping DeviceIdUtil's device ID in a JSON object
 * under "data". The page's arguments are ignored.
 */
package cn.com.talvonia.xinjianginner.common.js;

import android.content.Context;

import cn.com.talvonia.xinjianginner.common.utils.device.DeviceIdUtil;

import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;

import org.json.JSONObject;

/**
 * @descript: 获取设备唯一id
 */

public class JSIGetDeviceId extends AbsJSInterceptor {
    @Override
    public String doAction(Context mContext, String args, String params, String data, SmgNativeToXCallback callBack) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", DeviceIdUtil.INSTANCE.getDeviceId());
            return jsonObject.toString();
        } catch (Exception e) {
            // Any failure while building the JSON reaches the page as the plain string "error",
            // not as JSON.
            e.printStackTrace();
            return "error";
        }
    }

    @Override
    protected String returnType() {
        return "getDeviceId";
    }
}
