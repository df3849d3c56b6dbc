/*
 * Wraps a PopupWindow for one activity: subclasses implement onShow, calling setAttr,
 * setWindowLength and setContentView before showAtLocation, as LoadingWindow does. Showing is
 * deferred while no anchor has a window token. The deferred task is tracked, so isShowing counts
 * it and dismiss or another show cancels it. The dimming helpers change the alpha of the whole
 * activity window and are independent of show and dismiss.
 */
package com.app.baseframework.view.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow基类：子类在onShow中设置布局并显示
 */
public abstract class BasePopupWindow {

    protected Activity mActivity;
    protected PopupWindow mWindow;
    /**
     * 当前内容布局的根View，setContentView之后可用
     */
    protected View mRoot;
    /**
     * 等待Activity窗口就绪后再显示的任务，dismiss时取消
     */
    private View mPendingAnchor;
    private Runnable mPendingShow;

    public BasePopupWindow(Activity activity) {
        this.mActivity = activity;
        mWindow = new PopupWindow(activity);
    }

    /**
     * 显示弹窗
     */
    public abstract void onShow();

    /**
     * 默认属性：可获取焦点，点击外部可关闭，透明背景
     */
    public void setAttr() {
        mWindow.setFocusable(true);
        mWindow.setTouchable(true);
        mWindow.setOutsideTouchable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * 设置弹窗宽高，0表示按内容包裹
     */
    public void setWindowLength(int width, int height) {
        // Only 0 maps to WRAP_CONTENT; other values, including MATCH_PARENT, pass to the
        // PopupWindow unchanged.
        mWindow.setWidth(width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width);
        mWindow.setHeight(height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
    }

    public void setContentView(int layoutId) {
        // With a null parent the root's layout_* attributes are not applied; each call replaces
        // both mRoot and the window content.
        mRoot = LayoutInflater.from(mActivity).inflate(layoutId, null);
        mWindow.setContentView(mRoot);
    }

    /**
     * 返回键关闭弹窗
     */
    public void setbackKeyListener() {
        // Needs setContentView first, because mRoot is null before it. The root must take focus to
        // receive key events; only the release of back is consumed, and every other key passes
        // through.
        mRoot.setFocusable(true);
        mRoot.setFocusableInTouchMode(true);
        mRoot.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The popup is shown over the activity window. The given view is often the popup's own
     * content, which has no window yet, so the activity's decor view is the anchor then; before
     * the activity window is attached the show waits for it.
     */
    public void showAtLocation(View parent, final int gravity, final int x, final int y) {
        // Passing the not-yet-attached mRoot, as LoadingWindow does, makes the decor view the
        // anchor; if the decor view also lacks a token, the show is deferred.
        final View anchor = parent.getWindowToken() != null ? parent : mActivity.getWindow().getDecorView();
        if (anchor.getWindowToken() != null) {
            mWindow.showAtLocation(anchor, gravity, x, y);
        } else {
            // Only one deferred show exists at a time, so an earlier one is removed before this
            // one replaces it.
            cancelPendingShow();
            mPendingAnchor = anchor;
            mPendingShow = new Runnable() {
                @Override
                public void run() {
                    // Cleared first so isShowing reflects the real window from here on. The checks
                    // skip the show if the activity is finishing, the anchor still has no token,
                    // or the popup is already up.
                    mPendingShow = null;
                    if (!mActivity.isFinishing() && anchor.getWindowToken() != null && !mWindow.isShowing()) {
                        mWindow.showAtLocation(anchor, gravity, x, y);
                    }
                }
            };
            anchor.post(mPendingShow);
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mWindow.setOnDismissListener(listener);
    }

    /**
     * A show still waiting for the activity window counts as showing.
     */
    public boolean isShowing() {
        return mWindow.isShowing() || mPendingShow != null;
    }

    public void dismiss() {
        // Also cancels a deferred show, so a dismiss before the window is ready stops the popup
        // from appearing later. The background alpha is not restored here.
        cancelPendingShow();
        if (mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    private void cancelPendingShow() {
        if (mPendingShow != null) {
            // The callback is removed from the same view it was posted on, which is why the anchor
            // is kept.
            mPendingAnchor.removeCallbacks(mPendingShow);
            mPendingShow = null;
        }
    }

    /**
     * 恢复Activity背景亮度
     */
    public void backgroundLight() {
        setBackgroundAlpha(1.0f);
    }

    /**
     * 弹窗显示时让Activity背景变暗
     */
    public void backgroundDark() {
        // Dims the entire activity window to 0.7; backgroundLight resets it to 1.0, and dismiss
        // calls neither.
        setBackgroundAlpha(0.7f);
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }
}
