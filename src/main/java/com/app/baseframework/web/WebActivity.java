/*
 * Base screen that hosts a WebFragment and passes its web work to it. onCreate copies the launch
 * extras into the fragment's arguments, makes the status bar transparent for app views and
 * untitled pages, and commits the fragment. The listener callbacks, title and setting helpers and
 * callJsFun all delegate to that fragment or its webUtil. Back presses walk the web history before
 * closing the screen, and results carrying WebActivity_Result_Code_One go to the page as
 * RegisertedJSTypePreviewBack. Subclasses implement loadUrl(WebView) and may override onBackEvent
 * or onWebGoBackEvent to take over back handling.
 */
package com.app.baseframework.web;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.app.baseframework.R;
import com.app.baseframework.base.BaseActivity;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activitytransition.TransitionHandler;
import com.app.baseframework.util.statusbar.StatusBarUtil;
import com.app.baseframework.web.interfaces.ICallJsCallBack;

public abstract class WebActivity extends BaseActivity implements IHandleWebContentListener {

    /**
     * Result code set by the saveDataForPreview bridge call and checked in onActivityResult.
     */
    public static final int WebActivity_Result_Code_One = 0x00010001;

    public static final String Key_ChooseJson = "chooseJson";
    public static final String Key_IsAutoFillTitle = "isAutoFillTitle";
    public static final String Key_IsAppView = "isAppView";
    public static final String Key_Title = "title";
    public static final String Key_ScreenOrientation = "screenOrientation";
    public static final String Key_Url = "url";
    public static final String Key_InputMode = "inputmode";
    private WebFragment webFragment;
    /**
     * Not assigned in this class; onActivityResult forwards to it only when it is set, while
     * getWebUtil and callJsFun use the fragment's own webUtil.
     */
    public WebUtil webUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applies the bottom push transition for app views as the screen opens; finish applies it
        // again for the exit.
        loadPushAnim();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        FrameLayout webFramelayout = (FrameLayout) findViewById(R.id.webFramelayout);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        webFragment = new WebFragment();
        Bundle args = new Bundle();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            args.putString(Key_Title, bundle.getString(Key_Title));
            args.putString(Key_ScreenOrientation, bundle.getString(Key_ScreenOrientation));
            args.putString(Key_Url, bundle.getString(Key_Url));
            args.putString(Key_ChooseJson, bundle.getString(Key_ChooseJson));
            args.putBoolean(Key_IsAppView, bundle.getBoolean(Key_IsAppView));
            args.putBoolean(Key_InputMode, bundle.getBoolean(Key_InputMode));
            // Defaults to false when the launcher did not set it.
            args.putBoolean(Key_IsAutoFillTitle, bundle.getBoolean(Key_IsAutoFillTitle, false));
            // App views and pages without a title draw under a transparent status bar
            if (bundle.getBoolean(Key_IsAppView, false)) {
                StatusBarUtil.setTransparent(this);
                StatusBarUtil.setLightMode(this);
                webFramelayout.setFitsSystemWindows(false);
            } else {
                if (StringUtil.isEmpty(bundle.getString(Key_Title))) {
                    StatusBarUtil.setTransparent(this);
                    StatusBarUtil.setLightMode(this);
                    webFramelayout.setFitsSystemWindows(false);
                }
            }
        }
        webFragment.setArguments(args);
        transaction.replace(R.id.webFramelayout, webFragment);
        // Does not throw if the state was already saved, but the change may then be lost on
        // restore.
        transaction.commitAllowingStateLoss();
    }

    public WebUtil getWebUtil() {
        return webFragment.webUtil;
    }

    protected boolean loadUrl(WebView webView, String url) {
        return false;
    }

    protected void setTitleBar(String title) {
        webFragment.setTitleBar(title);
    }

    protected void setAppBar() {
        webFragment.setAppBar();
    }

    protected void configuratWebSetting(WebSettings webSettings) {
        webFragment.configuratWebSetting(webSettings);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (webUtil != null) {
            webUtil.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);

        // Only results carrying the saveDataForPreview code reach the page; other codes end after
        // the forwarding above.
        if (resultCode == WebActivity_Result_Code_One) {
            String backResult = "";
            if (data != null && data.getExtras() != null) {
                // If the extras lack the key, getString returns null, and that null is what the
                // page receives.
                backResult = data.getExtras().getString("saveDataForPreview");
            }
            // The page's answer is ignored.
            callJsFun("RegisertedJSTypePreviewBack", backResult, new ICallJsCallBack() {
                @Override
                public void jsCallBack(String data) {

                }
            });
        }
    }

    protected void onReload() {
        webFragment.onReload();
    }

    @Override
    public void onChangeTitleBarHidden(boolean bHidden) {
        webFragment.onChangeTitleBarHidden(bHidden);
    }

    @Override
    public void onChangeBubbleHeaderHidden(boolean bHidden) {
        webFragment.onChangeBubbleHeaderHidden(bHidden);
    }

    @Override
    public void onAutoChangeTitleContent(String title) {
        webFragment.onAutoChangeTitleContent(title);
    }

    @Override
    public void onChangeTitleContent(String title) {
        webFragment.onChangeTitleContent(title);
    }

    @Override
    public boolean onProgressChange(View rootView, WebView webView, int newProgress) {
        return webFragment.onProgressChange(rootView, webView, newProgress);
    }

    @Override
    public void onShowWaitingView(boolean bShow) {
        webFragment.onShowWaitingView(bShow);
    }

    @Override
    public void onShowRightBtn(boolean bShow) {
        webFragment.onShowRightBtn(bShow);
    }

    protected void setProgressIsShow(boolean isShow) {
        webFragment.setProgressIsShow(isShow);
    }

    public void callJsFun(String funcName, String data, ICallJsCallBack iCallJsCallBack) {
        webFragment.webUtil.callJsFun(funcName, data, iCallJsCallBack);
    }

    @Override
    public void onBackPressed() {
        // Web history is walked first; the screen closes only once the WebView cannot go back.
        if (webFragment.webUtil.getWebView().canGoBack()) {
            if (!onWebGoBackEvent()) {
                webFragment.webUtil.getWebView().goBack();
            }
        } else {
            if (!onBackEvent()) {
                TransitionHandler.obtain().setupExitDefaultAnimation(this);
                super.onBackPressed();
            }
        }
    }

    /**
     * Return true to consume the back press instead of closing the screen.
     */
    public boolean onBackEvent() {
        return false;
    }

    /**
     * Return true to consume the back press instead of stepping back in web history.
     */
    public boolean onWebGoBackEvent() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the transition replaces the exit animation.
        loadPushAnim();
    }

    protected void loadPushAnim() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getBoolean(Key_IsAppView, false)) {
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            }
        }
    }

    /**
     * Subclasses decide how the WebView loads its first page.
     */
    protected abstract void loadUrl(WebView webView);
}
