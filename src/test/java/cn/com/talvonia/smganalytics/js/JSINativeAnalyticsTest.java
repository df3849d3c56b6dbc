/*
 * Robolectric tests of the nativeAnalytics JavaScript bridge action. setUp starts a loopback
 * collector that decodes each request's data query from Base64 JSON into a queue. It also
 * redirects the 17Win beta URL to that collector and configures the 17Win manager. One test sends
 * a call for channel SY and checks the returned status and the event ID and attributes received.
 * The other checks that data without an ID, text that is not JSON, and an empty string each return
 * "error".
 */
package cn.com.talvonia.smganalytics.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import cn.com.talvonia.smganalytics.renvonia.SMGAnalyticsManager17Win;
import cn.com.talvonia.smganalytics.renvonia.bean.Analytics17WinConfigBean;
import cn.com.talvonia.smganalytics.renvonia.request.SMGAnalytics17WinRequest;

import com.app.baseframework.base.BaseApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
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

/** The page's "nativeAnalytics" call reaches the analytics back end of its channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class JSINativeAnalyticsTest {

    private HttpServer server;
    private final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mars/general/collect", exchange -> {
            // Takes everything after the first five characters of the raw query as the encoded
            // payload, so each request is expected to begin its query with data=.
            String data = exchange.getRequestURI().getRawQuery().substring("data=".length());
            received.add(JsonParser.parseString(new String(Base64.getMimeDecoder().decode(data),
                    StandardCharsets.UTF_8)).getAsJsonObject());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        SMGAnalytics17WinRequest.INSTANCE.setBASE_URL_BETA("http://127.0.0.1:" + server.getAddress().getPort());
        // Configures only the 17Win manager, with app js-app and user user-js, before any bridge
        // call is made.
        SMGAnalyticsManager17Win.INSTANCE.config17WinAnalytics(new Analytics17WinConfigBean("js-app", "user-js", false, null));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void eventOfThe17WinChannelIsSentWithItsAttributes() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The attributes value is a JSON string inside the data JSON, hence the double escaping;
        // it decodes to {"page":"home"}.
        String status = new JSINativeAnalytics().doAction(ctx, "cb1", "nativeAnalytics",
                "{\"analyticsId\":\"js_click\",\"analyticsChannel\":\"SY\",\"attributes\":\"{\\\"page\\\":\\\"home\\\"}\"}", null);
        // doAction returns its status string at once; whether the event was actually sent is
        // checked through the queue below.
        assertEquals("unsent", status);
        // poll returns null after 10 seconds without a report, and assertNotNull turns that into a
        // failure.
        JsonObject event = received.poll(10, TimeUnit.SECONDS);
        assertNotNull(event);
        JsonObject extra = event.getAsJsonObject("eventBiz").getAsJsonObject("extra");
        assertEquals("js_click", extra.get("eventId").getAsString());
        // The attributes arrive at the collector as a nested JSON object rather than as the
        // original string.
        assertEquals("home", extra.getAsJsonObject("attributes").get("page").getAsString());
    }

    @Test
    public void dataWithoutAnIdOrNotJsonIsAnError() {
        Context ctx = RuntimeEnvironment.getApplication();
        JSINativeAnalytics jsi = new JSINativeAnalytics();
        // Three invalid inputs: JSON without analyticsId, text that is not JSON, and empty data.
        assertEquals("error", jsi.doAction(ctx, "cb", "nativeAnalytics", "{\"analyticsChannel\":\"SY\"}", null));
        assertEquals("error", jsi.doAction(ctx, "cb", "nativeAnalytics", "not json", null));
        assertEquals("error", jsi.doAction(ctx, "cb", "nativeAnalytics", "", null));
    }
}
