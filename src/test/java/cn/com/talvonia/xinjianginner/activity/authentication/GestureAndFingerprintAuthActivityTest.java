/*
 * Tests the unlock screen shown at start for a logged-in user who has the gesture or fingerprint
 * lock switched on. Each test stores the lock setting in PreferencesDataManager and then calls
 * restart. Gestures are synthetic touch events on the GestureView. Fingerprint results come from
 * Robolectric's FingerprintManager shadow, with DeviceKeyStore registered under the
 * AndroidKeyStore provider name. Both tests go past the error limit in the end, which logs the
 * user out and leads to LoginActivity.
 */
package cn.com.talvonia.xinjianginner.activity.authentication;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.AppServerTest;
import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.activity.login.LoginActivity;
import cn.com.talvonia.xinjianginner.activity.main.imps.MainXJActivity;
import cn.com.talvonia.xinjianginner.common.authentication.gesture.GestureView;
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager;
import com.cn.talvonia.taxtemplatebase.common.user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Unlock at start: a logged-in user with the gesture or fingerprint lock on, and the error limits. */
@RunWith(RobolectricTestRunner.class)
public class GestureAndFingerprintAuthActivityTest extends AppServerTest {

    /**
     * Logs out only after the screens are destroyed, so no open activity reacts to the logout. The
     * next test then starts logged out, and its restart logs in again.
     */
    @Override
    @After
    public void closeScreens() throws Exception {
        super.closeScreens();
        if (AppHost.isLoggedIn()) {
            UserManager.getInstance().setLogout();
        }
    }

    /** Logs in, closes the app and starts it again: the screen the splash leads to. */
    private static Activity restart() throws Exception {
        // Skips the login when the user is still logged in from the first half of the same test.
        if (!AppHost.isLoggedIn()) {
            AppHost.login(server);
        }
        // Closes the login flow's screens first, so launch starts from the launcher activity with
        // no screen left open.
        AppHost.closeAll();
        AppHost.launch();
        return AppHost.followStarted(30000).get();
    }

    /** Draws a gesture through the given points (0..8, left to right, top to bottom). */
    static void draw(GestureView view, int... points) {
        // Cells are square, with side width / 3, and the width is used for both axes; each point
        // maps to the centre of its cell. With a width of 300, point 5 is column 2, row 1, so x =
        // 250 and y = 150.
        float cell = view.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = cell * (points[i] % 3) + cell / 2f, y = cell * (points[i] / 3) + cell / 2f;
            // The first point is sent as DOWN and the rest as MOVE, all with the same timestamp.
            // An UP at the last point ends the gesture, so a single point gives DOWN then UP.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    private static String message(Activity auth) {
        return ((TextView) auth.findViewById(R.id.tv_gesture_auth_msg)).getText().toString();
    }

    /** After too many errors: the user is logged out and the only way on is the login screen. */
    private static void assertErrorLimitLeadsToLogin() throws Exception {
        // The limit dialog is the latest dialog Robolectric recorded. By the time it is showing,
        // the user must already be logged out.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您已超过错误上限，请前往登录", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        assertFalse(AppHost.isLoggedIn());
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        // Confirming the dialog must start LoginActivity, which is followed here like any other
        // started activity.
        assertEquals(LoginActivity.class, AppHost.followStarted(30000).get().getClass());
    }

    @Test
    public void gestureUnlocksToMain_tooShortAndWrongAreCounted_sixthErrorForcesLogin() throws Exception {
        // The stored gesture is the top row from left to right, then down the right column.
        PreferencesDataManager.getInstance().setGestureAuthList(Arrays.asList(0, 1, 2, 5, 8));
        PreferencesDataManager.getInstance().setOpenedGestrueAuth(true);

        Activity auth = restart();
        assertEquals(GestureAndFingerprintAuthActivity.class, auth.getClass());
        GestureView gesture = auth.findViewById(R.id.gestureView);
        // With only three points drawn, the screen answers with its too-short message.
        draw(gesture, 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", message(auth));
        // Four points that differ from the stored pattern: the message reports five tries left.
        draw(gesture, 0, 3, 6, 7);
        assertEquals("手势密码错误，还可以再输入5次", message(auth));
        draw(gesture, 0, 1, 2, 5, 8);
        // Drawing the stored pattern starts MainXJActivity.
        assertEquals(MainXJActivity.class, AppHost.followStarted(30000).get().getClass());
        AppHost.closeAll();

        // A second start while still logged in, so restart does not log in again. The try count
        // starts full here: five wrong gestures leave one try.
        auth = restart();
        gesture = auth.findViewById(R.id.gestureView);
        for (int i = 0; i < 5; i++) {
            draw(gesture, 0, 3, 6, 7);
        }
        assertEquals("手势密码错误，还可以再输入1次", message(auth));
        // Five errors keep the user logged in; only the sixth reaches the limit.
        assertTrue(AppHost.isLoggedIn());
        draw(gesture, 0, 3, 6, 7);
        assertErrorLimitLeadsToLogin();
    }

    /** Stand-in for the device's key store (keys live in memory), which the JVM does not have. */
    public static final class DeviceKeyStore extends Provider {
        /**
         * Static and shared by every Store and Generator instance. A key made through KeyGenerator
         * is therefore found through KeyStore, and keys persist across tests in the same JVM.
         */
        static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

        public DeviceKeyStore() {
            // The provider name must be "AndroidKeyStore" so that lookups by that name resolve
            // here. The put calls map the KeyStore type AndroidKeyStore and the KeyGenerator
            // algorithm AES to the nested classes.
            super("AndroidKeyStore", 1.0, "in-memory stand-in for the device key store");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        /**
         * Holds key entries only: certificate lookups return null, certificate and raw-byte
         * entries throw, and store and load do nothing. Nothing outlives the map.
         */
        public static final class Store extends KeyStoreSpi {
            public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
            public Certificate[] engineGetCertificateChain(String alias) { return null; }
            public Certificate engineGetCertificate(String alias) { return null; }
            public Date engineGetCreationDate(String alias) { return null; }
            public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
            public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
            public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
            public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
            public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
            public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
            public int engineSize() { return KEYS.size(); }
            public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
            public boolean engineIsCertificateEntry(String alias) { return false; }
            public String engineGetCertificateAlias(Certificate cert) { return null; }
            public void engineStore(OutputStream stream, char[] password) { }
            public void engineLoad(InputStream stream, char[] password) { }
        }

        public static final class Generator extends KeyGeneratorSpi {
            private String alias;

            protected void engineInit(SecureRandom random) { }
            /**
             * Reads the alias from the KeyGenParameterSpec; a spec of any other type makes the
             * cast throw ClassCastException.
             */
            protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
                alias = ((android.security.keystore.KeyGenParameterSpec) params).getKeystoreAlias();
            }
            protected void engineInit(int keysize, SecureRandom random) { }
            /**
             * Makes a random 16-byte (128-bit) AES key and files it under the alias set in
             * engineInit. ConcurrentHashMap rejects a null key, so the init with params must come
             * first.
             */
            protected SecretKey engineGenerateKey() {
                byte[] bytes = new byte[16];
                new SecureRandom().nextBytes(bytes);
                SecretKey key = new SecretKeySpec(bytes, "AES");
                KEYS.put(alias, key);
                return key;
            }
        }
    }

    @Test
    public void fingerprintUnlocksToMain_thirdFailureForcesLogin() throws Exception {
        // Security providers are JVM-wide; checking by name keeps the provider from being added a
        // second time.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new DeviceKeyStore());
        }
        // Declares the fingerprint system feature, detected hardware and one enrolled fingerprint.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        FingerprintManager fingerprints = RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class);
        ((ShadowFingerprintManager) Shadow.extract(fingerprints)).setIsHardwareDetected(true);
        ((ShadowFingerprintManager) Shadow.extract(fingerprints)).setDefaultFingerprints(1);
        PreferencesDataManager.getInstance().setOpenedFingerprintAuth(true);

        Activity auth = restart();
        assertEquals(GestureAndFingerprintAuthActivity.class, auth.getClass());
        assertTrue(auth.findViewById(R.id.iv_finger).isShown());
        ((ShadowFingerprintManager) Shadow.extract(fingerprints)).authenticationSucceeds();
        // settle lets the main looper deliver the shadow's callback to the activity before the
        // next screen is read.
        AppHost.settle(100);
        assertEquals(MainXJActivity.class, AppHost.followStarted(30000).get().getClass());
        AppHost.closeAll();

        auth = restart();
        ((ShadowFingerprintManager) Shadow.extract(fingerprints)).authenticationFails();
        AppHost.settle(100);
        // After one failure two tries remain, so the third failure reaches the limit.
        assertEquals("指纹验证失败，还可以再试2次", message(auth));
        ((ShadowFingerprintManager) Shadow.extract(fingerprints)).authenticationFails();
        AppHost.settle(100);
        // Two failures still leave the user logged in.
        assertTrue(AppHost.isLoggedIn());
        ((ShadowFingerprintManager) Shadow.extract(fingerprints)).authenticationFails();
        AppHost.settle(100);
        assertErrorLimitLeadsToLogin();
    }
}
