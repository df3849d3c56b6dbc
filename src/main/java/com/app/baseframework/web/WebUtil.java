/*
 * Wraps a WebView as a two-way bridge between native code and page JavaScript. The constructor
 * finds the progress bar beside the WebView and builds the JavaScriptInterface. init() must run
 * before the page can reach native code: it configures settings, installs the clients and exposes
 * the interface under the name "android". callJsFun sends calls into the page and parks each
 * callback in WebEvent's map under a unique response id. The sendMsgToJs overloads post replies
 * back to the page through mHandler, and onActivityResult turns picker and camera results into
 * such replies.
 */
package com.app.baseframework.web;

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
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.app.baseframework.R;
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

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WebUtil {

    /**
     * Name of the global object the page uses to reach javaScriptInterface.
     */
    private final static String InterfaceName = "android";
    /**
     * Static, so response ids stay distinct across every WebUtil instance, even within the same
     * millisecond.
     */
    private final static AtomicInteger responseSeq = new AtomicInteger();
    private IHandleWebContentListener mContentHandler;
    private List<ChooseItemBean> chooseItemBeans;
    private IHandleRequestTypeListener handleRequestTypeListener;
    /**
     * Created on the constructing thread's looper, so posted replies run loadUrl on that thread.
     */
    private Handler mHandler = new Handler();
    private LineProgressView lineProgressView;
    private Context context;
    private WebView webView;
    public CustomWebChromeClient customWebChromeClient;

    private JavaScriptInterface javaScriptInterface;
    private WebSettings webSettings;

    public WebUtil(Context context, WebView webView) {
        this(context, webView, null);
    }

    public WebUtil(Context context, WebView webView, IHandleWebContentListener mContentHandler) {
        this(context, null, webView, mContentHandler);
    }

    public WebUtil(Context context, Fragment fragment, WebView webView, IHandleWebContentListener mContentHandler) {
        this.context = context;
        this.webView = webView;
        this.mContentHandler = mContentHandler;
        // The WebView's parent must be a View; if it lacks R.id.lineProgressView, lineProgressView
        // is null and is handed on as null to the chrome client.
        lineProgressView = (LineProgressView) ((View) webView.getParent()).findViewById(R.id.lineProgressView);
        // Without a fragment the interface is built from the context alone; with one, the fragment
        // is passed as well.
        if (fragment == null) {
            javaScriptInterface = new JavaScriptInterface(context, this, mContentHandler);
        } else {
            javaScriptInterface = new JavaScriptInterface(context, fragment, this, mContentHandler);
        }
    }


    /**
     * 初始化WebView设置
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void init() {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 可用JS
        webSettings.setAllowFileAccess(true);// 允许访问文件
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);// 设置适应Html5 重点是这个设置
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);

        webSettings.setDefaultTextEncodingName("UTF-8");//设置显示字符集utf-8
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//将所有内容放到WebView中的一列中，自适应手机屏幕大小。

        // Images load automatically only from KitKat on; older releases keep automatic image
        // loading off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
            // blocking all of them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Keeps a public reference so callers can reach the chrome client later;
        // setWebChromeClient replaces both this field and the WebView's client.
        customWebChromeClient = new CustomWebChromeClient(context, lineProgressView, webView, mContentHandler);
        webView.setWebChromeClient(customWebChromeClient);
        webView.setWebViewClient(new CustomWebViewClient());
        //addJavascriptInterface:JS中会有一个以InterfaceName为名的对象，通过它可以调用javaScriptInterface中的方法
        webView.addJavascriptInterface(javaScriptInterface, InterfaceName);
    }

    /**
     * 调用js中注册的函数
     *
     * @param funName        js注册的method的name
     * @param data           数据(json)
     * @param callJsCallBack 回调
     */
    public synchronized void callJsFun(String funName, String data, ICallJsCallBack callJsCallBack) {
        // The id joins a prefix, the current millis and the next counter value, e.g. millis 1000
        // and counter 3 give "SMGJSRES_1000_3".
        String responseId = "SMGJSRES_" + System.currentTimeMillis() + "_" + responseSeq.incrementAndGet();
        // With no callback, the call is still sent, but nothing waits for its response id.
        if (callJsCallBack != null) {
            WebEvent.getInstance().getJsCallBackHashMap().put(responseId, callJsCallBack);
        }
        // A null payload becomes an empty string so the JS receives '' rather than the text null.
        if (data == null) {
            data = "";
        }
        // Each argument is wrapped in single quotes; only data is escaped, so funName must not
        // contain a quote.
        webView.loadUrl("javascript:SMGNativeJS.nativeCallRegisteredJs('" + responseId + "','" + funName + "','" + escapeJs(data) + "')");
    }

    /**
     * 向js回传当前动作的结果
     *
     * @param msg     形参,String类型
     * @param success 成功或失败
     */
    public synchronized void sendMsgToJs(String msg, boolean success) {

        // Replies to whichever request the interface last recorded as its callback id and type; a
        // failure sends an empty JsErrorBean.
        if (success) {
            sendMsgToJs(javaScriptInterface.getCallbackId(), javaScriptInterface.getCurrentType(), msg, null);
        } else {
            sendMsgToJs(javaScriptInterface.getCallbackId(), javaScriptInterface.getCurrentType(), msg, new JsErrorBean());
        }
    }

    /**
     * 向js回传成功结果
     *
     * @param msg      形参,String类型
     * @param type     动作名
     * @param callback 回调id
     */
    public synchronized void sendMsgToJs(String callback, String type, String msg) {
        sendMsgToJs(callback, type, msg, null);
    }

    /**
     * 向js回传结果,通过handler在主线程执行,msg为"unsent"时不发送
     *
     * @param msg         形参,String类型
     * @param type        动作名
     * @param callbackId  回调id,为空时调用全局的nativeCallback
     * @param jsErrorBean 错误信息,为null表示成功
     */
    public synchronized void sendMsgToJs(final String callbackId, final String type, final String msg, final JsErrorBean jsErrorBean) {
        // "unsent" marks a result that JSIManager.doAction already delivered through its callback,
        // so sending it again would reply twice.
        if ("unsent".equals(msg)) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // With a callback id, the reply goes to SMGNativeJS.nativeCallback with the error
                // as JSON, or an empty string on success.
                if (StringUtil.isNotBlank(callbackId)) {
                    String error = "";
                    if (jsErrorBean != null) {
                        error = JsonUtil.getJsonStringByGson(jsErrorBean);
                    }
                    webView.loadUrl("javascript:SMGNativeJS.nativeCallback('" + callbackId + "','" + type + "','" + escapeJs(msg) + "','" + escapeJs(error) + "')");
                } else {
                    // Without a callback id, the global nativeCallback receives success as the
                    // string 'true' or 'false'.
                    boolean isSuccess = true;
                    if (jsErrorBean != null) {
                        isSuccess = false;
                    }
                    webView.loadUrl("javascript:nativeCallback('" + type + "','" + escapeJs(msg) + "','" + isSuccess + "')");
                }
            }
        });
    }

    /**
     * 转义要放入JS单引号字符串中的内容
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; e.g. it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results produce no reply to the page.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 5:// 联系人
                    String phoneNum = Contact.getContact(context, data);
                    sendMsgToJs(phoneNum, true);
                    break;
                case 10:// 相册图片路径
                    String photoPath = Photo.getPhotoPath(data);
                    if (!StringUtil.isBlank(photoPath)) {
                        photoPath = "content://" + context.getPackageName() + photoPath;
                        sendMsgToJs(photoPath, true);
                    }
                    // A blank path sends nothing, so the waiting JS callback gets no reply.
                    break;
                case 11:// 相册图片Base64数据
                    String photoPathData = Photo.getPhotoPath(data);
                    if (!StringUtil.isBlank(photoPathData)) {
                        Bitmap bitmap = BitmapUtil.getBitmap(BaseApplication.app, photoPathData);
                        // The bitmap is compressed before encoding; NO_WRAP keeps the Base64 text
                        // free of line breaks, so it stays one JS string.
                        bitmap = BitmapUtil.compressFactory(bitmap, 100);
                        photoPathData = Base64.encodeToString(BitmapUtil.convertBitmap2Bytes(bitmap), Base64.NO_WRAP);
                        // Recycled only after its bytes are taken, so the Base64 text no longer
                        // needs the bitmap.
                        bitmap.recycle();
                        sendMsgToJs(photoPathData, true);
                    }
                    break;
                case 15:// 拍照图片路径
                    String pathCamera = Camera.getCameraPicpath();
                    pathCamera = "content://" + context.getPackageName() + pathCamera;
                    sendMsgToJs(pathCamera, true);
                    break;
                case 16:// 拍照图片Base64数据
                    String pathCameraData = Camera.getCameraPicpath();
                    Bitmap bitmap = BitmapUtil.getBitmap(BaseApplication.app, pathCameraData);
                    bitmap = BitmapUtil.compressFactory(bitmap, 100);
                    pathCameraData = Base64.encodeToString(BitmapUtil.convertBitmap2Bytes(bitmap), Base64.NO_WRAP);
                    bitmap.recycle();
                    sendMsgToJs(pathCameraData, true);
                    break;
            }
        }
    }

    public void setWebChromeClient(View chooseLayout, boolean showCallBack) {
        // Uses a constructor that takes a choose layout instead of the context and WebView,
        // replacing the client installed by init.
        customWebChromeClient = new CustomWebChromeClient(lineProgressView, chooseLayout, showCallBack, mContentHandler);
        webView.setWebChromeClient(customWebChromeClient);
    }

    public WebView getWebView() {
        return webView;
    }

    public WebSettings getWebSettings() {
        return webSettings;
    }

    public JavaScriptInterface getJavaScriptInterface() {
        return javaScriptInterface;
    }

    /**
     * 通过反射设置WebView配置回调中的WindowManager
     */
    public static void setConfigCallback(WindowManager windowManager) {

        try {
            // Walks field types step by step: the WebView core, then its browser frame, then the
            // frame's static config callback.
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            // A null receiver reads the static field; if the callback is absent there is nothing
            // to update.
            Object configCallback = field.get(null);
            if (null == configCallback) {
                return;
            }

            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            // Any lookup or access failure lands in the catch below and leaves the callback
            // unchanged.
            field.set(configCallback, windowManager);
        } catch (Exception e) {
        }
    }

    public IHandleWebContentListener getmContentHandler() {
        return mContentHandler;
    }

    public IHandleRequestTypeListener getHandleRequestTypeListener() {
        return handleRequestTypeListener;
    }

    public void setHandleRequestTypeListener(IHandleRequestTypeListener handleRequestTypeListener) {
        this.handleRequestTypeListener = handleRequestTypeListener;
    }

    public List<ChooseItemBean> getChooseItemBeans() {
        return chooseItemBeans;
    }

    public void setChooseItemBeans(List<ChooseItemBean> chooseItemBeans) {
        this.chooseItemBeans = chooseItemBeans;
    }
}
