/*
 * Loads images from files with optional power-of-two downsampling, re-encodes bitmaps as JPEG to
 * fit a size limit, converts between bitmaps and byte arrays, and saves bitmaps as PNG. Path
 * checks go through FileUtil.isFileExist. The sized loader decodes twice: first for bounds only,
 * then for pixels with the computed sample size.
 */
package com.app.baseframework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读取、压缩、保存
 */
public class BitmapUtil {

    /**
     * 读取本地图片原图，失败返回null
     */
    public static Bitmap getBitmap(Context context, String path) {
        if (!FileUtil.isFileExist(path)) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 读取本地图片，按采样缩小到不超过 width x height（小于等于0的边不限制）
     */
    public static Bitmap getBitmap(Context context, String path, int width, int height) {
        if (!FileUtil.isFileExist(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel memory
        // is allocated.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Doubles the sample size until each limited side fits. For a 4000x3000 image with limits
     * 1000x1000: 4000/1=4000, 4000/2=2000, then 4000/4=1000 and 3000/4=750 both fit, so the result
     * is 4. A limit of 0 or less skips that side; if both limits are, the result is 1.
     */
    private static int calculateInSampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while ((reqWidth > 0 && outWidth / inSampleSize > reqWidth)
                || (reqHeight > 0 && outHeight / inSampleSize > reqHeight)) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * 读取本地图片，按采样让最长边不超过 maxLength 像素，限制内存占用
     */
    public static Bitmap compressFactory(String path, int maxLength) {
        return getBitmap(null, path, maxLength, maxLength);
    }

    /**
     * 按JPEG质量压缩，直到不超过 maxSizeKB，返回压缩后的图片
     */
    public static Bitmap compressFactory(Bitmap bitmap, int maxSizeKB) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Each pass lowers quality by 10 from 100 and re-encodes into the reset buffer. It stops
        // once the size in kilobytes, rounded down, is at most maxSizeKB or quality reaches 10, so
        // the result can still be larger than the limit.
        while (baos.toByteArray().length / 1024 > maxSizeKB && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Decoding the JPEG bytes back gives a bitmap of the same pixel size that carries the
        // compression artifacts.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }

    /**
     * 图片转为JPEG字节
     */
    public static byte[] convertBitmap2Bytes(Bitmap bitmap) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 字节转为图片，空数据返回null
     */
    public static Bitmap convertBytes2Bitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 图片保存到 dirPath 目录下的 fileName（PNG），成功返回true
     */
    public static boolean saveImageToLocal(Bitmap bitmap, String fileName, String dirPath) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            File file = FileUtil.getFile(dirPath, fileName);
            fos = new FileOutputStream(file);
            // compress returns false if encoding fails; FileUtil.getFile has already created
            // dirPath.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
