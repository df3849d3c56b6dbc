/*
 * Opens SecondDynamicLayoutActivity from an Intent with a title, a layout type, the items per row
 * as a string and the items as a JSON array, runs it through resume and checks the page. The grid
 * container must hold one DynamicView. The GridView inside it is found by a depth-first search,
 * since this test does not fix how deep it sits. The back control is found by its tag in the left
 * title container and clicked.
 */
package com.cn.talvonia.taxtemplatebase.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.talvonia.dynamiclayout.DynamicView;

import com.cn.talvonia.taxtemplatebase.R;
import com.cn.talvonia.taxtemplatebase.common.base.AppBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppBaseApplication.class)
public class SecondDynamicLayoutActivityTest {

    /**
     * Searches depth-first over children in index order: returns the root if it is a GridView,
     * otherwise the first one found below, or null.
     */
    private static GridView findGrid(View root) {
        if (root instanceof GridView) {
            return (GridView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheSecondPageGridUnderItsTitle() {
        // The column count is passed as the string 3 and must come out as three grid columns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondDynamicLayoutActivity.class)
                .putExtra("secondGridTitle", "More services")
                .putExtra("secondGridLayoutType", 0)
                .putExtra("secondGridNumberInRow", "3")
                .putExtra("secondGridSecondData", "[{\"itemID\":\"a\",\"itemName\":\"Alpha\",\"order\":1},"
                        + "{\"itemID\":\"b\",\"itemName\":\"Beta\",\"order\":2}]");
        SecondDynamicLayoutActivity activity = Robolectric.buildActivity(SecondDynamicLayoutActivity.class, intent)
                .setup().get();

        assertEquals("More services", ((TextView) activity.findViewById(R.id.tv_center_title)).getText().toString());
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.gv_second_dynamic);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof DynamicView);
        GridView grid = findGrid(container);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(3, grid.getNumColumns());

        // findViewWithTag matches by equals, so the tag must be the string return.
        View back = activity.findViewById(R.id.linear_left_container).findViewWithTag("return");
        assertNotNull(back);
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
