/*
 * Robolectric tests drive the default login form of LoginActivity against the inherited `server`:
 * asking for an SMS code, logging in with mobile, password and that code, and a refused wrong
 * code. Each test opens the form through loginScreen, types the mobile, taps the code button and
 * waits until the server holds a code for that mobile. Login state lives in UserManager and
 * outlives a test, so closeScreens logs out after each one.
 */
package cn.com.talvonia.xinjianginner.fragment.login.imps;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.AppServerTest;
import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.activity.login.LoginActivity;
import cn.com.talvonia.xinjianginner.activity.main.imps.MainXJActivity;
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager;
import cn.com.talvonia.xinjianginnerlib.common.user.bean.UserCommonBean;
import com.cn.talvonia.taxtemplatebase.common.user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login with mobile, password and SMS code (the default login form), and getting the code. */
@RunWith(RobolectricTestRunner.class)
public class PwdAndVerCodeLoginFragmentTest extends AppServerTest {

    /**
     * Runs the base cleanup first, then logs out only when a test left a user signed in. Without
     * this, a later test could start already logged in.
     */
    @Override
    @After
    public void closeScreens() throws Exception {
        super.closeScreens();
        if (AppHost.isLoggedIn()) {
            UserManager.getInstance().setLogout();
        }
    }

    /**
     * Marks the private agreement as accepted before LoginActivity starts, then lets AppHost
     * settle for 100 so the form's views can be looked up.
     */
    private static Activity loginScreen() throws Exception {
        PreferencesDataManager.getInstance().setPrivateAgreed();
        Activity login = AppHost.start(LoginActivity.class, null).get();
        AppHost.settle(100);
        return login;
    }

    @Test
    public void getCodeSendsItMasksTheMobileAndCountsDown() throws Exception {
        Activity login = loginScreen();
        Button getCode = login.findViewById(R.id.btn_get_vercode);
        ((TextView) login.findViewById(R.id.et_mobile)).setText(AppHost.PHONE);

        // The code request is answered on other threads, so the checks below must wait rather than
        // assert at once.
        getCode.performClick();
        // Waits up to 30000 for both effects: the button turns disabled and the server has
        // recorded a code for the mobile.
        assertTrue(AppHost.waitFor(() -> !getCode.isEnabled() && server.smsCode(AppHost.PHONE) != null, 30000));

        // The typed mobile is rewritten masked. For 13800000001 this keeps "138", puts "****" in
        // place of the middle four digits, and keeps "0001".
        assertEquals("138****0001", ((TextView) login.findViewById(R.id.et_mobile)).getText().toString());
        String first = getCode.getText().toString();
        // During the countdown the label is digits followed by S, for example "59S".
        assertTrue(first, first.matches("\\d+S"));
        // Advances the main looper's clock by 3 simulated seconds, so the remaining count must now
        // be lower than the first reading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Integer.parseInt(getCode.getText().toString().replace("S", "")) < Integer.parseInt(first.replace("S", "")));
        // After 63 simulated seconds in all, the countdown must have ended: the button is enabled
        // again and shows the get_captcha string.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals(login.getString(R.string.get_captcha), getCode.getText().toString());
    }

    @Test
    public void loginAsksToBindTheDeviceThenOpensTheMainScreen() throws Exception {
        Activity login = loginScreen();
        ((TextView) login.findViewById(R.id.et_mobile)).setText(AppHost.PHONE);
        // A real code is needed here; the password and the code are only filled in after the
        // server holds it.
        login.findViewById(R.id.btn_get_vercode).performClick();
        assertTrue(AppHost.waitFor(() -> server.smsCode(AppHost.PHONE) != null, 30000));
        ((TextView) login.findViewById(R.id.et_password)).setText(AppHost.PASSWORD);
        ((TextView) login.findViewById(R.id.et_vercode)).setText(server.smsCode(AppHost.PHONE));

        login.findViewById(R.id.btn_login).performClick();

        // After the login tap, a device-binding question must appear before any login completes.
        // The positive button below accepts it.
        assertTrue("bind question", AppHost.waitFor(() -> AppHost.bindQuestion() != null, 30000));
        AppHost.bindQuestion().findViewById(R.id.btn_dialog_positive).performClick();
        // Only after the binding is accepted does AppHost report a logged-in user.
        assertTrue(AppHost.waitFor(AppHost::isLoggedIn, 30000));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The stored account's ryMc is the name the server returns for this mobile.
        assertEquals("张三", ((UserCommonBean) UserManager.getInstance().getAccountInfo()).ryMc);
        // followStarted waits for the next started activity, which must be the main screen.
        assertEquals(MainXJActivity.class, AppHost.followStarted(30000).get().getClass());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        Activity login = loginScreen();
        ((TextView) login.findViewById(R.id.et_mobile)).setText(AppHost.PHONE);
        login.findViewById(R.id.btn_get_vercode).performClick();
        assertTrue(AppHost.waitFor(() -> server.smsCode(AppHost.PHONE) != null, 30000));
        // Picks a code certain to differ from the real one. If the server's code is "000000" it
        // uses "111111"; for any other code, such as "123456", it uses "000000".
        String wrong = server.smsCode(AppHost.PHONE).equals("000000") ? "111111" : "000000";
        ((TextView) login.findViewById(R.id.et_password)).setText(AppHost.PASSWORD);
        ((TextView) login.findViewById(R.id.et_vercode)).setText(wrong);

        login.findViewById(R.id.btn_login).performClick();

        // A refusal shows up only as the toast text, so the test waits for exactly that text.
        assertTrue(AppHost.waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertFalse(AppHost.isLoggedIn());
        // The login button still showing means the form stayed open and no other screen replaced
        // it.
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }
}
