/*
 * Covers the account-and-password login form and the register and forgot-password links of the
 * login forms. The first test starts LoginActivity directly with the privacy agreement already
 * stored and switches to the password form. It then logs in three times: with an account bound to
 * another device, with a wrong password, and finally with AppHost.PASSWORD. The second test starts
 * from the splash and agrees to the privacy dialog. It then uses page to check that each link
 * opens TaxWebviewActivity with the expected address, across three forms. closeScreens also logs
 * out, so a session left by one test does not carry into the next.
 */
package cn.com.talvonia.xinjianginner.fragment.login.imps;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.AppServerTest;
import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.activity.login.LoginActivity;
import cn.com.talvonia.xinjianginner.activity.main.imps.MainXJActivity;
import cn.com.talvonia.xinjianginner.activity.web.TaxWebviewActivity;
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager;
import cn.com.talvonia.xinjianginnerlib.common.user.bean.UserCommonBean;
import com.cn.talvonia.taxtemplatebase.common.user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login by account and password (PasswordLoginFragment, reached from the SMS-code form), and the
 * register and forgot-password pages of the login forms (online config register / forgetPwd).
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginFragmentTest extends AppServerTest {

    /**
     * Runs the base class's cleanup first, then logs out only if a session is still left.
     */
    @Override
    @After
    public void closeScreens() throws Exception {
        super.closeScreens();
        if (AppHost.isLoggedIn()) {
            UserManager.getInstance().setLogout();
        }
    }

    @Test
    public void accountAndPasswordLogIn_wrongPasswordAndForeignDeviceAreRefused() throws Exception {
        // Stores the agreement first, the state in which the splash test expects no privacy
        // dialog, because LoginActivity is started directly here.
        PreferencesDataManager.getInstance().setPrivateAgreed();
        // as after the search screen's speech input asked for it; this host has no telephony (no IMEI)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = AppHost.start(LoginActivity.class, null).get();
        // the SMS-code form leads to the password form
        login.switchBasicLoginFragment(VerCodeLoginFragment.class.getName());
        AppHost.settle(100);
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.container_current) instanceof PasswordLoginFragment);

        ((TextView) login.findViewById(R.id.et_account)).setText("wangwu");
        ((TextView) login.findViewById(R.id.et_password)).setText("Wang2024!");
        login.findViewById(R.id.btn_login).performClick();
        // Each attempt waits for its own toast text. Only the latest toast is read, so the
        // attempts are told apart by the toast's content.
        assertTrue(AppHost.waitFor(() -> "该账号已绑定其他设备".equals(ShadowToast.getTextOfLatestToast()), 30000));

        ((TextView) login.findViewById(R.id.et_account)).setText("zhangsan");
        ((TextView) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppHost.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // A refused password must leave no session.
        assertFalse(AppHost.isLoggedIn());

        ((TextView) login.findViewById(R.id.et_password)).setText(AppHost.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // AppHost.PASSWORD for the same account is accepted. Success must show 登录成功, store that
        // account and start MainXJActivity.
        assertTrue(AppHost.waitFor(AppHost::isLoggedIn, 30000));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("zhangsan", ((UserCommonBean) UserManager.getInstance().getAccountInfo()).account);
        assertEquals(MainXJActivity.class, AppHost.followStarted(30000).get().getClass());
    }

    /** Taps a link of the shown login form: the web page it opens. */
    private static String page(LoginActivity login, int link) {
        // Clicks the link and takes the next started activity from the application's shadow,
        // asserting it is TaxWebviewActivity before returning its url extra. If the click starts
        // nothing, getNextStartedActivity returns null and the test fails on getComponent.
        login.findViewById(link).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaxWebviewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("url");
    }

    @Test
    public void registerAndForgotPasswordOpenTheConfiguredPages() throws Exception {
        // from the start: the splash fetches the online config and leads to the login screen
        AppHost.launch();
        LoginActivity login = (LoginActivity) AppHost.followStarted(30000).get();
        AppHost.settle(200);
        ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog"))
                .getDialog().findViewById(R.id.btn_confirm).performClick();
        // Both expected addresses are built from the server's base URL plus the register and
        // forgetPwd page paths.
        String register = server.baseUrl() + "/zgptsq/page/register.html";
        String forgot = server.baseUrl() + "/zgptsq/page/forgetPwd.html";

        // The same two pages are checked on the first form and again on the password form after
        // the switch.
        assertEquals(register, page(login, R.id.tv_title_right));
        assertEquals(forgot, page(login, R.id.tv_forget_pwd));
        login.switchBasicLoginFragment(VerCodeLoginFragment.class.getName());
        AppHost.settle(100);
        assertEquals(register, page(login, R.id.tv_title_right));
        assertEquals(forgot, page(login, R.id.tv_forget_pwd));
        // tv_sms moves to another form, where only the register link is checked.
        login.findViewById(R.id.tv_sms).performClick();
        AppHost.settle(100);
        assertEquals(register, page(login, R.id.tv_title_right));
    }
}
