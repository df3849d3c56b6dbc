package cn.com.talvonia.xinjianginner.fragment.tabweb;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.fragment.me.MeFragmentTest;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The web tabs helper, etax and admin: their pages come from the online config of the splash. */
@RunWith(RobolectricTestRunner.class)
public class TabWebFragmentTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = AppHost.startServer();
    }

    @After
    public void closeScreens() throws Exception {
        AppHost.closeAll();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The web view of the tab page shown after clicking the tab. */
    private static WebView tab(FragmentActivity main, int tab) throws Exception {
        main.findViewById(tab).performClick();
        AppHost.settle(300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.content) {
                return MeFragmentTest.webView(f.getView());
            }
        }
        return null;
    }

    @Test
    public void webTabsLoadTheirConfiguredPages() throws Exception {
        FragmentActivity main = (FragmentActivity) MeFragmentTest.meTab(server);
        assertEquals(server.baseUrl() + "/zgptsq/page/helper.html", MeFragmentTest.firstPage(tab(main, R.id.rb_helper)));
        assertEquals(server.baseUrl() + "/zgptsq/page/etax.html", MeFragmentTest.firstPage(tab(main, R.id.rb_tax)));
        WebView admin = tab(main, R.id.rb_admin);
        assertNotNull("admin tab holds the app's web page", admin);
        assertNotNull(shadowOf(admin).getJavascriptInterface("android"));
    }
}
