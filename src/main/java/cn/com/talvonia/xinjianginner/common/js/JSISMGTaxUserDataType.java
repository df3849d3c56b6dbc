/*
 * Answers the web bridge call "getUserData" with the current account info from UserManager, turned
 * into JSON by Gson. The page's arguments are not used.
 */
package cn.com.talvonia.xinjianginner.common.js;

import android.content.Context;

import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.cn.talvonia.taxtemplatebase.common.user.UserManager;

/**
 * Description：获取用户数据
 */
public class JSISMGTaxUserDataType extends AbsJSInterceptor {

    @Override
    public String doAction(Context mContext, String args, String params, String data, SmgNativeToXCallback callBack) {
        String messageDataType = "";
        try {
            messageDataType = JsonUtil.getJsonStringByGson(UserManager.getInstance().getAccountInfo());
        } catch (Exception e) {
            // A serialisation failure returns the string "error" instead of JSON, so the page sees
            // one of two shapes.
            e.printStackTrace();
            messageDataType = "error";
        }
        return messageDataType;
    }

    @Override
    protected String returnType() {
        return "getUserData";
    }


}
