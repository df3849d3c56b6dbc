/*
 * Runs the demo activity against a local StubServer, confirms the forced-update dialog it shows,
 * and checks that the downloaded package is saved in the external cache and that an installer
 * activity is started.
 */
package cn.com.talvonia.update;

import android.os.Looper;
import android.support.v4.app.DialogFragment;

import cn.com.talvonia.update.remind.ForceUpdateDialog;

import cn.com.talvonia.xinjianginner.AppHost;

import com.app.baseframework.base.BaseApplication;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The demo screen asks for the forced update and downloads the APK from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UpdateDemoActivityTest {

    @Test
    public void forceUpdateDialogDownloadsTheApk() throws Exception {
        // startServer sets the xj.server property. The finally block clears it again, so later
        // tests in the same JVM do not read the address of a stopped server.
        StubServer server = AppHost.startServer();
        try {
            UpdateDemoActivity activity = Robolectric.buildActivity(UpdateDemoActivity.class).setup().get();
            // Running the main looper commits the dialog fragment, so its view exists before the
            // lookup.
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment force = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ForceUpdateDialog.class.getName());
            force.getView().findViewById(R.id.btn_confirm).performClick();
            File apk = new File(activity.getExternalCacheDir(), "17win/apk/RenvoNia-1.2.9.apk");
            // The download runs off the main thread. waitFor idles the looper every 50 ms for up
            // to 30 s until an activity start is recorded.
            assertTrue(AppHost.waitFor(() -> shadowOf(activity.getApplication()).getNextStartedActivity() != null, 30000));
            assertTrue(apk.length() > 0);
        } finally {
            server.stop();
            System.clearProperty("xj.server");
        }
    }
}
