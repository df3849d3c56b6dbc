/*
 * Opens the user-center web page from the Me tab and calls the app's native functions through the
 * JavaScriptInterface registered on its WebView under the name android. call sends one request and
 * returns the last URL loaded into the WebView. That URL carries the answer as a javascript: call
 * naming the callback id and the type. The test checks each answer in that URL, the analytics
 * event received by the test server, the dialog shown for showMap, and that showLogin ends the
 * session and starts LoginActivity.
 */
package cn.com.talvonia.xinjianginner.common.js;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.AppServerTest;
import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.activity.login.LoginActivity;
import cn.com.talvonia.xinjianginner.common.net.Encrypt.EncryptUtils;
import cn.com.talvonia.xinjianginner.common.utils.device.DeviceIdUtil;
import cn.com.talvonia.xinjianginner.fragment.me.MeFragmentTest;
import com.app.baseframework.web.JavaScriptInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's JS functions (common.js) called by a page of the app's web container. */
@RunWith(RobolectricTestRunner.class)
public class JsFunctionsTest extends AppServerTest {

    /** Calls a native function as the page does (window.android.exec) and returns the callback URL. */
    private static String call(WebView web, String type, String data) throws Exception {
        // Reads the interface from the Robolectric shadow of the WebView, so no page script runs.
        // The callback id is the type prefixed with cb-, and the last two arguments are empty
        // strings.
        JavaScriptInterface js = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("android");
        js.exec("cb-" + type, type, data, "", "");
        AppHost.settle(200);
        // Settling first lets the answer load before the URL is read. A call that loads nothing
        // would return the previous call's URL instead.
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void pageCallsTheAppsFunctions() throws Exception {
        Activity main = MeFragmentTest.meTab(server);
        main.findViewById(R.id.ll_user_center).performClick();
        Activity page = AppHost.followStarted(30000).get();
        AppHost.settle(300);
        WebView web = MeFragmentTest.webView(page.getWindow().getDecorView());

        String aes = call(web, "getAESEncrypt", "{\"data\":\"abc\"}");
        // For getAESEncrypt, the callback must name cb-getAESEncrypt and getAESEncrypt and must
        // contain EncryptUtils.encrypt of abc. The page therefore gets the same cipher text the
        // app's own encryption gives.
        assertTrue(aes, aes.startsWith("javascript:SMGNativeJS.nativeCallback('cb-getAESEncrypt','getAESEncrypt',"));
        assertTrue(aes, aes.contains(EncryptUtils.encrypt("abc")));
        String id = call(web, "getDeviceId", "{}");
        assertTrue(id, id.contains(DeviceIdUtil.INSTANCE.getDeviceId()));
        String bar = call(web, "getStatusBarHeight", "{\"data\":\"pixel\"}");
        // The height is checked only as a quoted run of digits after the type, not as a fixed
        // value.
        assertTrue(bar, bar.matches(".*'getStatusBarHeight','\\d+'.*"));
        String user = call(web, "getUserData", "{}");
        assertTrue(user, user.contains("张三") && user.contains("13800000001"));
        // an event without a channel goes to the app's analytics (the collector here)
        call(web, "nativeAnalytics", "{\"analyticsId\":\"page_event\"}");
        assertTrue(AppHost.waitFor(() -> server.analyticsReceived().toString().contains("\"eventId\":\"page_event\""), 30000));

        call(web, "showMap", "{\"address\":\"乌鲁木齐市天山区\"}");
        // showMap must show a dialog carrying the no-map-app message. It is dismissed before the
        // next call.
        Dialog noMap = ShadowDialog.getLatestDialog();
        assertTrue(noMap.isShowing());
        assertTrue(AppHost.visibleTexts(page).toString(), AppHost.visibleTexts(page).toString().contains("没有检测到地图应用"));
        noMap.dismiss();

        call(web, "showLogin", "{}");
        // showLogin must log out, finish the web page and start LoginActivity.
        assertFalse(AppHost.isLoggedIn());
        assertTrue(page.isFinishing());
        assertEquals(LoginActivity.class, AppHost.followStarted(30000).get().getClass());
    }
}
