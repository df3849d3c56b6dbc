/*
 * Searches tasks stored on the device by text typed into a field. No button is involved: the list
 * updates as the text changes, so each step waits on the adapter. setUp starts the stub and stores
 * signed tasks with RW0001 as argument; after that, both RW0004 and RW0001 can be found. The test
 * ends by opening a result, which starts TaskItemActivity for a result with the task as an extra.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.show;

import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport;
import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.imps.TaskItemActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;

import com.app.baseframework.base.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SearchTaskActitivyTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = CollectTestSupport.start();
        CollectTestSupport.storeSignedTasks("RW0001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void findsStoredTasksByNameAndOpensOne() {
        SearchTaskActitivy search = Robolectric.buildActivity(SearchTaskActitivy.class).setup().get();
        final ListView list = (ListView) search.findViewById(R.id.lv_task);
        EditText input = (EditText) search.findViewById(R.id.et_search_input);

        input.setText("科技");
        waitFor("the tasks found", () -> list.getAdapter().getCount() == 1);
        assertEquals("RW0004", ((TaskBean) list.getAdapter().getItem(0)).rwxh);
        input.setText("户籍核查");
        // The id is checked as well, because a count of one already holds from the previous
        // search.
        waitFor("the tasks found", () -> list.getAdapter().getCount() == 1
                && ((TaskBean) list.getAdapter().getItem(0)).rwxh.equals("RW0001"));
        input.setText("");
        // Empty input empties the list; it does not show every stored task.
        waitFor("the list cleared", () -> list.getAdapter().getCount() == 0);

        // The list was just cleared, so the search is typed again before a row is opened.
        input.setText("科技");
        waitFor("the tasks found", () -> list.getAdapter().getCount() == 1);
        // The row view is built from the adapter and its collection button is clicked.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_task_collection).performClick();
        Intent toTask = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(TaskItemActivity.class.getName(), toTask.getComponent().getClassName());
        // The task travels as a serializable TaskBean under KEY_TASK_DATA.
        assertEquals("RW0004", ((TaskBean) toTask.getSerializableExtra("KEY_TASK_DATA")).rwxh);
    }
}
