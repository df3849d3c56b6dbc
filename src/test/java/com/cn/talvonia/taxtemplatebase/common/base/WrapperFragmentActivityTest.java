/*
 * Checks tab switching in WrapperFragmentActivity through a two-tab subclass that builds its own
 * layout: a frame with R.id.frame_container above a bar that addFragment fills with one tab view
 * per call. Tests click the tab views, run queued main-looper work with idle, and then inspect
 * whether each fragment is added or hidden and which text colour each tab label has. The first tab
 * is selected in onCreate, and the second is only added on its first tap.
 */
package com.cn.talvonia.taxtemplatebase.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.talvonia.taxtemplatebase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppBaseApplication.class)
public class WrapperFragmentActivityTest {

    /** A host with two tabs, built the way the app's tab screens build theirs. */
    public static class TwoTabActivity extends WrapperFragmentActivity {
        /**
         * Kept as fields so tests can check the state of each fragment after a switch.
         */
        final Fragment home = new Fragment();
        final Fragment mine = new Fragment();
        /**
         * Tab views land here in addFragment call order, so child 0 is home and child 1 is mine.
         */
        LinearLayout bar;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            FrameLayout frame = new FrameLayout(this);
            // The frame gets the container ID, and the content view is set, before super.onCreate
            // and the addFragment calls run.
            frame.setId(R.id.frame_container);
            bar = new LinearLayout(this);
            root.addView(frame, new LinearLayout.LayoutParams(-1, 0, 1f));
            root.addView(bar);
            setContentView(root);
            super.onCreate(savedInstanceState);
            addFragment("home", "Home", home, bar, R.drawable.ic_dialog_tip_info, R.drawable.ic_dialog_tip_error);
            addFragment("mine", "Mine", mine, bar, R.drawable.ic_dialog_tip_info, R.drawable.ic_dialog_tip_error);
            // Only the selected fragment is added; mine stays unadded until its tab is tapped.
            selectIndex("home");
        }
    }

    @Test
    public void clickingATabShowsItsFragmentAndMarksIt() {
        TwoTabActivity activity = Robolectric.buildActivity(TwoTabActivity.class).setup().get();
        // Fragment changes are posted, so the main looper must be idled before asserting.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.home.isAdded() && !activity.home.isHidden());
        assertFalse(activity.mine.isAdded());

        activity.bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mine.isAdded() && !activity.mine.isHidden());
        assertTrue(activity.home.isHidden());

        // A selected tab label takes colorPrimary and the others take tab_select_un.
        int selected = activity.getResources().getColor(R.color.colorPrimary);
        int unselected = activity.getResources().getColor(R.color.tab_select_un);
        assertEquals(selected, ((TextView) activity.bar.getChildAt(1).findViewById(R.id.tv_toggle_name)).getCurrentTextColor());
        assertEquals(unselected, ((TextView) activity.bar.getChildAt(0).findViewById(R.id.tv_toggle_name)).getCurrentTextColor());
    }

    @Test
    public void aSecondTapBeforeTheFirstSwitchRanShowsTheTappedTab() {
        TwoTabActivity activity = Robolectric.buildActivity(TwoTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Both taps happen before the looper runs the first switch; the end state must follow the
        // last tap, with mine added by the first tap but hidden again.
        activity.bar.getChildAt(1).performClick();
        activity.bar.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.home.isAdded() && !activity.home.isHidden());
        assertTrue(activity.mine.isAdded() && activity.mine.isHidden());
    }
}
