/*
 * Checks that ARouter maps each of four task paths to its plug-in activity, using an Application
 * of BaseApplication. Paths and expected screens are paired by index. Each navigation's started
 * intent is read back from Robolectric and compared.
 */
package cn.com.talvonia.xinjianginnerplugincollect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.com.talvonia.xinjianginnerplugincollect.activity.task.history.imps.HistoryQueryActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.incomplete.imps.IncompleteActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.mothcomplete.imps.MothCompleteActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.pendingsign.imps.PendingSignActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.baseframework.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's router reaches the plug-in's four task screens by their paths. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CollectRoutesTest {

    @Test
    public void theFourTaskPathsOpenTheirScreens() {
        // ARouter must be initialised with the application before any build or navigation.
        ARouter.init(RuntimeEnvironment.getApplication());
        // A plain, fully set-up activity is used as the navigation origin so its shadow records
        // the started intents.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String[] paths = {"/task/uncollected", "/task/collecting", "/task/collected", "/task/history"};
        Class<?>[] screens = {PendingSignActivity.class, IncompleteActivity.class, MothCompleteActivity.class,
                HistoryQueryActivity.class};
        for (int i = 0; i < paths.length; i++) {
            ARouter.getInstance().build(paths[i]).navigation(from);
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent its own navigation started.
            assertEquals(screens[i].getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
