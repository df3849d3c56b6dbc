/*
 * Forwards the status-bar height query to the base framework's ScreenUtil and returns its result
 * unchanged.
 */
package cn.com.talvonia.xinjianginner.common.utils;

import android.content.Context;

/**
 * 屏幕相关
 */
public class ScreenUtil {

    /**
     * 状态栏高度（像素），取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        return com.app.baseframework.util.ScreenUtil.getStatusBarHeight(context);
    }
}
