/*
 * Checks the main screen's tab bar and its offline fallback. shown() finds the single visible page
 * in the content container and fails if two are visible. The first test clicks each tab in turn
 * and compares the page class and, for the web tabs, their "type" argument. The second test points
 * the app at a server that has been stopped, so the home layout call fails and the bundled grid is
 * used, then opens one of its web tiles.
 */
package cn.com.talvonia.xinjianginner.activity.main.imps;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.AppServerTest;
import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.activity.web.TaxWebviewActivity;
import cn.com.talvonia.xinjianginner.fragment.me.MeFragmentTest;
import cn.com.talvonia.xinjianginner.fragment.home.imps.MainFragment;
import cn.com.talvonia.xinjianginner.fragment.me.MeFragment;
import cn.com.talvonia.xinjianginner.fragment.tabweb.TabWebAdminFragment;
import cn.com.talvonia.xinjianginner.fragment.tabweb.TabWebFragment;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen after login: five tabs, each showing its own page. */
@RunWith(RobolectricTestRunner.class)
public class MainXJActivityTest extends AppServerTest {

    /** The one tab page shown in the content area. */
    private static Fragment shown(FragmentActivity main) {
        // Stays null when no page matches; a caller reading its class then fails with
        // NullPointerException.
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Pages that are detached, hidden or held in another container are skipped, so a
            // hidden tab page kept in the manager does not count.
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.content) {
                assertEquals("one page at a time", null, shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void eachTabShowsItsPage() throws Exception {
        FragmentActivity main = (FragmentActivity) AppHost.login(server).get();
        assertTrue(main instanceof MainXJActivity);
        AppHost.settle(300);
        assertTrue(shown(main) instanceof MainFragment);

        // tabs, pages and types are parallel by index. For example, i = 1 clicks rb_tax and
        // expects a TabWebFragment whose "type" is "etax". A null type skips the argument check.
        // Ending on home checks that returning to the first tab restores MainFragment.
        int[] tabs = {R.id.rb_helper, R.id.rb_tax, R.id.rb_admin, R.id.rb_me, R.id.rb_home};
        Class<?>[] pages = {TabWebFragment.class, TabWebFragment.class, TabWebAdminFragment.class, MeFragment.class, MainFragment.class};
        String[] types = {"helper", "etax", null, null, null};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppHost.settle(100);
            Fragment page = shown(main);
            assertEquals(pages[i], page.getClass());
            if (types[i] != null) {
                assertEquals(types[i], page.getArguments().getString("type"));
            }
            if (page instanceof MeFragment) {
                // The me page must show the logged-in user's name, which comes from the login.
                assertTrue(AppHost.visibleTexts().contains("张三"));
            }
        }
    }

    @Test
    public void fallbackGridWebTileOpensItsPage() throws Exception {
        // the layout call fails (no server at the address): home shows the bundled grid
        StubServer gone = AppHost.startServer();
        gone.stop();
        try {
            Activity main = AppHost.start(MainXJActivity.class, null).get();
            assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(main).contains("政策法规"), 30000));
            MeFragmentTest.row(main.getWindow().getDecorView(), "政策法规").performClick();
            Activity page = AppHost.followStarted(30000).get();
            assertEquals(TaxWebviewActivity.class, page.getClass());
            String url = page.getIntent().getStringExtra("url");
            assertEquals("file:///android_asset/DemoDynamicPage.html", url);
            // Opening the asset proves the file is bundled; a missing file throws IOException. The
            // stream is closed at once because only its existence matters.
            page.getAssets().open(url.substring("file:///android_asset/".length())).close();
        } finally {
            // xj.server is set back to the shared server's address whatever happens, so later
            // tests talk to a live server.
            System.setProperty("xj.server", server.baseUrl());
        }
    }
}
