/*
 * Checks that each of CollectDemoActivity's three buttons starts its own screen:
 * PendingSignActivity, IncompleteActivity and MothCompleteActivity. getNextStartedActivity removes
 * the intent it returns, so each click is compared with the start it caused.
 */
package cn.com.talvonia.xinjianginnerplugincollect.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.incomplete.imps.IncompleteActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.mothcomplete.imps.MothCompleteActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.pendingsign.imps.PendingSignActivity;

import com.app.baseframework.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CollectDemoActivityTest {

    @Test
    public void eachButtonOpensItsTaskList() {
        CollectDemoActivity demo = Robolectric.buildActivity(CollectDemoActivity.class).setup().get();
        // The two arrays are paired by index and must keep the same length and order.
        int[] buttons = {R.id.btn_test1, R.id.btn_test2, R.id.btn_test3};
        Class<?>[] screens = {PendingSignActivity.class, IncompleteActivity.class, MothCompleteActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            demo.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
