/*
 * A Tencent X5 WebView that passes each scroll change to an optional IWebScrollChanged after the
 * base class has handled it.
 */
package com.app.baseframework.web.x5web;

import android.content.Context;
import android.util.AttributeSet;

import com.app.baseframework.web.interfaces.IWebScrollChanged;
import com.tencent.smtt.sdk.WebView;

/**
 * X5内核的WebView，可监听网页滚动
 */
public class X5WebView extends WebView {

    private IWebScrollChanged iWebScrollChanged;

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setiWebScrollChanged(IWebScrollChanged iWebScrollChanged) {
        this.iWebScrollChanged = iWebScrollChanged;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling is handled by the base class only.
        if (iWebScrollChanged != null) {
            iWebScrollChanged.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
