/*
 * Loads the list of signed, incomplete tasks from the stub, then again offline from the device.
 * The first load stores RW0004 and its template locally. The test then stores RW0001, marks RW0004
 * collected, stops the server and triggers a top refresh; it expects only RW0001. As in the other
 * lists, a new instance in fragmentList marks the end of a load.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.incomplete.imps;

import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.shownTasks;
import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DaoGeneratorManager;

import com.app.baseframework.base.BaseApplication;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class IncompleteActivityTest {
    private StubServer server;
    private ActivityController<IncompleteActivity> controller;

    @Before
    public void setUp() {
        server = CollectTestSupport.start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // The test stops the server itself and sets the field to null, so the check keeps tearDown
        // from stopping it a second time.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void listsSignedTasksAndFallsBackToTheStoredOnesOffline() {
        controller = Robolectric.buildActivity(IncompleteActivity.class).setup();
        final IncompleteActivity activity = controller.get();
        waitFor("the signed tasks", () -> shownTasks(activity, 0).size() == 1);
        assertEquals(Collections.singletonList("RW0004"), shownTasks(activity, 0));
        // Tab labels carry counts: one task in total and one of its type.
        assertEquals(Arrays.asList("全部(1)", "实地核查(1)"), activity.tabList);
        // kept on the device with its template, to be collected without a network
        assertEquals("0", DaoGeneratorManager.getInstance().getTask("RW0004").getStatus());
        assertEquals(2, DaoGeneratorManager.getInstance().getTaskChildItem("RW0004").size());

        // a task collected on the device is no longer offered offline
        CollectTestSupport.storeSignedTasks("RW0001");
        DaoGeneratorManager.getInstance().updateTaskStatus("RW0004", "1");
        // Tasks are stored and RW0004's status is changed before the server stops, so the refresh
        // can only draw on the device.
        server.stop();
        server = null;
        final Fragment page = activity.fragmentList.get(0);
        // iTopRefresh starts the same reload that a pull from the top would start.
        activity.getChildTaskListener().iTopRefresh();
        waitFor("the stored tasks", () -> activity.fragmentList.get(0) != page);
        assertEquals(Collections.singletonList("RW0001"), shownTasks(activity, 0));

        // a type chosen in the filter screen (实地核查) leaves only its tasks
        activity.onActivityResult(2305, 626690, new Intent().putExtra("KEY_TASK_SCREEN_TASK_TYPE", "02"));
        // RW0001 is not of type "02", so the list is empty.
        assertTrue(shownTasks(activity, 0).isEmpty());
    }
}
