/*
 * Starts X5WebNewActivity with a title, Key_IsAppView true and a url, runs only create and start,
 * then checks the bars and the web container. The url is read from the Robolectric shadow of the
 * view that X5WebView.getView returns, which the test casts to android.webkit.WebView.
 */
package com.app.baseframework.web.x5web;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.baseframework.R;
import com.app.baseframework.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** X5WebNewActivity opens an app view: the floating app bar with its title and an X5WebView loading the url. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class X5WebNewActivityTest {

    @Test
    public void opensAppViewWithX5WebView() {
        Intent intent = new Intent(BaseApplication.app, X5WebNewActivity.class)
                .putExtra(X5WebActivity.Key_Title, "应用")
                .putExtra(X5WebActivity.Key_IsAppView, true)
                .putExtra(X5WebActivity.Key_Url, "http://127.0.0.1:9/app.html");
        X5WebNewActivity activity = Robolectric.buildActivity(X5WebNewActivity.class, intent).create().start().get();

        // With the app view flag, the app bar shows instead of the top bar, and the title goes to
        // bubble_title_bar_text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.app_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.top_bar).getVisibility());
        assertEquals("应用", ((TextView) activity.findViewById(R.id.bubble_title_bar_text)).getText().toString());
        View webView = ((ViewGroup) activity.findViewById(R.id.webContainer)).getChildAt(0);
        // The container's first child is the X5WebView itself, not the view that getView returns.
        assertTrue(webView instanceof X5WebView);
        assertEquals("http://127.0.0.1:9/app.html",
                shadowOf((android.webkit.WebView) ((X5WebView) webView).getView()).getLastLoadedUrl());
    }
}
