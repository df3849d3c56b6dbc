/*
 * Starts the app from its splash screen, follows it to LoginActivity, and looks up the
 * privacy-policy dialog there by its tag. Both tests share startToLogin, which returns that dialog
 * or null when none is attached. One test agrees and then starts again, expecting no dialog the
 * second time. The other test cancels and expects the login screen to finish with the policy still
 * unanswered.
 */
package cn.com.talvonia.xinjianginner.activity.splash;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.AppServerTest;
import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.activity.login.LoginActivity;
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Start: the splash leads a new user to the login screen, which asks for the privacy policy first. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppServerTest {

    /**
     * Launches the splash and asserts it leads to LoginActivity, then settles for 200. It returns
     * the fragment tagged PrivacyPolicyDialog, which is null once the policy has been agreed.
     */
    private static DialogFragment startToLogin() throws Exception {
        Activity splash = AppHost.launch().get();
        assertEquals(SplashActivity.class, splash.getClass());
        FragmentActivity login = (FragmentActivity) AppHost.followStarted(30000).get();
        assertEquals(LoginActivity.class, login.getClass());
        AppHost.settle(200);
        return (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog");
    }

    @Test
    public void agreeingToThePrivacyPolicyLeavesTheLoginForm() throws Exception {
        DialogFragment privacy = startToLogin();
        assertNotNull(privacy);
        Activity login = privacy.getActivity();
        assertTrue(AppHost.visibleTexts().toString().contains("隐私政策"));

        privacy.getDialog().findViewById(R.id.btn_confirm).performClick();
        AppHost.settle(200);

        // getShowPrivate returning false means the agreement is stored. The second startToLogin
        // call below depends on that.
        assertFalse(PreferencesDataManager.getInstance().getShowPrivate());
        // A null dialog means the fragment has been dismissed.
        assertNull(privacy.getDialog());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
        // agreed once: the next start asks no more
        assertNull(startToLogin());
    }

    @Test
    public void cancellingThePrivacyPolicyClosesTheApp() throws Exception {
        DialogFragment privacy = startToLogin();
        Activity login = privacy.getActivity();

        privacy.getDialog().findViewById(R.id.btn_cancel).performClick();

        // Cancelling finishes the login screen and leaves getShowPrivate true, so the next start
        // would ask again.
        assertTrue(login.isFinishing());
        assertTrue(PreferencesDataManager.getInstance().getShowPrivate());
    }
}
