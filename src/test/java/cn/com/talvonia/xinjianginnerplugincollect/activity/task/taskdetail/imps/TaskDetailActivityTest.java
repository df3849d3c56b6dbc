/*
 * Exercises TaskDetailActivity, which lays out an item's questions as children of
 * div_task_detail_content and saves the answers as TaskChildItem rows when confirmed. setUp starts
 * the server, calls grantDevice and stores the signed RW0001. open builds the screen from a stored
 * TaskItem with KEY_IS_EDIT true, save confirms and waits for RESULT_OK, and answer reads one
 * question's stored row back. In these tests an item's status is "1" when every question is
 * answered and "2" when the photo is left out, whether XM001 is saved in the first session or on
 * reopening. The tests cover photo scaling, every question kind, reading answers back and the
 * comment dialog.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.imps;

import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.takePhoto;
import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport;
import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.LinkageBean;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.comment.imps.CommentDialog;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.tools.ViewUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DaoGeneratorManager;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;

import com.app.baseframework.base.BaseApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TaskDetailActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = CollectTestSupport.start();
        CollectTestSupport.grantDevice();
        CollectTestSupport.storeSignedTasks("RW0001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The item's questions opened for filling in, as the task screen opens them. */
    private static TaskDetailActivity open(String rwxh, String rwxmId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class);
        // The screen is given the TaskItem row as stored in the database, not a bean built for the
        // test.
        intent.putExtra("KEY_TASK_DATA", DaoGeneratorManager.getInstance().getTaskItem(rwxh, rwxmId));
        intent.putExtra("KEY_IS_EDIT", true);
        TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        final ViewGroup questions = questions(activity);
        // Question views are added after setup returns, so this waits for at least one before any
        // test reads them by index.
        waitFor("the questions", () -> questions.getChildCount() > 0);
        return activity;
    }

    private static ViewGroup questions(Activity activity) {
        return (ViewGroup) activity.findViewById(R.id.div_task_detail_content);
    }

    private static void save(final TaskDetailActivity activity) {
        activity.findViewById(R.id.btn_task_detail_sure).performClick();
        // Confirming saves the answers and then finishes the screen, so waiting for finishing also
        // waits for the save.
        waitFor("the answers saved", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static TaskChildItem answer(String rwxh, String rwxmId, String xmzlId) {
        return DaoGeneratorManager.getInstance().getTaskChildItem(rwxh, rwxmId, xmzlId);
    }

    private static PopupWindow latestPopup() {
        // Idling the main looper first lets a popup opened by the last click be shown and
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A taken photo is scaled within 1600x900 before it is stored, under the host's real graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scalesATakenPhotoDown() {
        TaskDetailActivity detail = open("RW0001", "XM001");
        String photo = takePhoto(detail, questions(detail).getChildAt(0).findViewById(R.id.iv_questionnaire_img));
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight, without allocating
        // pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo, bounds);
        // Exact sizes of 1600 and 900 mean the stored picture reaches both limits of the 1600x900
        // box.
        assertEquals(1600, bounds.outWidth);
        assertEquals(900, bounds.outHeight);
    }

    @Test
    public void fillsEachKindOfQuestionAndReadsItBack() throws InterruptedException {
        // 经营场所: a photo taken where the position was fixed, a single choice, a text
        TaskDetailActivity detail = open("RW0001", "XM001");
        ViewGroup q = questions(detail);
        // takePhoto returns the path that the question is expected to store as its answer.
        String photo = takePhoto(detail, q.getChildAt(0).findViewById(R.id.iv_questionnaire_img));
        ((RadioGroup) q.getChildAt(1).findViewById(R.id.radioGroup)).getChildAt(1).performClick();
        ((EditText) q.getChildAt(2).findViewById(R.id.et_questionnaire_txt)).setText("解放北路100号");
        save(detail);
        assertEquals(photo, answer("RW0001", "XM001", "ZL001").getXmzlData());
        assertEquals("43.8256,87.6168", answer("RW0001", "XM001", "ZL001").getGpszb());
        // Clicking the radio button at index 1 is saved as "2".
        assertEquals("2", answer("RW0001", "XM001", "ZL002").getXmzlData());
        assertEquals("解放北路100号", answer("RW0001", "XM001", "ZL003").getXmzlData());
        // All three XM001 questions are answered, so the item is complete with status "1".
        assertEquals("1", DaoGeneratorManager.getInstance().getTaskItem("RW0001", "XM001").getStatus());

        // 人员情况: a number, a multiple choice whose 法人 option asks a linked photo, a recording
        detail = open("RW0001", "XM002");
        q = questions(detail);
        ((EditText) q.getChildAt(0).findViewById(R.id.et_questionnaire_txt)).setText("25");
        GridView options = (GridView) q.getChildAt(1).findViewById(R.id.gv_questionnaire_check);
        // The linked photo's view sits inside a container that stays hidden until its option is
        // checked.
        View linkedPhoto = q.getChildAt(1).findViewById(R.id.iv_iinkage_img);
        View linkedQuestion = (View) linkedPhoto.getParent();
        assertEquals(View.GONE, linkedQuestion.getVisibility());
        ((CheckBox) options.getAdapter().getView(0, null, options).findViewById(R.id.cb_item)).performClick();
        assertEquals(View.VISIBLE, linkedQuestion.getVisibility());
        String idPhoto = takePhoto(detail, linkedPhoto);

        // Opens the recorder popup; cb_record starts the recording.
        q.getChildAt(2).findViewById(R.id.vg_questionnaire_record).performClick();
        PopupWindow recorder = latestPopup();
        ((CheckBox) recorder.getContentView().findViewById(R.id.cb_record)).performClick();
        // Both real time and the looper's clock are moved on 1100 ms, so the recording lasts past
        // one second before btn_complete is pressed.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        recorder.getContentView().findViewById(R.id.btn_complete).performClick();
        save(detail);
        assertEquals("25", answer("RW0001", "XM002", "ZL004").getXmzlData());
        TaskChildItem check = answer("RW0001", "XM002", "ZL005");
        assertEquals("1", check.getXmzlData());
        // The linked photo is stored as a list in getBackThree; its first entry keeps the link id,
        // the photo's path and its coordinates.
        LinkageBean linked = ViewUtil.getIinkageList(check.getBackThree()).get(0);
        assertEquals("GL001", linked.getGlid());
        assertEquals(idPhoto, linked.getPath());
        assertEquals("43.8256,87.6168", linked.getGlgps());
        TaskChildItem voice = answer("RW0001", "XM002", "ZL006");
        assertTrue(voice.getXmzlData(), voice.getXmzlData().endsWith(".amr"));
        // The recording is saved as a path ending in .amr, with getBackTwo expected to be "1".
        assertEquals("1", voice.getBackTwo());

        // 实地核查: a choice from the picker; the photo left out, so the item is partly done
        detail = open("RW0004", "XM101");
        q = questions(detail);
        q.getChildAt(1).findViewById(R.id.rl_questionnaire_select).performClick();
        // Completing the picker without a change accepts its current choice, which is saved as
        // "2".
        latestPopup().getContentView().findViewById(R.id.btn_complete).performClick();
        save(detail);
        assertEquals("2", answer("RW0004", "XM101", "ZL102").getXmzlData());
        // The XM101 photo question is left unanswered, so the item is saved with status "2"
        // instead of "1".
        assertEquals("2", DaoGeneratorManager.getInstance().getTaskItem("RW0004", "XM101").getStatus());
    }

    @Test
    public void readsBackWhatWasSavedWhenOpenedAgain() {
        TaskDetailActivity detail = open("RW0001", "XM001");
        ((RadioGroup) questions(detail).getChildAt(1).findViewById(R.id.radioGroup)).getChildAt(0).performClick();
        ((EditText) questions(detail).getChildAt(2).findViewById(R.id.et_questionnaire_txt)).setText("友好南路20号");
        save(detail);

        detail = open("RW0001", "XM001");
        RadioGroup choice = (RadioGroup) questions(detail).getChildAt(1).findViewById(R.id.radioGroup);
        // Reopening restores the choice, whose checked id reads back as 0.
        assertEquals(0, choice.getCheckedRadioButtonId());
        assertEquals("友好南路20号",
                ((EditText) questions(detail).getChildAt(2).findViewById(R.id.et_questionnaire_txt)).getText().toString());
        // Without the photo the item stays partly done after reopening, with status "2".
        assertEquals("2", DaoGeneratorManager.getInstance().getTaskItem("RW0001", "XM001").getStatus());
    }

    @Test
    public void showsTheCommentDialogAndHandsOnTheComment() {
        TaskDetailActivity detail = open("RW0001", "XM001");
        List<String> published = new ArrayList<>();
        CommentDialog comment = new CommentDialog();
        // Each published comment is collected in a list, so the test can tell one call apart from
        // several.
        comment.setOnPublishBtnClick(published::add);
        // The third argument is the text the dialog opens with, and publishing it unchanged hands
        // on exactly that text.
        comment.show(detail.getSupportFragmentManager(), CommentDialog.Tag, "门店已关闭");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(comment.getDialog().isShowing());
        comment.getDialog().findViewById(R.id.publish_btn).performClick();
        assertEquals(Collections.singletonList("门店已关闭"), published);
    }
}
