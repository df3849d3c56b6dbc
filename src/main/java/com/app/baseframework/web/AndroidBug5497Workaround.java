/*
 * Resizes the first child of the activity's content frame whenever a global layout changes the
 * visible window area. The bottom of the visible frame is compared with the root view's height,
 * and a gap of more than a quarter of that height is taken as the keyboard. Create it through
 * assistActivity after setContentView, because the constructor reads the frame's first child. The
 * layout listener is never removed and keeps the instance alive.
 */
package com.app.baseframework.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏(沉浸式)页面中adjustResize不起作用，软键盘会挡住网页中的输入框。
 * 这里监听可见区域的变化，把内容布局的高度改为可见区域的高度
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout always sets the height; after
        // that, only changes do.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: a root of 1920 px and a visible bottom of 1100 give a gap of 820, which is
            // above 480, so the height becomes 1100; a 120 px gap stays below 480 and restores
            // MATCH_PARENT.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 软键盘弹出：内容高度缩到可见区域
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 软键盘收起：恢复铺满
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Bottom of the visible frame, which includes the status bar area the full-screen page draws
     * under.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
