/*
 * Checks that the month-complete list shows a task uploaded now and leaves out RW0005, which was
 * collected in an earlier month. Before the list opens, the test writes a photo, answers two
 * questions of RW0004, and runs UploadTaskRunnable with a listener that records the outcome. The
 * list is then built, awaited until it has rows, and narrowed by a type passed to
 * onActivityResult.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.mothcomplete.imps;

import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.shownTasks;
import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.runnable.UploadTaskRunnable;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResultListener;

import java.io.File;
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
public class MothCompleteActivityTest {
    private StubServer server;
    private ActivityController<MothCompleteActivity> controller;

    @Before
    public void setUp() {
        server = CollectTestSupport.start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void listsTheTasksCollectedThisMonth() {
        // RW0004 is collected now; RW0005 was collected in an earlier month
        CollectTestSupport.storeSignedTasks();
        // writePhoto returns the written file, and its path becomes the answer to ZL101.
        File photo = CollectTestSupport.writePhoto(new File(ConstantValue.IMAGE_DIRECTORY, "RW0004-XM101-ZL101-1.jpg"));
        CollectTestSupport.answer("RW0004", "XM101", "ZL101", photo.getPath(), "43.8300,87.6200");
        CollectTestSupport.answer("RW0004", "XM101", "ZL102", "1", "");
        // A one-element array lets the anonymous listener record the outcome; null means the
        // upload has not yet reported.
        final String[] outcome = new String[1];
        new UploadTaskRunnable("UPLOAD_TASK_DATA", "RW0004", "人民路8号", "43.83,87.62", new INetResultListener() {
            @Override
            public void iResultStart(String tag) {
            }

            @Override
            public void iResultSuccess(NetResponse response, String tag) {
                outcome[0] = "uploaded";
            }

            @Override
            public void iResultFailure(NetException ex, String tag) {
                // On failure the message is stored, so the assertion below shows why the upload
                // failed.
                outcome[0] = ex.getMsgInfo();
            }
        }).run();
        // run() is called on the test thread, but the listener may report later, so the test waits
        // for an outcome.
        waitFor("the upload", () -> outcome[0] != null);
        assertEquals("uploaded", outcome[0]);

        controller = Robolectric.buildActivity(MothCompleteActivity.class).setup();
        final MothCompleteActivity activity = controller.get();
        // The test waits until rows appear and then checks that RW0004 is the only one.
        waitFor("this month's tasks", () -> !shownTasks(activity, 0).isEmpty());
        assertEquals(Collections.singletonList("RW0004"), shownTasks(activity, 0));
        // contains is used because the tab list holds other labels besides this one.
        assertTrue(activity.tabList.contains("实地核查(1)"));

        // a type chosen in the filter screen (户籍核查) leaves only its tasks
        activity.onActivityResult(2305, 626690, new Intent().putExtra("KEY_TASK_SCREEN_TASK_TYPE", "01"));
        // RW0004 is not of type "01", so nothing is left.
        assertTrue(shownTasks(activity, 0).isEmpty());
    }
}
