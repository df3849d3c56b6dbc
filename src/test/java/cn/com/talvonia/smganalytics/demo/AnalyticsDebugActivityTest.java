/*
 * Robolectric test run under the analytics debug application. It checks that this application is
 * in place and that its crash handler singleton is the default handler for uncaught exceptions. It
 * then clicks buttons on the debug screens, checks which activity each click starts, and checks
 * that the back button of the 17Win screen finishes it. A catch-all loopback server answers every
 * request with an empty 200, so events the screens send have a place to go.
 */
package cn.com.talvonia.smganalytics.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.com.talvonia.smganalytics.R;
import cn.com.talvonia.smganalytics.demo.umengdemo.AnalyticsDebugUM1Activity;
import cn.com.talvonia.smganalytics.demo.umengdemo.AnalyticsDebugUM2Activity;
import cn.com.talvonia.smganalytics.demo.winwindemo.AnalyticsDebug17WinActivity;
import cn.com.talvonia.smganalytics.renvonia.request.SMGAnalytics17WinRequest;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The analytics debug application sets up analytics and its crash handler; its screens open one another. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnalyticsDebugApplication.class)
public class AnalyticsDebugActivityTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // the screens send events; they go to a loopback collector
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context path "/" matches every request path, so any URL under the beta base gets a
        // reply.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        SMGAnalytics17WinRequest.INSTANCE.setBASE_URL_BETA("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void applicationAndScreensStart() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AnalyticsDebugApplication);
        // assertSame requires that exact singleton, not merely an equal object, to be the
        // process-wide handler.
        assertSame(CustomCrashHandler.Companion.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        AnalyticsDebugActivity debug = Robolectric.buildActivity(AnalyticsDebugActivity.class).setup().get();
        debug.findViewById(R.id.btn_analytics_um).performClick();
        // nextStarted takes the next recorded intent off the queue, so each check sees only the
        // click just made.
        assertEquals(AnalyticsDebugUM1Activity.class.getName(), nextStarted(debug));
        debug.findViewById(R.id.btn_analytics_17win).performClick();
        assertEquals(AnalyticsDebug17WinActivity.class.getName(), nextStarted(debug));

        // Kept as a controller so it can be destroyed afterwards, which runs its teardown
        // lifecycle.
        ActivityController<AnalyticsDebugUM1Activity> um1 = Robolectric.buildActivity(AnalyticsDebugUM1Activity.class).setup();
        um1.get().findViewById(R.id.btn_analytics4).performClick();
        assertEquals(AnalyticsDebugUM2Activity.class.getName(), nextStarted(um1.get()));
        um1.destroy();

        // Only checks that this click runs without throwing; no result is asserted.
        Robolectric.buildActivity(AnalyticsDebugUM2Activity.class).setup().get()
                .findViewById(R.id.btn_analytics_page2).performClick();

        // The back view should finish the 17Win screen directly.
        ActivityController<AnalyticsDebug17WinActivity> win = Robolectric.buildActivity(AnalyticsDebug17WinActivity.class).setup();
        win.get().findViewById(R.id.iv_back).performClick();
        assertTrue(win.get().isFinishing());
        win.destroy();
    }

    private static String nextStarted(Activity activity) {
        // If the click started nothing, getNextStartedActivity returns null and this line throws,
        // which fails the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
