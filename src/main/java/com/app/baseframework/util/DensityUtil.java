/*
 * Converts between dp and px using the display density of BaseApplication.app.
 */
package com.app.baseframework.util;

import com.app.baseframework.base.BaseApplication;

/**
 * dp与px转换
 */
public class DensityUtil {

    private static float getDensity() {
        return BaseApplication.app.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(float dpValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5+0.5, giving 28px.
        return (int) (dpValue * getDensity() + 0.5f);
    }

    public static int dp2px(int dpValue) {
        return dp2px((float) dpValue);
    }

    public static float px2dp(float pxValue) {
        return pxValue / getDensity();
    }
}
