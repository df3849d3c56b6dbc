/*
 * Robolectric tests of the editor for the home grid. The first test renders the Home grid from the
 * demo data and clicks its last cell. It checks that this starts DynamicPageEditActivity for a
 * result, then builds the editor from the captured intent and enters edit mode. There it adds one
 * item, removes another, drags the new item to the front and finishes. The saved grid must hold
 * the new item, then the remaining item, then the "more" cell, with the edited flag set and the
 * finish result code. The second test checks that back closes an editor started with no extras.
 */
package cn.com.talvonia.dynamiclayout.page;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.GridView;

import cn.com.talvonia.dynamiclayout.DynamicUtil;
import cn.com.talvonia.dynamiclayout.DynamicView;
import cn.com.talvonia.dynamiclayout.R;
import cn.com.talvonia.dynamiclayout.bean.DynamicConstantValue;
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;
import cn.com.talvonia.dynamiclayout.page.adapter.NineDragAdapter;

import com.app.baseframework.base.BaseApplication;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "more" cell of an editable grid opens the my-apps editor, which adds, removes, reorders and saves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DynamicPageEditActivityTest {

    @Test
    public void moreItemOpensEditorThatAddsRemovesReordersAndSaves() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DynamicUtil.initDynamicLocalData(host, "DemoDynamicData.txt");
        FrameLayout container = new FrameLayout(host);
        DynamicUtil.setDynamicView(host, "Home", container);
        GridView grid = (GridView) ((DynamicView) container.getChildAt(0)).getChildAt(0);
        // The last adapter position of the Home grid is the "more" cell that opens the editor.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(DynamicPageEditActivity.class.getName(), started.intent.getComponent().getClassName());
        // Robolectric records the started intent but does not launch it, so the editor is built by
        // hand from that intent, keeping its extras.
        DynamicPageEditActivity editor = Robolectric.buildActivity(DynamicPageEditActivity.class, started.intent).setup().get();

        // tvEdit switches the editor to edit mode. idle lets posted UI work run before view
        // holders are looked up.
        editor.findViewById(R.id.tvEdit).performClick();
        idle();
        RecyclerView sections = editor.findViewById(R.id.section_recyclerView);
        RecyclerView drag = editor.findViewById(R.id.rvDrag);
        // add "tax_register" (third cell of the first section), remove "tax_declare", then drag the new one first
        sections.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.add_delete_section_btn).performClick();
        idle();
        // Drag-list position 0 holds tax_declare at this point; removing it leaves tax_invoice at
        // 0 and the newly added tax_register at 1.
        drag.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_delete_section_btn).performClick();
        idle();
        // The drag callback is driven directly instead of through touch events.
        CustomItemDragAndSwipeCallback<DynamicLayoutContentBean, BaseViewHolder> callback =
                new CustomItemDragAndSwipeCallback<>((NineDragAdapter) drag.getAdapter());
        RecyclerView.ViewHolder from = drag.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder to = drag.findViewHolderForAdapterPosition(0);
        // onMove must accept the move from position 1 to 0. onMoved then applies it, turning
        // [tax_invoice, tax_register] into [tax_register, tax_invoice].
        assertTrue(callback.onMove(drag, from, to));
        callback.onMoved(drag, from, 1, to, 0, 0, 0);
        // Finishing the edit writes the list that is read back below through
        // NineGridDataPreferences.
        editor.findViewById(R.id.tvCompeted).performClick();

        List<DynamicLayoutContentBean> saved = NineGridDataPreferences.getNineGrid().getItems();
        assertEquals("tax_register", saved.get(0).getItemID());
        assertEquals("tax_invoice", saved.get(1).getItemID());
        // the grid's own "more" cell is saved last, not an empty item
        assertEquals(DynamicConstantValue.INSTANCE.getMoreItemId(), saved.get(2).getItemID());
        assertEquals("更多", saved.get(2).getItemName());
        // The edited flag is set once a user edit has been saved.
        assertTrue(NineGridDataPreferences.getNineGridEdited());
        assertEquals(DynamicPageEditActivity.DYNAMIC_KEY_EDIT_FINISH, shadowOf(editor).getResultCode());
    }

    @Test
    public void backClosesTheEditorOpenedByItsRouteWithoutADataId() {
        // Built without an intent, so no data ID reaches the editor.
        DynamicPageEditActivity editor = Robolectric.buildActivity(DynamicPageEditActivity.class).setup().get();
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
