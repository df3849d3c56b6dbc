package com.app.baseframework.web.x5web;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.web.js.JSIManager;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.SmgX5NativeToJsCallback;
import com.app.baseframework.web.js.X5JSIManager;
import com.app.baseframework.web.js.define.AbsJSInterceptor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A JS call through X5WebUtil's bridge reaches an interceptor through X5JSIManager and the answer goes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class X5WebUtilJsBridgeTest {

    @After
    public void tearDown() {
        X5WebEvent.getInstance().setHandleRequestTypeListener(null);
    }

    @Test
    public void interceptorAnswerGoesBackToJsCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        X5WebView webView = new X5WebView(activity);
        new FrameLayout(activity).addView(webView);
        X5WebUtil webUtil = new X5WebUtil(activity, webView);
        webUtil.init();
        JSIManager.getInstance().addInterceptor(new AbsJSInterceptor() {
            @Override
            protected String returnType() {
                return "x5Echo";
            }

            @Override
            public String doAction(Context context, String actionID, String type, String messageString, SmgNativeToXCallback callback) {
                return "echo " + messageString;
            }
        });
        X5WebEvent.getInstance().setHandleRequestTypeListener(new IHandleX5RequestTypeListener() {
            @Override
            public String handleRequestType(Context context, String callbackId, String type, String json, X5WebUtil util) {
                return X5JSIManager.getInstance().doAction(context, callbackId, type, json, new SmgX5NativeToJsCallback(util));
            }
        });

        webUtil.getJavaScriptInterface().exec("cb1", "x5Echo", "hi", "", "");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("javascript:SMGNativeJS.nativeCallback('cb1','x5Echo','echo hi','')",
                shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
    }
}
