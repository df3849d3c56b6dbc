/*
 * Filters the given permissions with ContextCompat.checkSelfPermission and passes the rest to
 * ActivityCompat.requestPermissions. The results arrive in the activity's
 * onRequestPermissionsResult with REQUEST_CODE_PERMISSIONS.
 */
package com.app.baseframework.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public class PermissionsUtils {

    /**
     * This request code is passed to requestPermissions and comes back with the results, so they
     * can be matched to this request.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 0x1001;

    /**
     * 一次申请多个权限，只申请还未授予的
     */
    public static void insertDummyContactWrapperMul(Activity activity, String[] permissions) {
        List<String> needs = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needs.add(permission);
            }
        }
        // When everything is already granted, no request is made and no result callback follows.
        if (!needs.isEmpty()) {
            ActivityCompat.requestPermissions(activity, needs.toArray(new String[needs.size()]), REQUEST_CODE_PERMISSIONS);
        }
    }
}
