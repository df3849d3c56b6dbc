/*
 * Each test gets a fresh JDK HttpServer on a free loopback port, stopped afterwards, with handlers
 * for /user, /envelope, /broken and /file; some tests add contexts while it runs. Requests are
 * made with NetRequest.obtain or NetRequest.Builder and sent with doRequestAsyn or
 * doFileRequestAsyn. A callback writes its value into a one-element array, and waitFor polls that
 * slot while idling the main looper. The /user handler logs what arrived into received, so a test
 * can check the method, header and body as sent.
 */
package com.app.baseframework.net;

import android.os.Environment;
import android.os.Looper;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.IFileNetResultListener;
import com.app.baseframework.net.define.INetResultListener;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** NetRequest against a loopback server: a bean parsed from the reply, failures reaching iResultFailure, query values, a file download. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetRequestTest {

    public static class UserBean {
        public String name;
        public int age;
    }

    private HttpServer server;
    private String baseUrl;
    /**
     * Filled on the server's handler thread and read by the test only after the success callback
     * has been seen.
     */
    private final List<String> received = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and backlog 0 means the default; baseUrl
        // reads the chosen port back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user", exchange -> {
            // Adds one entry per call, for example POST t1 {"data":{"id":7}} for the method, token
            // header and body.
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("token") + " "
                    + read(exchange.getRequestBody()));
            reply(exchange, 200, "{\"name\":\"张三\",\"age\":30}");
        });
        // Replies with HTTP 200, yet the code and msg in the body are expected to come back as a
        // NetException.
        server.createContext("/envelope", exchange -> reply(exchange, 200, "{\"code\":\"9\",\"msg\":\"token失效\",\"data\":null}"));
        server.createContext("/broken", exchange -> reply(exchange, 500, "oops"));
        server.createContext("/file", exchange -> reply(exchange, 200, "file-content"));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postIsParsedIntoBean() throws Exception {
        final Object[] result = new Object[1];
        NetRequest request = NetRequest.obtain();
        request.setRequestMethod(RequestMethod.Post);
        request.setBaseUrl(baseUrl);
        // baseUrl has no trailing slash, so the request has to join it and user with one to reach
        // /user.
        request.setMethodUrl("user");
        request.addHeaderParam("token", "t1");
        request.setBody("{\"data\":{\"id\":7}}");
        request.setClazz(UserBean.class);
        request.setINetResultListener(new Listener() {
            @Override
            public void iResultSuccess(NetResponse response, String tag) {
                result[0] = response.getResult();
            }
        });
        request.doRequestAsyn();
        waitFor(result);

        UserBean bean = (UserBean) result[0];
        assertEquals("张三", bean.name);
        assertEquals(30, bean.age);
        assertEquals("POST t1 {\"data\":{\"id\":7}}", received.get(0));
    }

    @Test
    public void envelopeErrorAndHttpErrorReachFailure() throws Exception {
        final NetException[] failure = new NetException[1];
        NetRequest request = NetRequest.obtain();
        request.setBaseUrl(baseUrl + "/envelope");
        request.setINetResultListener(new Listener() {
            @Override
            public void iResultFailure(NetException ex, String tag) {
                failure[0] = ex;
            }
        });
        request.doRequestAsyn();
        waitFor(failure);
        // The body's msg and code reach the listener as getMsgInfo and getMsgCode.
        assertEquals("token失效", failure[0].getMsgInfo());
        assertEquals("9", failure[0].getMsgCode());

        // Cleared so that waitFor waits for the second failure; the same request object is sent
        // again with a new base url.
        failure[0] = null;
        request.setBaseUrl(baseUrl + "/broken");
        request.doRequestAsyn();
        waitFor(failure);
        // For an HTTP error, the status becomes the message code, as a string.
        assertEquals("500", failure[0].getMsgCode());
    }

    @Test
    public void fileRequestIsSavedLocally() throws Exception {
        File file = new File(download(baseUrl + "/file"));
        assertTrue(file.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()));
        assertEquals("file-content", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    @Test
    public void twoFileRequestsKeepTheirOwnFiles() throws Exception {
        server.createContext("/other", exchange -> reply(exchange, 200, "other-content"));
        // The downloads run one after another, each awaited, so the check is that each path holds
        // its own reply.
        String first = download(baseUrl + "/file");
        String second = download(baseUrl + "/other");

        assertEquals("file-content", new String(Files.readAllBytes(new File(first).toPath()), "UTF-8"));
        assertEquals("other-content", new String(Files.readAllBytes(new File(second).toPath()), "UTF-8"));
    }

    @Test
    public void aFailedFileRequestFinishesWithoutAPath() throws Exception {
        // A 500 reply still ends in iFileDownloadFinish, with the url set and the path null.
        assertNull(download(baseUrl + "/broken"));
    }

    @Test
    public void builtGetRequestSendsEachQueryValueWhole() throws Exception {
        final String[] query = new String[1];
        server.createContext("/query", exchange -> {
            query[0] = exchange.getRequestURI().getRawQuery();
            reply(exchange, 200, "{}");
        });
        Date afternoon = new GregorianCalendar(2026, Calendar.DECEMBER, 18, 15, 30, 0).getTime();
        // The Date value is sent formatted as yyyy-MM-dd HH:mm:ss in local time, as the expected
        // list shows.
        new NetRequest.Builder().url(baseUrl).method("query").query("q", "税务&a=1").query("at", afternoon)
                .resultListener(new Listener()).build().doRequestAsyn();
        waitFor(query);

        List<String> values = new ArrayList<>();
        // Splitting on & before decoding stops the encoded & inside the first value from acting as
        // a separator; had it gone unencoded, the query would split into three parts and the
        // comparison would fail.
        for (String pair : query[0].split("&")) {
            values.add(URLDecoder.decode(pair, "UTF-8"));
        }
        assertEquals(Arrays.asList("q=税务&a=1", "at=2026-12-18 15:30:00"), values);
    }

    /**
     * Starts a file download, waits for the finish callback, checks that it came for this url and
     * returns the saved path, which is null when nothing was saved.
     */
    private static String download(String url) throws InterruptedException {
        final String[] finished = new String[2];
        NetRequest.obtain().doFileRequestAsyn(url, new IFileNetResultListener() {
            @Override
            public void iFileDownloadStart(String url) {
            }

            @Override
            public void iFileDownloadFinish(String url, String path) {
                // The path is written before the url because waitFor watches slot 0, so the path
                // is already set when the wait ends.
                finished[1] = path;
                finished[0] = url;
            }

            @Override
            public boolean iFileDownloadGetResult(String url, HttpResponse response) {
                return false;
            }

            @Override
            public void iFileDownloadLoading(String url, String totalCount, String currentCount) {
            }
        });
        waitFor(finished);
        assertEquals(url, finished[0]);
        return finished[1];
    }

    /**
     * Runs up to 200 rounds 25 ms apart, about five seconds, running main looper tasks each round
     * so that callbacks posted there can fire; fails with "no callback" if slot 0 stays null.
     */
    private static void waitFor(Object[] slot) throws InterruptedException {
        for (int i = 0; i < 200 && slot[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no callback", slot[0] != null);
    }

    /**
     * The length sent is the UTF-8 byte count, not the character count, so each Chinese character
     * in a reply counts as 3 bytes; closing the body stream ends the exchange.
     */
    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int code, String text) throws java.io.IOException {
        byte[] body = text.getBytes("UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }

    /**
     * All three callbacks are empty; tests override only the one they wait on.
     */
    private static class Listener implements INetResultListener {
        @Override
        public void iResultStart(String tag) {
        }

        @Override
        public void iResultSuccess(NetResponse response, String tag) {
        }

        @Override
        public void iResultFailure(NetException ex, String tag) {
        }
    }
}
