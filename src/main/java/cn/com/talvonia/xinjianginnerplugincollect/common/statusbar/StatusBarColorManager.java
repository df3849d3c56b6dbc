/*
 * Sets or clears the activity's translucent status-bar flag once, during construction, and then
 * keeps a SystemBarTintManager with tinting turned on. The three setters paint the status bar with
 * a color resource, a color value or a drawable by passing it to that tint manager. Each setter
 * does nothing while the tint manager is null.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.statusbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.view.WindowManager;

import com.cn.talvonia.taxtemplatebase.common.statusbar.SystemBarTintManager;

/**
 * 设置状态栏颜色管理
 */

public class StatusBarColorManager {

    private Activity activity;
    private SystemBarTintManager tintManager;

    public StatusBarColorManager(Activity activity, boolean isTransparent) {
        this.activity = activity;
        Window win = activity.getWindow();
        setTranslucentStatus(isTransparent);

    }
    /**
     * 设置是否全透明
     */
    @SuppressLint("ResourceAsColor")
    private void setTranslucentStatus(boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            // Clearing only the translucent bit leaves every other window flag as it was.
            winParams.flags &= ~bits;
        }
        // Changing the flag on the LayoutParams has no effect on the window until the params are
        // written back here.
        win.setAttributes(winParams);
        tintManager =new SystemBarTintManager(activity);
        //开启状态栏控制
        tintManager.setStatusBarTintEnabled(true);
    }

    public void setStatusBarResource(int tintResId){
        if(null != tintManager){
            tintManager.setStatusBarTintResource(tintResId);
        }
    }

    public void setStatusBarColor(int tintColor){
        if(null != tintManager){
            tintManager.setStatusBarTintColor(tintColor);
        }
    }

    public void setStatusBarColor(Drawable tintDrawable){
        if(null != tintManager){
            tintManager.setStatusBarTintDrawable(tintDrawable);
        }
    }
}
