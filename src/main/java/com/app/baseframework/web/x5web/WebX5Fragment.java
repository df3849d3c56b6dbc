/*
 * Hosts an X5 WebView in a fragment and builds the chrome around it from the fragment arguments: a
 * plain title bar, or a floating app bar whose white background can fade in as the page scrolls,
 * plus a progress line and a loading overlay. onCreateView creates the WebView and an X5WebUtil
 * with this fragment as its content listener, so the util calls back into the onChange,
 * onProgressChange and onShowWaitingView methods. An X5WebActivity host shares the same util, and
 * its settings, loading and back hooks replace the fragment's own. isAppView, set by whichever bar
 * setup ran last, picks which bar later calls touch.
 */
package com.app.baseframework.web.x5web;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baseframework.R;
import com.app.baseframework.util.DensityUtil;
import com.app.baseframework.util.DevicesResolutionUtil;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.ScreenUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activitytransition.TransitionHandler;
import com.app.baseframework.view.customview.LineProgressView;
import com.app.baseframework.view.dialog.choosedialog.ChooseItemDialog;
import com.app.baseframework.view.dialog.choosedialog.ChooseManager;
import com.app.baseframework.view.dialog.choosedialog.bean.ChooseItemBean;
import com.app.baseframework.view.dialog.choosedialog.define.ChooseItemClickListener;
import com.app.baseframework.web.AndroidBug5497Workaround;
import com.app.baseframework.web.interfaces.ICallJsCallBack;
import com.app.baseframework.web.interfaces.IWebScrollChanged;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WebX5Fragment extends Fragment implements IHandleX5WebContentListener {

    protected ViewGroup topBar;
    private LineProgressView lineProgressView;
    protected LinearLayout right_bar_btn;
    protected FrameLayout webContainer;
    /**
     * Public so a hosting X5WebActivity can hold the same instance; it is created in onCreateView,
     * so every method that dereferences it relies on the view having been created.
     */
    public X5WebUtil webUtil;
    private View rootView;

    protected ViewGroup app_bar;
    /**
     * Set to true by setAppBar and to false by setTitleBar; onChangeBubbleType,
     * onAutoChangeTitleContent, onChangeTitleContent and onChangeMoreHeaderShow branch on it.
     */
    private boolean isAppView;//是否使用了AppView模式

    /**
     * Read from the isAutoFillTitle argument; only when it is true does onAutoChangeTitleContent
     * rebuild the bar with titles sent by the page.
     */
    private Boolean isAutoFillTitle = false;
    /**
     * Last title shown by either bar; onChangeBubbleType reuses it when rebuilding the app bar.
     */
    private String curtitle = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later methods look up top_bar, app_bar, webContainer, lineProgressView and rl_loading by
        // id in this inflated layout.
        FrameLayout v = (FrameLayout) inflater.inflate(R.layout.base_webview, container, false);
        rootView = v;
        Bundle bundle = getArguments();
        if (bundle != null) {
            isAutoFillTitle = bundle.getBoolean("isAutoFillTitle", false);

            boolean inputMode = bundle.getBoolean("inputmode", false);//是否修复输入法问题
            if (inputMode) {
                AndroidBug5497Workaround.assistActivity(getActivity());
            }
        }
        ViewGroup top_bar = (ViewGroup) v.findViewById(R.id.top_bar);

        topBar = top_bar;
        webContainer = (FrameLayout) v.findViewById(R.id.webContainer);
        // The WebView is created in code and added to webContainer; onDestroy later empties that
        // container before destroying the WebView.
        X5WebView webView = new X5WebView(getActivity());
        webContainer.addView(webView);
        lineProgressView = (LineProgressView) v.findViewById(R.id.lineProgressView);

        // This fragment is passed as the content listener, so the util reports progress, titles
        // and header changes back through the listener methods below.
        webUtil = new X5WebUtil(getActivity(), this, lineProgressView, webView, this);
        webUtil.init();

        if (getActivity() instanceof X5WebActivity) {
            X5WebActivity webActivity = (X5WebActivity) getActivity();
            //让X5WebActivity使用同一个webUtil
            webActivity.webUtil = webUtil;
        }

        //配置webview 设置
        if (getActivity() instanceof X5WebActivity) {
            // Settings are applied before any URL is loaded below; an X5WebActivity host replaces
            // the fragment's configuratWebSetting, which otherwise defers to the global X5WebEvent
            // config.
            X5WebActivity webActivity = (X5WebActivity) getActivity();
            webActivity.configuratWebSetting(webUtil.getWebSettings());
        } else {
            configuratWebSetting(webUtil.getWebSettings());
        }

        if (bundle != null) {
            // isAppView takes precedence over a title, and a non-empty title alone gives the title
            // bar; with no title neither setup method runs here, so isAppView stays false.
            if (bundle.getBoolean("isAppView", false)) {
                String title = bundle.getString("title");
                setAppBar(title);
            } else if (StringUtil.isNotEmpty(bundle.getString("title"))) {
                String title = bundle.getString("title");
                //标题栏模式下适配系统窗口
                v.setFitsSystemWindows(true);
                setTitleBar(title, top_bar);
            } else if (StringUtil.isEmpty(bundle.getString("title"))) {
            }

            if (StringUtil.isNotEmpty(bundle.getString("screenOrientation"))) {
                // The argument must parse as an integer, otherwise Integer.valueOf throws
                // NumberFormatException; setScreenOrientation maps 0, 1 and 2 and treats any other
                // number as portrait.
                int screenOrientation = Integer.valueOf(bundle.getString("screenOrientation"));
                setScreenOrientation(screenOrientation);
            }

            String url = bundle.getString("url");
            //配置加载或者是跳转url
            if (getActivity() instanceof X5WebActivity) {
                X5WebActivity webActivity = (X5WebActivity) getActivity();
                // A true return means the host loaded the page itself; on false the no-argument
                // hook runs first and then the url argument is loaded, so the hook can prepare the
                // WebView before navigation.
                if (!webActivity.loadUrl(webView, url)) {
                    webActivity.loadUrl(webView);
                    webView.loadUrl(url);
                }
            } else
                //子类未处理时，默认加载url
                if (!loadUrl(webView, url)) {
                    loadUrl(webView);
                    webView.loadUrl(url);
                }
        } else {
            // Without arguments there is no url, so only the no-argument hook runs and nothing is
            // loaded unless that hook loads something.
            if (getActivity() instanceof X5WebActivity) {
                X5WebActivity webActivity = (X5WebActivity) getActivity();
                webActivity.loadUrl(webView);
            } else {
                loadUrl(webView);
            }
        }

        return v;
    }

    protected void setTitleBar(String title) {
        setTitleBar(title, topBar);
    }

    private void setScreenOrientation(int code) {
        // Each case changes the requested orientation only when it differs: code 1 on a portrait
        // activity switches to landscape, and a repeated 1 does nothing. The default branch sets
        // portrait unconditionally.
        switch (code) {
            case 0:
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case 1:
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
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

    protected void setAppBar() {
        // An empty title takes the transparent, titleless branch of setAppBar without scroll
        // fading.
        setAppBar("", false);
    }

    protected void setAppBar(String title) {
        // getArguments() must be non-null here; the scroll-fade flag comes from the
        // isAppViewTitleScroll argument.
        boolean isAppViewTitleScroll = getArguments().getBoolean("isAppViewTitleScroll", false);
        setAppBar(title, isAppViewTitleScroll);
    }


    /**
     * These views are kept as fields so onProgressChange can toggle the back button and the title
     * padding on every progress callback.
     */
    private TextView bubble_title_bar_text;
    private ImageView bubble_back_btn;
    /**
     * True only after setAppBar ran with a non-blank title.
     */
    private boolean isHaveBubbletitle;

    protected void setAppBar(String title, boolean isAppViewTitleScroll) {
        isAppView = true;//标记是否为AppView样式
        String json = "";
        // The more menu's extra items come from the host activity's intent extra chooseJson, not
        // from the fragment arguments.
        if (getActivity().getIntent().getExtras() != null)
            json = getActivity().getIntent().getExtras().getString("chooseJson");
        final List<ChooseItemBean> jsonItemBeans = (List) JsonUtil.getClazzByGson(json, ChooseItemBean.class);
        app_bar = (ViewGroup) rootView.findViewById(R.id.app_bar);


        // Top padding equal to the status bar height keeps the app bar's content below the status
        // bar.
        int height = ScreenUtil.getStatusBarHeight(getActivity());
        app_bar.setPadding(0, height, 0, 0);
        topBar.setVisibility(View.GONE);
        app_bar.setVisibility(View.VISIBLE);
        View bubble_bottom_line = app_bar.findViewById(R.id.bubble_bottom_line);
        bubble_title_bar_text = (TextView) app_bar.findViewById(R.id.bubble_title_bar_text);
        bubble_back_btn = (ImageView) app_bar.findViewById(R.id.bubble_back_btn);
        if (StringUtil.isNotBlank(title)) {//非空格,就显示
            curtitle = title;
            isHaveBubbletitle = true;
            app_bar.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            bubble_bottom_line.setVisibility(View.VISIBLE);
            bubble_title_bar_text.setVisibility(View.VISIBLE);
            bubble_title_bar_text.setText(title);
            //如果这是非空，且不透明
            if (isAppViewTitleScroll == false) {
                // Without scroll fading the opaque app bar covers the top, so the progress line
                // goes below app_bar; with fading it is placed below top_bar, as in the
                // blank-title branch.
                RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lineLayoutParams.addRule(RelativeLayout.BELOW, R.id.app_bar);
                lineProgressView.setLayoutParams(lineLayoutParams);
            } else {
                RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lineLayoutParams.addRule(RelativeLayout.BELOW, R.id.top_bar);
                lineProgressView.setLayoutParams(lineLayoutParams);
            }
            // Back first steps through the WebView history and leaves the page only when there is
            // no history left.
            bubble_back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (webUtil.getWebView().canGoBack()) {
                        onWebGoBack();
                    } else {
                        onBack();
                    }
                }
            });
        } else {
            // With a blank title the bar is transparent and the back button stays gone;
            // onProgressChange will not show it, because isHaveBubbletitle is false.
            isHaveBubbletitle = false;
            app_bar.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            bubble_bottom_line.setVisibility(View.INVISIBLE);
            bubble_title_bar_text.setVisibility(View.INVISIBLE);
            bubble_back_btn.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lineLayoutParams.addRule(RelativeLayout.BELOW, R.id.top_bar);
            lineProgressView.setLayoutParams(lineLayoutParams);
        }


        if (isAppViewTitleScroll) {
            final int realHeight = DevicesResolutionUtil.getRealHeight(getContext());//获取屏幕高度
            // Scroll mode always starts fully transparent, overriding the white background set in
            // the title branch above.
            app_bar.setBackgroundColor(Color.argb(0, 0xff, 0xff, 0xff));
            bubble_bottom_line.setVisibility(View.INVISIBLE);
            webUtil.getWebView().setiWebScrollChanged(new IWebScrollChanged() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    if (t == 0)//忽略初始0
                        return;
                    //按滚动距离占屏幕高度三分之一的比例计算
                    float f = t / (realHeight / 3f);
                    if (f > 1) {//超过则到位
                        f = 1;
                    }

                    //按比例求透明度
                    int alpha = (int) (255 * f);
                    // With realHeight 1800 the ramp is 600 px: t = 300 gives f = 0.5 and alpha
                    // 127, and t = 900 clamps f to 1 and alpha to 255.
                    app_bar.setBackgroundColor(Color.argb(alpha, 0xff, 0xff, 0xff));
                }
            });
        } else {
            // Clearing the listener stops an earlier scroll-fade setup from changing the
            // background after the bar is rebuilt without fading.
            webUtil.getWebView().setiWebScrollChanged(null);
        }

        //操作界面
        ImageView app_bar_more_btn = (ImageView) app_bar.findViewById(R.id.app_bar_more_btn);
        ImageView app_bar_close_btn = (ImageView) app_bar.findViewById(R.id.app_bar_close_btn);
        // jsonItemBeans is captured when the bar is built and passed to every menu opened from
        // this button.
        app_bar_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreBtnEvent(jsonItemBeans);
            }
        });

        app_bar_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
    }

    private void moreBtnEvent(List<ChooseItemBean> jsonItemBeans) {
        // The refresh entry always comes first, followed by the intent's chooseJson items and then
        // any items registered on webUtil; a null list is skipped.
        ChooseItemBean bean = new ChooseItemBean("刷新", "", "refresh", "");
        ArrayList<ChooseItemBean> list = new ArrayList<>();
        list.add(bean);
        if (jsonItemBeans != null) {
            for (ChooseItemBean itemBean : jsonItemBeans) {
                list.add(itemBean);
            }
        }
        if (webUtil != null && webUtil.getChooseItemBeans() != null) {
            for (ChooseItemBean itemBean : webUtil.getChooseItemBeans()) {
                list.add(itemBean);
            }
        }
        // The dialog receives the list as a JSON string; a clicked item is handed to ChooseManager
        // together with webUtil, which performs its action.
        ChooseItemDialog dialog = ChooseItemDialog.Companion.newInstance(JsonUtil.getJsonStringByGson(list));
        dialog.setItemClickListener(new ChooseItemClickListener() {
            @Override
            public void onClick(@NotNull ChooseItemBean itemBean) {
                if (webUtil != null) {
                    ChooseManager.INSTANCE.doAction(getActivity(), itemBean, webUtil);
                }
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), ChooseItemDialog.class.toString());
    }

    private void setTitleBar(String title, ViewGroup top_bar) {
        isAppView = false;//标记不是AppView模式
        curtitle = title;
        String json = "";
        if (getActivity().getIntent().getExtras() != null)
            json = getActivity().getIntent().getExtras().getString("chooseJson");
        final List<ChooseItemBean> jsonItemBeans = (List) JsonUtil.getClazzByGson(json, ChooseItemBean.class);

        // isAppView is already false at this point, so onChangeMoreHeaderShow does show the title
        // bar's more button.
        onChangeMoreHeaderShow(true);
        boolean isCloseBtnShown = false;//是否显示关闭按钮
        right_bar_btn = (LinearLayout) top_bar.findViewById(R.id.right_bar_btn);
        // The right button is hidden when the global X5WebEvent setting disables it;
        // onShowRightBtn can show it again later.
        if (!X5WebEvent.getInstance().isShowRightBtn()) {
            right_bar_btn.setVisibility(View.INVISIBLE);
        }

        top_bar.setVisibility(View.VISIBLE);
        // The two bars are exclusive: showing the title bar hides the app bar.
        rootView.findViewById(R.id.app_bar).setVisibility(View.GONE);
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
        // Same history-first back behaviour as the app bar's back button.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webUtil.getWebView().canGoBack()) {
                    onWebGoBack();
                } else {
                    onBack();
                }
            }
        });

        //操作界面
        ImageView title_more_btn = (ImageView) topBar.findViewById(R.id.title_more_btn);//操作界面
        if (title_more_btn != null) {
            title_more_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moreBtnEvent(jsonItemBeans);
                }
            });
        }
        if (X5WebEvent.getInstance().getTitleBarDisplayListener() != null) {
            // A global display listener may restyle the bar in place or return a replacement view.
            // A different view replaces all of top_bar's children, and the close button is then
            // looked up inside it and may be null there.
            View v = X5WebEvent.getInstance().getTitleBarDisplayListener().onTitleBarSetting(top_bar, back_btn, web_close_btn, title_bar_text);
            if (v != null && top_bar != v) {
                top_bar.setBackgroundResource(android.R.color.transparent);
                top_bar.removeAllViews();
                top_bar.addView(v);
                web_close_btn = (TextView) v.findViewById(R.id.web_close_btn);
            }
            // isCloseBtnShown becomes true only when a listener is set and the close button ends
            // up visible; otherwise false is passed on.
            if (web_close_btn != null && web_close_btn.getVisibility() == View.VISIBLE) {
                isCloseBtnShown = true;
            }
        }
        if (web_close_btn != null) {
            // webUtil receives the close button and its initial shown state for its chrome client.
            webUtil.setWebChromeClient(web_close_btn, isCloseBtnShown);
        }
    }

    protected void configuratWebSetting(WebSettings webSettings) {
        // Does nothing when no global WebView config is registered.
        if (X5WebEvent.getInstance().getWebViewConfig() != null)
            X5WebEvent.getInstance().getWebViewConfig().configuratWebSetting(webSettings);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to webUtil before the superclass handles it.
        webUtil.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载入口 可重写此方法
     *
     * @param webView 返回当前webview
     */
    protected void loadUrl(WebView webView) {
    }

    /**
     * 内部固定配置出口 可重写此方法，返回true表示已自行处理加载
     *
     * @param webView 返回当前webview
     * @param url     返回当前路径
     */
    protected boolean loadUrl(WebView webView, String url) {
        return false;
    }

    protected void onReload() {
        webUtil.getWebView().reload();
    }

    /**
     * 改变TitleBar导航的显示
     *
     * @param bHidden 为true时显示，否则隐藏
     */
    public void onChangeTitleBarHidden(boolean bHidden) {
        if (topBar != null)
            topBar.setVisibility(bHidden ? View.VISIBLE : View.GONE);
    }

    public void onChangeBubbleHeaderHidden(boolean bHidden) {
        // Acts on app_bar by id without checking isAppView.
        rootView.findViewById(R.id.app_bar).setVisibility(bHidden ? View.VISIBLE : View.GONE);
    }

    public void onChangeBubbleType(int BubbleType) {
        // Applies only in app view mode. Case 0 rebuilds without a title, case 1 rebuilds with the
        // current title and the argument's scroll flag, and case 2 forces scroll fading; other
        // values are ignored. Case 0 leaves curtitle untouched, so a later 1 restores the title.
        if (this.isAppView) {
            switch (BubbleType) {
                case 0:
                    setAppBar();
                    break;
                case 1:
                    setAppBar(curtitle);
                    break;
                case 2:
                    setAppBar(curtitle, true);
                    break;
            }
        }
    }

    public void onAutoChangeTitleContent(String content) {
        // The page's title rebuilds the whole current bar, listeners included, but only when the
        // isAutoFillTitle argument was true and content is non-empty.
        if (isAutoFillTitle && StringUtil.isNotEmpty(content)) {
            if (isAppView) {
                setAppBar(content);
            } else {
                setTitleBar(content);
            }
        }
    }

    public void onChangeTitleContent(String content) {
        // Unlike onAutoChangeTitleContent, this only swaps the text and forces the bar visible,
        // without rebuilding; in app view mode nothing happens until setAppBar has set app_bar.
        curtitle = content;
        if (isAppView) {
            if (app_bar != null) {
                app_bar.setVisibility(View.VISIBLE);
                bubble_title_bar_text = (TextView) app_bar.findViewById(R.id.bubble_title_bar_text);
                bubble_title_bar_text.setText(content);
            }
        } else {
            topBar.setVisibility(View.VISIBLE);
            TextView title_bar_text = (TextView) topBar.findViewById(R.id.title_bar_text);
            title_bar_text.setText(content);
        }
    }

    /**
     * Counts progress callbacks since the last completed load; a value of 0 means the next
     * callback starts a new load and shows the waiting view.
     */
    private int progressCount;

    public boolean onProgressChange(View view, WebView webView, int newProgress) {
        ViewGroup rl_loading = (ViewGroup) rootView.findViewById(R.id.rl_loading);
        if (progressCount == 0)//第一次进入加载等待界面
            onShowWaitingView(true);
        progressCount++;
        // Callbacks with progress 10, 60 and 100 raise the count to 1, 2 and 3; at 100 the visible
        // overlay is hidden and the count resets, so the next page shows the overlay again. If the
        // overlay is already hidden at 100, the count is not reset.
        if (newProgress == 100 && rl_loading.getVisibility() == View.VISIBLE) {
            rl_loading.setVisibility(View.GONE);
            progressCount = 0;
        }
        if (bubble_back_btn != null && bubble_title_bar_text != null && isHaveBubbletitle) {

            // With history the back button shows and the title keeps only a 6 dp right padding;
            // without history the button is gone and a 10 dp left padding takes its place.
            if (webView.canGoBack()) {
                bubble_back_btn.setVisibility(View.VISIBLE);
                bubble_title_bar_text.setPadding(0, 0, DensityUtil.dp2px(6), 0);
            } else {
                bubble_back_btn.setVisibility(View.GONE);
                bubble_title_bar_text.setPadding(DensityUtil.dp2px(10), 0, DensityUtil.dp2px(6), 0);
            }
        }
        // Always reports the progress as handled.
        return true;
    }

    public void onShowWaitingView(boolean isShow) {
        ViewGroup rl_loading = (ViewGroup) rootView.findViewById(R.id.rl_loading);
        if (isShow) {
            if (rl_loading.getVisibility() != View.VISIBLE) {
                rl_loading.setVisibility(View.VISIBLE);
            }
            // The custom waiting view is applied again on every show and replaces the overlay's
            // children when the listener returns a view.
            setWaitingView(rl_loading);
        } else {
            if (rl_loading.getVisibility() != View.GONE)
                rl_loading.setVisibility(View.GONE);
        }
    }

    public void onShowRightBtn(boolean isShow) {
        if (right_bar_btn != null) {
            if (isShow) {
                right_bar_btn.setVisibility(View.VISIBLE);
            } else {
                right_bar_btn.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 改变【更多】的显示状态
     *
     * @param isShow 是否显示
     */
    public void onChangeMoreHeaderShow(boolean isShow) {

        // Only the title bar's more button is handled here; in app view mode the call has no
        // effect.
        if (!isAppView) {
            View v = topBar.findViewById(R.id.title_more_btn);
            if (v != null) {
                if (isShow) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void setProgressIsShow(boolean isShow) {
        // Toggles the progress display on webUtil's chrome client.
        webUtil.customWebChromeClient.setShowProgress(isShow);
    }

    public void callJsFun(String funName, String data, ICallJsCallBack callJsCallBack) {
        // Delegates to webUtil; the lifecycle methods below pass null as the callback.
        webUtil.callJsFun(funName, data, callJsCallBack);
    }

    private void setWaitingView(ViewGroup rl_loading) {
        if (X5WebEvent.getInstance().getWattingViewDisplayListener() != null) {
            View v = X5WebEvent.getInstance().getWattingViewDisplayListener().onWattingViewSetting(rl_loading);
            if (v != null) {
                rl_loading.removeAllViews();
                rl_loading.addView(v);
            }

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The page receives onPageHide before the WebView is paused.
        callJsFun("onPageHide", "", null);
        webUtil.getWebView().onPause();
    }

    @Override
    public void onResume() {
        //恢复启用JS
        webUtil.getWebSettings().setJavaScriptEnabled(true);
        super.onResume();
        // JavaScript is re-enabled before resuming, so the onPageShow call after it runs even if
        // onStop disabled scripts.
        webUtil.getWebView().onResume();
        callJsFun("onPageShow", "", null);
    }

    @Override
    public void onStop() {
        // JavaScript stays enabled while stopped only when the global isJSEnabledTag is set;
        // onResume turns it back on in either case.
        if (X5WebEvent.getInstance().isJSEnabledTag())
            webUtil.getWebSettings().setJavaScriptEnabled(true);
        else
            webUtil.getWebSettings().setJavaScriptEnabled(false);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        //销毁webView
        if (webUtil.getWebView() != null) {
            // Loading is stopped and the WebView is detached from webContainer before destroy()
            // frees it.
            webUtil.getWebView().stopLoading();
            webUtil.getWebView().removeAllViews();
            webContainer.removeAllViews();
            webUtil.getWebView().destroy();
        }
        super.onDestroy();

    }

    /**
     * Override and return true to consume a close; false lets onBack play the default exit
     * transition.
     */
    public boolean onBackEvent() {
        return false;
    }

    private void onBack() {
        // An X5WebActivity host's onBackEvent replaces the fragment's own, and the default exit
        // animation runs only when the chosen handler returns false.
        if (getActivity() instanceof X5WebActivity) {

            X5WebActivity webActivity = (X5WebActivity) getActivity();
            if (!webActivity.onBackEvent())
                TransitionHandler
                        .obtain()
                        .setupExitDefaultAnimation(getActivity());
        } else {
            if (!onBackEvent())
                TransitionHandler
                        .obtain()
                        .setupExitDefaultAnimation(getActivity());
        }
    }


    /**
     * Override and return true to handle an in-page back step instead of WebView.goBack().
     */
    public boolean onWebGoBackEvent() {
        return false;
    }

    private void onWebGoBack() {
        // Mirrors onBack: the X5WebActivity host's hook takes precedence, and goBack runs only
        // when that hook returns false.
        if (getActivity() instanceof X5WebActivity) {

            X5WebActivity webActivity = (X5WebActivity) getActivity();
            if (!webActivity.onWebGoBackEvent())
                webUtil.getWebView().goBack();
        } else {
            if (!onWebGoBackEvent())
                webUtil.getWebView().goBack();
        }
    }
}
