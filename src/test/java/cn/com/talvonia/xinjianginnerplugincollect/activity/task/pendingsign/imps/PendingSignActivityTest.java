/*
 * Drives PendingSignActivity under Robolectric against a StubServer started for each test,
 * covering tabbed listing and paging, single and batch signing, returning with a cause, refusals,
 * and a read-only preview. setUp waits until the first tab shows three tasks, so every test starts
 * from RW0003, RW0002 and RW0001. The helpers replay screen actions: row builds a row with its
 * buttons wired, signBatch and returnWithCause walk the dialogs and the cause screen, and
 * elsewhere changes server state outside the app. A refusal test must call elsewhere after setUp
 * has loaded the list, so the app's later request meets a task the server has already handled.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.pendingsign.imps;

import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.shownTasks;
import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.taskList;
import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport;
import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.show.SignSuccessActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.show.TaskReturnCauseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.imps.TaskItemActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.imps.TaskDetailActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DaoGeneratorManager;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.Task;

import com.app.baseframework.base.BaseApplication;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PendingSignActivityTest {
    /**
     * Started in setUp and stopped in tearDown, only after the activity has been destroyed.
     */
    private StubServer server;
    private ActivityController<PendingSignActivity> controller;

    @Before
    public void setUp() {
        server = CollectTestSupport.start();
        // setup() takes the activity through create, start, resume and visible, which begins
        // loading the pending list.
        controller = Robolectric.buildActivity(PendingSignActivity.class).setup();
        final PendingSignActivity activity = controller.get();
        // The list loads asynchronously, so this polls until the all-tasks tab holds exactly three
        // rows; every test assumes that full starting list.
        waitFor("the pending tasks", () -> shownTasks(activity, 0).size() == 3);
    }

    @After
    public void tearDown() {
        // The activity is taken down first and the server last, the reverse of setUp.
        controller.pause().stop().destroy();
        server.stop();
    }

    /** A fresh row of the all-tasks list bound to the task, its buttons wired as on screen. */
    private View row(String rwxh) {
        // Reads the adapter rather than the visible children, so a task is found even when its row
        // is off screen.
        ListView list = taskList(controller.get(), 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((TaskBean) list.getAdapter().getItem(i)).rwxh.equals(rwxh)) {
                // A null convertView makes the adapter inflate and bind a new row that is not
                // attached to the list, so clicks reach the adapter's listeners directly.
                return list.getAdapter().getView(i, null, list);
            }
        }
        // A task missing from the tab fails the test with its rwxh in the message.
        throw new AssertionError(rwxh + " is not shown");
    }

    @Test
    public void listsPendingTasksByTypeAndPagesOnFromTheEnd() {
        PendingSignActivity activity = controller.get();
        // The all-tasks tab lists newest first, and the tab labels carry counts: 3 in all, split 2
        // and 1 between the two types.
        assertEquals(Arrays.asList("RW0003", "RW0002", "RW0001"), shownTasks(activity, 0));
        assertEquals(Arrays.asList("全部(3)", "户籍核查(2)", "实地核查(1)"), activity.tabList);
        // Tab 1 holds only the two tasks of the first type, in the same newest-first order.
        assertEquals(Arrays.asList("RW0002", "RW0001"), shownTasks(activity, 1));
        // the templates of the listed tasks are kept for signing
        assertNotNull(DaoGeneratorManager.getInstance().getTemplate("MB001"));
        assertNotNull(DaoGeneratorManager.getInstance().getTemplate("MB002"));

        // the next page starts after the three shown: the server has no more, nothing comes twice
        final Fragment firstPage = activity.fragmentList.get(0);
        // Paging on asks the server for the page after the three rows already shown; the wait ends
        // when the tab's fragment is replaced, meaning the list was rebuilt.
        activity.getChildTaskListener().iBottomRefresh();
        waitFor("the next page", () -> activity.fragmentList.get(0) != firstPage);
        // The rebuilt list still has the same three rows, so an empty next page adds nothing and
        // repeats nothing.
        assertEquals(Arrays.asList("RW0003", "RW0002", "RW0001"), shownTasks(activity, 0));
    }

    /** The same user's call to the server from another device, e.g. signing or returning there. */
    private void elsewhere(String path, String fwlx, String rwList) throws Exception {
        // HttpClient.send blocks until the server answers, so the server's state has changed
        // before the test continues; rwList is inserted as raw JSON, and the response body is
        // discarded.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .POST(HttpRequest.BodyPublishers.ofString("params={\"fwlx\":\"" + fwlx + "\",\"swry\":{\"rydm\":\""
                        + CollectTestSupport.RYDM + "\"},\"rwList\":" + rwList + "}")).build(),
                HttpResponse.BodyHandlers.discarding());
    }

    /** Checks the tasks in batch mode and confirms signing them all. */
    private void signBatch(String... rwxhs) {
        // Switches the list into batch mode; idling the main looper runs the queued UI work so
        // that rows built afterwards show their check boxes.
        controller.get().onMenuClick("BATCH_SIGN");
        shadowOf(Looper.getMainLooper()).idle();
        for (String rwxh : rwxhs) {
            // Each box is clicked on a freshly built row, which updates the adapter's checked
            // state rather than a view on screen.
            row(rwxh).findViewById(R.id.cb_task).performClick();
        }
        // Confirming the batch opens a dialog, and the latest dialog is taken to be that
        // confirmation.
        controller.get().onMenuClick("ALL_SIGN");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_dialog_positive).performClick();
    }

    @Test
    public void signsOneTaskThenABatch() {
        final PendingSignActivity activity = controller.get();
        // Signs a single task from its row, without batch mode or a confirmation dialog.
        row("RW0003").findViewById(R.id.btn_task_sign).performClick();
        waitFor("RW0003 signed", () -> !shownTasks(activity, 0).contains("RW0003"));
        Task signed = DaoGeneratorManager.getInstance().getTask("RW0003");
        // A task that has been signed but not yet collected is stored with status "0";
        // TaskItemActivityTest expects "1" only after its upload.
        assertEquals("0", signed.getStatus());
        // the task's items are laid out from its template (MB002: one item of two questions)
        assertEquals(1, DaoGeneratorManager.getInstance().getAllTaskItem("RW0003").size());
        assertEquals(2, DaoGeneratorManager.getInstance().getTaskChildItem("RW0003").size());

        // The two remaining tasks go through batch mode, which leaves the list empty once both are
        // signed.
        signBatch("RW0002", "RW0001");
        waitFor("the batch signed", () -> shownTasks(activity, 0).isEmpty());
        assertNotNull(DaoGeneratorManager.getInstance().getTask("RW0001"));
        assertNotNull(DaoGeneratorManager.getInstance().getTask("RW0002"));
        // getNextStartedActivity pops the oldest started intent; the test expects the batch to
        // have opened SignSuccessActivity.
        assertEquals(SignSuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBatchWithARefusedTaskSignsOnlyTheOthers() throws Exception {
        // RW0002 is signed elsewhere after the list came: the server refuses it in the batch
        elsewhere("/swsxservice/rwqs", "02", "[\"RW0002\"]");
        final PendingSignActivity activity = controller.get();
        // The batch asks for both tasks; the server accepts RW0001 and refuses RW0002.
        signBatch("RW0002", "RW0001");
        waitFor("RW0001 signed", () -> !shownTasks(activity, 0).contains("RW0001"));
        // The refusal is reported in a toast, the refused row stays listed, and nothing is stored
        // locally for it.
        assertEquals("新疆某建材有限公司户籍核查签收失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("RW0003", "RW0002"), shownTasks(activity, 0));
        assertNull(DaoGeneratorManager.getInstance().getTask("RW0002"));
    }

    @Test
    public void aBatchWithARefusedTaskKeepsTheSignedOnes() throws Exception {
        // Same setup as the test above; this test checks only that the accepted task was stored
        // despite the refusal.
        elsewhere("/swsxservice/rwqs", "02", "[\"RW0002\"]");
        final PendingSignActivity activity = controller.get();
        signBatch("RW0002", "RW0001");
        waitFor("RW0001 signed", () -> !shownTasks(activity, 0).contains("RW0001"));
        assertNotNull(DaoGeneratorManager.getInstance().getTask("RW0001"));
    }

    /** Presses the row's return button, enters a cause on the cause screen and hands its answer back. */
    private void returnWithCause(String rwxh) {
        PendingSignActivity activity = controller.get();
        row(rwxh).findViewById(R.id.btn_task_return).performClick();
        // The intent handed to the cause screen is kept, so that receiveResult below can match the
        // request it was started for.
        Intent toCause = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TaskReturnCauseActivity.class.getName(), toCause.getComponent().getClassName());

        // Robolectric records the start but does not launch the screen, so the cause screen is
        // built by hand from that intent.
        TaskReturnCauseActivity cause = Robolectric.buildActivity(TaskReturnCauseActivity.class, toCause).setup().get();
        cause.findViewById(R.id.btn_ok).performClick();
        // With the cause field empty, OK leaves the screen open.
        assertFalse("no cause, no return", cause.isFinishing());
        ((EditText) cause.findViewById(R.id.et_return_cause)).setText("纳税人已迁出");
        cause.findViewById(R.id.btn_ok).performClick();
        assertTrue(cause.isFinishing());

        // Delivers the cause screen's result code and intent to PendingSignActivity, as the system
        // would when the cause screen returns.
        shadowOf(activity).receiveResult(toCause, shadowOf(cause).getResultCode(), shadowOf(cause).getResultIntent());
    }

    @Test
    public void returnsATaskWithTheCauseEntered() {
        PendingSignActivity activity = controller.get();
        returnWithCause("RW0001");
        // The returned row leaves the list as soon as the server accepts the return.
        waitFor("RW0001 returned", () -> !shownTasks(activity, 0).contains("RW0001"));
        // the server keeps it returned: a new list no longer holds it
        activity.getChildTaskListener().iTopRefresh();
        final Fragment page = activity.fragmentList.get(0);
        waitFor("the list again", () -> activity.fragmentList.get(0) != page);
        assertEquals(Arrays.asList("RW0003", "RW0002"), shownTasks(activity, 0));
    }

    @Test
    public void aRefusedReturnIsToldAndTheRowStays() throws Exception {
        // RW0001 is returned elsewhere after the list came: the server refuses it
        elsewhere("/swsxservice/rwth", "03", "[{\"rwbh\":\"RW0001\",\"thyy\":\"已迁出\"}]");
        // The return goes through the full cause screen flow; the refusal comes only from the
        // server.
        returnWithCause("RW0001");
        // Waits on the refusal toast itself; the refused row should then still be among the three.
        waitFor("the refusal", () -> "任务退回失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("RW0003", "RW0002", "RW0001"), shownTasks(controller.get(), 0));
    }

    @Test
    public void previewsAPendingTaskReadOnly() {
        PendingSignActivity activity = controller.get();
        // Tapping the row's body, not a button, opens the task screen for a result.
        row("RW0001").findViewById(R.id.tl_parent_task).performClick();
        Intent toTask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TaskItemActivity.class.getName(), toTask.getComponent().getClassName());
        // The default of true means the test also fails if KEY_IS_EDIT is missing, not only when
        // it is set to true.
        assertFalse(toTask.getBooleanExtra("KEY_IS_EDIT", true));

        TaskItemActivity task = Robolectric.buildActivity(TaskItemActivity.class, toTask).setup().get();
        ListView items = (ListView) task.findViewById(R.id.lv_task_item);
        // The task screen lists two items, and its collection button is hidden in preview.
        assertEquals(2, items.getAdapter().getCount());
        assertEquals(View.GONE, task.findViewById(R.id.btn_task_collection).getVisibility());

        // Opening the first item shows its three questions on the detail screen, with the confirm
        // button hidden.
        items.getAdapter().getView(0, null, items).findViewById(R.id.rl_task_item).performClick();
        Intent toDetail = shadowOf(task).getNextStartedActivityForResult().intent;
        assertEquals(TaskDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(TaskDetailActivity.class, toDetail).setup().get();
        ViewGroup questions = (ViewGroup) detail.findViewById(R.id.div_task_detail_content);
        assertEquals(3, questions.getChildCount());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_task_detail_sure).getVisibility());
        // nothing of a pending task is stored before it is signed
        assertEquals(null, DaoGeneratorManager.getInstance().getTask("RW0001"));
    }
}
