/*
 * Checks, for the logged-in account, the red dots on the home tab and on single grid cells, and
 * the role switch that reloads the home grid. cell walks the view tree depth first to find a shown
 * TextView with the given name. It then climbs parents until one holds a remind_image view, and
 * that view is the cell whose dot is read. The role test opens the sheet from the title, picks
 * position 1 and then position 0, and waits for each role's grid.
 */
package cn.com.talvonia.xinjianginner.fragment.home.imps;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.AppServerTest;
import cn.com.talvonia.xinjianginner.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Red points from /zgptsq/sqgl/dspcnt.spring and the role switch of the home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeRedPointAndRoleTest extends AppServerTest {

    /** The grid cell showing the given name (its item view). */
    private static View cell(View root, String name) {
        // Matches only a shown TextView whose text equals the name exactly. Hidden copies of the
        // same text are skipped.
        if (root instanceof TextView && name.equals(String.valueOf(((TextView) root).getText())) && root.isShown()) {
            // Climbs from the text view to the first ancestor whose subtree contains remind_image.
            // findViewById also checks the view itself, so the climb stops at once if the text
            // view has that id.
            View item = root;
            while (item.findViewById(R.id.remind_image) == null) item = (View) item.getParent();
            return item;
        }
        // Searches children in order and returns the first match, so when two cells share a name
        // the earlier one wins.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = cell(g.getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void redPointsMarkTheHomeTabAndItsItem() throws Exception {
        Activity main = AppHost.login(server).get();
        // zhangsan has one red point: item 2001 (任务采集) of the Home layout
        assertTrue("home tab dot", AppHost.waitFor(() -> main.findViewById(R.id.red_home).getVisibility() == View.VISIBLE, 30000));
        // Waits for the cell to exist before its dot is read.
        assertTrue(AppHost.waitFor(() -> cell(main.getWindow().getDecorView(), "任务采集") != null, 30000));
        View dot = cell(main.getWindow().getDecorView(), "任务采集").findViewById(R.id.remind_image);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // 税收数据 has no red point, so its dot must be GONE and not merely invisible.
        assertEquals(View.GONE, cell(main.getWindow().getDecorView(), "税收数据").findViewById(R.id.remind_image).getVisibility());
        assertFalse("no Me_List item is red", main.findViewById(R.id.red_me).getVisibility() == View.VISIBLE);
    }

    @Test
    public void switchingRoleReloadsTheGridOfThatRole() throws Exception {
        Activity main = AppHost.login(server).get();
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts().contains("任务采集"), 30000));
        // An extra settle after the grid appears, before checking that 审批中心 is absent.
        AppHost.settle(1000);
        assertFalse("审批中心 is for role 1002 only", AppHost.visibleTexts().contains("审批中心"));
        main.findViewById(R.id.tv_home_title_change).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView roles = sheet.findViewById(R.id.rv_change_role);
        AppHost.settle(200);
        // The sheet must list exactly two roles; the one at position 1 has a grid that shows 审批中心.
        assertEquals(2, roles.getAdapter().getItemCount());
        roles.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue("grid of role 1002 " + AppHost.visibleTexts(main),
                AppHost.waitFor(() -> AppHost.visibleTexts(main).contains("审批中心"), 30000));
        // After the pick, the title shows the chosen role's name and the sheet has closed.
        assertEquals("分局领导", ((TextView) main.findViewById(R.id.tv_home_title_change)).getText().toString());
        assertFalse(sheet.isShowing());
        // back to the first role: its own grid again, without 审批中心
        main.findViewById(R.id.tv_home_title_change).performClick();
        RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.rv_change_role);
        AppHost.settle(200);
        // Position 0 switches back to the first role. The wait needs 任务采集 present and 审批中心 gone at
        // the same time.
        again.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue("grid of role 1001 " + AppHost.visibleTexts(main), AppHost.waitFor(() ->
                AppHost.visibleTexts(main).contains("任务采集") && !AppHost.visibleTexts(main).contains("审批中心"), 30000));
    }
}
