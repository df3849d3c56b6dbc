package cn.com.talvonia.xinjianginner.common.statusbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * Puts an activity's window into or out of translucent status mode at construction and attaches a
 * SystemBarTintManager with status tinting enabled. The setters then forward a resource, colour or
 * drawable to that tint manager.
 */
public class StatusBarColorManager {
    private Activity activity;
    private SystemBarTintManager tintManager;

    public StatusBarColorManager(Activity activity, boolean isTranslucentStatus) {
        this.activity = activity;
        this.activity.getWindow();

        this.setTranslucentStatus(isTranslucentStatus);
    }

    @SuppressLint("ResourceAsColor")
    private void setTranslucentStatus(boolean on) {
        Window win = this.activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Setting ORs the flag bit in, while clearing ANDs with its complement so other window
        // flags stay intact; setAttributes is what applies the change.
        if (on) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        win.setAttributes(winParams);

        // Created whether or not translucency is on, so the setters below work in both modes.
        this.tintManager = new SystemBarTintManager(this.activity);
        this.tintManager.setStatusBarTintEnabled(true);
    }

    public void setStatusBarResource(int rid) {
        if (this.tintManager != null) {
            this.tintManager.setStatusBarTintResource(rid);
        }
    }

    public void setStatusBarColor(int color) {
        if (this.tintManager != null) {
            this.tintManager.setStatusBarTintColor(color);
        }
    }

    public void setStatusBarColor(Drawable dr) {
        if (this.tintManager != null) {
            this.tintManager.setStatusBarTintDrawable(dr);
        }
    }
}
