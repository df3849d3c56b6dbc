/*
 * Answers the web bridge call "getStatusBarHeight" with the status bar height as a plain number
 * string. The height is in pixels by default, or in dp when the page asks for it.
 */
package cn.com.talvonia.xinjianginner.common.js;

import android.content.Context;

import cn.com.talvonia.xinjianginner.common.utils.ScreenUtil;

import com.app.baseframework.util.DensityUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;

import org.json.JSONObject;

/**
 * @descript: 获取状态栏高度
 */

public class JSIGetStatusBarHeight extends AbsJSInterceptor {

    @Override
    public String doAction(Context mContext, String args, String params, String data, SmgNativeToXCallback callBack) {
        // Pixels are the default: blank data, invalid JSON or a missing "data" field all keep
        // "pixel".
        String returntype = "pixel";
        if (StringUtil.isNotBlank(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("data")) {
                    returntype = jsonObject.getString("data");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int height;
        // Only the exact value "dpi" changes the unit. For example, {"data":"dpi"} converts the
        // pixel height with px2dp and cuts it to an int; any other value returns raw pixels.
        if ("dpi".equals(returntype)) {
            //比例像素值
            height = (int) DensityUtil.px2dp(ScreenUtil.getStatusBarHeight(mContext));
        } else {
            //像素值
            height = ScreenUtil.getStatusBarHeight(mContext);
        }
        return String.valueOf(height);
    }

    @Override
    protected String returnType() {
        return "getStatusBarHeight";
    }

}
