/*
 * Checks the gesture lock settings. Switching on, changing and switching off each require the SMS
 * re-check. Switching on and changing then open the gesture screen, where the same pattern is
 * drawn twice. recheck() confirms or cancels the dialog found by its fragment tag, using the code
 * the server recorded. setGesture() draws on the opened gesture screen and passes the result back
 * to the settings screen by hand, and draw() turns cell indices into touch events.
 */
package cn.com.talvonia.xinjianginner.activity.safety.gesture;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;

import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.AppServerTest;
import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.activity.authentication.GestureAndFingerprintAuthActivity;
import cn.com.talvonia.xinjianginner.activity.safety.SafetyCenterActivity;
import cn.com.talvonia.xinjianginner.common.authentication.gesture.GestureView;
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager;
import com.cn.talvonia.taxtemplatebase.common.user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The gesture lock in the safety centre: set, change and switch off, each behind the SMS re-check. */
@RunWith(RobolectricTestRunner.class)
public class GestureSettingActivityTest extends AppServerTest {

    @Override
    @After
    public void closeScreens() throws Exception {
        super.closeScreens();
        if (AppHost.isLoggedIn()) {
            UserManager.getInstance().setLogout();
        }
    }

    /** The SMS re-check dialog: gets a code and confirms it (or cancels). */
    static void recheck(FragmentActivity screen, boolean confirm) throws Exception {
        // Both the fragment and its view must exist; the view is created after the fragment is
        // added.
        assertTrue(AppHost.waitFor(() -> dialog(screen) != null && dialog(screen).getView() != null, 30000));
        View view = dialog(screen).getView();
        // The dialog shows the test phone masked, so the check also confirms which number the code
        // goes to.
        assertEquals("138****0001", ((TextView) view.findViewById(R.id.et_mobile)).getText().toString());
        if (!confirm) {
            view.findViewById(R.id.btn_cancel).performClick();
        } else {
            view.findViewById(R.id.btn_get_vercode).performClick();
            assertTrue(AppHost.waitFor(() -> server.smsCode(AppHost.PHONE) != null, 30000));
            ((TextView) view.findViewById(R.id.et_vercode)).setText(server.smsCode(AppHost.PHONE));
            view.findViewById(R.id.btn_confirm).performClick();
            // The server clearing its recorded code shows it has checked the code before the test
            // goes on.
            assertTrue(AppHost.waitFor(() -> server.smsCode(AppHost.PHONE) == null, 30000));
        }
        AppHost.settle(200);
    }

    private static DialogFragment dialog(FragmentActivity screen) {
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CheckVerCodeDialog");
    }

    /** The gesture screen in set mode: draws the gesture twice, then hands its result back. */
    private static void setGesture(Activity setting, int... points) throws Exception {
        // The gesture screen is started by the settings screen after the re-check, so it is the
        // next activity started.
        Activity set = AppHost.followStarted(30000).get();
        assertEquals(GestureAndFingerprintAuthActivity.class, set.getClass());
        GestureView gesture = set.findViewById(R.id.gestureView);
        draw(gesture, points);
        draw(gesture, points);
        // The second identical drawing confirms the gesture; the toast and the finish show it was
        // accepted.
        assertEquals("设置完成", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        // The result is delivered by hand because onActivityResult is protected on Activity; the
        // settings screen reacts to it by showing the change item and turning the switch on.
        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(setting, 36865, 36889, null);
    }

    static void draw(GestureView view, int... points) {
        // Cells form a 3 by 3 grid over the view's width; index p is column p % 3 and row p / 3.
        // For example, p = 5 on a 300 px view gives the centre (250, 150).
        float cell = view.getWidth() / 3f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = cell * (points[i] % 3) + cell / 2f, y = cell * (points[i] / 3) + cell / 2f;
            // Action 0 is ACTION_DOWN for the first point and 2 is ACTION_MOVE for the rest, all
            // with the same times.
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, i == 0 ? 0 : 2, x, y, 0));
        }
        int last = points[points.length - 1];
        // ACTION_UP (1) at the last point ends the stroke; a single point gives only a down and an
        // up.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 1, cell * (last % 3) + cell / 2f, cell * (last / 3) + cell / 2f, 0));
    }

    @Test
    public void switchOnSetsGesture_changeReplacesIt_switchOffNeedsTheCode() throws Exception {
        AppHost.login(server);
        Activity safety = AppHost.start(SafetyCenterActivity.class, null).get();
        View gestureItem = safety.findViewById(R.id.item_safety_gesture);
        assertEquals("关闭", ((TextView) gestureItem.findViewById(R.id.content_text)).getText().toString());
        gestureItem.performClick();
        FragmentActivity setting = (FragmentActivity) AppHost.followStarted(30000).get();
        assertEquals(GestureSettingActivity.class, setting.getClass());
        CompoundButton onOff = setting.findViewById(R.id.switch_gesture);
        View change = setting.findViewById(R.id.item_gesture_setting_change);
        assertFalse(onOff.isChecked());

        // on: SMS re-check, then the gesture is drawn twice
        onOff.performClick();
        // Switching on needs a confirmed code first, then the gesture drawn twice.
        recheck(setting, true);
        setGesture(setting, 0, 1, 2, 5);
        assertTrue(onOff.isChecked());
        assertTrue(change.isShown());
        // The stored list keeps the points in drawing order.
        assertEquals(Arrays.asList(0, 1, 2, 5), PreferencesDataManager.getInstance().getGestureAuthList());

        // change
        change.performClick();
        recheck(setting, true);
        setGesture(setting, 3, 4, 5, 8);
        // The new pattern replaces the old one; no points from the first pattern remain.
        assertEquals(Arrays.asList(3, 4, 5, 8), PreferencesDataManager.getInstance().getGestureAuthList());

        // off: cancelling the re-check leaves it on, the code turns it off
        onOff.performClick();
        // A cancelled re-check leaves both the switch and the stored setting on.
        recheck(setting, false);
        assertTrue(onOff.isChecked());
        assertTrue(PreferencesDataManager.getInstance().isOpenedGestrueAuth());
        onOff.performClick();
        recheck(setting, true);
        assertFalse(onOff.isChecked());
        // Switching off hides the change item and clears the stored setting.
        assertFalse(change.isShown());
        assertFalse(PreferencesDataManager.getInstance().isOpenedGestrueAuth());
    }
}
