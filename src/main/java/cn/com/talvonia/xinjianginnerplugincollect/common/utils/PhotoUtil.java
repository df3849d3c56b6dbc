/*
 * Shrinks an image file in place so it fits upload limits. compress rejects an empty path, calls
 * compressScale, and turns any exception into a logged false. compressScale decodes a subsampled
 * RGB_565 bitmap and scales it so the long edge is at most 1600 and the short edge at most 900
 * pixels. compressFactory then steps JPEG quality down until the encoding is at most 200 KB and
 * writes the bitmap back over the same path.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.app.baseframework.util.FileUtil;
import com.app.baseframework.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description:
 * 图片处理抽取静态类
 */
public class PhotoUtil {

    /**
     * 图片压缩，长宽支持满足文件上传最大值
     * @param url 图片路径
     * @return true 为成功
     */
    public static boolean compress(String url) {
        try {
            if(StringUtil.isNotEmpty(url)) {
                return compressScale(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.write("压缩图片:" + e.toString());
        }
        return false;
    }

    //长边上限
    private static final float LONG_CONFINE  = 1600;
    //短边上限
    private static final float SHORT_CONFINE = 900;

    /**
     * 图片压缩，长宽支持满足文件上传最大值
     * @param url 图片路径
     * @return true 为成功
     */
    private static boolean compressScale(String url) throws Exception {
        //第一步，先压缩不必要的像素
        BitmapFactory.Options op = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels, so the size is known before the real decode.
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, op);
        float bitmapWidth = op.outWidth;
        float bitmapHeight = op.outHeight;
        float bitmapLong =  bitmapWidth > bitmapHeight ? bitmapWidth : bitmapHeight;
        float bitmapShort = bitmapWidth < bitmapHeight ? bitmapWidth : bitmapHeight;

        // The sample factor is the larger of the two edge ratios, rounded up. For example,
        // 4000x3000 gives 2.5 and 3.33, so 4, while 1200x800 gives 1 and is not subsampled.
        op.inSampleSize = (int) Math.ceil((bitmapLong / LONG_CONFINE) > (bitmapShort / SHORT_CONFINE) ? ( bitmapLong / LONG_CONFINE) : (bitmapShort / SHORT_CONFINE));

        op.inJustDecodeBounds = false;
        op.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(url, op);
        // Sizes are read again from the decoded bitmap because the decoder may apply a different
        // factor than the one requested.
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        bitmapLong =  bitmapWidth > bitmapHeight ? bitmapWidth : bitmapHeight;
        bitmapShort = bitmapWidth < bitmapHeight ? bitmapWidth : bitmapHeight;
        //然后压缩像素大小
        float scaleL = LONG_CONFINE / bitmapLong;
        float scaleS = SHORT_CONFINE / bitmapShort;
        // Taking the smaller factor keeps both limits: a 2000x1500 decode gives 0.8 and 0.6, so it
        // is scaled by 0.6 to 1200x900.
        float scale = scaleL > scaleS ? scaleS : scaleL;
        // Only shrinks; a bitmap already within both limits is kept as decoded.
        if(scale < 1)  {
            Matrix matrix = new Matrix();
            matrix.setScale(scale,scale);
            bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        }
        // The result overwrites the source file, with 200 as the limit in KB.
        return compressFactory(bitmap, url, 200);
    }


    /**
     * 按质量压缩图片并保存到文件
     * @param image      要压缩的图片
     * @param filePath   图片路径
     * @param maxSize    保存到文件的目标大小
     * @return true 为成功
     */
    public static boolean compressFactory(Bitmap image, String filePath, int maxSize) throws Exception {
        boolean isSuccess = false;
        if(image != null) {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 100;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            while (true) {
                // Size is counted in whole KB, truncated, so 204,799 bytes count as 199 and pass.
                int size = baos.toByteArray().length / 1024;
                if (size <= maxSize) {// 判断bitmap占用空间是否大于允许最大空间
                    break;
                }
                // Without reset the next compress would append to the earlier bytes, and the
                // measured size would keep growing.
                baos.reset();// 重置baos即让下一次的写入覆盖之前的内容
                // Quality runs 100, 90, down to 10 and then 1, so there are at most eleven
                // encodings, and the quality-1 result is kept whatever its size.
                quality -= 10;// 图片质量每次减少10
                if (quality < 1) {
                    // 质量已降到最低，最后压缩一次后不再循环
                    quality = 1;
                    image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    break;
                }
                image.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 将压缩后的图片保存到baos中
            }
            File file = FileUtil.getFile(filePath);
            if(!file.exists() ){
                file.createNewFile();
            }
            if(file.exists()){
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(filePath);
                    // The format is chosen by substring, so a path containing .png anywhere is
                    // written as PNG. The bytes in baos only decide the quality; the file gets a
                    // fresh encoding.
                    if (filePath.contains(".png")) {
                        isSuccess = image.compress(Bitmap.CompressFormat.PNG,quality, fos);
                    } else if(filePath.contains(".jpg")) {
                        isSuccess = image.compress(Bitmap.CompressFormat.JPEG,quality, fos);
                    } else {
                        //如果是其他图片格式, 一律压缩成png
                        isSuccess = image.compress(Bitmap.CompressFormat.PNG,quality, fos);
                    }
                    // This return runs from inside try, so after the finally block closes the
                    // stream, the recycle and close below are skipped; they run only when opening
                    // the file threw FileNotFoundException.
                    return isSuccess;
                } catch (FileNotFoundException e) {
                } finally {
                    if (fos != null) {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }else{
                image.recycle();
                baos.close();

                return isSuccess;
            }
            image.recycle();
            baos.close();
        }
        return isSuccess;
    }
}
