/*
 * Application entry that wires native services at startup: it registers the JS interface handlers,
 * points both the WebView and X5 web bridges at their managers, and installs the dynamic-layout
 * click and mapping listeners. Once the stored "dynamic_layout_list" preference parses, a layout
 * item click runs the before-click manager and then tries the built-in click, mapping and
 * after-click managers in that order. If none takes it, an item with second-page data found in a
 * stored layout opens SecondDynamicLayoutActivity. Otherwise the item's path opens a web page.
 */
package com.cn.talvonia.taxtemplatebase.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.talvonia.dynamiclayout.DynamicEvent;
import cn.com.talvonia.dynamiclayout.IDynamicClickListener;
import cn.com.talvonia.dynamiclayout.IDynamicNativeMappingListener;
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutBean;
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;
import cn.com.talvonia.smganalytics.js.JSINativeAnalytics;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.PreferencesUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activitytransition.TransitionHandler;
import com.app.baseframework.web.IHandleRequestTypeListener;
import com.app.baseframework.web.WebEvent;
import com.app.baseframework.web.WebUtil;
import com.app.baseframework.web.js.JSIManager;
import com.app.baseframework.web.js.SmgNativeToJsCallback;
import com.app.baseframework.web.js.SmgX5NativeToJsCallback;
import com.app.baseframework.web.js.X5JSIManager;
import com.app.baseframework.web.x5web.IHandleX5RequestTypeListener;
import com.app.baseframework.web.x5web.X5WebEvent;
import com.app.baseframework.web.x5web.X5WebUtil;
import com.cn.talvonia.taxtemplatebase.activity.SecondDynamicLayoutActivity;
import com.cn.talvonia.taxtemplatebase.dynamic.DynamicAfterClickManager;
import com.cn.talvonia.taxtemplatebase.dynamic.DynamicBeforeClickManager;
import com.cn.talvonia.taxtemplatebase.dynamic.DynamicClickManager;
import com.cn.talvonia.taxtemplatebase.dynamic.DynamicMappingManager;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSICallPhone;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSICamera;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSICheckAppExist;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSICloseView;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSICompressPhoto;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSIContact;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSIGetLocalCamera;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSIGetLocalPhoto;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSIGetStatusBarHeight;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSIGetUserData;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSIInstallApplication;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSINativeClearData;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSINativeGetAppVersion;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSINativeGetData;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSINativeRouter;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSINativeSaveData;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSINavBar;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSINetRequest;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSIOpenLocalApp;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSIOpenOutWeb;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSIOpenView;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSIPhoto;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSISaveImageToGallery;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSIShowImage;
import com.cn.talvonia.taxtemplatebase.webview.js.impl.JSIWebBrowser;
import com.cn.talvonia.taxtemplatebase.webview.view.TaxX5WebView;
import com.talvonia.bundle.scan.js.JSIScanCode;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP 入口，主要用于JS接口注册和动态布局服务设置，自定义相关点击事件管理
 */
public class AppBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Handlers are added to JSIManager here, before the listener that forwards calls to it is
        // set below.
        initJSmanage();
        WebEvent.getInstance().setHandleRequestTypeListener(new IHandleRequestTypeListener() {
            @Override
            public String handleRequestType(Context mContext, String jsCallBackId, String javaMethodName, String jsonContent, WebUtil _this) {
                // A null callback id becomes an empty string, so doAction always receives a
                // non-null id; the callback is built around the WebUtil that made the call.
                if (jsCallBackId == null) {
                    jsCallBackId = "";
                }
                return JSIManager.getInstance().doAction(mContext, jsCallBackId, javaMethodName, jsonContent, new SmgNativeToJsCallback(_this));
            }
        });

        X5WebEvent.getInstance().setHandleRequestTypeListener(new IHandleX5RequestTypeListener() {
            @Override
            public String handleRequestType(Context mContext, String jsCallBackId, String javaMethodName, String jsonContent, X5WebUtil _this) {
                // Same handling for the X5 web view: a null callback id becomes empty, and the
                // call goes to X5JSIManager with a callback built around the calling X5WebUtil.
                if (jsCallBackId == null) {
                    jsCallBackId = "";
                }
                return X5JSIManager.getInstance().doAction(mContext, jsCallBackId, javaMethodName, jsonContent, new SmgX5NativeToJsCallback(_this));
            }
        });

        // An exception while registering the dynamic-layout listeners is logged and startup
        // continues.
        try {
            //动态布局注册
            //注册 点击事件
            DynamicEvent.getInstance().setDynamicClickListener(new IDynamicClickListener() {
                @Override
                public boolean onClick(View v, final DynamicLayoutContentBean layoutContentBean) {
                    boolean handle = false;
                    // The visit path is cleared on every click, so the web fallback below uses
                    // getPath unless a manager called during this click sets a visit path.
                    layoutContentBean.setVisitPath("");
                    // Without a stored layout list, or when parsing it returns null, the click is
                    // reported unhandled and no manager runs.
                    String libBaseStr1 = PreferencesUtil.getString("dynamic_layout_list");
                    if (libBaseStr1 == null) {
                        return false;
                    }
                    // The parsed list is used only to find which layout holds the clicked item for
                    // the second-page case.
                    List<DynamicLayoutBean> dynamicLayouts = JsonUtil.getClazzByGson(libBaseStr1, DynamicLayoutBean.class);
                    if (dynamicLayouts == null) {
                        return false;
                    }

                    //执行用户前置点击事件
                    DynamicBeforeClickManager.getInstance().onAction(v.getContext(), layoutContentBean);

                    // The first true wins: built-in click, then built-in mapping, then the
                    // after-click manager, whose true returns at once; only when all three decline
                    // do the second-page and web fallbacks run.
                    if (DynamicClickManager.getInstance().onAction(v.getContext(), layoutContentBean)) {
                        //执行内置点击事件
                        handle = true;
                    } else if (DynamicMappingManager.getInstance().onAction(v.getContext(), layoutContentBean)) {
                        //执行内置映射事件 如有映射事件返回true
                        handle = true;
                    } else {
                        //执行用户后置点击事件
                        if (DynamicAfterClickManager.getInstance().onAction(v.getContext(), layoutContentBean)) {
                            return true;
                        }

                        // Set on an itemID match and used to break out of both loops.
                        boolean hasSecondItem = false;
                        //1层循环为有多个布局，所以取得布局的int值
                        for (int i = 0; i < dynamicLayouts.size(); i++) {
                            if (layoutContentBean.getSecondPageData() != null && layoutContentBean.getSecondPageData().size() > 0) {
                                //2层循环遍历它所有的items
                                for (int k = 0; k < dynamicLayouts.get(i).getItems().size(); k++) {
                                    if (dynamicLayouts.get(i).getItems().get(k).getItemID().equals(layoutContentBean.getItemID())) {
                                        //二级页面使用所在布局的样式
                                        Bundle bundle = new Bundle();
                                        bundle.putString("secondGridSecondData", JsonUtil.getJsonStringByGson(layoutContentBean.getSecondPageData()));
                                        bundle.putString("secondGridTitle", layoutContentBean.getItemName());
                                        // Layout type and items per row come from the containing
                                        // layout, not from the item.
                                        bundle.putInt("secondGridLayoutType", dynamicLayouts.get(i).getLayoutType());
                                        bundle.putString("secondGridNumberInRow", dynamicLayouts.get(i).getNumberInRow());
                                        hasSecondItem = true;

                                        //设置extraInfo
                                        if (layoutContentBean.getExtraInfo() != null && layoutContentBean.getExtraInfo().contains("TRANSITION")) {
                                            try {
                                                JSONObject extraInfo = new JSONObject(layoutContentBean.getExtraInfo());
                                                if (extraInfo.has("TRANSITION")) {
                                                    if (extraInfo.getString("TRANSITION").equals("Y")) {
                                                        // The cast requires the clicked view's context to be
                                                        // an Activity.
                                                        TransitionHandler.obtain().startActivity((Activity) v.getContext(), v, bundle, SecondDynamicLayoutActivity.class);
                                                    } else {
                                                        Intent intent = new Intent(v.getContext(), SecondDynamicLayoutActivity.class);
                                                        intent.putExtras(bundle);
                                                        ((Activity) v.getContext()).startActivity(intent);
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                // Unparseable extraInfo falls back to a plain start
                                                // with the same bundle.
                                                e.printStackTrace();
                                                Intent intent = new Intent(v.getContext(), SecondDynamicLayoutActivity.class);
                                                intent.putExtras(bundle);
                                                ((Activity) v.getContext()).startActivity(intent);
                                            } catch (NullPointerException e) {
                                                // A NullPointerException in this branch is logged,
                                                // and the page is not opened.
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Intent intent = new Intent(v.getContext(), SecondDynamicLayoutActivity.class);
                                            intent.putExtras(bundle);
                                            ((Activity) v.getContext()).startActivity(intent);
                                        }

                                        handle = true;
                                        // Leaves the item loop; the outer check below then leaves
                                        // the layout loop, so at most one second page opens per
                                        // click.
                                        break;
                                    }
                                    if (hasSecondItem) {
                                        break;
                                    }
                                }
                            }
                            if (hasSecondItem) {
                                break;
                            }
                        }

                        // Web fallback, reached when no second page was opened.
                        if (!handle) {
                            String path;
                            // An empty visit path means no manager set one, so the item's own path
                            // is used.
                            if (StringUtil.isEmpty(layoutContentBean.getVisitPath())) {
                                path = layoutContentBean.getPath();
                            } else {
                                path = layoutContentBean.getVisitPath();
                            }
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            if (!StringUtil.isBlank(path)) {
                                if (path.contains("http")) {
                                    bundle.putString("url", path);
                                    bundle.putString("title", layoutContentBean.getItemName());
                                } else if (path.contains("htm")) {
                                    path = "file:///android_asset/" + path;
                                    bundle.putString("url", path);
                                    bundle.putString("title", layoutContentBean.getItemName());
                                }

                                //设置extraInfo
                                if (layoutContentBean.getExtraInfo() != null && layoutContentBean.getExtraInfo().contains("TRANSITION")) {
                                    try {
                                        JSONObject extraInfo = new JSONObject(layoutContentBean.getExtraInfo());
                                        if (extraInfo.has("TRANSITION")) {
                                            if (extraInfo.getString("TRANSITION").equals("Y")) {
                                                if (WebEvent.getInstance().getWebClass() == null) {
                                                    TransitionHandler.obtain().startActivity((Activity) v.getContext(), v, bundle, TaxX5WebView.class);
                                                } else {
                                                    TransitionHandler.obtain().startActivity((Activity) v.getContext(), v, bundle, WebEvent.getInstance().getWebClass());
                                                }
                                            } else {
                                                intent.putExtras(bundle);
                                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work
                                                // even when the view's context is not an Activity.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                if (WebEvent.getInstance().getWebClass() == null) {
                                                    intent.setClass(v.getContext(), TaxX5WebView.class);
                                                } else {
                                                    intent.setClass(v.getContext(), WebEvent.getInstance().getWebClass());
                                                }
                                                v.getContext().startActivity(intent);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        // A parse failure here is only logged and no page starts;
                                        // the click still counts as handled.
                                        e.printStackTrace();
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Without a TRANSITION entry the web page starts with a plain
                                    // intent.
                                    intent.putExtras(bundle);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    if (WebEvent.getInstance().getWebClass() == null) {
                                        intent.setClass(v.getContext(), TaxX5WebView.class);
                                    } else {
                                        intent.setClass(v.getContext(), WebEvent.getInstance().getWebClass());
                                    }
                                    v.getContext().startActivity(intent);
                                }
                                // Any non-blank path marks the click handled, whichever branch
                                // ran.
                                handle = true;
                            } else {
                                // A blank path leaves the click unhandled.
                                handle = false;
                            }
                        }
                    }

                    // True when the built-in click or mapping manager, a second-page start or the
                    // web fallback took the click; the after-click manager's true returned
                    // earlier.
                    return handle;
                }
            });

            //注册 映射事件
            DynamicEvent.getInstance().setDynamicMappingListener(new IDynamicNativeMappingListener() {
                @Override
                public boolean startActivity(Context context, DynamicLayoutContentBean contentBean) {
                    // No native mapping is provided: every mapping request returns false.
                    return false;
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册 JS 接口，可选模块缺失时跳过
     */
    private void initJSmanage() {
        // Each interceptor is added to the JSIManager singleton that the WebView request listener
        // forwards to.
        JSIManager.getInstance().addInterceptor(new JSICheckAppExist());
        JSIManager.getInstance().addInterceptor(new JSIGetUserData());
        JSIManager.getInstance().addInterceptor(new JSIInstallApplication());
        JSIManager.getInstance().addInterceptor(new JSIOpenLocalApp());
        JSIManager.getInstance().addInterceptor(new JSIOpenOutWeb());
        JSIManager.getInstance().addInterceptor(new JSIGetLocalCamera());
        JSIManager.getInstance().addInterceptor(new JSIGetLocalPhoto());
        JSIManager.getInstance().addInterceptor(new JSINetRequest());
        JSIManager.getInstance().addInterceptor(new JSIShowImage());
        JSIManager.getInstance().addInterceptor(new JSICompressPhoto());
        // Catching NoClassDefFoundError lets registration carry on when the scan-code class is not
        // on the classpath; the remaining handlers are still added.
        try {
            JSIManager.getInstance().addInterceptor(new JSIScanCode());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
        JSIManager.getInstance().addInterceptor(new JSICallPhone());
        JSIManager.getInstance().addInterceptor(new JSICamera());
        JSIManager.getInstance().addInterceptor(new JSICloseView());
        JSIManager.getInstance().addInterceptor(new JSIContact());
        JSIManager.getInstance().addInterceptor(new JSINavBar());
        JSIManager.getInstance().addInterceptor(new JSIOpenView());
        JSIManager.getInstance().addInterceptor(new JSIPhoto());
        JSIManager.getInstance().addInterceptor(new JSIWebBrowser());
        JSIManager.getInstance().addInterceptor(new JSINativeGetAppVersion());
        JSIManager.getInstance().addInterceptor(new JSINativeSaveData());
        JSIManager.getInstance().addInterceptor(new JSINativeGetData());
        JSIManager.getInstance().addInterceptor(new JSINativeClearData());
        // Same guard for the analytics handler, whose class comes from a separate package.
        try {
            JSIManager.getInstance().addInterceptor(new JSINativeAnalytics());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
        JSIManager.getInstance().addInterceptor(new JSINativeRouter());
        JSIManager.getInstance().addInterceptor(new JSISaveImageToGallery());
        JSIManager.getInstance().addInterceptor(new JSIGetStatusBarHeight());
    }
}
