/*
 * Passes URIs through the onAction of the SMGRouterManager singleton and inspects the returned
 * Postcard. Web URIs go to the webview route, with the whole URI as "url" and each query parameter
 * as its own extra. The weex scheme goes to its own route with the URI as "url". The smgactivity
 * scheme drops the host and routes by the rest of the path. A plain path is routed as it is, with
 * the enter and exit animations chosen by its entertype parameter.
 */
package com.talvonia.smgrouter;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scheme filters, in priority order, turn a URI into a route with its extras and transition. */
@RunWith(RobolectricTestRunner.class)
public class SMGRouterManagerTest {

    /**
     * Every test goes through the same singleton, so filters and their priority are shared.
     */
    private static Postcard route(String uri) {
        return SMGRouterManager.Companion.getInstance().onAction(Uri.parse(uri));
    }

    @Test
    public void eachSchemeGoesToItsRoute() {
        Postcard web = route("https://127.0.0.1/page?from=scan");
        assertEquals("/common/smgwebview", web.getPath());
        assertEquals("https://127.0.0.1/page?from=scan", web.getExtras().getString("url"));
        // Query parameters are copied as string extras alongside the full URI.
        assertEquals("scan", web.getExtras().getString("from"));

        Postcard weex = route("smgweex://app/index.js");
        assertEquals("/common/smgweex", weex.getPath());
        assertEquals("smgweex://app/index.js", weex.getExtras().getString("url"));

        Postcard normal = route("smgactivity://app/me/setting?tab=2");
        // The host "app" is not part of the route; only the path after it is.
        assertEquals("/me/setting", normal.getPath());
        assertEquals("2", normal.getExtras().getString("tab"));
    }

    @Test
    public void aPlainPathIsRoutedWithTheTransitionItAsksFor() {
        Postcard fade = route("/dynamicmodule/more?entertype=fade");
        assertEquals("/dynamicmodule/more", fade.getPath());
        assertEquals(R.anim.fade_in, fade.getEnterAnim());
        assertEquals(R.anim.fade_out, fade.getExitAnim());

        Postcard plain = route("/dynamicmodule/more");
        // Without entertype, the slide-from-right pair is used.
        assertEquals(R.anim.slide_in_right, plain.getEnterAnim());
        assertEquals(R.anim.slide_out_right, plain.getExitAnim());
    }
}
