/*
 * Checks that the helper, etax and admin tabs load pages whose addresses come from the online
 * config. A Robolectric shadow, installed by @Config, records the addresses each WebView loads.
 * tab taps a tab and finds the web view of the shown fragment. The test reuses
 * MeFragmentTest.meTab, so the splash config and login come first.
 */
package cn.com.talvonia.xinjianginner.fragment.tabweb;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.AppServerTest;
import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.fragment.me.MeFragmentTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The web tabs helper, etax and admin: their pages come from the online config of the splash. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TabWebFragmentTest.RecordingWebView.class)
public class TabWebFragmentTest extends AppServerTest {

    /** Keeps every page address a web view is asked to load (the app also loads javascript: calls). */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Filled per web view, because each WebView gets its own shadow instance.
         */
        final List<String> pages = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Null addresses and javascript: calls are skipped, so get(0) in the test is the first
            // real page.
            if (url != null && !url.startsWith("javascript:")) pages.add(url);
            // Still passes the call to the default shadow so normal loading behaviour stays.
            super.loadUrl(url);
        }
    }

    private static List<String> pages(WebView web) {
        // Shadow.extract returns the RecordingWebView, which the @Config shadows setting
        // guarantees for WebView.
        return ((RecordingWebView) org.robolectric.shadow.api.Shadow.extract(web)).pages;
    }

    /** The web view of the tab page shown after clicking the tab. */
    private static WebView tab(FragmentActivity main, int tab) throws Exception {
        main.findViewById(tab).performClick();
        AppHost.settle(300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The page shown is the fragment in R.id.content that is added and not hidden; the
            // other tabs' fragments stay added but hidden.
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.content) {
                return MeFragmentTest.webView(f.getView());
            }
        }
        // Null when no fragment matches or the shown fragment holds no WebView.
        return null;
    }

    @Test
    public void webTabsLoadTheirConfiguredPages() throws Exception {
        FragmentActivity main = (FragmentActivity) MeFragmentTest.meTab(server);
        // The first recorded address of each tab is the server's base address plus its configured
        // page path.
        assertEquals(server.baseUrl() + "/zgptsq/page/helper.html", pages(tab(main, R.id.rb_helper)).get(0));
        assertEquals(server.baseUrl() + "/zgptsq/page/etax.html", pages(tab(main, R.id.rb_tax)).get(0));
        WebView admin = tab(main, R.id.rb_admin);
        assertNotNull("admin tab holds the app's web page", admin);
        // The admin tab is checked through its registered "android" JavaScript interface rather
        // than its address.
        assertNotNull(shadowOf(admin).getJavascriptInterface("android"));
    }
}
