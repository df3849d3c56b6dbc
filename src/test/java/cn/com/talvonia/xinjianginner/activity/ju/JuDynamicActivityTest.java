/*
 * Opens the Ju page through the app's router from a logged-in main screen, then checks that both
 * grids show the tiles for the user's role, that a tile of another role is absent, and that the
 * back control closes the page.
 */
package cn.com.talvonia.xinjianginner.activity.ju;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.AppServerTest;
import cn.com.talvonia.xinjianginner.R;
import com.cn.talvonia.taxtemplatebase.smgrouter.SMGRouterBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Ju page (/ju/home): its two grids of the user's role. */
@RunWith(RobolectricTestRunner.class)
public class JuDynamicActivityTest extends AppServerTest {

    @Test
    public void juPageShowsItsTwoGrids() throws Exception {
        Activity main = AppHost.login(server).get();
        // The home grid must finish loading before routing; otherwise the route could run against
        // a main screen that is not ready.
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(main).contains("任务采集"), 30000));
        // onAction returns true only when the route was handled, so a wrong scheme or path fails
        // here, not at the screen check.
        assertTrue(SMGRouterBox.Companion.getInstance().onAction(main, "smgdynamic", "smgactivity://app/ju/home", -1));
        Activity ju = AppHost.followStarted(30000).get();
        assertEquals(JuDynamicActivity.class, ju.getClass());
        assertTrue("the two grids", AppHost.waitFor(() -> AppHost.visibleTexts(ju)
                .containsAll(java.util.Arrays.asList("通讯录", "内部通知", "考勤打卡", "会议室预订")), 30000));
        List<String> texts = AppHost.visibleTexts(ju);
        // Read only after the grids appeared; an earlier read would pass trivially on an empty
        // page.
        assertFalse("绩效考核 is for role 1002", texts.contains("绩效考核"));
        ju.findViewById(R.id.ll_back).performClick();
        assertTrue(ju.isFinishing());
    }
}
