/*
 * Logs in, then opens app pages through SMGRouterBox with the smgdynamic kind and checks which
 * activity each path starts. paths and pages are paired by index, so the two arrays must keep the
 * same length and order. A path carrying islogin=true must make onAction return false.
 */
package cn.com.talvonia.xinjianginner.common.router;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.AppServerTest;
import cn.com.talvonia.xinjianginner.activity.ju.JuDynamicActivity;
import cn.com.talvonia.xinjianginner.activity.myapp.MyAppActivity;
import cn.com.talvonia.xinjianginner.activity.safety.SafetyCenterActivity;
import cn.com.talvonia.xinjianginner.activity.setting.SettingActivity;
import com.cn.talvonia.taxtemplatebase.smgrouter.SMGRouterBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's routes opened through its smgdynamic router (ARouter paths of the app's pages). */
@RunWith(RobolectricTestRunner.class)
public class SMGDynamicRouterInterceptorTest extends AppServerTest {

    @Test
    public void routesOpenTheirPages() throws Exception {
        Activity main = AppHost.login(server).get();
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(main).contains("任务采集"), 30000));
        // The path at index i must start the class at index i of pages, so a new route needs an
        // entry in both arrays.
        String[] paths = {"smgactivity://app/me/setting", "smgactivity://app/me/safetycenter",
                "smgactivity://app/more/myapp", "smgactivity://app/ju/home"};
        Class<?>[] pages = {SettingActivity.class, SafetyCenterActivity.class, MyAppActivity.class, JuDynamicActivity.class};
        for (int i = 0; i < paths.length; i++) {
            // onAction must return true for each path, with -1 passed unchanged every time. The
            // started activity is taken straight after.
            assertTrue(SMGRouterBox.Companion.getInstance().onAction(main, "smgdynamic", paths[i], -1));
            assertEquals(pages[i], AppHost.followStarted(30000).get().getClass());
        }
        // a route asking for login (islogin=true) is refused
        assertFalse(SMGRouterBox.Companion.getInstance().onAction(main, "smgdynamic", "smgactivity://app/ju/home?islogin=true", -1));
    }
}
