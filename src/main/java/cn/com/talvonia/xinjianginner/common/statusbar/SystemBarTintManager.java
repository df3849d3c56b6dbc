/*
 * Subclass that adds nothing: constructing it only runs the template-layer SystemBarTintManager
 * constructor with the given activity.
 */
package cn.com.talvonia.xinjianginner.common.statusbar;

import android.app.Activity;

/**
 * 状态栏着色，同模板层的 SystemBarTintManager
 */
public class SystemBarTintManager extends com.cn.talvonia.taxtemplatebase.common.statusbar.SystemBarTintManager {

    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
