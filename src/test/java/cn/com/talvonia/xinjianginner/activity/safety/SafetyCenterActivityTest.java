/*
 * Checks the safety centre. The fingerprint switch changes state only after an SMS code is
 * confirmed in the re-check dialog, and two configured web items open their pages with the user's
 * token appended. openLoggedIn() fetches the online config, logs in and opens the screen, in that
 * order. recheck() drives the dialog, found by its fragment tag, and reads the code the server
 * recorded for the test phone. Fingerprint support is given to the device only in the test that
 * needs it, and any login is ended after each test.
 */
package cn.com.talvonia.xinjianginner.activity.safety;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.AppServerTest;
import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.activity.web.TaxWebviewActivity;
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager;
import com.app.baseframework.util.PreferencesUtil;
import com.cn.talvonia.taxtemplatebase.common.user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The safety centre: the fingerprint switch behind the SMS re-check, and its configured web items. */
@RunWith(RobolectricTestRunner.class)
public class SafetyCenterActivityTest extends AppServerTest {

    /**
     * Base cleanup runs first, then a logout, because the user store is a shared singleton.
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
     * Launching and following the first screen fetches the online config; screens are then closed
     * so the login and the safety centre start from a clean stack.
     */
    private static FragmentActivity openLoggedIn() throws Exception {
        // the start fetches the online config
        AppHost.launch();
        AppHost.followStarted(30000);
        AppHost.closeAll();
        AppHost.login(server);
        return (FragmentActivity) AppHost.start(SafetyCenterActivity.class, null).get();
    }

    private static void recheck(FragmentActivity screen, boolean confirm) throws Exception {
        // The dialog is added asynchronously after the switch tap, so it is awaited before its
        // view is read.
        assertTrue(AppHost.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("CheckVerCodeDialog") != null, 30000));
        View view = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CheckVerCodeDialog")).getView();
        if (!confirm) {
            view.findViewById(R.id.btn_cancel).performClick();
        } else {
            view.findViewById(R.id.btn_get_vercode).performClick();
            // The server records the code sent to the test phone; waiting for it means the request
            // reached the server before the code is typed.
            assertTrue(AppHost.waitFor(() -> server.smsCode(AppHost.PHONE) != null, 30000));
            ((TextView) view.findViewById(R.id.et_vercode)).setText(server.smsCode(AppHost.PHONE));
            view.findViewById(R.id.btn_confirm).performClick();
            // The recorded code being cleared is how the test knows the server has used it, so the
            // screen has its answer before the switch is checked.
            assertTrue(AppHost.waitFor(() -> server.smsCode(AppHost.PHONE) == null, 30000));
        }
        AppHost.settle(200);
    }

    @Test
    public void fingerprintSwitchNeedsTheSmsCode() throws Exception {
        // The switch is shown only on a device with the feature, hardware and at least one
        // enrolled fingerprint, so all three are set before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        FingerprintManager fingerprints = RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class);
        ((ShadowFingerprintManager) Shadow.extract(fingerprints)).setIsHardwareDetected(true);
        ((ShadowFingerprintManager) Shadow.extract(fingerprints)).setDefaultFingerprints(1);
        FragmentActivity safety = openLoggedIn();
        assertTrue(safety.findViewById(R.id.item_safety_fingerprint_switch).isShown());
        CompoundButton onOff = safety.findViewById(R.id.switch_gesture);
        assertFalse(onOff.isChecked());

        // Each tap is followed by a re-check. A cancel leaves the switch off. A confirmed code
        // turns it on and stores the setting. Another confirmed code turns it off and clears the
        // setting.
        onOff.performClick();
        recheck(safety, false);
        assertFalse(onOff.isChecked());
        onOff.performClick();
        recheck(safety, true);
        assertTrue(onOff.isChecked());
        assertTrue(PreferencesDataManager.getInstance().isOpenedFingerprintAuth(safety));
        onOff.performClick();
        recheck(safety, true);
        assertFalse(onOff.isChecked());
        assertFalse(PreferencesDataManager.getInstance().isOpenedFingerprintAuth(safety));
    }

    @Test
    public void webItemsOpenTheConfiguredPagesWithTheToken() throws Exception {
        FragmentActivity safety = openLoggedIn();
        // no fingerprint on this device: no switch
        assertFalse(safety.findViewById(R.id.item_safety_fingerprint_switch).isShown());
        Application app = RuntimeEnvironment.getApplication();
        String token = UserManager.getInstance().getToken();
        // Page names are parallel with ids by index: unbindDevice.html for the unbind item,
        // auth.html for the authorisation item.
        String[][] items = {{"unbindDevice.html"}, {"auth.html"}};
        int[] ids = {R.id.item_safety_unbinddevice, R.id.item_safety_authmanagement};
        for (int i = 0; i < ids.length; i++) {
            View item = safety.findViewById(ids[i]);
            assertTrue(item.isShown());
            item.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads the intent
            // started by its own click.
            Intent web = shadowOf(app).getNextStartedActivity();
            assertEquals(TaxWebviewActivity.class.getName(), web.getComponent().getClassName());
            // For example, page auth.html and token T give baseUrl/zgptsq/page/auth.html?token=T.
            assertEquals(server.baseUrl() + "/zgptsq/page/" + items[i][0] + "?token=" + token, web.getStringExtra("url"));
        }
    }

    @Test
    public void aConfiguredPageWithAQueryGetsTheTokenAsOneMoreParameter() throws Exception {
        AppHost.launch();
        AppHost.followStarted(30000);
        AppHost.closeAll();
        AppHost.login(server);
        // The stored config is edited after login and before the screen opens, so the screen reads
        // the page with a query already present.
        PreferencesUtil.putString("KEY_ONLINE_CONFIGS", PreferencesUtil.getString("KEY_ONLINE_CONFIGS", "").replace("auth.html", "auth.html?from=app"));
        FragmentActivity safety = (FragmentActivity) AppHost.start(SafetyCenterActivity.class, null).get();
        safety.findViewById(R.id.item_safety_authmanagement).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Since the address already has a query, the token is added with &, giving
        // auth.html?from=app&token=T instead of a second ?.
        assertEquals(server.baseUrl() + "/zgptsq/page/auth.html?from=app&token=" + UserManager.getInstance().getToken(), web.getStringExtra("url"));
    }
}
