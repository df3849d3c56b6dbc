/*
 * Stores, reads and deletes image files under one folder on external storage, passing the bitmap
 * and file work to BitmapUtil and FileUtil. Most methods join mStoragePath and a file name and
 * then return or act on that full path; getImage4SDCard instead takes its url argument as the path
 * itself.
 */
package com.app.baseframework.manager;

import android.graphics.Bitmap;
import android.os.Environment;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.manager.imgcache.bean.SizeRect;
import com.app.baseframework.util.BitmapUtil;
import com.app.baseframework.util.FileUtil;
import com.app.baseframework.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;

public class ImageStorageManager {

    private static class ImageStorageManagerHolder {
        public static final ImageStorageManager mInstance = new ImageStorageManager();
    }
    /**
     * The value starts and ends with a slash, so file names are appended directly after the
     * storage root.
     */
    private static final String DEFAULT_STORY_PATH = "/ExampleCo/imagecache/";
    private static final String DEFAULT_CACHEIMAGE_NAME = "photocache.png";
    private String mStoragePath = "";

    public ImageStorageManager(){
        // If storage is not mounted when the instance is built, mStoragePath stays empty and every
        // path below is just the bare file name, e.g. "photo.png" instead of root +
        // "/ExampleCo/imagecache/photo.png".
        if(StringUtil.isBlank(mStoragePath)&&Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            mStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + DEFAULT_STORY_PATH;
        }
    }

    public static ImageStorageManager getInstance(){
        return ImageStorageManagerHolder.mInstance;
    }

    public String saveImageToSDCard(Bitmap bitmap, String url, String fileName){
        BitmapUtil.saveImageToLocal(bitmap, fileName, mStoragePath);
        return mStoragePath+fileName;
    }

    public String saveImageToSDCard(InputStream in, String url, String unicode) throws IOException {
        FileUtil.writeFile(mStoragePath+unicode,in);
        return mStoragePath+unicode;
    }

    public Bitmap getImageFromSDCard(String url, String filename){
        return BitmapUtil.getBitmap(BaseApplication.app,mStoragePath+filename);
    }

    public Bitmap getImageFromSDCard(String url, String filename,SizeRect rect){
        return BitmapUtil.getBitmap(BaseApplication.app,mStoragePath+filename,rect.width,rect.height);
    }

    public void removeImageFromSDCard(String url,String filename){
        FileUtil.deleteFile(mStoragePath+filename);
    }

    public void removeAllImageFromSDCard(){
        if(StringUtil.isBlank(mStoragePath)){
            return;
        }
        // Drops the trailing slash so the folder itself is deleted; the blank check above keeps
        // substring from getting an end index of -1 on an empty path.
        FileUtil.deleteFile(mStoragePath.substring(0,mStoragePath.length()-1));
    }

    public String getDefaultBitmapCachePath(){
        return mStoragePath+DEFAULT_CACHEIMAGE_NAME;
    }

    public void saveImage2SDCard(Bitmap bitmap, String mUrl, String unicode) {
        BitmapUtil.saveImageToLocal(bitmap,unicode,mUrl);
    }

    public Bitmap getImage4SDCard(String url, SizeRect sizeRect) {
        return BitmapUtil.getBitmap(BaseApplication.app, url, sizeRect.width, sizeRect.height);
    }
}
