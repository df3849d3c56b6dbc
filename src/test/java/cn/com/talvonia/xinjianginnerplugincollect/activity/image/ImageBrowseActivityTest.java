/*
 * Takes a photo into a task question, browses it, deletes it, and checks that nothing is saved for
 * that question. setUp starts the stub server, grants the device and stores signed tasks, so the
 * detail activity can load task RW0004, item XM101, from the local database. The browse activity
 * is started for a result. The test builds it from the captured intent and passes its result back
 * to the detail screen by hand before saving.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.image;

import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport;
import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.imps.TaskDetailActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DaoGeneratorManager;

import com.app.baseframework.base.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ImageBrowseActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = CollectTestSupport.start();
        CollectTestSupport.grantDevice();
        // The task must be in the database before the test reads it through DaoGeneratorManager.
        CollectTestSupport.storeSignedTasks();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTakenPhotoIsBrowsedAndDeletedOnConfirm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class);
        // The stored item is passed under the extra key that TaskDetailActivity reads.
        intent.putExtra("KEY_TASK_DATA", DaoGeneratorManager.getInstance().getTaskItem("RW0004", "XM101"));
        final TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        final ViewGroup questions = (ViewGroup) detail.findViewById(R.id.div_task_detail_content);
        // Question views are added after the activity is set up, so the test waits until both are
        // present before it touches the first one.
        waitFor("the questions", () -> questions.getChildCount() == 2);
        View photoField = questions.getChildAt(0).findViewById(R.id.iv_questionnaire_img);
        // takePhoto returns the stored path, which must match the extra that the browse screen
        // receives.
        String photo = CollectTestSupport.takePhoto(detail, photoField);

        // a photo already taken opens for browsing, with delete offered while filling in
        photoField.performClick();
        ShadowActivity.IntentForResult toBrowse = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ImageBrowseActivity.class.getName(), toBrowse.intent.getComponent().getClassName());
        assertEquals(photo, toBrowse.intent.getStringExtra("KEY_IMAGE_URL"));
        ImageBrowseActivity browse = Robolectric.buildActivity(ImageBrowseActivity.class, toBrowse.intent).setup().get();
        // The delete action is called through onMenuClick with its key, with no menu view
        // involved.
        browse.onMenuClick("DELETE");
        // Delete only asks for confirmation; the screen finishes only after the positive button is
        // clicked.
        assertFalse(browse.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        assertTrue(browse.isFinishing());
        // Robolectric does not pass results between activities, so the browse screen's result code
        // and intent are handed to the detail screen here.
        shadowOf(detail).receiveResult(toBrowse.intent, shadowOf(browse).getResultCode(), shadowOf(browse).getResultIntent());

        detail.findViewById(R.id.btn_task_detail_sure).performClick();
        // Saving is asynchronous, and the detail screen finishing is the sign that the answers
        // were written.
        waitFor("the answers saved", detail::isFinishing);
        // A null xmzlData for question ZL101 shows the deleted photo was not saved with the
        // answers.
        assertNull(DaoGeneratorManager.getInstance().getTaskChildItem("RW0004", "XM101", "ZL101").getXmzlData());
    }
}
