/*
 * Builds MainActivity with BaseApplication under Robolectric and checks that its layout supplies
 * both views.
 */
package com.app.baseframework;

import android.widget.Button;
import android.widget.ImageView;

import com.app.baseframework.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** The framework's demo screen opens with its button and image view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MainActivityTest {

    @Test
    public void opensWithItsViews() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // instanceof is also false when findViewById returns null, so each check fails if the view
        // is missing as well as if it has the wrong type.
        assertTrue(activity.findViewById(R.id.button1) instanceof Button);
        assertTrue(activity.findViewById(R.id.ImageView01) instanceof ImageView);
    }
}
