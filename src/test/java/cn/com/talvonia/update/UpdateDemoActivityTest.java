package cn.com.talvonia.update;

import android.os.Looper;

import cn.com.talvonia.update.remind.ForceUpdateDialog;

import com.app.baseframework.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The demo screen opens and asks for the forced update. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UpdateDemoActivityTest {

    @Test
    public void opensWithForceUpdateDialog() {
        String server = System.getProperty("xj.server");
        System.setProperty("xj.server", "http://127.0.0.1:9");
        try {
            UpdateDemoActivity activity = Robolectric.buildActivity(UpdateDemoActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ForceUpdateDialog.class.getName()));
        } finally {
            if (server == null) System.clearProperty("xj.server"); else System.setProperty("xj.server", server);
        }
    }
}
