/*
 * Launches the system image picker and turns its result into a local file path kept in one static
 * field. The caller starts the picker with request code 10 or 11 and passes the returned Intent to
 * getPhotoPath when handling the result. Only after that should it call getPhotoBitmap, which
 * compresses the image at the most recently stored path. The field is shared by all callers, so
 * each getPhotoPath call replaces the previous path, including a call that finds no image and
 * stores an empty string.
 */
package com.app.baseframework.web.nativefunction;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.util.BitmapUtil;

/**
 * 相册选图。与Camera一样只保存最近一次所选图片的路径
 */
public class Photo {

    //最近一次从相册选择的图片的本地地址
    private static String photoLocalPath;

    /**
     * activity中打开相册，结果以请求码10返回
     */
    public static void openPhoto(Activity activity) {
        activity.startActivityForResult(initPhoto(), 10);
    }

    /**
     * fragment中打开相册，结果以请求码10返回
     */
    public static void openPhoto(Fragment fragment) {
        fragment.startActivityForResult(initPhoto(), 10);
    }

    /**
     * activity中打开相册，结果以请求码11返回(调用方转为Base64)
     */
    public static void openPhotoWithBase64(Activity activity) {
        activity.startActivityForResult(initPhoto(), 11);
    }

    /**
     * fragment中打开相册，结果以请求码11返回(调用方转为Base64)
     */
    public static void openPhotoWithBase64(Fragment fragment) {
        fragment.startActivityForResult(initPhoto(), 11);
    }

    private static Intent initPhoto() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * 从相册返回的数据中得到图片的本地路径，并记下供getPhotoBitmap使用
     *
     * @return 本地路径，没有选择图片时为""
     */
    public static String getPhotoPath(Intent data) {
        String path = "";
        Uri uri = data == null ? null : data.getData();
        if (uri != null) {
            // A file URI already carries the path; other URIs, such as content URIs, are looked up
            // in the MediaStore DATA column through the application's ContentResolver.
            if ("file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else {
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = BaseApplication.app.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            // Only the first row is read; the cursor is closed in finally even
                            // when the column is missing and getColumnIndexOrThrow throws.
                            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
        }
        photoLocalPath = path;
        return path;
    }

    /**
     * 获取最近所选图片的bitmap，从底层做了压缩，限制内存溢出
     */
    public static Bitmap getPhotoBitmap(int length) {
        // Reads the path stored by the last getPhotoPath call and passes length through unchanged.
        return BitmapUtil.compressFactory(photoLocalPath, length);
    }
}
