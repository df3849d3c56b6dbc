package cn.com.talvonia.xinjianginner;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host side of running the app under Robolectric: the stand-in server as xj.server, the
 * launcher activity, following started activities, waiting for the app's background requests,
 * and reading the windows (visible texts, a PNG).
 */
public final class AppHost {

    private AppHost() {
    }

    /** The activities started through this host, closed again by closeAll. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Creates, starts and resumes an activity (as the system would for this intent). */
    public static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        // On a device the window is shown in the same main-thread step as onResume, so no answer
        // to a request made in onResume can arrive before it; Robolectric runs the looper between
        // the steps, so the window is attached first here.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent)
                .create().start().postCreate(null).visible().resume().topActivityResumed(true);
        started.add(controller);
        return controller;
    }

    /**
     * Destroys every activity started through this host, so none of them still receives the
     * app's events (logout, token expiry) in the next test.
     */
    public static void closeAll() throws Exception {
        // the answers to requests still under way are let in first, as a user would wait for them
        settle(1500);
        for (ActivityController<? extends Activity> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed by the app
            }
        }
        started.clear();
    }

    /** The phone, password and name of the stand-in's main user (stubs/server-data/users.json). */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "Passw0rd!";

    /**
     * Logs in through the login screen (mobile, password, SMS code; binds the device when asked)
     * and returns the screen opened after it.
     */
    public static ActivityController<? extends Activity> login(StubServer server) throws Exception {
        Activity login = start(cn.com.talvonia.xinjianginner.activity.login.LoginActivity.class, null).get();
        settle(300);
        android.support.v4.app.DialogFragment privacy = (android.support.v4.app.DialogFragment) ((android.support.v4.app.FragmentActivity) login)
                .getSupportFragmentManager().findFragmentByTag("PrivacyPolicyDialog");
        if (privacy != null && privacy.getDialog() != null) {
            privacy.getDialog().findViewById(R.id.btn_confirm).performClick();
        }
        ((TextView) login.findViewById(R.id.et_mobile)).setText(PHONE);
        login.findViewById(R.id.btn_get_vercode).performClick();
        waitFor(() -> server.smsCode(PHONE) != null, 30000);
        ((TextView) login.findViewById(R.id.et_password)).setText(PASSWORD);
        ((TextView) login.findViewById(R.id.et_vercode)).setText(server.smsCode(PHONE));
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> isLoggedIn() || bindQuestion() != null, 30000);
        android.app.Dialog bind = bindQuestion();
        if (bind != null) {
            bind.findViewById(R.id.btn_dialog_positive).performClick();
        }
        waitFor(AppHost::isLoggedIn, 30000);
        return followStarted(30000);
    }

    /** The open "bind this device?" question of the login, if any. */
    public static android.app.Dialog bindQuestion() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_dialog_content) != null
                && String.valueOf(((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText()).contains("绑定")) {
            return dialog;
        }
        return null;
    }

    public static boolean isLoggedIn() {
        return com.cn.talvonia.taxtemplatebase.common.user.UserManager.getInstance().isLoginStatus();
    }

    /** Starts the stand-in server and points the app at it (before the Application is created). */
    public static StubServer startServer() {
        StubServer server = StubServer.start();
        System.setProperty("xj.server", server.baseUrl());
        return server;
    }

    /** The activity the manifest names as launcher, started as the launcher would. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        return start(cls, main);
    }

    /** Starts the activity the app asked for last (waits for it up to timeoutMs). */
    public static ActivityController<? extends Activity> followStarted(long timeoutMs) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final Intent[] next = new Intent[1];
        // activities only: permission requests and other implicit intents are passed over
        waitFor(() -> {
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                if (started.getComponent() != null) {
                    next[0] = started;
                }
            }
            return next[0] != null;
        }, timeoutMs);
        if (next[0] == null) {
            throw new IllegalStateException("no activity was started");
        }
        Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        return start(cls, next[0]);
    }

    /**
     * Scans content with the scanner screen the app opened last (the stand-in's text field in
     * place of the camera) and hands its result back to the caller, as the system does.
     */
    public static void scan(Activity caller, String content) throws Exception {
        Activity scanner = followStarted(30000).get();
        ((TextView) scanner.findViewById(android.R.id.edit)).setText(content);
        scanner.findViewById(android.R.id.button1).performClick();
        shadowOf(caller).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Runs the main looper (and lets the app's request threads answer) until the condition holds. */
    public static boolean waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
    }

    /** Lets pending work settle for a while (requests whose answer nothing waits for). */
    public static void settle(long ms) throws Exception {
        waitFor(() -> false, ms);
    }

    /** The root views of all windows, bottom first (activity, then dialogs). */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = new ArrayList<>();
            for (View root : (List<View>) views.get(instance)) {
                // windows of finished activities stay attached under Robolectric: not on screen
                Activity owner = activityOf(root.getContext());
                if (owner == null || !owner.isFinishing()) {
                    roots.add(root);
                }
            }
            return roots;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity activityOf(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The windows of one screen: the activity's own window first, then its dialogs. */
    public static List<View> windows(Activity screen) {
        List<View> roots = new ArrayList<>();
        for (View root : windows()) {
            if (root == screen.getWindow().getDecorView() || activityOf(root.getContext()) == screen) {
                if (root == screen.getWindow().getDecorView()) {
                    roots.add(0, root);
                } else {
                    roots.add(root);
                }
            }
        }
        return roots;
    }

    /** The texts shown in all windows, in window and view order. */
    public static List<String> visibleTexts() {
        return texts(windows());
    }

    /** The texts shown on one screen (its window and dialogs). */
    public static List<String> visibleTexts(Activity screen) {
        return texts(windows(screen));
    }

    private static List<String> texts(List<View> roots) {
        List<String> texts = new ArrayList<>();
        for (View root : roots) {
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the windows of a screen (dialogs centred over the activity) into one PNG. */
    public static File savePng(Activity screen, File file) throws Exception {
        List<View> roots = windows(screen);
        View base = roots.get(0);
        int w = Math.max(base.getWidth(), 1);
        int h = Math.max(base.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < roots.size(); i++) {
            View root = roots.get(i);
            if (root.getVisibility() != View.VISIBLE || root.getWidth() == 0) {
                continue;
            }
            int save = canvas.save();
            if (i > 0) {
                canvas.drawColor(0x66000000);
                canvas.translate((w - root.getWidth()) / 2f, (h - root.getHeight()) / 2f);
            }
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The build folder (the parent of test-classes), where the test config lies. */
    public static File buildDir() {
        java.net.URL config = AppHost.class.getClassLoader().getResource("com/android/tools/test_config.properties");
        if (config != null && "file".equals(config.getProtocol())) {
            return new File(config.getPath()).getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
        }
        return new File("target");
    }
}
