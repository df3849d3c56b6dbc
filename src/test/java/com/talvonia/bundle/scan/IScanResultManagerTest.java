/*
 * Feeds scan results to the ScanResultManager singleton as activity results and checks what it
 * launches from a plain activity. Content that an interceptor fits starts WebNewActivity with the
 * content as its "url" extra, and the call returns false. Content that nothing fits returns true
 * and starts nothing. A result with another result code returns false and starts nothing.
 */
package com.talvonia.bundle.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.web.WebNewActivity;
import com.cn.talvonia.taxtemplatebase.scan.ScanResultManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A scan result goes to the first interceptor of the chain that fits it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class IScanResultManagerTest {

    /**
     * The manager reads the scanned text from this extra.
     */
    private static Intent scanned(String content) {
        return new Intent().putExtra("SCAN_CONTENT", content);
    }

    @Test
    public void fittingInterceptorOpensTheScannedPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScanResultManager scan = ScanResultManager.getInstance();

        // False here means the chain handled the result itself.
        assertFalse(scan.onActivityResult(activity, 3, 36866, scanned("http://www.etax-gd.gov.cn/qr?id=1")));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebNewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.etax-gd.gov.cn/qr?id=1", web.getStringExtra("url"));

        // nothing fits: the result is handed back to the caller
        assertTrue(scan.onActivityResult(activity, 3, 36866, scanned("http://www.etax-gd.gov.cn.other.example/")));
        // getNextStartedActivity removes what it returns, so null proves nothing new was started
        // after the first call.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // another request or a cancelled scan is not looked at
        assertFalse(scan.onActivityResult(activity, 3, 0, scanned("http://www.etax-gd.gov.cn/qr")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
