package cn.com.talvonia.xinjianginnerplugincollect;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.talvonia.xinjianginnerplugincollect.activity.task.base.TaskTabBaseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.DaoGeneratorManager;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.init.CollectInitBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.init.CollectInitManager;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.NetMethods;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.GetTaskResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.user.UserInfoManagerCollect;
import cn.com.talvonia.xinjianginnerplugincollect.common.user.bean.AccountBeanCollect;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/**
 * Joins the plug-in to a fresh stand-in server the way the app's start does (server address
 * from xj.server, the map services on the same address), signed in as the taxer whose tasks the
 * server holds, and waits for the work the plug-in does on its own threads.
 */
public final class CollectTestSupport {
    public static final String RYDM = "16501000001";

    private CollectTestSupport() {
    }

    public static StubServer start() {
        StubServer server = StubServer.start();
        String base = server.baseUrl();
        System.setProperty("xj.server", base);
        CollectInitManager.INSTANCE.init(new CollectInitBean(base, ""));
        NetMethods.BAIDU_INVERSE_GEOCODER_URL = base + "/reverse_geocoding/v3/";
        NetMethods.BAIDU_GEOCODER_URL = base + "/geocoding/v3/";
        AccountBeanCollect account = new AccountBeanCollect();
        account.swrydm = RYDM;
        account.swjgdm = "16501020100";
        UserInfoManagerCollect.getInstance().onLogin(account);
        DaoGeneratorManager.getInstance().init();
        return server;
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The list of the tab page at the index (0: all tasks). */
    public static ListView taskList(TaskTabBaseActivity activity, int tab) {
        Fragment page = activity.fragmentList.get(tab);
        return page.getView() == null ? null : (ListView) page.getView().findViewById(R.id.swipe_target);
    }

    /** The task numbers shown on the tab page at the index. */
    public static List<String> shownTasks(TaskTabBaseActivity activity, int tab) {
        List<String> ids = new ArrayList<>();
        ListView list = taskList(activity, tab);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                ids.add(((TaskBean) adapter.getItem(i)).rwxh);
            }
        }
        return ids;
    }

    /**
     * Signs the given tasks on the server and stores every signed, uncollected task with its
     * template the way the signed-task list does.
     */
    public static GetTaskResponse storeSignedTasks(String... toSign) {
        final Object[] got = new Object[1];
        INetResultListener listener = new INetResultListener() {
            @Override
            public void iResultStart(String tag) {
            }

            @Override
            public void iResultSuccess(NetResponse response, String tag) {
                got[0] = response.getResult();
            }

            @Override
            public void iResultFailure(NetException ex, String tag) {
                got[0] = ex;
            }
        };
        if (toSign.length > 0) {
            NetMethods.doSignTask("SIGN_TASK", Arrays.asList(toSign), listener);
            waitFor("signing", () -> got[0] != null);
            got[0] = null;
        }
        NetMethods.getAlreadySign("GET_ALREADY_SIGN", "0", "10", listener);
        waitFor("the signed tasks", () -> got[0] != null);
        GetTaskResponse response = (GetTaskResponse) got[0];
        DaoGeneratorManager.getInstance().setTemplate(response.rwmbs);
        DaoGeneratorManager.getInstance().saveTask(response.dcrws);
        return response;
    }

    /** Location, camera, storage and microphone granted, GPS on: the device of a field visit. */
    public static void grantDevice() {
        org.robolectric.Shadows.shadowOf(BaseApplication.app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        LocationManager lm = (LocationManager) BaseApplication.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
    }

    /** The device's media scanner, which the camera request asks for the picture's address. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Taps a photo field: the position is fixed, the camera opens for the field's request code,
     * gets a content address of the app's file provider (a file:// address throws on Android 7
     * and later), writes a picture there and returns; the activity gets the camera's result.
     * Returns the picture's path.
     */
    public static String takePhoto(final Activity activity, View photoField) {
        // The plug-in's folders are fixed by the first test in this JVM that loaded them, and
        // FileProvider keeps the storage roots of the first test that used it: both get the same
        // storage here.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(ConstantValue.SDCARD_ROOT));
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        photoField.performClick();
        final ShadowActivity shadow = shadowOf(activity);
        waitFor("the camera", () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction())) {
            throw new AssertionError("not the camera: " + camera.intent);
        }
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (!"content".equals(out.getScheme())) {
            throw new AssertionError("the camera cannot write to " + out);
        }
        File file = writePhoto(new File(ConstantValue.IMAGE_DIRECTORY, out.getLastPathSegment()));
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        return file.getPath();
    }

    /** A camera-sized (3200x1800) JPEG picture at the path. */
    public static File writePhoto(File file) {
        file.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(3200, 1800, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        try (OutputStream stream = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Stores an answer as the question's screen saves it. */
    public static void answer(String rwxh, String rwxmId, String xmzlId, String data, String gps) {
        TaskChildItem item = DaoGeneratorManager.getInstance().getTaskChildItem(rwxh, rwxmId, xmzlId);
        item.setXmzlData(data);
        item.setGpszb(gps);
        DaoGeneratorManager.getInstance().setTaskChildItem(item);
    }
}
