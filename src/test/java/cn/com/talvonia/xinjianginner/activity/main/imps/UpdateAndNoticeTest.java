/*
 * Checks two things the main screen shows by itself after login. One is a forced update dialog,
 * found by the fragment tag equal to its class name. The other is a server notice alert whose
 * positive button opens a web page. Both arrive after network calls, so each is awaited with a 30
 * s limit before it is inspected.
 */
package cn.com.talvonia.xinjianginner.activity.main.imps;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.talvonia.update.remind.ForceUpdateDialog;
import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.AppServerTest;
import cn.com.talvonia.xinjianginner.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** What the main screen shows by itself after login: the update check and the server notice. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndNoticeTest extends AppServerTest {

    private static DialogFragment forced(FragmentActivity main) {
        // Returns null until the dialog fragment has been added under that tag.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(ForceUpdateDialog.class.getName());
    }

    @Test
    public void anOutdatedAppMustUpdate() throws Exception {
        FragmentActivity main = (FragmentActivity) AppHost.login(server).get();
        // the app's versionCode 9 is below the server's minVersionCode 100
        assertTrue(AppHost.waitFor(() -> forced(main) != null && forced(main).getDialog() != null, 30000));
        Dialog dialog = forced(main).getDialog();
        assertEquals("有新版本更新", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("新增授权登录"));
        Button confirm = dialog.findViewById(R.id.btn_confirm);
        confirm.performClick();
        // After the tap the confirm button is expected to be disabled, so a second tap cannot be
        // made.
        assertFalse(confirm.isEnabled());
        // refusing the forced update closes the screen
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Cancelling a forced update finishes the main screen itself, not only the dialog.
        assertTrue(main.isFinishing());
    }

    @Test
    public void theServerNoticeOpensItsPage() throws Exception {
        Activity main = AppHost.login(server).get();
        // On failure the message shows every visible text and every shown dialog, to tell a
        // missing notice from a different one.
        assertTrue(AppHost.visibleTexts() + " " + ShadowDialog.getShownDialogs(),
                AppHost.waitFor(() -> AppHost.visibleTexts().contains("系统维护通知"), 30000));
        assertTrue(AppHost.visibleTexts().toString().contains("12月20日 00:00-06:00 系统维护"));
        android.support.v7.app.AlertDialog notice = null;
        // Every shown dialog is scanned, and a later showing AlertDialog replaces an earlier one,
        // so the last one still on screen is taken.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.support.v7.app.AlertDialog && d.isShowing()) notice = (android.support.v7.app.AlertDialog) d;
        }
        assertNotNull(notice);
        notice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Activity page = AppHost.followStarted(30000).get();
        // The page address is the server's base URL plus the notice's path, so it follows
        // whichever port the server got.
        assertEquals(server.baseUrl() + "/zgptsq/page/maintenance.html", page.getIntent().getStringExtra("url"));
    }
}
