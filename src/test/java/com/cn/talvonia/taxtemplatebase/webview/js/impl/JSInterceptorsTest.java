/*
 * Calls the page-facing JS functions through the bridge of a real TaxWebView activity and checks
 * what each call does: the javascript: URL it loads back, the intents it starts, the files it
 * writes and the requests it sends. call runs a function and returns the last loaded URL after
 * idling the main looper, and reply builds the expected callback URL. Network work is answered
 * later, so netRequest and the download tests poll with sleeps and idles until a result or file
 * shows up. They run against local HttpServer instances that each test starts and stops. setUp
 * first trims the JSIManager interceptor list to one entry per class, since the singleton outlives
 * each test's application.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.webkit.WebView;

import cn.com.talvonia.xinjianginner.AppHost;
import com.app.baseframework.util.FileUtil;
import com.app.baseframework.web.JavaScriptInterface;
import com.app.baseframework.web.js.JSIManager;
import com.app.baseframework.web.x5web.X5WebNewActivity;
import com.cn.talvonia.taxtemplatebase.common.base.AppBaseApplication;
import com.cn.talvonia.taxtemplatebase.common.constant.ConstantValue;
import com.cn.talvonia.taxtemplatebase.common.user.UserManager;
import com.cn.talvonia.taxtemplatebase.common.user.UserManagerTest;
import com.cn.talvonia.taxtemplatebase.scan.ScanResultManager;
import com.cn.talvonia.taxtemplatebase.scan.interceptor.define.IScanInterceptor;
import com.cn.talvonia.taxtemplatebase.webview.view.TaxWebView;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The JS functions AppBaseApplication registers, called the way a page calls them: through the
 * "android" bridge of a TaxWebView page, answered with SMGNativeJS.nativeCallback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppBaseApplication.class)
public class JSInterceptorsTest {

    /**
     * The activity under test; its web util supplies the WebView and the bridge.
     */
    private TaxWebView activity;
    private WebView webView;
    /**
     * The object a page reaches as "android"; exec takes a callback ID, a function name and JSON
     * data.
     */
    private JavaScriptInterface bridge;

    @Before
    public void setUp() throws Exception {
        // Robolectric starts a new AppBaseApplication for every test while the JSIManager
        // singleton lives on, so each test adds the interceptors again. Keep the newest of each,
        // as after the single start of the app.
        Field field = JSIManager.class.getDeclaredField("interceptors");
        field.setAccessible(true);
        Set<Class<?>> seen = new HashSet<>();
        ((List<?>) field.get(JSIManager.getInstance())).removeIf(interceptor -> !seen.add(interceptor.getClass()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxWebView.class)
                .putExtra("url", "http://127.0.0.1/page").putExtra("title", "page");
        activity = Robolectric.buildActivity(TaxWebView.class, intent).setup().get();
        // Page setup posted to the main looper must run before the web view and bridge are read.
        idle();
        webView = activity.getWebUtil().getWebView();
        bridge = activity.getWebUtil().getJavaScriptInterface();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls a JS function and returns the javascript: URL the page got back. */
    private String call(String type, String data) {
        // The callback ID "cb" is echoed in every reply, which reply relies on.
        bridge.exec("cb", type, data, "", "");
        idle();
        // The shadow records the javascript: URL the callback loaded, so the reply is read without
        // a JS engine.
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static String reply(String type, String msg) {
        // msg is inserted as is; for example, reply("checkApp", "1") gives
        // javascript:SMGNativeJS.nativeCallback('cb','checkApp','1','').
        return "javascript:SMGNativeJS.nativeCallback('cb','" + type + "','" + msg + "','')";
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void dataStoreSavesReadsAndClears() {
        // Saving answers with an empty message; reading the key then returns its value, and after
        // nativeClearCache it returns an empty string.
        assertEquals(reply("nativeSaveData", ""), call("nativeSaveData", "{\"key\":\"k1\",\"value\":\"v1\"}"));
        assertEquals(reply("nativeGetData", "v1"), call("nativeGetData", "{\"data\":\"k1\"}"));
        call("nativeClearCache", "");
        assertEquals(reply("nativeGetData", ""), call("nativeGetData", "{\"data\":\"k1\"}"));
    }

    @Test
    public void deviceAndAppInfo() throws Exception {
        String url = call("nativeGetAppVersion", "");
        // The JSON reply is cut from just after the "','" before its opening brace up to the last
        // closing brace; for example, ...,'{"appId":...}','') yields {"appId":...}.
        JSONObject info = new JSONObject(url.substring(url.indexOf("','{") + 3, url.lastIndexOf("}") + 1));
        assertEquals(activity.getPackageName(), info.getString("appId"));
        assertEquals("Android", info.getString("platform"));

        // The app's own package counts as installed (1), and an unknown package gives 0.
        assertEquals(reply("checkApp", "1"), call("checkApp", "{\"PackageScheme\":\"" + activity.getPackageName() + "\"}"));
        assertEquals(reply("checkApp", "0"), call("checkApp", "{\"PackageScheme\":\"no.such.app\"}"));
        assertTrue(call("getStatusBarHeight", "").matches(".*'getStatusBarHeight','\\d+',''\\)"));

        UserManager users = UserManager.getInstance();
        users.setDefaultAccoutBean(UserManagerTest.Account.class);
        users.setLogin(new UserManagerTest.Account("u9", "t9"));
        assertTrue(call("getUserData", "").contains("\"username\":\"u9\""));
        // The manager is a singleton, so the login is undone before other tests run.
        users.setLogout();
    }

    @Test
    public void navigationOpensPagesAndCloses() {
        // openView opens X5WebNewActivity, while navBar, openOutWeb and nativeRouter open
        // TaxWebView.
        call("openView", "{\"url\":\"http://127.0.0.1/a\",\"title\":\"A\"}");
        Intent intent = nextStarted();
        assertEquals(X5WebNewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a", intent.getStringExtra("url"));

        call("navBar", "{\"url\":\"http://127.0.0.1/b\",\"title\":\"B\"}");
        intent = nextStarted();
        assertEquals(TaxWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals("B", intent.getStringExtra("title"));

        // webBrowser hands the URL to an outside viewer through ACTION_VIEW.
        call("webBrowser", "{\"data\":\"http://127.0.0.1/c\"}");
        intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/c"), intent.getData());

        call("openOutWeb", "{\"url\":\"http://127.0.0.1/d\",\"additionalHttpHeaders\":{\"Authorization\":\"t\"}}");
        intent = nextStarted();
        assertEquals(TaxWebView.class.getName(), intent.getComponent().getClassName());
        // The header object is passed on as its JSON text in the additionalHttpHeaders extra.
        assertEquals("{\"Authorization\":\"t\"}", intent.getStringExtra("additionalHttpHeaders"));

        assertEquals(reply("nativeRouter", ""), call("nativeRouter", "{\"data\":\"http://127.0.0.1/e\"}"));
        intent = nextStarted();
        assertEquals(TaxWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/e", intent.getStringExtra("url"));

        // An app that is not installed is reported with 9999 in the reply.
        assertTrue(call("openApp", "{\"PackageScheme\":\"no.such.app\"}").contains("9999"));

        call("closeView", "");
        // closeView finishes the web page activity itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mediaFunctionsOpenTheirScreensAndCompress() throws Exception {
        call("callPhone", "{\"data\":\"12366\"}");
        // callPhone starts an intent with a tel: URI built from the data number.
        assertEquals(Uri.parse("tel:12366"), nextStarted().getData());
        // FileProvider keeps the storage roots of the first test in this JVM that used it; this
        // test has storage folders of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Mounted storage and the granted permissions let the photo, camera and contact functions
        // start their screens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each of the five types must start some activity, and the type name is the failure
        // message.
        for (String type : new String[]{"photo", "camera", "contact", "choosephoto", "choosecamera"}) {
            call(type, "{\"data\":\"0\"}");
            assertNotNull(type, nextStarted());
        }

        call("photobrowse", "{\"data\":\"http://127.0.0.1/big.png\"}");
        // photobrowse shows its image in a fragment tagged "photo" rather than in a new activity.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("photo"));

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png");
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A 40x40 PNG asked down to 20x20 and size 50 is answered with a path under
        // talvonia/pic/pic.
        String url = call("compressphoto", "{\"picpath\":\"" + png.getAbsolutePath() + "\",\"width\":20,\"height\":20,\"size\":50}");
        assertTrue(url, url.contains("talvonia/pic/pic"));

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        // A base64 JPEG is saved with an empty reply and must leave exactly one file in
        // DCIM/Camera.
        assertEquals(reply("nativeSaveImageToGallery", ""), call("nativeSaveImageToGallery",
                "{\"base64String\":\"" + android.util.Base64.encodeToString(jpeg.toByteArray(), android.util.Base64.NO_WRAP) + "\"}"));
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").list().length);
    }

    /** Sends a netrequest and waits for the callback carrying its tag. */
    private String netRequest(String tag, String request) throws InterruptedException {
        bridge.exec("cb", "netrequest", request, "", "");
        String url = "";
        for (int i = 0; i < 100 && !url.contains(tag); i++) {
            Thread.sleep(50);
            idle();
            url = shadowOf(webView).getLastLoadedUrl();
        }
        return url;
    }

    @Test
    public void netRequestAnswersWithTheServerDataOrTheError() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            // Echoes the raw query string as JSON, so the reply shows how the parameters were
            // sent.
            byte[] body = ("{\"q\":\"" + exchange.getRequestURI().getQuery() + "\"}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/new.apk", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[]{1, 2, 3});
            exchange.close();
        });
        server.createContext("/fail", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // A parameter of type "0" arrives as the query a=1, and the server JSON comes back
            // wrapped with the tag, under data.
            assertEquals(reply("netrequest", "{\"tag\":\"t1\",\"data\":{\"q\":\"a=1\"}}"),
                    netRequest("t1", "{\"url\":\"" + base + "/echo\",\"type\":\"0\",\"contenttype\":\"1\",\"tag\":\"t1\","
                            + "\"params\":[{\"type\":\"0\",\"key\":\"a\",\"value\":\"1\"}]}"));

            // A 500 with no body gives a reply whose JSON carries the tag and an error field
            // instead of data.
            String url = netRequest("t2", "{\"url\":\"" + base + "/fail\",\"type\":\"0\",\"contenttype\":\"1\",\"tag\":\"t2\"}");
            JSONObject error = new JSONObject(url.substring(url.indexOf("','{") + 3, url.lastIndexOf("}") + 1));
            assertEquals("t2", error.getString("tag"));
            assertTrue(error.has("error"));

            // installApplication downloads into APK_PATH_TALVONIA, and the loop waits until a file
            // there holds all 3 bytes.
            call("installApplication", "{\"APPURL\":\"" + base + "/new.apk\"}");
            File apkDir = new File(ConstantValue.APK_PATH_TALVONIA);
            for (int i = 0; i < 100 && (apkDir.list() == null || apkDir.list().length == 0 || apkDir.listFiles()[0].length() < 3); i++) {
                Thread.sleep(50);
                idle();
            }
            // The saved package name starts with Talvonia.
            assertTrue(apkDir.listFiles()[0].getName().startsWith("Talvonia"));
            assertEquals(3, apkDir.listFiles()[0].length());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void netRequestUploadsAPictureButNoPrivateFile() throws Exception {
        // One file in the picture folder and one in the app's private files folder are both listed
        // as upload parameters.
        File picture = new File(ConstantValue.PIC_PATH_TALVONIA, "p.jpg");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), "picture-bytes".getBytes("UTF-8"));
        File secret = new File(RuntimeEnvironment.getApplication().getFilesDir(), "secret.txt");
        Files.write(secret.toPath(), "secret-bytes".getBytes("UTF-8"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Reads the whole request body so the reply can say which file contents arrived.
            for (int len; (len = exchange.getRequestBody().read(buffer)) != -1; ) {
                received.write(buffer, 0, len);
            }
            String sent = received.toString("UTF-8");
            byte[] body = ("{\"picture\":" + sent.contains("picture-bytes") + ",\"secret\":" + sent.contains("secret-bytes") + "}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Only the picture's bytes reach the server; the private file is left out while the
            // request still succeeds.
            assertEquals(reply("netrequest", "{\"tag\":\"t4\",\"data\":{\"picture\":true,\"secret\":false}}"),
                    netRequest("t4", "{\"url\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/upload\",\"type\":\"1\",\"contenttype\":\"0\",\"tag\":\"t4\",\"params\":["
                            + "{\"type\":\"1\",\"key\":\"a\",\"value\":\"" + picture + "\",\"name\":\"p.jpg\"},"
                            + "{\"type\":\"1\",\"key\":\"b\",\"value\":\"" + secret + "\",\"name\":\"secret.txt\"}]}"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void installDownloadCutOffLeavesNoPackageAndNoProgress() throws Exception {
        final File apkDir = new File(ConstantValue.APK_PATH_TALVONIA);
        // the folder is fixed for the whole JVM; another test may have saved a package there
        FileUtil.deleteFile(apkDir.getPath());
        final boolean[] cut = new boolean[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/new.apk", exchange -> {
            // Length 0 makes HttpServer use chunked encoding, so the client cannot know the full
            // size.
            exchange.sendResponseHeaders(200, 0);
            OutputStream body = exchange.getResponseBody();
            body.write(new byte[64 * 1024]);
            body.flush();
            // the connection breaks once the app has saved part of the package
            for (int i = 0; i < 100 && (apkDir.list() == null || apkDir.list().length == 0 || apkDir.listFiles()[0].length() == 0); i++) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    break;
                }
            }
            cut[0] = true;
            // Throwing from the handler drops the connection mid-download.
            throw new IOException("connection lost");
        });
        server.start();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            call("installApplication", "{\"APPURL\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/new.apk\"}");
            // Waits until the cut has happened, the partial package is gone and no notification
            // remains.
            for (int i = 0; i < 100 && !(cut[0] && apkDir.list().length == 0 && shadowOf(notifications).size() == 0); i++) {
                Thread.sleep(50);
                idle();
            }
            assertTrue(cut[0]);
            assertEquals(0, apkDir.list().length);
            assertEquals(0, shadowOf(notifications).size());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void netRequestWithoutMethodOrContentTypeIsSent() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/plain", exchange -> {
            byte[] body = "{\"ok\":\"1\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // A request giving only url and tag is still sent and answered with the server data.
            assertEquals(reply("netrequest", "{\"tag\":\"t3\",\"data\":{\"ok\":\"1\"}}"),
                    netRequest("t3", "{\"url\":\"" + base + "/plain\",\"tag\":\"t3\"}"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void scanCodeSendsAnUnclaimedResultToThePageAfterTheInterceptors() throws Exception {
        // The scan is fed in through AppHost.scan; no interceptor claims "plain-text", so it goes
        // on to the page.
        call("scanCode", "{\"resultType\":\"scanIptAndsendToWeb\"}");
        AppHost.scan(activity, "plain-text");
        idle();
        assertEquals(reply("scanCode", "plain-text"), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void scanCodeSendsTheResultToThePageOrToTheScanInterceptors() throws Exception {
        call("scanCode", "{\"resultType\":\"sendToWeb\"}");
        AppHost.scan(activity, "scanned-text");
        idle();
        assertEquals(reply("scanCode", "scanned-text"), shadowOf(webView).getLastLoadedUrl());
        // a later scan the page did not ask for is not sent to it
        activity.onActivityResult(3, 36866, new Intent().putExtra("SCAN_CONTENT", "other"));
        idle();
        assertEquals(reply("scanCode", "scanned-text"), shadowOf(webView).getLastLoadedUrl());

        // This interceptor claims only strings starting with smgtest:.
        final List<String> claimed = new ArrayList<>();
        ScanResultManager.getInstance().addInterceptor(new IScanInterceptor() {
            @Override
            public boolean fit(String scanString) {
                return scanString.startsWith("smgtest:");
            }

            @Override
            public void doAction(Context context, String scanString) {
                claimed.add(scanString);
            }
        });
        call("scanCode", "{\"resultType\":\"scanInterceptor\"}");
        AppHost.scan(activity, "smgtest:1");
        // Checked without idling, so the interceptor ran during the AppHost.scan call.
        assertEquals(Collections.singletonList("smgtest:1"), claimed);
    }
}
