/*
 * Drives the two web-view activities under Robolectric and checks what their shadow WebView
 * recorded. Each test builds an activity from an intent carrying a url, an optional title and
 * optional header JSON, then idles the main looper so the page load has run. The plain variant is
 * checked for its title bar, last loaded URL, extra headers and user-agent suffix, and for how its
 * installed WebViewClient answers requests for registered preload resources. The X5 variant's
 * WebView is found by walking the decor view before its loaded URL is read.
 */
package com.cn.talvonia.taxtemplatebase.webview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.cn.talvonia.taxtemplatebase.R;
import com.cn.talvonia.taxtemplatebase.common.base.AppBaseApplication;
import com.cn.talvonia.taxtemplatebase.webview.preload.AbsPLInterceptor;
import com.cn.talvonia.taxtemplatebase.webview.preload.JSPreLoadResManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppBaseApplication.class)
public class TaxWebViewTest {

    /**
     * Builds the intent on the application context and merges in the caller's extras, so each test
     * only supplies url, title and headers.
     */
    private static <T extends Activity> T open(Class<T> clazz, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), clazz).putExtras(extras);
        // created and started only: on resume the page is told onPageShow, which would be the last load
        T activity = Robolectric.buildActivity(clazz, intent).create().start().postCreate(null).get();
        // Runs whatever was posted to the main looper during create and start; without this the
        // shadow's last loaded URL may not be set yet when the tests read it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The android.webkit.WebView under root (X5 wraps one when its own core is absent). */
    private static WebView findWebView(View root) {
        // Depth-first search over children in index order, so the first WebView met wins; a leaf
        // that is not a WebView yields null.
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void taxWebViewOpensThePageWithItsTitleAndHeaders() {
        // The headers travel as one JSON string; the test expects them parsed into the map passed
        // along with the URL load.
        TaxWebView activity = open(TaxWebView.class, new Intent().putExtra("url", "http://127.0.0.1/page")
                .putExtra("title", "Page").putExtra("additionalHttpHeaders", "{\"Authorization\":\"t\"}"));
        WebView webView = activity.getWebUtil().getWebView();
        assertEquals("Page", ((TextView) activity.findViewById(R.id.title_bar_text)).getText().toString());
        assertEquals("http://127.0.0.1/page", shadowOf(webView).getLastLoadedUrl());
        assertEquals("t", shadowOf(webView).getLastAdditionalHttpHeaders().get("Authorization"));
        String userAgent = webView.getSettings().getUserAgentString();
        // The custom agent must be appended after the default one with a ";" separator, not
        // replace it.
        assertTrue(userAgent.endsWith(";" + TaxWebView.USERAGENT));
    }

    @Test
    public void resourcesRegisteredForPreloadComeFromTheAssets() throws Exception {
        TaxWebView activity = open(TaxWebView.class, new Intent().putExtra("url", "http://127.0.0.1/page"));
        WebView webView = activity.getWebUtil().getWebView();
        // Registered after the page opened, so the client must consult the manager at request
        // time; the name and extension must match the file name in the request path.
        JSPreLoadResManager.getInstance().addInterceptor(new AbsPLInterceptor("DemoDynamicData", "txt", null));
        WebResourceResponse response = shadowOf(webView).getWebViewClient()
                .shouldInterceptRequest(webView, "http://127.0.0.1/static/DemoDynamicData.txt");
        assertEquals("text/plain", response.getMimeType());
        // A non-negative first read proves the asset stream holds at least one byte.
        assertTrue(response.getData().read() >= 0);
        // A file with no registered interceptor gives null, which leaves the request to the
        // WebView itself.
        assertNull(shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, "http://127.0.0.1/other.txt"));
    }

    @Test
    public void taxX5WebViewOpensThePageWithItsTitle() {
        TaxX5WebView activity = open(TaxX5WebView.class, new Intent().putExtra("url", "http://127.0.0.1/x5")
                .putExtra("title", "X5 page"));
        assertEquals("X5 page", ((TextView) activity.findViewById(R.id.title_bar_text)).getText().toString());
        // If no WebView sits under the decor view this is null and the next assertion fails.
        WebView webView = findWebView(activity.getWindow().getDecorView());
        assertEquals("http://127.0.0.1/x5", shadowOf(webView).getLastLoadedUrl());
    }
}
