/*
 * Robolectric test that loads the dynamic layout data from DemoDynamicData.txt and attaches three
 * sections to separate containers: a grid, a list and a tab layout. Each rendered shape is checked
 * against the demo data. It then checks that clicking a grid cell passes that cell's bean, tagged
 * with its section's data ID, to the DynamicEvent listener.
 */
package cn.com.talvonia.dynamiclayout;

import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

import com.app.baseframework.base.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Server-defined grids, lists and tabs drawn from the stored response, and the click routing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DynamicUtilTest {

    @After
    public void tearDown() {
        // DynamicEvent is a shared singleton; clearing it keeps this test's listener from
        // receiving clicks in other tests.
        DynamicEvent.getInstance().setDynamicClickListener(null);
    }

    @Test
    public void rendersGridListAndTabsFromCacheAndClickReachesListener() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Loads the demo data first, because each setDynamicView call below looks up its section
        // by ID in this stored data.
        DynamicUtil.initDynamicLocalData(activity, "DemoDynamicData.txt");

        FrameLayout gridContainer = new FrameLayout(activity);
        DynamicUtil.setDynamicView(activity, "Home_All_Tax", gridContainer);
        // The DynamicView is the container's first child, and it holds the grid as its own first
        // child.
        GridView grid = (GridView) ((DynamicView) gridContainer.getChildAt(0)).getChildAt(0);
        // The Home_All_Tax section of the demo data has three cells.
        assertEquals(3, grid.getAdapter().getCount());

        FrameLayout listContainer = new FrameLayout(activity);
        DynamicUtil.setDynamicView(activity, "Me_List", listContainer);
        ListView list = (ListView) ((DynamicView) listContainer.getChildAt(0)).getChildAt(0);
        // Builds the row at position 1, the second entry of the Me_List section, without any
        // layout pass.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("清除缓存", ((TextView) row.findViewById(R.id.icon_name_text)).getText().toString());

        FrameLayout tabsContainer = new FrameLayout(activity);
        DynamicUtil.setDynamicView(activity, "Home_All", tabsContainer);
        TabLayout tabs = tabsContainer.findViewById(R.id.tab_layout);
        // Home_All renders as two tabs; the second tab's text comes from the demo data.
        assertEquals(2, tabs.getTabCount());
        assertEquals("查询服务", tabs.getTabAt(1).getText().toString());

        final DynamicLayoutContentBean[] clicked = new DynamicLayoutContentBean[1];
        DynamicEvent.getInstance().setDynamicClickListener(new IDynamicClickListener() {
            @Override
            public boolean onClick(View v, DynamicLayoutContentBean contentBean) {
                clicked[0] = contentBean;
                return true;
            }
        });
        // Cell 1 of the grid maps to tax_invoice. Its bean also records the section ID
        // Home_All_Tax, which is checked next.
        grid.getAdapter().getView(1, null, grid).performClick();
        assertEquals("tax_invoice", clicked[0].getItemID());
        assertEquals("Home_All_Tax", clicked[0].getDataID());
    }
}
