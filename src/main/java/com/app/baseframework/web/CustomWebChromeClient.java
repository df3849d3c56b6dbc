/*
 * Connects a WebView's chrome callbacks to the page's UI. On each progress change a global
 * listener, then the page handler, may claim the loading display before the default line bar is
 * shown or hidden, and the close button follows the back history. Titles go to the page handler.
 * Full-screen custom views are laid over the activity's decor view while the WebView is hidden.
 * The WebView reference is refreshed on every progress callback, which is the only way it gets set
 * with the second constructor.
 */
package com.app.baseframework.web;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.app.baseframework.view.customview.LineProgressView;

/**
 * 网页加载进度、标题、全屏视频(custom view)的处理
 */
public class CustomWebChromeClient extends WebChromeClient {

    private Context context;
    private WebView webView;
    private LineProgressView lineProgressView;
    private IHandleWebContentListener mContentHandler;
    /**
     * 标题栏上的关闭按钮
     */
    private View closeBtn;
    /**
     * true: the close button was shown by the title bar setting and stays; false: it is shown only
     * while the page has history to go back to.
     */
    private boolean isCloseBtnShown;
    private boolean isShowProgress = true;

    /**
     * 当前全屏显示的视图(如网页视频)，没有时为null
     */
    public View myView;
    private CustomViewCallback myCallback;

    public CustomWebChromeClient(Context context, LineProgressView lineProgressView, WebView webView, IHandleWebContentListener l) {
        this.context = context;
        this.lineProgressView = lineProgressView;
        this.webView = webView;
        this.mContentHandler = l;
    }

    public CustomWebChromeClient(LineProgressView lineProgressView, View closeBtn, boolean isCloseBtnShown, IHandleWebContentListener l) {
        this.lineProgressView = lineProgressView;
        this.closeBtn = closeBtn;
        this.isCloseBtnShown = isCloseBtnShown;
        this.mContentHandler = l;
        if (closeBtn != null) {
            // Without a close button this constructor leaves context null, and getActivity falls
            // back to the WebView's context or the custom view's.
            this.context = closeBtn.getContext();
        }
    }

    /**
     * 是否显示默认进度条
     */
    public void setShowProgress(boolean isShow) {
        isShowProgress = isShow;
        // Turning the bar on again shows nothing until the next progress callback.
        if (!isShow && lineProgressView != null) {
            lineProgressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        webView = view;
        // The global listener goes first; a listener returning true has shown its own loading state.
        boolean handled = false;
        IProgressChangeListener progressChangeListener = WebEvent.getInstance().getProgressChangeListener();
        if (progressChangeListener != null) {
            handled = progressChangeListener.onProgressChange(lineProgressView, view, newProgress);
        }
        if (!handled && mContentHandler != null) {
            handled = mContentHandler.onProgressChange(lineProgressView, view, newProgress);
        }
        if (lineProgressView != null) {
            // The bar is hidden once a listener has handled progress, while it is disabled, and at
            // 100, so a finished load leaves it gone.
            if (!handled && isShowProgress && newProgress < 100) {
                lineProgressView.setVisibility(View.VISIBLE);
                lineProgressView.setProgress(newProgress);
            } else {
                lineProgressView.setVisibility(View.GONE);
            }
        }
        // With isCloseBtnShown false, the button appears only while the page can go back, checked
        // on each progress update.
        if (closeBtn != null && !isCloseBtnShown) {
            closeBtn.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mContentHandler != null) {
            mContentHandler.onAutoChangeTitleContent(title);
        }
    }

    /**
     * Shows the view full screen over the activity and hides the page until onHideCustomView.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view is allowed at a time: a second request is ended at once by
        // reporting it hidden, as is a request with no activity to host it.
        if (myView != null) {
            callback.onCustomViewHidden();
            return;
        }
        Activity activity = getActivity(view);
        if (activity == null) {
            callback.onCustomViewHidden();
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Added to the decor view so it covers the whole window, including the title bar.
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        myView = view;
        myCallback = callback;
    }

    @Override
    public void onHideCustomView() {
        if (myView == null) {
            return;
        }
        // Removes the view from whatever parent holds it, then restores the page and notifies
        // WebView once. Clearing the callback means a repeated hide stops at the first null check.
        if (myView.getParent() != null) {
            ((ViewGroup) myView.getParent()).removeView(myView);
        }
        myView = null;
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        if (myCallback != null) {
            myCallback.onCustomViewHidden();
            myCallback = null;
        }
    }

    private Activity getActivity(View view) {
        // Tried in order: the stored context, the WebView's context, then the custom view's
        // context; if none of them is an Activity, the result is null.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (webView != null && webView.getContext() instanceof Activity) {
            return (Activity) webView.getContext();
        }
        if (view.getContext() instanceof Activity) {
            return (Activity) view.getContext();
        }
        return null;
    }
}
