/*
 * Builds WebNewActivity from an Intent with Key_Title and Key_Url, runs only create and start, and
 * reads its views by id. The WebView is the first child of webContainer. Its url comes from the
 * Robolectric shadow's record of the last load.
 */
package com.app.baseframework.web;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.baseframework.R;
import com.app.baseframework.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** WebNewActivity opens with its title bar and a WebView loading the given url (checked before resume, which calls onPageShow in the page). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WebNewActivityTest {

    @Test
    public void opensWithTitleBarAndWebView() {
        Intent intent = new Intent(BaseApplication.app, WebNewActivity.class)
                .putExtra(WebActivity.Key_Title, "标题")
                .putExtra(WebActivity.Key_Url, "http://127.0.0.1:9/page.html");
        // get() returns the activity after onStart and before any onResume.
        WebNewActivity activity = Robolectric.buildActivity(WebNewActivity.class, intent).create().start().get();

        // Key_IsAppView is not set, so the top bar shows and the app bar stays gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.app_bar).getVisibility());
        assertEquals("标题", ((TextView) activity.findViewById(R.id.title_bar_text)).getText().toString());
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.webContainer)).getChildAt(0);
        assertEquals("http://127.0.0.1:9/page.html", shadowOf(webView).getLastLoadedUrl());
        // getWebUtil must hold the same WebView instance that sits in the container.
        assertEquals(webView, activity.getWebUtil().getWebView());
    }
}
