/*
 * Downloads an image by URL with Glide, asks for storage read and write permission, then writes
 * the bitmap as a JPEG into the DCIM/Camera folder of external storage and broadcasts a media scan
 * so gallery apps pick it up. The URL overload passes the decoded bitmap to the Bitmap overload.
 * That overload calls saveImageToGallery only after the permission helper reports a grant.
 * Outcomes go back to the caller through ISaveResult, which may be called from Glide's or the
 * permission helper's callback rather than synchronously.
 */
package com.cn.talvonia.taxtemplatebase.common.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片到相册
 */

public class ImageSaveGallerylUtils {

    /**
     * Glide loads asynchronously, so the context must still be usable, and must be an Activity,
     * when the bitmap arrives, because the Bitmap overload casts it.
     */
    public static void saveImage(Context context, String imageUrl, ISaveResult iSaveResult) {
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        saveImage(context, resource, iSaveResult);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed download reports saveFail without ever asking for permission.
                        iSaveResult.saveFail();
                    }
                });
    }

    /**
     * 保存图片
     *
     * @param context
     * @param bmp
     */
    public static void saveImage(final Context context, final Bitmap bmp, final ISaveResult iSaveResult) {
        //权限
        String[] mPermissionList = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // The cast throws ClassCastException for an application or service context; which inner
        // callback runs is decided by TaxPermissionsUtils.
        TaxPermissionsUtils.getInstance().chekPermissions((Activity) context, mPermissionList, new TaxPermissionsUtils.IPermissionsResult() {
            public void passPermissons() {
                if (saveImageToGallery(context, bmp)) {
                    iSaveResult.saveSuccess();
                } else {
                    iSaveResult.saveFail();
                }
            }

            public void forbitPermissons() {
                iSaveResult.saveFail();
            }
        });
    }

    /**
     * 保存图片到手机相册文件夹
     *
     * @param context
     * @param bmp
     * @return
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // Stays false unless compress reports success; any IOException leaves it false.
        boolean result = false;
        //获取SD根目录下的相机目录，不存在就创建
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM/Camera";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates only the last path level and its result is not checked, so a folder
            // that cannot be created shows up as an IOException from FileOutputStream below.
            appDir.mkdir();
        }
        //以当前时间作为文件名
        String fileName = System.currentTimeMillis() + ".jpg";
        // The name is the current millisecond clock value, e.g. a reading of 1234567 gives
        // 1234567.jpg, so two saves in the same millisecond target the same file.
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            //压缩写入文件
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            // Closed before the scan broadcast so the scanner reads a complete file; the second
            // close in finally is a no-op for an already closed stream.
            fos.close();
            // 通知图库更新
            Uri localUri = Uri.fromFile(file);
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            // The scan is requested even when compress returned false.
            context.sendBroadcast(localIntent);
            //========判断是否存储成功
            if (isSuccess) {
                result = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;
    }

    /**
     * Glide target fixed at 250 by 250 pixels whose ready callback does nothing with the bitmap.
     */
    private SimpleTarget target = new SimpleTarget<Bitmap>(250, 250) {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

        }
    };

    /**
     * Callback for the save methods: saveSuccess after a successful write, saveFail on load
     * failure, refused permission or write failure.
     */
    public interface ISaveResult {
        void saveSuccess();

        void saveFail();
    }
}
