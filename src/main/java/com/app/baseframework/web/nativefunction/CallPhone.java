/*
 * Starts a phone call, or opens the dialer with the number filled in.
 */
package com.app.baseframework.web.nativefunction;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

public class CallPhone {

    /**
     * 拨打电话：有拨号权限时直接呼出，否则打开拨号界面并填好号码
     *
     * @param context 上下文
     * @param phone   电话号码
     */
    public static void call(Context context, String phone) {
        // A null number becomes an empty tel: URI, and surrounding spaces are trimmed.
        Uri uri = Uri.parse("tel:" + (phone == null ? "" : phone.trim()));
        Intent intent;
        // ACTION_CALL dials at once and needs CALL_PHONE; without that grant, ACTION_DIAL only
        // fills in the number.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            intent = new Intent(Intent.ACTION_CALL, uri);
        } else {
            intent = new Intent(Intent.ACTION_DIAL, uri);
        }
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
