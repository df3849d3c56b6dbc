/*
 * Robolectric tests of the Me tab and of the settings screen opened from it. meTab brings the app
 * up through its launcher, so the splash fetches the online config before logging in. The tests
 * then look up views by their visible text with row, and webView finds web views for other tests.
 * These helpers are public and static because TabWebFragmentTest reuses them. Each test's state
 * comes from the inherited `server`, including an empowered-login request made before the tab
 * opens.
 */
package cn.com.talvonia.xinjianginner.fragment.me;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.AppServerTest;
import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.activity.setting.SettingActivity;
import cn.com.talvonia.xinjianginner.activity.web.TaxWebviewActivity;
import cn.com.talvonia.xinjianginner.common.net.NetMethods;
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResultListener;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Me tab (user, user centre page from the online config, Me_List items) and the settings
 * reached from its "设置" item: clear cache and the update check by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest extends AppServerTest {

    /**
     * Searches depth-first in child order and returns the first WebView found, the root itself
     * included. Returns null when the tree holds none.
     */
    public static WebView webView(View root) {
        if (root instanceof WebView) return (WebView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The app from its launcher (the splash fetches the online config), then logged in, on the Me tab. */
    public static Activity meTab(StubServer server) throws Exception {
        // Order matters: the splash must have stored the online config before login, since the Me
        // tab and its web pages read their addresses from it.
        AppHost.launch();
        AppHost.followStarted(30000);
        assertTrue("online config", AppHost.waitFor(() -> PreferencesDataManager.getInstance().getOnlineConfigs() != null, 30000));
        // AppHost.login returns the main screen. The wait for the task-collection text shows that
        // its first tab has loaded before the Me tab is tapped.
        Activity main = AppHost.login(server).get();
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(main).contains("任务采集"), 30000));
        main.findViewById(R.id.rb_me).performClick();
        AppHost.settle(300);
        return main;
    }

    @Test
    public void meTabShowsTheUserAndOpensTheUserCentre() throws Exception {
        Activity main = meTab(server);
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        // The mobile label is a fixed prefix followed by the signed-in user's full, unmasked
        // number.
        assertEquals("手机号码：13800000001", ((TextView) main.findViewById(R.id.tv_mobile)).getText().toString());
        List<String> texts = AppHost.visibleTexts(main);
        // The texts are listed in the failure message so a missing item can be seen.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("安全中心", "授权管理", "设置")));

        main.findViewById(R.id.ll_user_center).performClick();
        Activity page = AppHost.followStarted(30000).get();
        assertEquals(TaxWebviewActivity.class, page.getClass());
        AppHost.settle(300);
        // The user centre opens in TaxWebviewActivity. The page address passed in the "url" extra
        // is the server's base address plus the configured path.
        assertEquals(server.baseUrl() + "/zgptsq/page/userCenter.html",
                page.getIntent().getStringExtra("url"));
    }

    /** The item (grid or list cell) showing the name. */
    public static View row(View root, String name) {
        // Matches only a shown TextView whose whole text equals the name.
        if (root instanceof TextView && name.equals(((TextView) root).getText().toString()) && root.isShown()) {
            View v = root;
            // Climbs from the text to the child directly inside a RecyclerView or AbsListView,
            // which is the whole cell. If the text is in no list, it climbs to the topmost View,
            // the decor view.
            while (v.getParent() instanceof View && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)
                    && !(v.getParent() instanceof android.widget.AbsListView)) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        // Null when no shown text matches; callers that click the result then fail with a
        // NullPointerException.
        return null;
    }

    @Test
    public void settingsItemOpensSettingsWhichClearCacheAndCheckForAnUpdate() throws Exception {
        Activity main = meTab(server);
        AppHost.settle(2000); // the automatic update check of the main screen has answered
        // The settings item is found by its text and its whole cell is clicked, not the text view
        // alone.
        row(main.getWindow().getDecorView(), "设置").performClick();
        Activity settings = AppHost.followStarted(30000).get();
        assertEquals(SettingActivity.class, settings.getClass());
        AppHost.settle(300);
        assertEquals("设置", ((TextView) settings.findViewById(R.id.tv_title)).getText().toString());

        row(settings.getWindow().getDecorView(), "清除缓存").performClick();
        // Clearing the cache is confirmed only by the toast text.
        assertTrue(AppHost.waitFor(() -> "缓存已清空".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 30000));

        row(settings.getWindow().getDecorView(), "检查更新").performClick();
        // The check by hand must open a dialog whose visible texts include the release note served
        // by the server; the texts are printed on failure.
        assertTrue("update dialog " + AppHost.visibleTexts(settings),
                AppHost.waitFor(() -> AppHost.visibleTexts(settings).toString().contains("新增授权登录"), 30000));
    }

    @Test
    public void authManagementShowsARedPointWhileASubAccountWaits() throws Exception {
        // the sub account lisi asks zhangsan for an empowered login (from his own phone)
        boolean[] asked = {false};
        // Arguments are the sub account's mobile and password, then the main account's mobile.
        NetMethods.requestEmpowerLogin("13800000002", "Child123!", "13800000001", new INetResultListener() {
            public void iResultSuccess(NetResponse netResponse, String s) { asked[0] = true; }
            public void iResultFailure(NetException e, String s) { }
            public void iResultStart(String s) { }
        }, "");
        // The request must be held by the server before the Me tab loads, so the red point can be
        // shown when the tab first asks.
        assertTrue(AppHost.waitFor(() -> asked[0], 30000));
        Activity main = meTab(server);
        // The remind_image is looked up inside the authorization-management cell only. The check
        // passes once that dot is visible.
        assertTrue("red point of 授权管理", AppHost.waitFor(() -> {
            View dot = row(main.getWindow().getDecorView(), "授权管理").findViewById(R.id.remind_image);
            return dot != null && dot.getVisibility() == View.VISIBLE;
        }, 30000));
    }
}
