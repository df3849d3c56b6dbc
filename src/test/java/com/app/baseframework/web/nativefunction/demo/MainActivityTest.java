/*
 * Sets up the demo MainActivity through resume and checks that the contact field is a TextView. It
 * then clicks the call and photo buttons and reads what was started from the activity's shadow. R
 * here is this package's own resource class, since no other R is imported.
 */
package com.app.baseframework.web.nativefunction.demo;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.app.baseframework.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The native-function demo opens with its buttons; the call and photo buttons start the matching system screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MainActivityTest {

    @Test
    public void opensAndButtonsStartNativeScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.tv_contact) instanceof TextView);

        activity.findViewById(R.id.btn_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("tel:10010"), call.getData());

        activity.findViewById(R.id.btn_photo).performClick();
        // The photo button goes through startActivityForResult, and the request code recorded is
        // 10.
        assertEquals(10, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
