/*
 * Drives the sub-user's empowered login from start to finish against a local HTTP server, with the
 * main user's phone played by direct POST requests through post(). Before the server starts, the
 * class setup shortens the code lifetime through a system property, so the app's polling sees the
 * code expire. Teardown stops the server and clears the property. The single test moves from the
 * login screen to the apply screen to the code screen and refreshes the expired code. It then
 * marks the code scanned and confirmed on the server, and each change moves the app to its next
 * screen.
 */
package cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.imps;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.AppServerTest;
import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.activity.login.LoginActivity;
import cn.com.talvonia.xinjianginner.activity.main.imps.MainXJActivity;
import cn.com.talvonia.xinjianginner.common.net.Encrypt.EncryptUtils;
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager;
import cn.com.talvonia.xinjianginnerlib.common.user.bean.UserCommonBean;
import com.cn.talvonia.taxtemplatebase.common.user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Empowered login from the sub-user's side: apply, QR code, polling, the expired code refreshed,
 * the wait screen once the main user scanned, the main screen once the main user confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class EmpowerCodeActivityTest extends AppServerTest {

    @BeforeClass
    public static void startServer() {
        // the QR code of the stand-in expires after 2 s (the app polls every 3 s)
        System.setProperty("stubserver.qrTtl", "2");
        // Started only after the property is set, so the short lifetime is in place for the first
        // code the server issues.
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared after the server stops, so later test classes start with the server's default
        // lifetime.
        System.clearProperty("stubserver.qrTtl");
    }

    @Override
    @After
    public void closeScreens() throws Exception {
        // Base cleanup runs first, then any remaining session is ended, because the user store is
        // a shared singleton and a login would leak into the next test.
        super.closeScreens();
        if (AppHost.isLoggedIn()) {
            UserManager.getInstance().setLogout();
        }
    }

    /** The main user's phone speaking to the server: {"data":{...}} in, the envelope out. */
    static JsonObject post(String path, String token, String... pairs) throws Exception {
        JsonObject data = new JsonObject();
        // Arguments are read as alternating key and value. For example ("account","a","pwd","p")
        // becomes {"data":{"account":"a","pwd":"p"}}. An odd count throws
        // ArrayIndexOutOfBoundsException at pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            data.addProperty(pairs[i], pairs[i + 1]);
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        // The token header is sent only when one is given; the login call passes null because it
        // is the call that obtains the token.
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, so a failed call fails the
        // test instead of returning an envelope.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes Scanner return the whole body as one token, which is parsed
            // as a single JSON object.
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    @Test
    public void applyShowCodeRefreshExpiredWaitForScanThenConfirmedOpensMain() throws Exception {
        PreferencesDataManager.getInstance().setPrivateAgreed();
        Activity login = AppHost.start(LoginActivity.class, null).get();
        AppHost.settle(100);
        login.findViewById(R.id.tv_empower_login).performClick();
        Activity apply = AppHost.followStarted(30000).get();
        assertEquals(EmpowerApplyForLoginActivity.class, apply.getClass());

        ((TextView) apply.findViewById(R.id.et_mobile)).setText("13800000002");
        ((TextView) apply.findViewById(R.id.et_password)).setText("Child123!");
        ((TextView) apply.findViewById(R.id.et_main_mobile)).setText("13800000001");
        apply.findViewById(R.id.btn_empower_login).performClick();
        Activity code = AppHost.followStarted(30000).get();
        assertEquals(EmpowerCodeActivity.class, code.getClass());
        View overlay = code.findViewById(R.id.rl_code_ouvedue);
        View image = code.findViewById(R.id.iv_code);
        // The first code must be on screen before the test waits for it to expire; otherwise the
        // overlay check could pass before any code was shown.
        assertTrue("code shown", AppHost.waitFor(() -> image.getVisibility() == View.VISIBLE, 30000));

        // the polling finds the code expired: the overlay; tapping it fetches a new code
        assertTrue("expired", AppHost.waitFor(() -> overlay.getVisibility() == View.VISIBLE, 30000));
        // Raised before the tap, so the code the tap fetches stays valid through the scan and the
        // confirm; at 2 s it would expire again at the next poll.
        System.setProperty("stubserver.qrTtl", "120");
        overlay.performClick();
        // Both views are checked, because a refresh must hide the overlay and show the new image.
        assertTrue("refreshed", AppHost.waitFor(() -> overlay.getVisibility() == View.GONE && image.getVisibility() == View.VISIBLE, 30000));

        // the main user scans the code: the wait screen
        String token = post("/zgptsq/user/zhdl.spring", null, "account", "zhangsan",
                "pwd", EncryptUtils.encrypt(AppHost.PASSWORD), "mac", "").getAsJsonObject("data").get("token").getAsString();
        String[] pair = {"account", "13800000001", "subAccount", "13800000002"};
        // A code of "0" in the envelope means the server accepted the change; the app learns of
        // the scan by its own polling, which is why the next screen is awaited instead of expected
        // at once.
        assertEquals("0", post("/zgptsq/center/updateQrCodeSfsm.spring", token, pair).get("code").getAsString());
        Activity wait = AppHost.followStarted(30000).get();
        assertEquals(EmpowerWaitConfirmActivity.class, wait.getClass());

        // the main user confirms: the sub-user is logged in and sees the main screen
        assertEquals("0", post("/zgptsq/center/updateQrCodeSfsq.spring", token, pair).get("code").getAsString());
        // Login happens asynchronously after the confirm, so the account and the screen are
        // checked only after the login state appears.
        assertTrue("logged in", AppHost.waitFor(AppHost::isLoggedIn, 30000));
        // The logged-in account belongs to the sub-user, not to the main user who confirmed.
        assertEquals("lisi", ((UserCommonBean) UserManager.getInstance().getAccountInfo()).account);
        assertEquals(MainXJActivity.class, AppHost.followStarted(30000).get().getClass());
    }
}
