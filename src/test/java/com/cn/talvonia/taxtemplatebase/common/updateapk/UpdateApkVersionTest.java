/*
 * Runs UpdateApkVersion against a local HTTP server that serves a version list and a fixed package
 * body, recording each listener callback as a word in events. check stores the list the server
 * will send, starts a version check and waits until the first callback arrives. A newer version is
 * reported as "new" and shows a TalvoniaAlertDialog, and confirming that dialog downloads the
 * package into the given folder. An older version gives "none". An empty list, which the server
 * answers with status 500, gives "failure".
 */
package com.cn.talvonia.taxtemplatebase.common.updateapk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.cn.talvonia.taxtemplatebase.R;
import com.cn.talvonia.taxtemplatebase.common.base.AppBaseApplication;
import com.cn.talvonia.taxtemplatebase.common.updateapk.define.IUpdateApkVersionListener;
import com.cn.talvonia.taxtemplatebase.view.TalvoniaAlertDialog;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppBaseApplication.class)
public class UpdateApkVersionTest {

    /**
     * 17 bytes; the download test waits until the saved file reaches this size and then compares
     * the contents.
     */
    private static final byte[] APK = "not really an apk".getBytes();

    private HttpServer server;
    private String base;
    /**
     * Set on the test thread and read on the server's handler thread, hence volatile.
     */
    private volatile String versionList;
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    private final IUpdateApkVersionListener listener = new IUpdateApkVersionListener() {
        @Override public void iHasNewVersion() { events.add("new"); }
        @Override public void iNoNewVersion() { events.add("none"); }
        @Override public void iCheckFailure(String msg) { events.add("failure"); }
        @Override public void iConfirmUpdate() { events.add("confirm"); }
        @Override public void iCancleUpdate() { events.add("cancel"); }
    };

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // An empty list is answered with status 500 and, as its body is empty, with length -1,
        // which tells HttpServer to send no body.
        server.createContext("/version", exchange -> {
            byte[] body = versionList.getBytes("UTF-8");
            exchange.sendResponseHeaders(versionList.isEmpty() ? 500 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            exchange.getResponseBody().write(APK);
            exchange.close();
        });
        server.start();
        // Port 0 let the system pick a free port, which is read back here.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s), idling the main looper each time so
     * callbacks posted to it can run; on time-out it returns without failing and leaves the
     * following assertions to fail.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * dir is passed as an absolute path ending in "/", together with the package name new.apk and
     * both server URLs.
     */
    private UpdateApkVersion check(String list, File dir) throws Exception {
        versionList = list;
        UpdateApkVersion update = new UpdateApkVersion(activity, dir.getAbsolutePath() + "/", "new.apk",
                base + "/app.apk", base + "/version", true);
        update.setICheckVersionListener(listener);
        update.checkVersion(true);
        // The check answers asynchronously, so this waits for the first listener event.
        waitFor(() -> !events.isEmpty());
        return update;
    }

    @Test
    public void newVersionAskedAndDownloaded() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apk");
        // verCode 9999 is reported as new, and the description text becomes the dialog body.
        check("[{\"verCode\":\"9999\",\"verName\":\"9.9\",\"isForce\":\"0\",\"description\":\"Better\"}]", dir);
        assertEquals(Arrays.asList("new"), events);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TalvoniaAlertDialog);
        assertEquals("Better", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        // The positive button reports confirm and starts the download of base/app.apk to
        // dir/new.apk.
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals(Arrays.asList("new", "confirm"), events);

        File apk = new File(dir, "new.apk");
        waitFor(() -> apk.length() == APK.length);
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void noNewVersionAndFailureAreReported() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // verCode 0 is reported as no new version.
        check("[{\"verCode\":\"0\",\"verName\":\"0.0\",\"isForce\":\"0\"}]", dir);
        assertEquals(Arrays.asList("none"), events);

        // events only grows, so it is cleared before the second check.
        events.clear();
        check("", dir);
        assertEquals(Arrays.asList("failure"), events);
    }
}
