package cn.com.talvonia.xinjianginner.activity.myapp;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.activity.ju.JuDynamicActivity;
import com.cn.talvonia.taxtemplatebase.smgrouter.SMGRouterBox;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pages opened through the app's smgdynamic router: my apps (edited and read back) and Ju. */
@RunWith(RobolectricTestRunner.class)
public class MyAppActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = AppHost.startServer();
    }

    @After
    public void closeScreens() throws Exception {
        AppHost.closeAll();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Activity main() throws Exception {
        Activity main = AppHost.login(server).get();
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(main).contains("任务采集"), 15000));
        return main;
    }

    private static Activity route(Activity from, String path) throws Exception {
        assertTrue(SMGRouterBox.Companion.getInstance().onAction(from, "smgdynamic", path, -1));
        return AppHost.followStarted(3000).get();
    }

    /** The list of the apps on the home grid, as the screen holds it. */
    private static RecyclerView dragList(Activity myApp) throws Exception {
        java.lang.reflect.Field f = MyAppActivity.class.getDeclaredField("drag_recyclerView");
        f.setAccessible(true);
        return (RecyclerView) f.get(myApp);
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.icon_name_text);
            if (name != null && name.getText().length() > 0) out.add(name.getText().toString());
        }
        return out;
    }

    private static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void editedAppsAreReadBack() throws Exception {
        Activity main = main();
        Activity myApp = route(main, "smgactivity://app/more/myapp");
        assertEquals(MyAppActivity.class, myApp.getClass());
        AppHost.settle(300);
        RecyclerView drag = dragList(myApp);

        myApp.findViewById(R.id.edit_text).performClick();
        AppHost.settle(200);
        List<String> before = names(drag);
        assertTrue(before.toString(), before.contains("任务采集"));
        // remove the first app and save
        drag.getChildAt(0).findViewById(R.id.add_delete_section_btn).performClick();
        AppHost.settle(200);
        byText(myApp.getWindow().getDecorView(), "完成").performClick();
        AppHost.settle(200);
        myApp.finish();

        Activity again = route(main, "smgactivity://app/more/myapp");
        AppHost.settle(300);
        again.findViewById(R.id.edit_text).performClick();
        AppHost.settle(200);
        List<String> after = names(dragList(again));
        assertFalse(after.toString(), after.contains(before.get(0)));
        assertEquals(before.subList(1, before.size()), after);
    }

    @Test
    public void juPageShowsItsTwoGrids() throws Exception {
        Activity ju = route(main(), "smgactivity://app/ju/home");
        assertEquals(JuDynamicActivity.class, ju.getClass());
        AppHost.settle(500);
        List<String> texts = AppHost.visibleTexts(ju);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("通讯录", "内部通知", "考勤打卡", "会议室预订")));
        assertFalse("绩效考核 is for role 1002", texts.contains("绩效考核"));
        ju.findViewById(R.id.ll_back).performClick();
        assertTrue(ju.isFinishing());
    }
}
