/*
 * Both public checks rely on connectedNetwork, which returns the active network only when it is
 * actually connected, so a network that is still connecting or has dropped reads as none.
 */
package com.app.baseframework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        return connectedNetwork(context) != null;
    }

    /**
     * 当前是否为WIFI网络
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = connectedNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前已连接的网络，没有时为null
     */
    private static NetworkInfo connectedNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // getActiveNetworkInfo can report a network that exists but isn't connected, so
        // isConnected filters it out. A null context or a missing service also gives null.
        return info != null && info.isConnected() ? info : null;
    }
}
