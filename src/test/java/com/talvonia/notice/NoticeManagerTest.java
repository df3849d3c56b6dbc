/*
 * Runs NoticeManager against a local HttpServer that answers each request with the test's notice
 * JSON, encrypted into a data field, and then releases a semaphore. start() calls
 * NoticeManager.start with an activity themed before creation, waits for the server's answer, then
 * idles the main looper a while so the parsed notice reaches the listener and any dialog. One test
 * checks that a popup-0 notice is shown with its content and reported once across two starts. The
 * other checks that a notice with minVersion "99" is not reported.
 */
package com.talvonia.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.net.crypt.AESCrypt;
import com.sun.net.httpserver.HttpServer;
import com.talvonia.notice.bean.NoticeBean;
import com.talvonia.notice.interfaces.INoticeResultListener;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The server notice is fetched (AES bodies) from the notice server and shown in a dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NoticeManagerTest {

    private static final String KEY = "YOUR_AES_KEY_16B";

    private HttpServer server;
    private volatile String notices;
    /**
     * One permit is released per answered request, and start() waits for it.
     */
    private final Semaphore answered = new Semaphore(0);
    /**
     * A concurrent list, so adds from whatever thread runs the listener are seen by the test
     * thread.
     */
    private final List<NoticeBean> heard = new CopyOnWriteArrayList<>();
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/serviceApi/api/v1/information/get", exchange -> {
            byte[] answer;
            try {
                // The whole notice array is encrypted into one field; if encryption fails, the
                // body is empty.
                answer = ("{\"data\":\"" + AESCrypt.getInstance().encrypt(KEY, notices) + "\"}").getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                answer = new byte[0];
            }
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
            // Released only after the body has been written and the stream closed.
            answered.release();
        });
        server.start();
        // Must be set before start(); the release URL is the one used because debug mode is turned
        // off next.
        NoticeManager.INSTANCE.setBASE_URL_RELEASE("http://127.0.0.1:" + server.getAddress().getPort() + "/serviceApi");
        NoticeManager.INSTANCE.setDebugMode(false);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme must be in place before setup() creates the activity, since AppCompat views
        // need an AppCompat theme.
        controller.get().setTheme(cn.com.talvonia.xinjianginner.R.style.AppTheme);
        activity = controller.setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Builds a one-element array; notice("n-1", 0, "0") gives inforId "n-1", popup 0, minVersion
     * "0" and maxVersion "0".
     */
    private static String notice(String inforId, int popup, String minVersion) {
        return "[{\"inforId\":\"" + inforId + "\",\"projectId\":\"p\",\"title\":\"停机公告\",\"content\":\"今晚升级\","
                + "\"browser\":0,\"platform\":0,\"popup\":" + popup + ",\"minVersion\":\"" + minVersion
                + "\",\"maxVersion\":\"0\",\"enable\":0}]";
    }

    /** Starts like the main screen does and lets the answer arrive. */
    private void start() throws InterruptedException {
        NoticeManager.INSTANCE.start(activity, "app-1", new INoticeResultListener() {
            @Override
            public void success(NoticeBean noticeBean) {
                heard.add(noticeBean);
            }
        });
        // Waits up to ten seconds for the server to answer.
        assertTrue("no request reached the notice server", answered.tryAcquire(10, TimeUnit.SECONDS));
        // About half a second of idling, so callbacks posted after the answer can run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void noticeIsShownOnceWhenItPopsUpOnlyOnce() throws Exception {
        notices = notice("n-1", 0, "0");
        start();
        assertEquals(1, heard.size());
        assertEquals("n-1", heard.get(0).getInforId());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("今晚升级", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The second start reaches the server again, but the same notice must not be reported
        // again.
        start();
        assertEquals(1, heard.size());
    }

    @Test
    public void noticeForLaterVersionsIsNotShown() throws Exception {
        notices = notice("n-2", 1, "99");
        start();
        assertEquals(0, heard.size());
    }
}
