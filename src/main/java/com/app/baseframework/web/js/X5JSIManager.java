/*
 * Forwards each call to the JSIManager singleton, so this manager shares the same interceptor
 * list. Interceptors registered once serve callers of either class. It keeps no state of its own,
 * and every result, return value and broadcast comes straight from JSIManager.
 */
package com.app.baseframework.web.js;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

public class X5JSIManager {

    private static class JSIManagerHolder {
        public static final X5JSIManager instance = new X5JSIManager();
    }

    public static X5JSIManager getInstance() {
        return JSIManagerHolder.instance;
    }

    private X5JSIManager() {
    }

    public boolean isExist(String type) {
        return JSIManager.getInstance().isExist(type);
    }

    public String doAction(Context context, String actionID, String type, String messageString, SmgNativeToXCallback smgNativeToXCallback) {
        return JSIManager.getInstance().doAction(context, actionID, type, messageString, smgNativeToXCallback);
    }

    public void broadcastActivityResult(int requestCode, int resultCode, Intent data, SmgNativeToXCallback smgNativeToXCallback) {
        JSIManager.getInstance().broadcastActivityResult(requestCode, resultCode, data, smgNativeToXCallback);
    }

    public void broadcastOnRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, SmgNativeToXCallback smgNativeToXCallback) {
        JSIManager.getInstance().broadcastOnRequestPermissionsResult(requestCode, permissions, grantResults, smgNativeToXCallback);
    }

}
