/*
 * Finds @ViewFinder fields on the target and its superclasses by reflection and assigns views
 * found under a root view; for an activity, the layout named by @ActivityFinder is set first so
 * that the lookup finds its views.
 */
package com.app.baseframework.base.plugin;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 按注解注入布局和View
 */
public class ViewInjectUtils {

    /**
     * Activity：有 @ActivityFinder 时先 setContentView，再注入 @ViewFinder 字段
     */
    public static void inject(Activity activity) {
        ActivityFinder finder = activity.getClass().getAnnotation(ActivityFinder.class);
        if (finder != null) {
            activity.setContentView(finder.value());
        }
        // The decor view covers the whole window, including the content just set.
        injectViews(activity, activity.getWindow().getDecorView());
    }

    /**
     * 在 rootView 中查找并注入 target 的 @ViewFinder 字段（Fragment 等）
     */
    public static void inject(Object target, View rootView) {
        injectViews(target, rootView);
    }

    private static void injectViews(Object target, View rootView) {
        if (target == null || rootView == null) {
            return;
        }
        // 逐级向上，父类中声明的字段也注入
        for (Class<?> clazz = target.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            // Declared fields include private ones, which setAccessible below opens.
            for (Field field : clazz.getDeclaredFields()) {
                ViewFinder viewFinder = field.getAnnotation(ViewFinder.class);
                if (viewFinder == null) {
                    continue;
                }
                View view = rootView.findViewById(viewFinder.value());
                // A missing id leaves the field as it was and sets no listener.
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    // A failed assignment is printed and the loop goes on.
                    e.printStackTrace();
                }
                // A listener is attached only when the target itself is a click listener.
                if (viewFinder.value2() && target instanceof View.OnClickListener) {
                    view.setOnClickListener((View.OnClickListener) target);
                }
            }
        }
    }
}
