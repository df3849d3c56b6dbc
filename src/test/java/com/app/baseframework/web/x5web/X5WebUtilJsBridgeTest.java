/*
 * Each test builds its own X5WebView under a plain Activity, gives it a FrameLayout parent and
 * wraps it in an initialised X5WebUtil; tearDown clears X5WebEvent's listener. The first test adds
 * an x5Echo interceptor through JSIManager but routes calls through X5JSIManager with an
 * SmgX5NativeToJsCallback. It therefore expects X5JSIManager to find interceptors added to
 * JSIManager. The second test sets no listener and checks that openAppView and openView start
 * their pages anyway.
 */
package com.app.baseframework.web.x5web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
        // The FrameLayout is not kept; it only gives the web view a parent.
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

        // Passes the callback id, type and data, then an empty fourth argument and an empty
        // response id.
        webUtil.getJavaScriptInterface().exec("cb1", "x5Echo", "hi", "", "");
        // Runs main looper tasks so that a posted answer can be loaded before the check.
        shadowOf(Looper.getMainLooper()).idle();

        // echo hi comes back as the third argument with an empty error argument, read from the
        // shadow of the android WebView behind getView.
        assertEquals("javascript:SMGNativeJS.nativeCallback('cb1','x5Echo','echo hi','')",
                shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
    }

    @Test
    public void twoQuickCallsEachOpenTheirOwnPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        X5WebView webView = new X5WebView(activity);
        new FrameLayout(activity).addView(webView);
        X5WebUtil webUtil = new X5WebUtil(activity, webView);
        webUtil.init();

        // No request listener is set in this test, so these two types are handled without one.
        webUtil.getJavaScriptInterface().exec("", "openAppView", "{\"data\":\"http://127.0.0.1/a\"}", "", "");
        webUtil.getJavaScriptInterface().exec("", "openView", "{\"data\":\"http://127.0.0.1/b\"}", "", "");
        // One idle after both calls; each start must keep its own url and app-view flag.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns the latest start first.
        Intent second = shadowOf(activity).getNextStartedActivity();
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/a", first.getStringExtra(X5WebActivity.Key_Url));
        assertTrue(first.getBooleanExtra(X5WebActivity.Key_IsAppView, false));
        assertEquals("http://127.0.0.1/b", second.getStringExtra(X5WebActivity.Key_Url));
        assertFalse(second.getBooleanExtra(X5WebActivity.Key_IsAppView, true));
    }
}
