/*
 * Base screen for showing a web page. It hosts a WebX5Fragment in its layout and copies a fixed
 * set of intent extras into the fragment's arguments. The Key_ constants name those extras, and
 * the same keys are used by X5JavaScriptInterface when it opens pages. Almost every listener and
 * helper call is forwarded to the fragment. The screen also turns preview results (result code
 * WebActivity_Result_Code_One) into a JavaScript call, and it lets the web history consume the
 * back key before the screen closes.
 */
package com.app.baseframework.web.x5web;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.app.baseframework.R;
import com.app.baseframework.base.BaseActivity;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activitytransition.TransitionHandler;
import com.app.baseframework.util.statusbar.StatusBarUtil;
import com.app.baseframework.web.interfaces.ICallJsCallBack;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * web 可以完全独立放在一个界面，也可以做为一个碎片放到其他界面当中
 */
public abstract class X5WebActivity extends BaseActivity implements IHandleX5WebContentListener {

    /**
     * 返回码常量
     */
    public static final int WebActivity_Result_Code_One = 65537;

    /**
     * 传入的第一个数,加载地址,必传
     */
    public static final String Key_Url = "url";
    /**
     * 传入的第二个数,在工具栏显示的文字,可不传
     */
    public static final String Key_Title = "title";


    /**
     * APP视图屏幕方向
     */
    public static final String Key_ScreenOrientation = "screenOrientation";
    /**
     * Forwarded to the fragment like the other keys, but no code shown here sets it.
     */
    public static final String Key_ChooseJson = "chooseJson";
    /**
     * 是否APP视图,默认false
     */
    public static final String Key_IsAppView = "isAppView";
    public static final String Key_IsAppViewTitleScroll = "isAppViewTitleScroll";
    public static final String Key_InputMode = "inputmode";
    //是否自动填充标题,默认false,无标题栏
    public static final String Key_IsAutoFillTitle = "isAutoFillTitle";

    private WebX5Fragment webFragment;
    /**
     * Public and not assigned in this class; onActivityResult forwards results only after
     * something outside sets it. The other helpers use the fragment's own webUtil instead.
     */
    public X5WebUtil webUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so that the bottom slide transition applies when an
        // app-view screen opens.
        loadPushAnim();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        FrameLayout mWebFramelayout = (FrameLayout) findViewById(R.id.webFramelayout);

        FragmentManager fM = getSupportFragmentManager();
        FragmentTransaction transaction = fM.beginTransaction();
        webFragment = new WebX5Fragment();
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        Bundle oldBundle = intent.getExtras();
        // Only the keys listed below reach the fragment; any other extras in the intent are
        // dropped.
        if (oldBundle != null) {

            bundle.putString(Key_Title, oldBundle.getString(Key_Title));
            bundle.putString(Key_ScreenOrientation, oldBundle.getString(Key_ScreenOrientation));
            bundle.putString(Key_Url, oldBundle.getString(Key_Url));//首选项
            bundle.putString(Key_ChooseJson, oldBundle.getString(Key_ChooseJson));
            bundle.putBoolean(Key_IsAppView, oldBundle.getBoolean(Key_IsAppView));
            bundle.putBoolean(Key_IsAppViewTitleScroll, oldBundle.getBoolean(Key_IsAppViewTitleScroll));
            bundle.putBoolean(Key_InputMode, oldBundle.getBoolean(Key_InputMode));
            bundle.putBoolean(Key_IsAutoFillTitle, oldBundle.getBoolean(Key_IsAutoFillTitle, false));
            // An app view, or a normal view without a title, gets a transparent status bar with
            // dark icons, and the page is drawn under it.
            if (oldBundle.getBoolean(Key_IsAppView, false)) {
                StatusBarUtil.setTransparent(this);
                StatusBarUtil.setLightMode(this);
                mWebFramelayout.setFitsSystemWindows(false);//页面不填充状态页面,转为沉浸式
            } else {
                if (StringUtil.isEmpty(oldBundle.getString(Key_Title))) {
                    StatusBarUtil.setTransparent(this);
                    StatusBarUtil.setLightMode(this);
                    mWebFramelayout.setFitsSystemWindows(false);//页面不填充状态页面,转为沉浸式
                }
            }
        }
        webFragment.setArguments(bundle);
        transaction.replace(R.id.webFramelayout, webFragment);
        // The commit may run after onCreate returns, so the fragment and its webUtil may not exist
        // yet right after this line.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fragment的加载是一个异步的操作，这里添加Fragment之后，里面还没出初始化完成，直接获取webUtil有可能为null
     *
     * @return
     */
    public X5WebUtil getWebUtil() {
        return webFragment.webUtil;
    }

    /**
     * 给H5里面的事件，添加一个拦截用的，允许子类覆盖
     *
     * @param web
     * @param uri
     * @return
     */
    protected boolean loadUrl(WebView web, String uri) {
        return false;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected void setTitleBar(String title) {
        webFragment.setTitleBar(title);
    }

    /**
     * appview 白色
     */
    protected void setAppBar() {
        webFragment.setAppBar();
    }

    /**
     * appview 带颜色值
     *
     * @param color
     */
    protected void setAppBar(String color) {
        webFragment.setAppBar(color);
    }

    /**
     * appview 带颜色值,是否带有动画效果
     *
     * @param color
     */
    protected void setAppBar(String color, boolean isAnim) {
        webFragment.setAppBar(color, isAnim);
    }

    /**
     * 获取传入的url
     *
     * @return
     */
    protected abstract void loadUrl(X5WebView url);


    protected void configuratWebSetting(WebSettings webSettings) {
        webFragment.configuratWebSetting(webSettings);
    }

    /**
     * 价格x5内核回调结果,手动获取
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before super, so the web util sees file-chooser or camera results before
        // fragments do.
        if (webUtil != null) {
            webUtil.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 65537 is set by the "saveDataForPreview" bridge action on the screen this one opened.
        // Its payload is handed to the page's RegisertedJSTypePreviewBack function, and the page's
        // reply is ignored.
        if (resultCode == WebActivity_Result_Code_One) {
            String result = "";
            if (data != null && data.getExtras() != null) {
                result = data.getExtras().getString("saveDataForPreview");
            }
            callJsFun("RegisertedJSTypePreviewBack", result, new ICallJsCallBack() {
                @Override
                public void jsCallBack(String s) {

                }
            });
        }
    }

    /**
     * 出错页面刷新,可覆写
     */
    protected void onReload() {
        webFragment.onReload();
    }

    @Override
    public void onChangeTitleBarHidden(boolean flag) {
        webFragment.onChangeTitleBarHidden(flag);
    }

    @Override
    public void onChangeBubbleHeaderHidden(boolean flag) {
        webFragment.onChangeBubbleHeaderHidden(flag);
    }

    @Override
    public void onChangeBubbleType(int type) {
        webFragment.onChangeBubbleType(type);
    }

    @Override
    public void onAutoChangeTitleContent(String titleStr) {
        webFragment.onAutoChangeTitleContent(titleStr);
    }

    @Override
    public void onChangeTitleContent(String titleStr) {
        webFragment.onChangeTitleContent(titleStr);
    }

    @Override
    public boolean onProgressChange(View progressBar, WebView webView, int i) {
        return webFragment.onProgressChange(progressBar, webView, i);
    }

    @Override
    public void onShowWaitingView(boolean flag) {
        webFragment.onShowWaitingView(flag);
    }


    @Override
    public void onShowRightBtn(boolean rightInfo) {
        webFragment.onShowRightBtn(rightInfo);
    }

    @Override
    public void onChangeMoreHeaderShow(boolean isShow) {
        webFragment.onChangeMoreHeaderShow(isShow);
    }

    protected void setProgressIsShow(boolean isShow) {
        webFragment.setProgressIsShow(isShow);
    }

    public void callJsFun(String jsFunName, String data, ICallJsCallBack iCallJsCallBack) {
        webFragment.webUtil.callJsFun(jsFunName, data, iCallJsCallBack);
    }

    @Override
    public void onBackPressed() {
        // Steps back through web history first. A subclass that returns true from onWebGoBackEvent
        // takes over that step.
        if (webFragment.webUtil.getWebView().canGoBack()) {
            if (!onWebGoBackEvent()) {
                webFragment.webUtil.getWebView().goBack();
            }
        } else {
            if (!onBackEvent()) {
                // Reached only when there is no web history and onBackEvent returns false; it sets
                // the default exit animation before closing.
                TransitionHandler.obtain().setupExitDefaultAnimation(this);
                super.onBackPressed();
            }
        }
    }

    /**
     * 返回事件是否给子类处理，默认在Activity中处理，子类修改返回值即可
     *
     * @return true ：由子类处理，false：由该类自主处理
     */
    public boolean onBackEvent() {
        return false;
    }

    /**
     * webview 返回事件是否给子类处理，默认在Activity中处理，子类修改返回值即可
     *
     * @return true ：由子类处理，false：由该类自主处理
     */
    public boolean onWebGoBackEvent() {
        return false;
    }


    /**
     * 必须调用finish（不能为super.finish()）,否则可能导致跳转动画异常的问题
     */
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so the bottom slide transition also applies when an app-view
        // screen closes.
        loadPushAnim();
    }

    /**
     * 指定添加Fragment的时候的动画，子类可以修改对应动画即可
     */
    protected void loadPushAnim() {
        // Only intents whose Key_IsAppView extra is true get the bottom animation; other screens
        // keep the default transition.
        Bundle old = getIntent().getExtras();
        if (old != null) {
            boolean isAppView = old.getBoolean(X5WebActivity.Key_IsAppView, false);
            if (isAppView) {
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            }
        }
    }


}
