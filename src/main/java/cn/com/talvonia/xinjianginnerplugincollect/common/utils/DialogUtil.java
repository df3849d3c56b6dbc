/*
 * Sizes an already-built dialog's window to be centered and 85% of the screen width, truncated to
 * whole pixels, so a 1080-pixel screen gives 918.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.utils;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框窗口参数：居中，宽为屏幕的 85%
 */
public class DialogUtil {

    public static void setDialogParams(Dialog dialog) {
        Window window = dialog.getWindow();
        // A dialog without a window is left unchanged.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.85);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
