/*
 * Initialises ARouter, then opens the trampoline activity with a VIEW intent holding a
 * custom-scheme link. It checks that TaxWebView was started with the link's decoded query
 * parameters as extras and that the trampoline is finishing.
 */
package com.talvonia.smgrouter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.baseframework.base.BaseApplication;
import com.cn.talvonia.taxtemplatebase.webview.view.TaxWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A deep link opens the activity of its route, with the link's parameters, and the trampoline closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NormalSchemeFilterActivityTest {

    @Test
    public void deepLinkIsPassedOnToItsActivity() {
        // Must run before the activity is built, so routes can be looked up when it handles the
        // link.
        ARouter.init(RuntimeEnvironment.getApplication());
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("smgactivity://xj/common/smgwebview?url=http%3A%2F%2F127.0.0.1%2Fnotice&title=Notice"));
        NormalSchemeFilterActivity trampoline =
                Robolectric.buildActivity(NormalSchemeFilterActivity.class, link).setup().get();

        Intent started = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(TaxWebView.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/notice", started.getStringExtra("url"));
        assertEquals("Notice", started.getStringExtra("title"));
        // True only once finish() has been called on the trampoline.
        assertTrue(trampoline.isFinishing());
    }
}
