/*
 * Builds a camera-capture intent that tells the camera app to write its photo to a new, uniquely
 * named PNG under DCIM/DemoApp on external storage. It then launches that intent from an activity
 * or a fragment. The target path is kept in a static field, so the caller's onActivityResult can
 * read the path or a compressed bitmap afterwards. This means openCamera or openCameraWithBase64
 * must run before getCameraPicpath or getCameraPicBitmap. Each launch replaces the stored path, so
 * only the most recent capture can be read back.
 */
package com.app.baseframework.web.nativefunction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.util.BitmapUtil;

import java.io.File;
import java.util.UUID;

public class Camera {

    //拍照之后图片保存的本地地址
    private static String cameraLocalpath;

    /**
     * activity中打开相机
     * @param activity
     */
    public static void openCamera(Activity activity) {
        Intent intent = initCamera(activity);
        if (intent!=null){
            // Request code 15 is what the caller's onActivityResult switches on to know that a
            // camera result has arrived.
            activity.startActivityForResult(intent, 15);
        }
    }

    /**
     * fragment中打开相机
     * @param fragment
     */
    public static void openCamera(Fragment fragment) {
        // The intent is built from the fragment's host activity, but the result is delivered back
        // to the fragment itself.
        Intent intent = initCamera(fragment.getActivity());
        if (intent!=null){
            fragment.startActivityForResult(intent, 15);
        }
    }

    /**
     * activity中打开相机
     * @param activity
     */
    public static void openCameraWithBase64(Activity activity) {
        // Builds the same intent as openCamera; only request code 16 lets the result handler tell
        // the two apart.
        Intent intent = initCamera(activity);
        if (intent!=null){
            activity.startActivityForResult(intent, 16);
        }
    }

    /**
     * fragment中打开相机
     * @param fragment
     */
    public static void openCameraWithBase64(Fragment fragment) {
        Intent intent = initCamera(fragment.getActivity());
        if (intent!=null){
            fragment.startActivityForResult(intent, 16);
        }
    }

    private static Intent initCamera(Activity activity){
        Intent intent = null;
        // When storage is not mounted, null is returned, the launch is skipped and the stored path
        // keeps its previous value.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(activity,"请确认已经插入SD卡",Toast.LENGTH_LONG).show();
        } else {
            String ppath = Environment.getExternalStorageDirectory()
                    + "/DCIM/DemoApp/";
            File filedir=new File(ppath);
            if(!filedir.exists())//判断该目录存不存在
            {
                filedir.mkdirs();//不存在就创建
            }
            // The path is recorded before the launch so it is already available when the result
            // comes back.
            cameraLocalpath=ppath + createPicFileName();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File mCurrentPhotoFile = new File(cameraLocalpath);
            // These extras are optional hints, which a camera app may ignore.
            intent.putExtra("autofocus", true);
            intent.putExtra("showActionIcons", false);
            // 7.0及以上不允许直接暴露file://路径，需要通过FileProvider
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FileProvider resolves the authority against a provider declared for packageName
                // plus ".fileProvider"; without that declaration getUriForFile throws.
                Uri imageUri = FileProvider.getUriForFile(BaseApplication.app, BaseApplication.app.getPackageName()+".fileProvider", mCurrentPhotoFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }else{
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            }

        }
        return intent;
    }

    /**
     * 获取照片的本地路径
     * @return
     */
    public static String getCameraPicpath(){
        return cameraLocalpath;
    }

    /**
     * 获取照片的bitmap，从底层做了压缩，限制内存溢出
     * @return
     */
    public static Bitmap getCameraPicBitmap(int length){
        // Reads the file at the last recorded path, so it works only after the camera app has
        // written the photo there.
        return BitmapUtil.compressFactory(cameraLocalpath,length);
    }

    //生成唯一的图片名称
    private static String createPicFileName(){
        // A random UUID gives each capture its own file, so earlier photos in the directory are
        // not overwritten.
        return UUID.randomUUID() + ".png";
    }


}
