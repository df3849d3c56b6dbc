/*
 * Ends a logged-in session in two ways and checks that each one leads back to LoginActivity. The
 * first way is the settings screen's logout button with its confirm dialog. The second is a token
 * the test server refuses: the test edits the stored account's token, saves it with setLogin, and
 * then shows the home tab again.
 */
package cn.com.talvonia.xinjianginner.common.utils;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.AppServerTest;
import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.activity.login.LoginActivity;
import cn.com.talvonia.xinjianginner.activity.setting.SettingActivity;
import cn.com.talvonia.xinjianginnerlib.common.user.bean.UserCommonBean;
import com.cn.talvonia.taxtemplatebase.common.user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Leaving the session: logout from the settings, and a token the server no longer accepts. */
@RunWith(RobolectricTestRunner.class)
public class LogoutUtilTest extends AppServerTest {

    @Test
    public void logoutFromTheSettingsReturnsToLogin() throws Exception {
        AppHost.login(server);
        // Starts the settings screen directly after login, with null as the second argument,
        // rather than reaching it through the Me tab.
        Activity settings = AppHost.start(SettingActivity.class, null).get();

        settings.findViewById(R.id.btn_logout).performClick();
        // The latest dialog is the confirm question shown by the logout click, and its positive
        // button confirms.
        Dialog question = ShadowDialog.getLatestDialog();
        question.findViewById(R.id.btn_dialog_positive).performClick();

        assertTrue(AppHost.waitFor(() -> !AppHost.isLoggedIn(), 30000));
        assertEquals(LoginActivity.class, AppHost.followStarted(30000).get().getClass());
    }

    @Test
    public void anExpiredTokenReturnsToLogin() throws Exception {
        Activity main = AppHost.login(server).get();
        AppHost.settle(500);
        // Changes the token on the current account object and saves it with setLogin. Later
        // requests then carry a token the server does not know, while the app still counts as
        // logged in.
        UserCommonBean user = (UserCommonBean) UserManager.getInstance().getAccountInfo();
        user.token = "no-longer-valid";
        UserManager.getInstance().setLogin(user);

        // showing the home tab again refreshes it with the stale token
        main.findViewById(R.id.rb_me).performClick();
        main.findViewById(R.id.rb_home).performClick();

        assertTrue(AppHost.waitFor(() -> !AppHost.isLoggedIn(), 30000));
        // The toast must be exactly the app's session-expired message.
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, AppHost.followStarted(30000).get().getClass());
        // Checked again after LoginActivity has started, so the session must stay cleared.
        assertFalse(AppHost.isLoggedIn());
    }
}
