/*
 * Checks the main user's side of empowered login: a logged-in main screen scans a sub-user's code,
 * and the confirm screen's two buttons change the server's record. Each round has the sub-user
 * apply first through subUser(), which posts the fixed account pair plus any extra fields and
 * returns only the envelope's data. The scan icon is then tapped and AppHost hands the server's
 * payload to the scanner. After each step the server's flags are read back through the same
 * helper, and a logout after the test keeps the shared user state from leaking.
 */
package cn.com.talvonia.xinjianginner.activity.empowerlogin.confirm.imps;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.AppServerTest;
import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.common.net.Encrypt.EncryptUtils;
import com.cn.talvonia.taxtemplatebase.common.user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Empowered login from the main user's side: the scanned code (from the home screen's scanner)
 * opens the confirm screen; confirming and cancelling reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EmpowerLoginConfirmActivityTest extends AppServerTest {

    /**
     * Main account first, then sub-account, stored as alternating key and value; every subUser
     * request carries both.
     */
    private static final String[] PAIR = {"account", "13800000001", "subAccount", "13800000002"};

    @Override
    @After
    public void closeScreens() throws Exception {
        super.closeScreens();
        if (AppHost.isLoggedIn()) {
            UserManager.getInstance().setLogout();
        }
    }

    /** The sub-user's phone speaking to the server: {"data":{...}} in, the envelope's data out. */
    private static JsonObject subUser(String path, String... extra) throws Exception {
        JsonObject data = new JsonObject();
        for (int i = 0; i < PAIR.length; i += 2) {
            data.addProperty(PAIR[i], PAIR[i + 1]);
        }
        // Extra pairs are added after PAIR, so a repeated key replaces the value from PAIR.
        for (int i = 0; i < extra.length; i += 2) {
            data.addProperty(extra[i], extra[i + 1]);
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // Only the envelope's data object is returned, because callers read the flags stored
            // there.
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** The main user scans the sub-user's code with the home screen's scan icon. */
    private static Activity scan(Activity main) throws Exception {
        // The sub-user applies before each scan, so the server holds a pending request for the
        // pair when the code is read.
        subUser("/zgptsq/user/sqdlCheck.spring", "pwd", EncryptUtils.encrypt("Child123!"));
        main.findViewById(R.id.iv_home_title_scan).performClick();
        // The payload is built by the server from the same pair, so the confirm screen resolves to
        // the applicant the helper just registered.
        AppHost.scan(main, server.empowerPayload("13800000001", "13800000002"));
        Activity confirm = AppHost.followStarted(30000).get();
        assertEquals(EmpowerLoginConfirmActivity.class, confirm.getClass());
        List<String> texts = AppHost.visibleTexts(confirm);
        // The message prints every visible text, so a failed match shows what the screen held.
        assertTrue(texts.toString(), texts.contains("申请授权账号：13800000002"));
        assertTrue(texts.toString(), texts.contains("申请人姓名：李四"));
        return confirm;
    }

    @Test
    public void scannedCodeOpensConfirm_confirmAndCancelReachTheServer() throws Exception {
        Activity main = AppHost.login(server).get();

        Activity confirm = scan(main);
        // sfsm is already "Y" before any button is tapped, so opening the confirm screen is enough
        // to record the scan.
        assertEquals("Y", subUser("/zgptsq/user/checkQrCode.spring").get("sfsm").getAsString());
        confirm.findViewById(R.id.btn_empower_confirm_login).performClick();
        // The screen finishing is awaited before the toast is read, because the toast appears only
        // after the server answers.
        assertTrue(AppHost.waitFor(confirm::isFinishing, 30000));
        assertEquals("已确认授权", ShadowToast.getTextOfLatestToast());
        assertEquals("Y", subUser("/zgptsq/user/checkQrCode.spring").get("sfsq").getAsString());

        // The second round applies and scans again, so the cancel acts on a new pending request.
        confirm = scan(main);
        confirm.findViewById(R.id.btn_empower_confirm_cancle).performClick();
        assertTrue(AppHost.waitFor(confirm::isFinishing, 30000));
        assertEquals("已取消授权", ShadowToast.getTextOfLatestToast());
        JsonObject state = subUser("/zgptsq/user/checkQrCode.spring");
        assertEquals("Y", state.get("sfqx").getAsString());
        // sfsq reads "N" after the cancel even though the first round set it to "Y", so the
        // confirmation does not carry over into the new request.
        assertEquals("N", state.get("sfsq").getAsString());
    }
}
