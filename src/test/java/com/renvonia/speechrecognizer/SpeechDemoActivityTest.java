/*
 * Runs the speech demo activity with its permissions granted beforehand, then clicks its two input
 * buttons. It follows the dialog fragments those buttons add, looking each up in the support
 * fragment manager by its class-name tag. The full-dialog test sets a level, cancels so that a new
 * dialog instance replaces the old one, and stops so that the dialog is removed. It then idles the
 * looper so the empty result reaches the text field. The simple-dialog test checks that its dialog
 * is gone once the looper has been idled. Each test gets its own fully set-up activity and tears
 * it down afterwards.
 */
package com.renvonia.speechrecognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The demo's buttons start recognition with the saying dialogs; the dialogs stop, restart or close it. */
@RunWith(RobolectricTestRunner.class)
public class SpeechDemoActivityTest {

    private ActivityController<SpeechDemoActivity> controller;
    private SpeechDemoActivity activity;
    private FragmentManager fm;

    @Before
    public void setUp() {
        // Granted before the activity is built, so permission checks made while it is created
        // already find them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() drives create, start and resume, so the buttons are live before any click.
        controller = Robolectric.buildActivity(SpeechDemoActivity.class).setup();
        activity = controller.get();
        fm = activity.getSupportFragmentManager();
    }

    @After
    public void tearDown() {
        // releases the recogniser, so the next test may build one
        controller.pause().stop().destroy();
    }

    @Test
    public void dialogStopsRestartsAndClosesWhenNothingWasHeard() {
        activity.findViewById(R.id.btn_audio_input).performClick();
        // Showing a dialog fragment commits its transaction later; without this, the tag lookup
        // below would return null.
        fm.executePendingTransactions();
        SpeechSayingDialog dialog = (SpeechSayingDialog) fm.findFragmentByTag(SpeechSayingDialog.class.getName());
        assertNotNull(dialog);
        // volume 50 shows the middle of the 6000 ~ 10000 levels
        dialog.setLevel(50);
        ImageView level = (ImageView) dialog.getView().findViewById(R.id.iv_audio_saying);
        // The middle of 6000 ~ 10000 is 6000 + (10000 - 6000) / 2 = 8000.
        assertEquals(8000, level.getDrawable().getLevel());

        // "again": cancel and start over with a new dialog
        dialog.getView().findViewById(R.id.btn_audio_saying_cancel).performClick();
        fm.executePendingTransactions();
        SpeechSayingDialog again = (SpeechSayingDialog) fm.findFragmentByTag(SpeechSayingDialog.class.getName());
        assertNotNull(again);
        // Identity, not equality: the cancel must add a fresh dialog rather than re-show the old
        // one.
        assertTrue(again != dialog);

        // "done": stop recording and close the dialog
        again.getView().findViewById(R.id.btn_audio_saying_stop).performClick();
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag(SpeechSayingDialog.class.getName()));

        // the recogniser heard nothing: no result, and the session is released
        shadowOf(Looper.getMainLooper()).idle();
        // Only the label prefix remains, so no recognised text was appended.
        assertEquals("结果: ", ((EditText) activity.findViewById(R.id.et_audio_result)).getText().toString());
        new SpeechRecognizer(activity, fm, activity).release();
    }

    @Test
    public void simpleDialogClosesWhenRecognitionEnds() {
        activity.findViewById(R.id.btn_audio_input_simple).performClick();
        fm.executePendingTransactions();
        assertNotNull(fm.findFragmentByTag(SpeechSayingSimpleDialog.class.getName()));

        // Idling runs work the recogniser posted to the main looper; the simple dialog must have
        // dismissed itself afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentByTag(SpeechSayingSimpleDialog.class.getName()));
    }
}
