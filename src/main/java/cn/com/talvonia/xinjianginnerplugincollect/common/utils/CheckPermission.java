/*
 * Checks the storage-write and camera permissions before the camera is used. When any is missing
 * it shows a blocking dialog naming them, offers a way to system settings, and returns false so
 * the caller stops.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog.TalvoniaAlertDialog;

public class CheckPermission {

    /**
     * 检查权限（相机）
     *
     * @param context
     * @return
     */
    public static boolean checkCamera(final Context context) {

        StringBuilder permissionStr = new StringBuilder();

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionStr.append("读写手机存储权限；");
        }

        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionStr.append("相机权限");
        }

        // With both permissions missing, the text is the storage phrase, then the camera phrase,
        // then the closing instruction. The dialog cannot be cancelled by back or by an outside
        // touch, so confirming is the only way out.
        if (permissionStr.length() > 0) {
            permissionStr.append("未授权。\n请去系统设置授权管理设置权限。");
            new TalvoniaAlertDialog(context, 20483)
                    .setContent(permissionStr.toString()).setNoCancelable()
                    .setNoCanceledOnTouchOutside().setConfrimText("去授权")
                    .setOnTalvoniaDialogClickListener(new TalvoniaAlertDialog.OnTalvoniaDialogClick() {
                        @Override
                        public void onClickPositive() {
                            // Opens the general settings screen, not this app's detail page.
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            context.startActivity(intent);
                        }
                    }).show();
            return false;
        } else {
            return true;
        }

    }

}
