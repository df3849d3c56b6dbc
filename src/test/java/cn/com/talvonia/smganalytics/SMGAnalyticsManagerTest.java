/*
 * Robolectric test of the analytics manager. setUp starts a loopback HTTP server at the 17Win
 * collect path, which decodes the Base64 data parameter of GET requests into JSON and queues it,
 * and points the beta base URL at that server. The test sets up both back ends, sends one event
 * and one page view, and checks the JSON fields that reached the server and the Umeng log line.
 * next skips reports of other types, and umengLogged scans the log that Robolectric captures.
 */
package cn.com.talvonia.smganalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.com.talvonia.smganalytics.renvonia.bean.Analytics17WinConfigBean;
import cn.com.talvonia.smganalytics.renvonia.request.SMGAnalytics17WinRequest;
import cn.com.talvonia.smganalytics.umeng.bean.AnalyticsUMConfigBean;

import com.app.baseframework.base.BaseApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Events and pages go to the 17Win collector (GET, Base64 JSON in data) and to Umeng. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SMGAnalyticsManagerTest {

    private HttpServer server;
    /**
     * Hands decoded reports from the server's handler thread to the test thread, which waits on it
     * with a timeout.
     */
    private final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mars/general/collect", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            // Requests that are not GET or have no data= query still get a 200 response but are
            // not queued.
            if ("GET".equals(exchange.getRequestMethod()) && query != null && query.startsWith("data=")) {
                // The MIME decoder skips line breaks inside the encoded value. The raw query is
                // used, so the text after data= is decoded without URL-decoding.
                byte[] json = Base64.getMimeDecoder().decode(query.substring("data=".length()));
                received.add(JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject());
            }
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Points the beta base URL at the loopback port chosen when the server started.
        SMGAnalytics17WinRequest.INSTANCE.setBASE_URL_BETA("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void eventAndPageReachTheCollectorAndUmeng() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        SMGAnalyticsManager.INSTANCE.initAnalytics(ctx, new AnalyticsUMConfigBean("um-key", "AUTO"),
                new Analytics17WinConfigBean("tax-app", "user-1", false, null));
        SMGAnalyticsManager.INSTANCE.setLogEnable();

        SMGAnalyticsManager.INSTANCE.onEvent(ctx, "click1", Collections.singletonMap("k", "v"));
        // Waits for the first click report; reports of other types that arrive before it are
        // discarded.
        JsonObject event = next("click");
        assertEquals("click", event.get("eventType").getAsString());
        assertEquals("tax-app", event.get("eventApp").getAsString());
        JsonObject biz = event.getAsJsonObject("eventBiz");
        assertEquals("user-1", biz.getAsJsonObject("common").get("userUuid").getAsString());
        // The event ID and the attribute map are nested under eventBiz.extra, and the user ID
        // under eventBiz.common.
        assertEquals("click1", biz.getAsJsonObject("extra").get("eventId").getAsString());
        assertEquals("v", biz.getAsJsonObject("extra").getAsJsonObject("attributes").get("k").getAsString());
        assertTrue(umengLogged("onEvent click1"));

        SMGAnalyticsManager.INSTANCE.onPageStart("PageA");
        // Leaves a 5 ms gap between the start and the end of the page.
        Thread.sleep(5);
        SMGAnalyticsManager.INSTANCE.onPageEnd(ctx, "PageA");
        JsonObject page = next("pv");
        assertEquals("pv", page.get("eventType").getAsString());
        JsonObject extra = page.getAsJsonObject("eventBiz").getAsJsonObject("extra");
        assertEquals("PageA", extra.get("pageName").getAsString());
        // The duration field is checked as a JSON string, not as a number.
        assertEquals("0", extra.get("millisecond").getAsString());
    }

    /** The next report of the type; the manager may have been initialised before, and then reports twice. */
    private JsonObject next(String eventType) throws InterruptedException {
        // Each poll waits up to 10 seconds. A null from a timeout ends the loop, and the method
        // then fails the test.
        for (JsonObject o; (o = received.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (eventType.equals(o.get("eventType").getAsString())) {
                return o;
            }
        }
        throw new AssertionError("no " + eventType + " report reached the collector");
    }

    private static boolean umengLogged(String text) {
        // ShadowLog keeps the log calls made during the test. A prefix match lets text after the
        // event ID vary.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            if (item.msg.startsWith(text)) {
                return true;
            }
        }
        return false;
    }
}
