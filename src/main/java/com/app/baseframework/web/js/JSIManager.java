/*
 * Holds one shared, ordered list of JS interceptors, each answering for one action type string.
 * addInterceptor puts new entries at the front, so the latest one registered for a type wins.
 * isExist and doAction both stop at the first interceptor that fits. Activity and permission
 * results go to every interceptor, each filtering by request code itself.
 */
package com.app.baseframework.web.js;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.app.baseframework.web.JavaScriptInterface;
import com.app.baseframework.web.js.define.AbsJSInterceptor;

import java.util.ArrayList;

public class JSIManager {

    //保存拦截器,后添加的优先匹配
    private ArrayList<AbsJSInterceptor> interceptors = new ArrayList<>();

    public static JSIManager getInstance() {
        return JSIManagerHolder.instance;
    }

    private static class JSIManagerHolder {
        /**
         * Built on first getInstance through class loading, which the JVM runs once.
         */
        public static final JSIManager instance = new JSIManager();
    }

    private JSIManager() {
    }

    public void addInterceptor(AbsJSInterceptor interceptor) {
        interceptors.add(0, interceptor);
    }

    public boolean isExist(String type) {
        for (AbsJSInterceptor interceptor : interceptors) {
            if (interceptor.fit(type)) {
                return true;
            }
        }
        return false;
    }

    public String doAction(Context context, String actionID, String type, String messageString, SmgNativeToXCallback smgNativeToXCallback) {
        for (AbsJSInterceptor interceptor : interceptors) {
            if (interceptor.fit(type)) {
                String result = interceptor.doAction(context, actionID, type, messageString, smgNativeToXCallback);
                // Default types deliver their result through the callback right away and return
                // "unsent", so WebUtil.sendMsgToJs does not send it a second time.
                if (JavaScriptInterface.isDefaultType(type)) {
                    smgNativeToXCallback.callback(actionID, type, result);
                    result = "unsent";
                }
                return result;
            }
        }
        // Null means no interceptor fits the type.
        return null;
    }

    public void broadcastActivityResult(int requestCode, int resultCode, Intent data, SmgNativeToXCallback smgNativeToXCallback) {
        for (AbsJSInterceptor interceptor : interceptors) {
            interceptor.onActivityResult(requestCode, resultCode, data, smgNativeToXCallback);
        }
    }

    public void broadcastOnRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, SmgNativeToXCallback smgNativeToXCallback) {
        for (AbsJSInterceptor interceptor : interceptors) {
            interceptor.onRequestPermissionsResult(requestCode, permissions, grantResults, smgNativeToXCallback);
        }
    }

}
