/*
 * Runs OnlineConfigUtils against a local HttpServer that decrypts each request body with the
 * shared key and queues it as JSON. The server answers with an encrypted data field built from the
 * timestamp and records the test sets, unless plainAnswer overrides the answer. fetch() configures
 * and starts a request like the app does, then pumps the main looper until the listener is called.
 * cached() parses what was stored under the cache key. The cache is cleared before each test, so
 * each first request starts from an empty cache.
 */
package com.talvonia.configlibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.crypt.AESCrypt;
import com.app.baseframework.util.JsonUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Online parameters are fetched (AES bodies) from the config server and cached per key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OnlineConfigUtilsTest {

    /**
     * The same key is used by the server here and by the client, so each side can decrypt the
     * other's bodies.
     */
    private static final String KEY = "YOUR_AES_KEY_16B";

    private HttpServer server;
    /** What the server answers next: timestamp and records. */
    private volatile String timestamp;
    private volatile String records;
    /** When set, the server answers this text instead. */
    private volatile String plainAnswer;
    /**
     * Decrypted requests in arrival order; take() blocks until the next one is there.
     */
    private final LinkedBlockingQueue<JSONObject> requests = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        OnlineConfigUtils.Companion.cleanOnlineConfigCache("KEY_ONLINE_CONFIGS");
        // Port 0 lets the system choose a free port, which fetch() reads back from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/serviceApi/api/v1/config/version/list", exchange -> {
            byte[] answer;
            try {
                // Decrypting the body as the client sent it; any failure falls through to the
                // error answer below.
                requests.add(new JSONObject(AESCrypt.getInstance().decrypt(KEY, read(exchange.getRequestBody()))));
                // Records are inserted as raw JSON, so with timestamp "t1" the data reads
                // {"timestamp":"t1","configItemList":{"records":[...]}}.
                String data = "{\"timestamp\":\"" + timestamp + "\",\"configItemList\":{\"records\":" + records + "}}";
                answer = ("{\"data\":\"" + AESCrypt.getInstance().encrypt(KEY, data) + "\"}").getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                answer = ("{\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
            }
            // Checked after the request was queued, so even a plain answer leaves the request
            // readable by the test.
            if (plainAnswer != null) {
                answer = plainAnswer.getBytes(StandardCharsets.UTF_8);
            }
            // The exact body length is sent as content length before the body is written.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Stops once read returns no bytes or -1 at the end of the body.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Fetches like the splash screen does and waits for the listener. */
    private void fetch() throws InterruptedException {
        // Counted down by either success or failure, so the wait ends on any answer.
        final CountDownLatch done = new CountDownLatch(1);
        new OnlineConfigUtils().setAppID("app-1").setKey("KEY_ONLINE_CONFIGS").setAES_SECRET_KEY(KEY)
                .setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort())
                .setIGetOnlineConfigNetResultListener(new IGetOnlineConfigNetResultListener() {
                    @Override public void iResultStart(String tag) { }
                    @Override public void iResultSuccess(NetResponse response, String tag) { done.countDown(); }
                    @Override public void iResultFailure(NetException ex, String tag) { done.countDown(); }
                })
                .getConfig();
        // Up to 1000 rounds of 10 ms, about ten seconds; each round runs callbacks posted to the
        // main looper, and the sleep gives the request time to complete.
        for (int i = 0; i < 1000 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with this message if neither callback ran within the wait.
        assertEquals("no answer from the config server", 0, done.getCount());
    }

    private List<OnlineConfigBean> cached() {
        return JsonUtil.getClazzByGson(OnlineConfigUtils.Companion.getOnlineConfigCache("KEY_ONLINE_CONFIGS"), OnlineConfigBean.class);
    }

    @Test
    public void parametersAreFetchedAndCached() throws Exception {
        timestamp = "t1";
        records = "[{\"onlineParamKey\":\"register\",\"onlineParamValue\":\"http://127.0.0.1/register\"}]";
        fetch();

        JSONObject sent = requests.take();
        assertEquals("app-1", sent.getString("appId"));
        // With the cache cleared, the first request sends timestamp "0".
        assertEquals("0", sent.getString("timestamp"));
        List<OnlineConfigBean> configs = cached();
        assertEquals(1, configs.size());
        assertEquals("register", configs.get(0).getOnlineParamKey());
        assertEquals("http://127.0.0.1/register", configs.get(0).getOnlineParamValue());
    }

    @Test
    public void anAnswerThatIsNotJsonStillReachesTheListener() throws Exception {
        plainAnswer = "<html>Service unavailable</html>";
        fetch();
        // The cache stays empty after an answer that is not JSON, even though the listener was
        // still called.
        assertEquals("", OnlineConfigUtils.Companion.getOnlineConfigCache("KEY_ONLINE_CONFIGS"));
    }

    @Test
    public void recordsAreReplacedOnlyWhenTheTimestampChanges() throws Exception {
        timestamp = "t1";
        records = "[{\"onlineParamKey\":\"a\",\"onlineParamValue\":\"1\"}]";
        fetch();
        // Drains the first request so that the next take() returns the second.
        requests.take();

        records = "[{\"onlineParamKey\":\"a\",\"onlineParamValue\":\"2\"}]";
        fetch();
        // The second request carries the timestamp stored from the first answer.
        assertEquals("t1", requests.take().getString("timestamp"));
        // Same timestamp, so the cached value "1" is kept although the server now sends "2".
        assertEquals("1", cached().get(0).getOnlineParamValue());

        timestamp = "t2";
        fetch();
        // A new timestamp makes the cached records get replaced.
        assertEquals("2", cached().get(0).getOnlineParamValue());
    }
}
