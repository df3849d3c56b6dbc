/*
 * Builds three BaseActivity instances with Robolectric and reads BaseApplication's static activity
 * list and finish counter between lifecycle steps. Each closed activity is run through to destroy
 * before the list is checked again. The size checks assume the list is empty when the test starts.
 */
package com.app.baseframework.base;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The activity stack: activities join it on create, finishMultActivity closes the top ones in turn, onExitApplication closes the rest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseApplicationTest {

    @Test
    public void stackFinishesSeveralThenExits() {
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).setup();
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).setup();
        ActivityController<BaseActivity> third = Robolectric.buildActivity(BaseActivity.class).setup();
        assertEquals(3, BaseApplication.getActivityList().size());

        // Two closes are asked for: the top activity finishes at once, and the remaining close
        // waits in the counter until the next activity resumes.
        BaseApplication.finishMultActivity(2);
        assertTrue(third.get().isFinishing());
        third.pause().stop().destroy();
        assertEquals(2, BaseApplication.getActivityList().size());
        // the next activity coming back to the front closes itself
        second.pause().resume();
        assertTrue(second.get().isFinishing());
        // A count of zero here is why first, resumed next, stays open.
        assertEquals(0, BaseApplication.getFinishCount());
        second.pause().stop().destroy();
        first.pause().resume();
        assertFalse(first.get().isFinishing());

        // onExitApplication finishes whatever is still in the list, which here is only first.
        BaseApplication.onExitApplication();
        assertTrue(first.get().isFinishing());
    }
}
