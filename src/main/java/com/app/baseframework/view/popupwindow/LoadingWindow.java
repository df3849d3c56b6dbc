/*
 * Shows the dialog_progress layout as a centered, content-sized popup that ignores outside
 * touches.
 */
package com.app.baseframework.view.popupwindow;

import android.app.Activity;
import android.view.Gravity;

import com.app.baseframework.R;

/**
 * 加载中弹窗：屏幕中间一个旋转圆弧，点击外部和返回键不关闭
 */
public class LoadingWindow extends BasePopupWindow {

    public LoadingWindow(Activity activity) {
        super(activity);
    }

    @Override
    public void onShow() {
        setAttr();
        setWindowLength(0, 0);
        setContentView(R.layout.dialog_progress);
        // Only the caller's dismiss closes it.
        mWindow.setFocusable(false);
        // These must follow setAttr, which turns both flags on. mRoot has no window yet, so
        // showAtLocation anchors on the decor view.
        mWindow.setOutsideTouchable(false);
        showAtLocation(mRoot, Gravity.CENTER, 0, 0);
    }
}
