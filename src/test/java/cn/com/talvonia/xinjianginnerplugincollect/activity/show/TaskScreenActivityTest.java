/*
 * Filters the pending-sign list, first by its search field and then through TaskScreenActivity.
 * filter() plays the whole round trip: it taps the list's add icon, builds the screen from the
 * captured intent, lets the lambda make choices, confirms, and feeds the result back to the list.
 * pickDate picks a day in a date field's picker. Each test must assign controller, because
 * tearDown destroys it.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.show;

import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.shownTasks;
import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport;
import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.pendingsign.imps.PendingSignActivity;

import com.app.baseframework.base.BaseApplication;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.Consumer;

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
public class TaskScreenActivityTest {
    private StubServer server;
    /**
     * Assigned by each test and read only in tearDown.
     */
    private ActivityController<PendingSignActivity> controller;

    @Before
    public void setUp() {
        server = CollectTestSupport.start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * month is 1-based here. It is reduced by one because DatePickerDialog.updateDate takes
     * 0-based months, so 12 becomes 11, which is December.
     */
    private static void pickDate(TaskScreenActivity screen, int field, int year, int month, int day) {
        screen.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date text, or a refusal toast, appear before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the list's filter screen, lets choose act on it and hands its answer back. */
    private static Intent filter(PendingSignActivity list, Consumer<TaskScreenActivity> choose) {
        list.findViewById(R.id.iv_tab_add).performClick();
        // The same intent is used to build the screen and to match the result that is handed back.
        Intent toScreen = shadowOf(list).getNextStartedActivityForResult().intent;
        TaskScreenActivity screen = Robolectric.buildActivity(TaskScreenActivity.class, toScreen).setup().get();
        choose.accept(screen);
        screen.findViewById(R.id.btn_ok).performClick();
        // Robolectric does not deliver the screen's result, so its code and intent are passed to
        // the list here.
        shadowOf(list).receiveResult(toScreen, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is returned so a caller can check the extras the list sent to the screen.
        return toScreen;
    }

    @Test
    public void filtersTheListByDateAndBySearch() {
        controller = Robolectric.buildActivity(PendingSignActivity.class).setup();
        final PendingSignActivity list = controller.get();
        waitFor("the pending tasks", () -> shownTasks(list, 0).size() == 3);

        EditText search = (EditText) list.findViewById(R.id.et_search_input);
        search.setText("建材");
        // Filtering by text needs only the main looper, because no server request is waited on.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("RW0002"), shownTasks(list, 0));
        search.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the text brings back all three tasks.
        assertEquals(3, shownTasks(list, 0).size());

        filter(list, screen -> {
            pickDate(screen, R.id.tv_completion_start, 2026, 12, 2);
            // The chosen day is shown zero-padded to two digits, and month 12 survives the
            // minus-one in pickDate as 12.
            assertEquals("2026-12-02", ((TextView) screen.findViewById(R.id.tv_completion_start)).getText().toString());
            // an end before the start is refused
            pickDate(screen, R.id.tv_completion_end, 2026, 11, 30);
            assertEquals("不可选择最早时间之前的日期", ShadowToast.getTextOfLatestToast());
            // The refused end date leaves the field empty instead of keeping the bad value.
            assertEquals("", ((TextView) screen.findViewById(R.id.tv_completion_end)).getText().toString());
            pickDate(screen, R.id.tv_completion_end, 2026, 12, 31);
        });
        // published from 2 December (not RW0001) and due by 31 December (not RW0003)
        assertEquals(Collections.singletonList("RW0002"), shownTasks(list, 0));
    }

    @Test
    public void filtersTheListByTaskType() {
        controller = Robolectric.buildActivity(PendingSignActivity.class).setup();
        final PendingSignActivity list = controller.get();
        waitFor("the pending tasks", () -> shownTasks(list, 0).size() == 3);

        filter(list, screen -> {
            // the types the list received, the first 户籍核查
            GridView types = (GridView) screen.findViewById(R.id.gv_task_type);
            // The screen lists the three types the list received from the server.
            assertEquals(3, types.getAdapter().getCount());
            types.getAdapter().getView(0, null, types).findViewById(R.id.tv_task_type).performClick();
        });
        // The assertion covers order as well: RW0002 is shown before RW0001.
        assertEquals(Arrays.asList("RW0002", "RW0001"), shownTasks(list, 0));

        // the screen opens with the chosen type; cleared, every type is shown again
        Intent toScreen = filter(list, screen -> screen.findViewById(R.id.btn_clear_screen).performClick());
        // On the second opening, the list passes the earlier choice "01" to the screen before the
        // clear button resets it.
        assertEquals("01", toScreen.getStringExtra("KEY_TASK_SCREEN_TASK_TYPE"));
        assertEquals(3, shownTasks(list, 0).size());
    }
}
