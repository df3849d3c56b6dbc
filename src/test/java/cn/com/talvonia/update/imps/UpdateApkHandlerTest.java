/*
 * Tests UpdateApkHandler against an HttpServer on loopback that serves a fixed byte array. Each
 * test builds a bare AppCompatActivity and calls handleUpdateApk. It then idles the main looper so
 * the dialog fragment commits, and clicks one of the dialog's buttons. Downloads finish off the
 * main thread, so their results are seen by polling the looper. The saved file is the external
 * cache dir plus 17win/apk/<title>-<version>.apk, so the title "Test" with version "9.9.9" gives
 * Test-9.9.9.apk.
 */
package cn.com.talvonia.update.imps;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.com.talvonia.update.R;
import cn.com.talvonia.update.define.IForceUpdateExitListener;
import cn.com.talvonia.update.remind.ForceUpdateDialog;
import cn.com.talvonia.update.remind.RemindUpdateDialog;

import com.app.baseframework.base.BaseApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update prompts, and the download of the new APK from loopback handed to the package installer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UpdateApkHandlerTest {

    /**
     * Each test gets its own server, assigned by serveApk and stopped in tearDown. It stays null
     * when a test fails before serving anything.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    private String serveApk(final byte[] apk) throws Exception {
        // Port 0 lets the OS pick a free port, and the URL built below reads the real port back
        // from the server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            // Every request on this path gets the whole array, with Content-Length set to its
            // exact size.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
    }

    @Test
    public void remindDialogConfirmDownloadsApkAndStartsInstaller() throws Exception {
        // 200 KiB of the value 7, so the saved file can be compared byte for byte with what was
        // served.
        byte[] apk = new byte[200 * 1024];
        Arrays.fill(apk, (byte) 7);
        String url = serveApk(apk);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        UpdateApkHandler.obtain(activity, activity.getSupportFragmentManager())
                .setWifiAutoDownload(false)
                .setApkNameTitle("Test")
                .setUpdateDescription("修复问题")
                .handleUpdateApk(false, true, "9.9.9", url);
        // Commits the dialog transaction so the remind dialog's view can be looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment remind = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(RemindUpdateDialog.class.getName());
        assertEquals("修复问题", ((TextView) remind.getView().findViewById(R.id.tv_content)).getText().toString());

        remind.getView().findViewById(R.id.btn_confirm).performClick();
        Intent installer = null;
        // Polls at most 100 times at 50 ms, about 5 s. Each round idles the looper so work posted
        // back from the download thread runs, and stops once the installer start is recorded.
        for (int i = 0; i < 100 && installer == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            installer = shadowOf(activity.getApplication()).getNextStartedActivity();
        }
        assertNotNull(installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // ACTION_VIEW with the package-archive MIME type is the intent the system package
        // installer handles.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        File file = new File(activity.getExternalCacheDir(), "17win/apk/Test-9.9.9.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void forcedDownloadThatCouldNotBeSavedClosesItsProgress() throws Exception {
        String url = serveApk(new byte[10]);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // a folder stands where the package is to be saved
        assertTrue(new File(activity.getExternalCacheDir(), "17win/apk/Test-9.9.9.apk").mkdirs());

        UpdateApkHandler.obtain(activity, activity.getSupportFragmentManager())
                .setWifiAutoDownload(false)
                .setApkNameTitle("Test")
                .handleUpdateApk(true, "9.9.9", url);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment force = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ForceUpdateDialog.class.getName());
        force.getView().findViewById(R.id.btn_confirm).performClick();
        // Confirm shows the progress container at once, before any byte has arrived.
        View progress = force.getView().findViewById(R.id.fl_downloading_container);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Uses the same 5 s of polling, stopping as soon as the container is no longer visible.
        // The assertion after it requires GONE, not merely INVISIBLE.
        for (int i = 0; i < 100 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void newerVersionWithATwoDigitPartIsOffered() throws Exception {
        String url = serveApk(new byte[10]);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // As plain text "1.10.0" sorts before "1.9.0", so the remind dialog appears only if the
        // version parts are compared as numbers (10 > 9).
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.9.0";

        UpdateApkHandler.obtain(activity, activity.getSupportFragmentManager())
                .setWifiAutoDownload(false)
                .handleUpdateApk("1.0.0", "1.10.0", url);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(RemindUpdateDialog.class.getName()));
    }

    @Test
    public void forceDialogCancelExitsTheApp() throws Exception {
        String url = serveApk(new byte[10]);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array lets the anonymous listener set a flag that the test reads
        // afterwards.
        final boolean[] exited = new boolean[1];

        UpdateApkHandler.obtain(activity, activity.getSupportFragmentManager())
                .setForceUpdateExitListener(new IForceUpdateExitListener() {
                    @Override
                    public void iExitApp() {
                        exited[0] = true;
                    }
                })
                .handleUpdateApk(true, "9.9.9", url);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment force = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ForceUpdateDialog.class.getName());
        // Cancel on the forced dialog must both call the exit listener and finish the hosting
        // activity.
        force.getView().findViewById(R.id.btn_cancel).performClick();

        assertTrue(exited[0]);
        assertTrue(activity.isFinishing());
    }
}
