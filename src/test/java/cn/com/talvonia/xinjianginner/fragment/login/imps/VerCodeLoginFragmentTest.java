/*
 * A Robolectric test of the SMS-only login reached from the password form. It checks three things
 * in order: a malformed mobile is refused, a wrong code is refused, and the same code request then
 * logs in. All steps share one activity and one code sent to the second mobile, so the order of
 * the checks matters. closeScreens logs out afterwards so the session does not carry into other
 * tests.
 */
package cn.com.talvonia.xinjianginner.fragment.login.imps;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

/** Login by mobile and SMS code alone (VerCodeLoginFragment, reached from the password form). */
@RunWith(RobolectricTestRunner.class)
public class VerCodeLoginFragmentTest extends AppServerTest {

    @Override
    @After
    public void closeScreens() throws Exception {
        // Base cleanup first, then a logout only if the test ended signed in.
        super.closeScreens();
        if (AppHost.isLoggedIn()) {
            UserManager.getInstance().setLogout();
        }
    }

    @Test
    public void smsCodeLogsIn_badMobileAndWrongCodeAreRefused() throws Exception {
        PreferencesDataManager.getInstance().setPrivateAgreed();
        LoginActivity login = AppHost.start(LoginActivity.class, null).get();
        // Puts the password form in place by class name, then the tv_sms tap switches to the code
        // form. The assertion confirms container_current now holds VerCodeLoginFragment.
        login.switchBasicLoginFragment(VerCodeLoginFragment.class.getName());
        AppHost.settle(100);
        login.findViewById(R.id.tv_sms).performClick();
        AppHost.settle(100);
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.container_current) instanceof VerCodeLoginFragment);

        ((TextView) login.findViewById(R.id.et_mobile)).setText("1380000");
        login.findViewById(R.id.btn_get_vercode).performClick();
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());

        ((TextView) login.findViewById(R.id.et_mobile)).setText("13800000002");
        login.findViewById(R.id.btn_get_vercode).performClick();
        // A valid eleven-digit mobile gets a code on the server; the disabled button shows the
        // countdown has started.
        assertTrue(AppHost.waitFor(() -> server.smsCode("13800000002") != null, 30000));
        assertFalse(login.findViewById(R.id.btn_get_vercode).isEnabled());
        String code = server.smsCode("13800000002");
        ((TextView) login.findViewById(R.id.et_vercode)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppHost.waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // The refused attempt must not sign anyone in.
        assertFalse(AppHost.isLoggedIn());

        ((TextView) login.findViewById(R.id.et_vercode)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppHost.waitFor(AppHost::isLoggedIn, 30000));
        // The account name confirms that the second mobile's user, not the default one, is signed
        // in.
        assertEquals("lisi", ((UserCommonBean) UserManager.getInstance().getAccountInfo()).account);
        assertEquals(MainXJActivity.class, AppHost.followStarted(30000).get().getClass());
    }
}
