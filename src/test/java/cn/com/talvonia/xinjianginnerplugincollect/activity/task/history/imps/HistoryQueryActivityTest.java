/*
 * Lists a taxer's collected tasks in the history query screen: by default, and with type TYPE_NSR
 * for one nsrdzdah. open() builds the activity and waits until the first entry of fragmentList is
 * replaced by a new instance. The test uses that as the sign that the server's answer has been
 * applied. Each open() reassigns controller, so the earlier activity has to be destroyed before it
 * is replaced.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.history.imps;

import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.shownTasks;
import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.taskList;
import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport;
import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.imps.TaskItemActivity;

import com.app.baseframework.base.BaseApplication;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HistoryQueryActivityTest {
    private StubServer server;
    private ActivityController<HistoryQueryActivity> controller;

    @Before
    public void setUp() {
        server = CollectTestSupport.start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private HistoryQueryActivity open(Intent intent) {
        controller = Robolectric.buildActivity(HistoryQueryActivity.class, intent).setup();
        final HistoryQueryActivity activity = controller.get();
        // The placeholder page is kept by reference, so the wait compares identity rather than
        // content.
        final Fragment empty = activity.fragmentList.get(0);
        waitFor("the history", () -> activity.fragmentList.get(0) != empty);
        return activity;
    }

    @Test
    public void listsTheTaxersCollectedTasksAndOpensOneReadOnly() {
        HistoryQueryActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), HistoryQueryActivity.class));
        assertEquals(Collections.singletonList("RW0005"), shownTasks(activity, 0));

        ListView list = taskList(activity, 0);
        // The complete button of the first row opens the task for a result.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_task_complete).performClick();
        Intent toTask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TaskItemActivity.class.getName(), toTask.getComponent().getClassName());
        TaskItemActivity task = Robolectric.buildActivity(TaskItemActivity.class, toTask).setup().get();
        ListView items = (ListView) task.findViewById(R.id.lv_task_item);
        // the collected answers come with the task, not from the device
        assertEquals(1, items.getAdapter().getCount());

        // a type chosen in the filter screen (户籍核查) leaves only its tasks
        activity.onActivityResult(2305, 626690, new Intent().putExtra("KEY_TASK_SCREEN_TASK_TYPE", "01"));
        assertTrue(shownTasks(activity, 0).isEmpty());
    }

    @Test
    public void listsOneTaxpayersTasks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryQueryActivity.class);
        intent.putExtra("type", "TYPE_NSR");
        intent.putExtra("nsrdzdah", "16501020000000001");
        assertEquals(Collections.singletonList("RW0005"), shownTasks(open(intent), 0));
        // The first activity is destroyed here, because open() is about to overwrite controller
        // and tearDown would only destroy the second one.
        controller.pause().stop().destroy();

        // putExtra replaces the file number on the same intent, and the type stays TYPE_NSR.
        intent.putExtra("nsrdzdah", "16501020000000004");
        HistoryQueryActivity other = open(intent);
        assertTrue(shownTasks(other, 0).isEmpty());
    }
}
