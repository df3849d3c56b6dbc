/*
 * setUp puts a WebView in a container under a plain Activity and wraps it in an initialised
 * WebUtil. It adds a testEcho interceptor to the JSIManager singleton and points WebEvent's
 * request listener at JSIManager; tearDown clears that listener. exec calls the JavaScript
 * interface directly, as page script would, idles the main looper and returns the last url loaded
 * into the WebView. Each test compares that url with the exact SMGNativeJS.nativeCallback call the
 * page should receive, or checks the intents started from the activity.
 */
package com.app.baseframework.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.web.interfaces.ICallJsCallBack;
import com.app.baseframework.web.js.JSIManager;
import com.app.baseframework.web.js.SmgNativeToJsCallback;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A JS call through WebUtil's bridge reaches a JSIManager interceptor and its answer is loaded back into the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WebUtilJsBridgeTest {

    private WebView webView;
    private WebUtil webUtil;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        webView = new WebView(activity);
        container.addView(webView);
        webUtil = new WebUtil(activity, webView);
        webUtil.init();
        JSIManager.getInstance().addInterceptor(new AbsJSInterceptor() {
            @Override
            protected String returnType() {
                return "testEcho";
            }

            @Override
            public String doAction(Context context, String actionID, String type, String messageString, SmgNativeToXCallback callback) {
                // The message error makes the interceptor return error, which reaches JS as the
                // 1999 error JSON with an empty result.
                return "error".equals(messageString) ? "error" : "echo " + messageString;
            }
        });
        // The same dispatch the application start registers.
        WebEvent.getInstance().setHandleRequestTypeListener(new IHandleRequestTypeListener() {
            @Override
            public String handleRequestType(Context context, String callbackId, String type, String json, WebUtil util) {
                return JSIManager.getInstance().doAction(context, callbackId, type, json, new SmgNativeToJsCallback(util));
            }
        });
    }

    @After
    public void tearDown() {
        WebEvent.getInstance().setHandleRequestTypeListener(null);
    }

    private String exec(String callbackId, String type, String data, String responseId) {
        // The fourth argument is left empty; responseId goes fifth.
        webUtil.getJavaScriptInterface().exec(callbackId, type, data, "", responseId);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the newest load is visible, so each call's result must be read before the next
        // call.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void interceptorAnswerGoesBackToJsCallback() {
        // The reply echo it's has its single quote escaped with a backslash so it stays inside the
        // quoted argument; the last argument, for errors, is empty.
        assertEquals("javascript:SMGNativeJS.nativeCallback('cb1','testEcho','echo it\\'s','')",
                exec("cb1", "testEcho", "it's", ""));
    }

    @Test
    public void failuresReachJsAsErrorJson() {
        assertEquals("javascript:SMGNativeJS.nativeCallback('cb2','testEcho','','{\"code\":\"1999\",\"msg\":\"未知错误\"}')",
                exec("cb2", "testEcho", "error", ""));
        // An unknown type reaches no interceptor and comes back as code 1002; on any failure the
        // result argument is empty.
        assertEquals("javascript:SMGNativeJS.nativeCallback('cb3','noSuchType','','{\"code\":\"1002\",\"msg\":\"客户端不支持此交互类型\"}')",
                exec("cb3", "noSuchType", "{}", ""));
    }

    @Test
    public void jsAnswerToNativeCallReachesItsCallback() {
        final String[] got = new String[1];
        webUtil.callJsFun("jsFun", "{}", new ICallJsCallBack() {
            @Override
            public void jsCallBack(String data) {
                got[0] = data;
            }
        });
        String url = shadowOf(webView).getLastLoadedUrl();
        // callJsFun loaded a javascript: url whose first quoted argument is the id it waits on;
        // that id is cut out between (' and ','.
        String responseId = url.substring(url.indexOf("('") + 2, url.indexOf("','"));
        // An empty callback id and type together with that responseId make this a reply from JS,
        // and its data goes to the ICallJsCallBack waiting under that id.
        exec("", "", "{\"data\":\"from js\"}", responseId);
        assertEquals("{\"data\":\"from js\"}", got[0]);
    }

    @Test
    public void twoQuickCallsEachOpenTheirOwnPage() {
        webUtil.getJavaScriptInterface().exec("", "openAppView", "{\"data\":\"http://127.0.0.1/a\"}", "", "");
        // Both calls go in before a single idle, and each start must keep its own url and app-view
        // flag.
        webUtil.getJavaScriptInterface().exec("", "openView", "{\"data\":\"http://127.0.0.1/b\"}", "", "");
        shadowOf(Looper.getMainLooper()).idle();
        // The WebView's context is the setUp activity, so that activity's shadow records the
        // starts.
        Activity activity = (Activity) webView.getContext();
        // getNextStartedActivity returns the latest start first.
        Intent second = shadowOf(activity).getNextStartedActivity();
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/a", first.getStringExtra(WebActivity.Key_Url));
        assertTrue(first.getBooleanExtra(WebActivity.Key_IsAppView, false));
        assertEquals("http://127.0.0.1/b", second.getStringExtra(WebActivity.Key_Url));
        assertFalse(second.getBooleanExtra(WebActivity.Key_IsAppView, true));
    }
}
