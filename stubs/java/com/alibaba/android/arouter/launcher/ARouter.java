// Stand-in for ARouter's launcher (com.alibaba.android.arouter.launcher.ARouter).
// init() finds the classes carrying @Route among the app's own classes (the code location this
// class was loaded from: a class folder or jar, or the app's dex on a device) and keeps
// path -> class. navigation starts an activity for an activity path (extras, request code and
// transition passed on), returns a new fragment for a fragment path and one shared instance for
// any other class (a service), and reports an unknown path through onLost.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Resolves postcards against a static route table. The table is filled by init, or on the first
 * lookup by routeTable with the context init left, which is null if init never ran. Activity
 * starts are posted to the main thread when called from another thread.
 */
public final class ARouter {
    private static final String TAG = "ARouter";
    /** How a class file names the annotation; only files holding it are loaded. */
    private static final byte[] ROUTE_DESC = ("L" + Route.class.getName().replace('.', '/') + ";")
            .getBytes(StandardCharsets.UTF_8);

    private static final ARouter INSTANCE = new ARouter();
    private static volatile boolean logOn;
    private static volatile boolean debugOn;
    private static volatile Context appContext;
    private static volatile Map<String, Class<?>> routes;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    private ARouter() {
    }

    public static void openLog() {
        logOn = true;
    }

    public static void openDebug() {
        debugOn = true;
    }

    public static synchronized void init(Application application) {
        appContext = application;
        routes = scanRoutes(application);
        log("init: " + routes.size() + " routes " + routes.keySet());
    }

    /**
     * Returns the instance even before init has run, unlike ARouter, which throws until init is
     * called. Here a lookup before init scans with a null context instead.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    /**
     * A null or empty path is accepted here and later reported through onLost, whereas ARouter
     * rejects an empty path at build time.
     */
    public Postcard build(String path) {
        return new Postcard(path, null);
    }

    /** The route path is the uri's path part. */
    public Postcard build(Uri uri) {
        return new Postcard(uri == null ? null : uri.getPath(), uri);
    }

    /** The service registered under a route whose class is (or extends) the given type. */
    public <T> T navigation(Class<? extends T> service) {
        for (Class<?> c : routeTable().values()) {
            if (service.isAssignableFrom(c)) {
                return service.cast(serviceInstance(c));
            }
        }
        log("no service for " + service.getName());
        return null;
    }

    /** Carries out a postcard; called by Postcard.navigation. */
    public Object navigation(Context context, final Postcard postcard, final int requestCode,
                             final NavigationCallback callback) {
        // Unlike ARouter, this stub runs no interceptors, so onInterrupt is never called, and it
        // consults no degrade service when a path is lost.
        final Context ctx = context != null ? context : appContext;
        Class<?> target = postcard.getPath() == null ? null : routeTable().get(postcard.getPath());
        if (target == null) {
            log("no route for " + postcard);
            if (callback != null) {
                callback.onLost(postcard);
            }
            return null;
        }
        if (callback != null) {
            callback.onFound(postcard);
        }
        if (Activity.class.isAssignableFrom(target)) {
            final Intent intent = new Intent(ctx, target);
            intent.putExtras(postcard.getExtras());
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Runnable start = new Runnable() {
                @Override
                public void run() {
                    if (requestCode >= 0 && ctx instanceof Activity) {
                        ((Activity) ctx).startActivityForResult(intent, requestCode);
                    } else {
                        ctx.startActivity(intent);
                    }
                    if (postcard.getEnterAnim() != -1 && postcard.getExitAnim() != -1 && ctx instanceof Activity) {
                        ((Activity) ctx).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
                    }
                    if (callback != null) {
                        callback.onArrival(postcard);
                    }
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                start.run();
            } else {
                new Handler(Looper.getMainLooper()).post(start);
            }
            return null;
        }
        Object result;
        if (isFragment(target)) {
            result = newInstance(target);
            try {
                target.getMethod("setArguments", Bundle.class).invoke(result, postcard.getExtras());
            } catch (Exception e) {
                throw new IllegalStateException("cannot set arguments of " + target.getName(), e);
            }
        } else {
            // Builds the shared instance without calling init(Context), which ARouter calls on
            // each IProvider it creates.
            result = serviceInstance(target);
        }
        if (callback != null) {
            callback.onArrival(postcard);
        }
        return result;
    }

    private static Map<String, Class<?>> routeTable() {
        if (routes == null) {
            synchronized (ARouter.class) {
                if (routes == null) {
                    routes = scanRoutes(appContext);
                }
            }
        }
        return routes;
    }

    private static boolean isFragment(Class<?> c) {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            String n = k.getName();
            if (n.equals("android.app.Fragment") || n.equals("android.support.v4.app.Fragment")) {
                return true;
            }
        }
        return false;
    }

    /** One instance per service class; a Kotlin object is its own INSTANCE. */
    private static Object serviceInstance(Class<?> c) {
        synchronized (services) {
            Object o = services.get(c);
            if (o == null) {
                try {
                    Field f = c.getDeclaredField("INSTANCE");
                    o = Modifier.isStatic(f.getModifiers()) && f.getType() == c ? f.get(null) : null;
                } catch (NoSuchFieldException | IllegalAccessException ignored) {
                    o = null;
                }
                if (o == null) {
                    o = newInstance(c);
                }
                services.put(c, o);
            }
            return o;
        }
    }

    private static Object newInstance(Class<?> c) {
        try {
            java.lang.reflect.Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + c.getName(), e);
        }
    }

    // ---- finding the @Route classes ----

    private static Map<String, Class<?>> scanRoutes(Context context) {
        ClassLoader loader = ARouter.class.getClassLoader();
        List<String> names = new ArrayList<>();
        String self = ARouter.class.getName().replace('.', '/') + ".class";
        URL url = loader.getResource(self);
        try {
            if (url != null && "file".equals(url.getProtocol())) {
                String file = URLDecoder.decode(url.getPath(), "UTF-8");
                File root = new File(file.substring(0, file.length() - self.length()));
                scanDir(root, "", names);
            } else if (url != null && "jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    JarEntry entry = e.nextElement();
                    if (entry.getName().endsWith(".class")) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            addIfRoute(entry.getName(), in, names);
                        }
                    }
                }
            } else if (context != null) {
                names.addAll(dexClassNames(context));
            }
        } catch (IOException e) {
            Log.e(TAG, "route scan failed", e);
        }
        Map<String, Class<?>> table = new HashMap<>();
        for (String name : names) {
            try {
                Class<?> c = Class.forName(name, false, loader);
                Route route = c.getAnnotation(Route.class);
                if (route != null && !TextUtils.isEmpty(route.path())) {
                    table.put(route.path(), c);
                }
            } catch (Throwable t) {
                // A class that cannot be loaded here cannot be routed to either.
                log("skipped " + name + ": " + t);
            }
        }
        return table;
    }

    private static void scanDir(File dir, String prefix, List<String> names) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                scanDir(f, prefix + f.getName() + "/", names);
            } else if (f.getName().endsWith(".class")) {
                try (InputStream in = new java.io.FileInputStream(f)) {
                    addIfRoute(prefix + f.getName(), in, names);
                }
            }
        }
    }

    private static void addIfRoute(String entry, InputStream in, List<String> names) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        if (indexOf(out.toByteArray(), ROUTE_DESC) >= 0) {
            names.add(entry.substring(0, entry.length() - ".class".length()).replace('/', '.'));
        }
    }

    private static int indexOf(byte[] data, byte[] what) {
        outer:
        for (int i = 0; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** On a device the classes are in the apk's dex; every class of it is a candidate. */
    @SuppressWarnings("deprecation")
    private static List<String> dexClassNames(Context context) {
        List<String> names = new ArrayList<>();
        try {
            dalvik.system.DexFile dex = new dalvik.system.DexFile(context.getPackageCodePath());
            for (Enumeration<String> e = dex.entries(); e.hasMoreElements(); ) {
                String n = e.nextElement();
                if (!n.startsWith("android.") && !n.startsWith("kotlin.") && !n.startsWith("java.")) {
                    names.add(n);
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "dex scan failed", t);
        }
        return names;
    }

    private static void log(String msg) {
        if (logOn || debugOn) {
            Log.i(TAG, msg);
        }
    }
}
