/*
 * Shows a WebView inside a fragment whose arguments bundle chooses the header (a bubble app bar or
 * a titled top bar), screen orientation, a keyboard workaround and the URL. onCreateView creates
 * the WebView and a WebUtil around it, shares that WebUtil with a hosting WebActivity, and lets
 * that activity, or else this fragment's overridable hooks, configure settings and load the URL.
 * WebUtil reports page events back through the IHandleWebContentListener methods, which toggle the
 * bars, the loading overlay and the right button. Global hooks and flags are read from the
 * WebEvent singleton. Lifecycle methods tell the page about hide and show through JS calls, pause
 * and resume the WebView and destroy it at the end.
 */
package com.app.baseframework.web;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baseframework.R;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.ScreenUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activitytransition.TransitionHandler;
import com.app.baseframework.view.dialog.choosedialog.ChooseItemDialog;
import com.app.baseframework.view.dialog.choosedialog.ChooseManager;
import com.app.baseframework.view.dialog.choosedialog.bean.ChooseItemBean;
import com.app.baseframework.view.dialog.choosedialog.define.ChooseItemClickListener;
import com.app.baseframework.web.interfaces.ICallJsCallBack;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WebFragment extends Fragment implements IHandleWebContentListener {

    /**
     * Parent of the WebView created in onCreateView; it is emptied in onDestroy before the WebView
     * is destroyed.
     */
    protected FrameLayout webContainer;
    protected ViewGroup topBar;
    /**
     * Null until onCreateView runs; the lifecycle and click handlers below dereference it and so
     * rely on the view having been created.
     */
    public WebUtil webUtil;
    protected LinearLayout right_bar_btn;
    /**
     * Counts progress callbacks since the loading overlay was last shown; zero means the next
     * callback shows the overlay again.
     */
    private int progressCount;
    private View rootView;
    /**
     * Copied from the "isAutoFillTitle" argument; gates onAutoChangeTitleContent.
     */
    private Boolean isAutoFillTitle = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout rootLayout = (FrameLayout) inflater.inflate(R.layout.base_webview, container, false);
        rootView = rootLayout;
        Bundle bundle = getArguments();
        if (bundle != null) {
            isAutoFillTitle = bundle.getBoolean("isAutoFillTitle", false);
            boolean isInputMode = bundle.getBoolean("inputmode", false);
            // Only the "inputmode" argument applies the workaround, and it is applied to the whole
            // host activity.
            if (isInputMode) {
                AndroidBug5497Workaround.assistActivity(getActivity());
            }
        }
        ViewGroup top_bar = (ViewGroup) rootLayout.findViewById(R.id.top_bar);
        topBar = top_bar;
        webContainer = (FrameLayout) rootLayout.findViewById(R.id.webContainer);
        // Built from code with the activity context rather than from the layout, so onDestroy can
        // detach and destroy it cleanly.
        WebView webView = new WebView(getActivity());
        webContainer.addView(webView);
        webUtil = new WebUtil(getActivity(), this, webView,this);
        // WebUtil is initialised before settings are configured and before any URL is loaded.
        webUtil.init();
        if (getActivity() instanceof WebActivity) {
            WebActivity webActivity = (WebActivity) getActivity();
            webActivity.webUtil = webUtil;
        }
        // A WebActivity host configures the settings itself; otherwise this fragment's hook does,
        // which by default applies WebEvent's config.
        if (getActivity() instanceof WebActivity) {
            WebActivity webActivity = (WebActivity) getActivity();
            webActivity.configuratWebSetting(webUtil.getWebSettings());
        } else {
            configuratWebSetting(webUtil.getWebSettings());
        }
        if (bundle != null) {
            // "isAppView" takes priority over "title"; when neither is given the empty branch sets
            // up no header, and the layout's own visibility stays as it is.
            boolean isAppBar = bundle.getBoolean("isAppView", false);
            if (isAppBar) {
                setAppBar();
            } else if (StringUtil.isNotEmpty(bundle.getString("title"))) {
                String title = bundle.getString("title");
                // Only the titled header uses fitsSystemWindows; the app bar instead offsets
                // itself by the status bar height in setAppBar.
                rootLayout.setFitsSystemWindows(true);
                setTitleBar(title, top_bar);
            } else if (StringUtil.isEmpty(bundle.getString("title"))) {
            }
            if (StringUtil.isNotEmpty(bundle.getString("screenOrientation"))) {
                // The string must hold an integer, or Integer.valueOf throws
                // NumberFormatException; for example "1" requests landscape.
                int screenOrientation = Integer.valueOf(bundle.getString("screenOrientation"));
                setScreenOrientation(screenOrientation);
            }
            // The two-argument hook returns true when it has handled loading itself; otherwise the
            // one-argument hook runs first and the URL is loaded directly, which is what happens
            // with the default hooks here.
            String url = bundle.getString("url");
            if (getActivity() instanceof WebActivity) {
                WebActivity webActivity = (WebActivity) getActivity();
                if (!webActivity.loadUrl(webView, url)) {
                    webActivity.loadUrl(webView);
                    webView.loadUrl(url);
                }
            } else {
                if (!loadUrl(webView, url)) {
                    loadUrl(webView);
                    webView.loadUrl(url);
                }
            }
        } else {
            // Without arguments only the one-argument hook runs, so no page loads unless that hook
            // is overridden.
            if (getActivity() instanceof WebActivity) {
                WebActivity webActivity = (WebActivity) getActivity();
                webActivity.loadUrl(webView);
            } else {
                loadUrl(webView);
            }
        }
        return rootLayout;
    }


    protected void setTitleBar(String title) {
        setTitleBar(title, topBar);
    }

    /**
     * Codes 0, 1 and 2 map to portrait, landscape and unspecified and are requested only when they
     * differ from the current request; any other code forces portrait unconditionally.
     */
    private void setScreenOrientation(int screenOrientation) {
        switch (screenOrientation) {
            //竖屏
            case 0:
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            //横屏
            case 1:
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            //自适应
            case 2:
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
                break;
            default:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    /**
     * The extra menu items come from the activity's intent extra "chooseJson", not from this
     * fragment's arguments; when there are no extras the empty string is parsed instead.
     */
    protected void setAppBar() {

        String json = "";
        if (getActivity().getIntent().getExtras() != null) {
            json = getActivity().getIntent().getExtras().getString("chooseJson");
        }
        final List<ChooseItemBean> jsonItemBeans = (List<ChooseItemBean>) JsonUtil.getClazzByGson(json, ChooseItemBean.class);
        View app_bar = rootView.findViewById(R.id.app_bar);
        int height = ScreenUtil.getStatusBarHeight(getActivity());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) app_bar.getLayoutParams();
        // Pushes the bar below the status bar; the cast requires the app bar's parent to be a
        // RelativeLayout.
        layoutParams.topMargin = height;
        app_bar.setLayoutParams(layoutParams);
        topBar.setVisibility(View.GONE);
        app_bar.setVisibility(View.VISIBLE);
        ImageView app_bar_more_btn = (ImageView) app_bar.findViewById(R.id.app_bar_more_btn);
        ImageView app_bar_close_btn = (ImageView) app_bar.findViewById(R.id.app_bar_close_btn);
        app_bar_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is rebuilt on every click: the fixed refresh item first, then the
                // parsed intent items, then whatever WebUtil holds at that moment; for example two
                // intent items and one WebUtil item give four entries with refresh on top.
                ChooseItemBean bean = new ChooseItemBean("刷新", "", "refresh", "");
                ArrayList<ChooseItemBean> list = new ArrayList<>();
                list.add(bean);
                if (jsonItemBeans != null)
                    for (ChooseItemBean itemBean : jsonItemBeans) {
                        list.add(itemBean);
                    }
                if (webUtil != null && webUtil.getChooseItemBeans() != null) {
                    for (ChooseItemBean itemBean : webUtil.getChooseItemBeans()) {
                        list.add(itemBean);
                    }
                }
                // The dialog receives the items as a JSON string.
                ChooseItemDialog dialog = ChooseItemDialog.Companion.newInstance(JsonUtil.getJsonStringByGson(list));
                dialog.setItemClickListener(new ChooseItemClickListener() {
                    @Override
                    public void onClick(@NotNull ChooseItemBean itemBean) {
                        // The chosen item's action is run by ChooseManager against this WebUtil.
                        if (webUtil != null)
                            ChooseManager.INSTANCE.doAction(getActivity(), itemBean, webUtil);
                    }
                });
                dialog.show(getActivity().getSupportFragmentManager(), ChooseItemDialog.class.toString());
            }
        });
        app_bar_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
    }

    /**
     * 设置TitleBar样式
     *
     * @param title
     * @param top_bar
     */
    private void setTitleBar(String title, ViewGroup top_bar) {
        // INVISIBLE keeps the button's space in the bar; it stays hidden unless WebEvent's flag is
        // set.
        right_bar_btn = (LinearLayout) top_bar.findViewById(R.id.right_bar_btn);
        if (!WebEvent.getInstance().isShowRightBtn()) {
            right_bar_btn.setVisibility(View.INVISIBLE);
        }
        top_bar.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.app_bar).setVisibility(View.GONE);
        // Stays false unless a title bar listener is registered, even when the close button is
        // visible.
        boolean isCloseBtnShown = false;
        TextView title_bar_text = (TextView) top_bar.findViewById(R.id.title_bar_text);
        title_bar_text.setText(title);
        TextView back_btn = (TextView) top_bar.findViewById(R.id.back_btn);
        TextView web_close_btn = (TextView) top_bar.findViewById(R.id.web_close_btn);
        web_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back through the page history while there is any, and only then leaves the
                // screen.
                if (webUtil.getWebView().canGoBack()) {
                    onWebGoBack();
                } else {
                    onBack();
                }
            }
        });

        if (WebEvent.getInstance().getTitleBarDisplayListener() != null) {
            View customTitleBar = WebEvent.getInstance().getTitleBarDisplayListener().onTitleBarSetting(top_bar, back_btn, web_close_btn, title_bar_text);
            if (customTitleBar != null) {
                // A returned view different from top_bar replaces the bar's contents, and the
                // close button is looked up again inside it; that lookup may give null, in which
                // case WebUtil is not handed a close button.
                if (top_bar != customTitleBar) {
                    top_bar.setBackgroundResource(android.R.color.transparent);
                    top_bar.removeAllViews();
                    top_bar.addView(customTitleBar);
                    web_close_btn = (TextView) customTitleBar.findViewById(R.id.web_close_btn);
                }
            }
            if (web_close_btn != null && web_close_btn.getVisibility() == View.VISIBLE) {
                isCloseBtnShown = true;
            } else {
                isCloseBtnShown = false;
            }
        }
        if (web_close_btn != null)
            webUtil.setWebChromeClient(web_close_btn, isCloseBtnShown);
    }


    /**
     * Default applies WebEvent's settings hook when one is registered; subclasses can override it.
     */
    protected void configuratWebSetting(WebSettings webSettings) {
        if (WebEvent.getInstance().getWebViewConfig() != null) {
            WebEvent.getInstance().getWebViewConfig().configuratWebSetting(webSettings);
        }
    }

    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        // WebUtil handles the result before the superclass does.
        webUtil.onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    protected void loadUrl(WebView webView) {

    }

    /**
     * Returning false means the URL was not handled, so onCreateView falls back to loading it
     * directly.
     */
    protected boolean loadUrl(WebView webView, String url) {
        //to do nothing
        return false;
    }

    protected void onReload() {
        webUtil.getWebView().reload();
    }

    @Override
    public void onChangeTitleBarHidden(boolean bHidden) {
        if (topBar != null) {
            topBar.setVisibility(bHidden ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onChangeBubbleHeaderHidden(boolean bHidden) {
        // Same mapping as onChangeTitleBarHidden, applied to the app bar.
        View app_bar = rootView.findViewById(R.id.app_bar);
        app_bar.setVisibility(bHidden ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onAutoChangeTitleContent(String title) {
        // Each accepted title reruns the full setTitleBar, which rebinds the button handlers and
        // calls the title bar listener again.
        if (isAutoFillTitle && StringUtil.isNotEmpty(title))
            setTitleBar(title);
    }

    @Override
    public void onChangeTitleContent(String content) {
        // Unlike setTitleBar this only changes the text and forces the bar visible, leaving
        // handlers and the close button untouched.
        topBar.setVisibility(View.VISIBLE);
        TextView title_bar_text = (TextView) topBar.findViewById(R.id.title_bar_text);
        title_bar_text.setText(content);
    }

    @Override
    public boolean onProgressChange(View customProgressBar, WebView view, int newProgress) {
        ViewGroup rl_loading = (ViewGroup) rootView.findViewById(R.id.rl_loading);
        if (progressCount == 0) {
            onShowWaitingView(true);
        }
        progressCount++;

        if (newProgress == 100) {
            if (rl_loading.getVisibility() == View.VISIBLE) {
                rl_loading.setVisibility(View.GONE);
                progressCount = 0;
            }
        }
        return true;
    }

    @Override
    public void onShowWaitingView(boolean isShow) {
        ViewGroup rl_loading = (ViewGroup) rootView.findViewById(R.id.rl_loading);
        if (isShow) {
            if (rl_loading.getVisibility() != View.VISIBLE) {
                rl_loading.setVisibility(View.VISIBLE);
            }
            setWaitingView(rl_loading);
        } else {
            if (rl_loading.getVisibility() != View.GONE) {
                rl_loading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onShowRightBtn(boolean isShow) {
        // Null when setTitleBar never ran, for example in app-bar mode, and then this does
        // nothing.
        if (right_bar_btn != null) {
            if (isShow) {
                right_bar_btn.setVisibility(View.VISIBLE);
            } else {
                right_bar_btn.setVisibility(View.INVISIBLE);
            }
        }

    }

    protected void setProgressIsShow(boolean isShow) {
        // Reaches into WebUtil's chrome client field directly.
        webUtil.customWebChromeClient.setShowProgress(isShow);
    }

    public void callJsFun(String funName, String dataJson, ICallJsCallBack callJsCallBack) {
        webUtil.callJsFun(funName, dataJson, callJsCallBack);
    }

    private void setWaitingView(ViewGroup parentWaitingView) {
        if (WebEvent.getInstance().getWattingViewDisplayListener() != null) {
            View view = WebEvent.getInstance().getWattingViewDisplayListener().onWattingViewSetting(parentWaitingView);
            // A null view keeps the overlay's existing contents.
            if (view != null) {
                parentWaitingView.removeAllViews();
                parentWaitingView.addView(view);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page is told it is hidden, with empty data and no callback, before the WebView
        // itself is paused.
        callJsFun("onPageHide", "", null);
        webUtil.getWebView().onPause();
    }

    @Override
    public void onResume() {
        // Scripts are re-enabled before resuming, which undoes any disabling done in onStop, so
        // the onPageShow call below can run.
        webUtil.getWebSettings().setJavaScriptEnabled(true);
        super.onResume();

        webUtil.getWebView().onResume();

        callJsFun("onPageShow", "", null);
    }


    @Override
    public void onStop() {
        // Scripts stay enabled while stopped only if WebEvent's flag is true, which is its
        // default.
        if (WebEvent.getInstance().isJSEnabledTag()) {
            webUtil.getWebSettings().setJavaScriptEnabled(true);
        } else {
            webUtil.getWebSettings().setJavaScriptEnabled(false);
        }
        super.onStop();
    }


    @Override
    public void onDestroy() {
        // Loading is stopped and the WebView is detached from its container before destroy is
        // called on it.
        if (webUtil.getWebView() != null) {
            webUtil.getWebView().stopLoading();
            webUtil.getWebView().removeAllViews();
            webContainer.removeAllViews();
            webUtil.getWebView().destroy();
        }
        super.onDestroy();
    }

    /**
     * Hook for subclasses: returning true consumes a close request so the default exit is skipped.
     */
    public boolean onBackEvent() {
        return false;
    }

    /**
     * Asks the hosting WebActivity's hook when there is one, otherwise this fragment's; if nothing
     * consumes the close, TransitionHandler's default exit animation is set up on the activity.
     */
    private void onBack() {
        if (getActivity() instanceof WebActivity) {
            WebActivity webActivity = (WebActivity) getActivity();
            if (!webActivity.onBackEvent()) {
                TransitionHandler.obtain().setupExitDefaultAnimation(getActivity());
            }
        } else {
            if (!onBackEvent()) {
                TransitionHandler.obtain().setupExitDefaultAnimation(getActivity());
            }
        }
    }

    /**
     * Hook for subclasses: returning true consumes a history back step.
     */
    public boolean onWebGoBackEvent() {
        return false;
    }

    /**
     * Uses the same host-or-fragment choice as onBack; if nothing consumes it, the WebView goes
     * back one page.
     */
    private void onWebGoBack() {
        if (getActivity() instanceof WebActivity) {
            WebActivity webActivity = (WebActivity) getActivity();
            if (!webActivity.onWebGoBackEvent()) {
                webUtil.getWebView().goBack();
            }
        } else {
            if (!onWebGoBackEvent()) {
                webUtil.getWebView().goBack();
            }
        }

    }


}
