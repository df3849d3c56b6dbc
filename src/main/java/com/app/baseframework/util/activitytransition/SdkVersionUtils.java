/*
 * Reports whether the device runs Android 5.0 (API 21, Lollipop) or newer.
 */
package com.app.baseframework.util.activitytransition;

import android.os.Build;

/**
 * 系统版本判断
 */
public class SdkVersionUtils {

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
