/*
 * Wires an X5 WebView to native code and carries messages both ways between native code and page
 * JavaScript. After construction, init must run to apply the settings and install the chrome
 * client, the view client and the bridge object under the name android. sendMsgToJs answers page
 * requests by escaping each argument into a single-quoted JavaScript string and running a
 * javascript: URL on the handler's thread. callJsFun calls registered page functions under
 * generated ids and parks their callbacks in the shared X5WebEvent map. onActivityResult turns
 * contact, camera and photo results into such replies through the Contact, Camera and Photo
 * helpers.
 */
package com.app.baseframework.web.x5web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.util.BitmapUtil;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.customview.LineProgressView;
import com.app.baseframework.view.dialog.choosedialog.bean.ChooseItemBean;
import com.app.baseframework.web.bean.JsErrorBean;
import com.app.baseframework.web.interfaces.ICallJsCallBack;
import com.app.baseframework.web.nativefunction.Camera;
import com.app.baseframework.web.nativefunction.Contact;
import com.app.baseframework.web.nativefunction.Photo;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;
import java.util.List;

public class X5WebUtil {
    /**
     * Name under which page scripts reach the bridge object registered in init.
     */
    private final static String InterfaceName = "android";
    private Context context;
    /**
     * Bound to the Looper of the thread that constructs this object, so replies posted by
     * sendMsgToJs run loadUrl on that thread.
     */
    private Handler mHandler = new Handler();
    private X5WebView webView;
    private LineProgressView lineProgressView;
    private X5JavaScriptInterface javaScriptInterface;
    private WebSettings webSettings;
    public X5CustomWebChromeClient customWebChromeClient;
    private IHandleX5WebContentListener mContentHandler;
    private IHandleX5RequestTypeListener handleRequestTypeListener;
    private List<ChooseItemBean> chooseItemBeans;
    /**
     * Last id number issued by nextCallBackTime; it is static, so ids keep increasing across every
     * instance in the process.
     */
    private static long lastCallBackTime;

    public X5WebUtil(Context context, X5WebView webView) {
        this(context, webView, null);
    }

    public X5WebUtil(Context context, X5WebView webView, IHandleX5WebContentListener handler) {
        this(context, null, webView, handler);
    }

    public X5WebUtil(Context context, Fragment fragment, X5WebView webView, IHandleX5WebContentListener handler) {
        this(context, fragment, null, webView, handler);
    }

    /**
     * The shorter constructors all end here with a null fragment or progress view; a non-null
     * fragment selects the fragment-aware bridge constructor. The WebView is not configured until
     * init runs.
     */
    public X5WebUtil(Context context, Fragment fragment, LineProgressView lineProgressView, X5WebView webView, IHandleX5WebContentListener handler) {
        this.context = context;
        this.webView = webView;
        this.mContentHandler = handler;
        this.lineProgressView = lineProgressView;
        if (fragment == null) {
            javaScriptInterface = new X5JavaScriptInterface(context, this, handler);
        } else {
            javaScriptInterface = new X5JavaScriptInterface(context, fragment, this, handler);
        }
    }

    /**
     * Installs its own chrome client, so a later setWebChromeClient call replaces that client,
     * while an earlier one is overwritten by it.
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void init() {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(true);
        // Every load bypasses the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);// 不支持缩放
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Images load automatically only on API 19 and above; on lower levels they stay off.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        // Lets HTTPS pages load some HTTP content on API 21 and above, where this mode exists.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        customWebChromeClient = new X5CustomWebChromeClient(context, lineProgressView,webView,mContentHandler);
        webView.setWebChromeClient(customWebChromeClient);
        webView.setWebViewClient(new X5CustomWebViewClient());

        webView.addJavascriptInterface(javaScriptInterface, InterfaceName);
    }


    /**
     * 给js请求的数据，返回参数
     *
     * @param data
     * @param isSuccess
     */

    public synchronized void sendMsgToJs(String data, boolean isSuccess) {

        // Reuses the callback id and type the bridge object currently holds, so it answers the
        // request the bridge recorded most recently; a failure sends a default-constructed
        // JsErrorBean.
        if (isSuccess) {
            sendMsgToJs(javaScriptInterface.getCallbackId(), javaScriptInterface.getCurrentType(), data, null);
        } else {
            sendMsgToJs(javaScriptInterface.getCallbackId(), javaScriptInterface.getCurrentType(), data, new JsErrorBean());
        }
    }

    /**
     * 通用返回JS
     *
     * @param callbackId
     * @param currentType
     * @param data
     */
    public synchronized void sendMsgToJs(final String callbackId, final String currentType, final String data) {
        sendMsgToJs(callbackId, currentType, data, null);
    }

    /**
     * 新增协议
     *
     * @param callbackId
     * @param currentType
     * @param data
     * @param jsErrorBean
     */
    public synchronized void sendMsgToJs(final String callbackId, final String currentType, final String data,
                                         final JsErrorBean jsErrorBean) {
        // The literal data "unsent" suppresses any reply. The work is posted rather than run
        // inline, so loadUrl runs on the handler's thread whatever thread calls this.
        if (!"unsent".equals(data)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // With a callback id, SMGNativeJS.nativeCallback gets the id, the type, the
                    // data and the error as JSON, or an empty string on success; for example id
                    // abc, type t, data it's and success give
                    // SMGNativeJS.nativeCallback('abc','t','it\'s','').
                    if (StringUtil.isNotBlank(callbackId)) {
                        String error = "";
                        if (jsErrorBean != null) {
                            error = JsonUtil.getJsonStringByGson(jsErrorBean);
                        }
                        webView.loadUrl("javascript:SMGNativeJS.nativeCallback('" + escapeJs(callbackId) + "','" + escapeJs(currentType) + "','" + escapeJs(data) + "','" + escapeJs(error) + "')");
                    } else {
                        // Without a callback id, the global nativeCallback gets the text true or
                        // false instead of error details.
                        boolean isSuccess = true;
                        if (jsErrorBean != null) {
                            isSuccess = false;
                        }
                        webView.loadUrl("javascript:nativeCallback('" + escapeJs(currentType) + "','" + escapeJs(data) + "','" +
                                isSuccess
                                + "')");
                    }
                }
            });
        }
    }

    public synchronized void callJsFun(String funName, String data, ICallJsCallBack callJsCallBack) {

        // Ids are SMGJSRES_ plus a strictly increasing number based on milliseconds, so two calls
        // in the same millisecond still get distinct keys in the shared map.
        String callBackId = "SMGJSRES_" + nextCallBackTime();
        // A null callback registers nothing, but the page function is still called.
        if (callJsCallBack != null) {
            X5WebEvent.getInstance().getJsCallBackHashMap().put(callBackId, callJsCallBack);
        }
        // Null data becomes an empty string, because escapeJs would otherwise turn it into the
        // text null.
        if (data == null) {
            data = "";
        }

        // Runs on the caller's thread, unlike sendMsgToJs, which posts to the handler.
        webView.loadUrl("javascript:SMGNativeJS.nativeCallRegisteredJs('" + escapeJs(callBackId) + "','" + escapeJs(funName) + "','" + escapeJs(data)
                + "')");
    }

    /**
     * 界面返回
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param intent      返回数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Results that are not RESULT_OK are ignored, and the page gets no reply.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Every handled code replies through sendMsgToJs(data, true), so each one answers
                // the request the bridge last recorded.
                case 5:
                    String resultData = Contact.getContact(context, intent);
                    sendMsgToJs(resultData, true);
                    break;
                case 15: {
                    String cameraPicpath = Camera.getCameraPicpath();
                    // 拼装为 URL
                    cameraPicpath = "content://" + context.getPackageName() + cameraPicpath;
                    sendMsgToJs(cameraPicpath, true);
                }
                break;
                // Sends the last camera picture as Base64 without line breaks, after
                // compressFactory with 100; the bitmap is recycled once it has been encoded.
                case 16: {
                    String cameraPicpath = Camera.getCameraPicpath();
                    Bitmap bmp = BitmapUtil.getBitmap(BaseApplication.app, cameraPicpath);
                    bmp = BitmapUtil.compressFactory(bmp, 100);
                    String strImage = Base64.encodeToString(BitmapUtil.convertBitmap2Bytes(bmp), Base64.NO_WRAP);
                    bmp.recycle();

                    sendMsgToJs(strImage, true);
                }
                break;
                case 11: {
                    // 获取相册中图片地址
                    String picturePath = Photo.getPhotoPath(intent);
                    // A blank path returns without sending any reply.
                    if (StringUtil.isBlank(picturePath)) {
                        return;
                    }
                    Bitmap bmp = BitmapUtil.getBitmap(BaseApplication.app, picturePath);
                    // 压缩图片
                    bmp = BitmapUtil.compressFactory(bmp, 100);
                    String strImage = Base64.encodeToString(BitmapUtil.convertBitmap2Bytes(bmp), Base64.NO_WRAP);
                    bmp.recycle();

                    sendMsgToJs(strImage, true);
                }
                break;
                // Same as the camera path case, but the path comes from the chosen photo and a
                // blank path returns without a reply.
                case 10: {
                    // 获取相册中图片地址
                    String picturePath = Photo.getPhotoPath(intent);
                    if (StringUtil.isBlank(picturePath)) {
                        return;
                    }
                    // 拼装为 URL
                    picturePath = "content://" + context.getPackageName() + picturePath;
                    sendMsgToJs(picturePath, true);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the chrome client from a close button and a first-create flag instead of the context
     * and the WebView, and replaces the one that init installed.
     */
    public void setWebChromeClient(View closeBtn, boolean isFirstCreate) {
        customWebChromeClient = new X5CustomWebChromeClient(lineProgressView, closeBtn, isFirstCreate, mContentHandler);
        webView.setWebChromeClient(customWebChromeClient);
    }

    public X5WebView getWebView() {
        return webView;
    }

    public WebSettings getWebSettings() {
        return webSettings;
    }

    public X5JavaScriptInterface getJavaScriptInterface() {
        return javaScriptInterface;
    }

    /*
     * 通过反射将 sConfigCallback 中的 mWindowManager 替换为传入的 WindowManager
     */
    public static void setConfigCallback(WindowManager windowManager) {
        // Follows the private fields mWebViewCore, mBrowserFrame and sConfigCallback through each
        // field's declared type, then sets mWindowManager on the static callback object. A null
        // callback returns without changes, and any missing field or access error is caught and
        // ignored.
        try {

            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);

            if (null == configCallback) {
                return;
            }

            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowManager);
        } catch (Exception e) {
        }
    }

    public IHandleX5WebContentListener getmContentHandler() {
        return mContentHandler;
    }

    public IHandleX5RequestTypeListener getHandleRequestTypeListener() {
        return handleRequestTypeListener;
    }

    public void setHandleRequestTypeListener(IHandleX5RequestTypeListener handleRequestTypeListener) {
        this.handleRequestTypeListener = handleRequestTypeListener;
    }

    public List<ChooseItemBean> getChooseItemBeans() {
        return chooseItemBeans;
    }

    public void setChooseItemBeans(List<ChooseItemBean> chooseItemBeans) {
        this.chooseItemBeans = chooseItemBeans;
    }

    /**
     * Returns the current time unless it does not exceed the last id, in which case it returns the
     * last id plus one; for example, three calls at 1000 ms give 1000, 1001 and 1002. It is static
     * and synchronized, so every instance draws from one sequence.
     */
    private static synchronized long nextCallBackTime() {
        long now = System.currentTimeMillis();
        if (now <= lastCallBackTime) {
            now = lastCallBackTime + 1;
        }
        lastCallBackTime = now;
        return now;
    }

    // 转义后可安全放入单引号包裹的 JS 字符串
    private static String escapeJs(String value) {
        // String.valueOf turns null into the text null. Backslashes are doubled first, so the
        // backslashes added later for quotes and line breaks are not doubled again; for example
        // it's becomes it\'s and a\b becomes a\\b.
        return String.valueOf(value)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }
}
