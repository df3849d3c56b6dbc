/*
 * Checks TaskItemActivity's collection step for the signed task RW0004 against a StubServer. setUp
 * stores the signed tasks, keeps RW0004's TaskBean and answers ZL102, which leaves the ZL101 photo
 * as the answer that decides whether the item is complete. open passes the bean as KEY_TASK_DATA
 * and waits until the single item is listed. One test adds a photo with coordinates, confirms the
 * address dialog and expects the file to be uploaded before the data, the screen to finish and the
 * status to become "1". The other leaves the photo out and expects a warning, with the status
 * still "0".
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.imps;

import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport;
import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DaoGeneratorManager;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog.AddressDialog;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog.TalvoniaAlertDialog;

import com.app.baseframework.base.BaseApplication;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TaskItemActivityTest {
    private StubServer server;
    /**
     * Taken from the stored signed tasks in setUp; if RW0004 were not among them it would stay
     * null, and open would pass a null extra.
     */
    private TaskBean task;

    @Before
    public void setUp() {
        server = CollectTestSupport.start();
        for (TaskBean bean : CollectTestSupport.storeSignedTasks().dcrws) {
            // Matches by rwxh; if several beans matched, the last one would win.
            if (bean.rwxh.equals("RW0004")) {
                task = bean;
            }
        }
        // the conclusion is chosen in any case; the photo only where a test takes it
        CollectTestSupport.answer("RW0004", "XM101", "ZL102", "1", "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TaskItemActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskItemActivity.class);
        intent.putExtra("KEY_TASK_DATA", task);
        final TaskItemActivity activity = Robolectric.buildActivity(TaskItemActivity.class, intent).setup().get();
        final ListView items = (ListView) activity.findViewById(R.id.lv_task_item);
        // The adapter may still be null while the task loads, so both conditions are checked; a
        // count of 1 is the single item XM101.
        waitFor("the task's items", () -> items.getAdapter() != null && items.getAdapter().getCount() == 1);
        return activity;
    }

    @Test
    public void uploadsTheFilesThenTheDataOfAFinishedTask() {
        // The file name starts with the task, item and question ids, and the current time makes
        // each run's name unique.
        File photo = CollectTestSupport.writePhoto(
                new File(ConstantValue.IMAGE_DIRECTORY, "RW0004-XM101-ZL101-" + System.currentTimeMillis() + ".jpg"));
        // Records the photo's path together with the coordinates of where it was taken, so ZL101
        // is answered as well.
        CollectTestSupport.answer("RW0004", "XM101", "ZL101", photo.getPath(), "43.8300,87.6200");

        final TaskItemActivity activity = open();
        // Collection first looks up the address of the photo's position, and nothing is sent until
        // the address dialog is confirmed.
        activity.findViewById(R.id.btn_task_collection).performClick();
        // the address of the photo's position is offered for confirming
        waitFor("the address", () -> ShadowDialog.getLatestDialog() instanceof AddressDialog);
        Dialog address = ShadowDialog.getLatestDialog();
        String found = ((TextView) address.findViewById(R.id.tv_dialog_address)).getText().toString();
        // Only the ending of the address is compared, and the full text is printed if the check
        // fails.
        assertTrue(found, found.endsWith("乌鲁木齐市天山区人民路8号"));
        ((EditText) address.findViewById(R.id.et_dialog_address)).setText("3楼");
        address.findViewById(R.id.btn_dialog_positive).performClick();

        // The screen finishes only once the upload is done; the test then expects the given result
        // code, the success toast and status "1".
        waitFor("the upload", activity::isFinishing);
        assertEquals(626691, shadowOf(activity).getResultCode());
        assertEquals("采集成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", DaoGeneratorManager.getInstance().getTask("RW0004").getStatus());
        // the photo went first: its file id is what the data carried
        String wjId = DaoGeneratorManager.getInstance().getTaskChildItem("RW0004", "XM101", "ZL101").getBackOne();
        assertNotNull(wjId);
        // The file id is read back from getBackOne of the photo question, and the message shows
        // the value if it does not start with "WJ".
        assertTrue(wjId, wjId.startsWith("WJ"));
    }

    @Test
    public void aRequiredItemLeftEmptyIsNotUploaded() {
        final TaskItemActivity activity = open();
        // ZL101 has no answer, so collection should stop and warn instead of uploading.
        activity.findViewById(R.id.btn_task_collection).performClick();
        // shownMessage can return null before any dialog or toast exists, hence the null check;
        // the warning must name the question that was left empty.
        waitFor("the warning", () -> shownMessage() != null && shownMessage().contains("现场照片"));
        assertFalse(activity.isFinishing());
        assertEquals("0", DaoGeneratorManager.getInstance().getTask("RW0004").getStatus());
    }

    /** The text of the dialog on screen, else of the latest toast. */
    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a TalvoniaAlertDialog that is still showing counts, so an earlier dismissed dialog
        // falls through to the toast.
        if (dialog instanceof TalvoniaAlertDialog && dialog.isShowing()) {
            return ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
