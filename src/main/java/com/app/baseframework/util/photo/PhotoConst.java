/*
 * Permission names and request codes that PhotoUtil launches with and switches on in its result
 * handlers; the request codes must stay distinct, since each selects one branch.
 */
package com.app.baseframework.util.photo;

public class PhotoConst {
    /**
     * 照相权限
     **/
    public static final String CAMERA = "android.permission.CAMERA";
    /**
     * sd卡权限
     **/
    public static final String SDCARD = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final int PHOTO_REQUEST_CODE = 1;
    public static final int CAMERA_REQUEST_CODE = 3;
    public static final int CLIPPING_FROM_PHOTO = 5;
    public static final int CLIPPING_FROM_CAMERA = 6;
    public static final int CLIPPING_RESULT = 7;
}
