/*
 * Starts camera capture, gallery picking and the system crop screen, then turns the returned data
 * into a Bitmap or a file path. Each open method checks permissions, builds an intent and launches
 * it with a PhotoConst request code; the caller forwards onActivityResult to getResultForBitmap or
 * getResultForPath, which dispatch on that code. The clipping codes chain into a crop activity
 * whose result comes back as CLIPPING_RESULT, so the caller must forward that second result as
 * well. All state is static: initCamera sets cameraLocalpath for reading after the capture
 * returns, each init resets photoSize to 200 before the px overloads override it, and getPhotoPath
 * sets photoLocalpath, so only one flow can run at a time.
 */
package com.app.baseframework.util.photo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.util.BitmapUtil;
import com.app.baseframework.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class PhotoUtil {
    /**
     * Last path resolved by getPhotoPath and read by getPhotoBitmap; empty until a gallery result
     * has been resolved.
     */
    private static String photoLocalpath = "";
    private static final String PHOTO_TYPE = "image/*";
    /**
     * File the camera is told to write to, set by initCamera; null until a camera launch, yet the
     * camera result branches build a File from it, so a capture must have been started first. It
     * lives only in this class's static state.
     */
    private static String cameraLocalpath;
    /**
     * Fixed file under external storage; the crop intent names it as output and the
     * CLIPPING_RESULT branch decodes it when the crop returns no data.
     */
    private static final String IMAGE_FILE_LOCATION = "file://" + Environment.getExternalStorageDirectory()
            + "/DCIM/TalvoniaApp/temp.jpg";
    private static Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    /**
     * Edge length in pixels of the square crop output.
     */
    private static int photoSize = 200;


    // 照相返回是图片
    public static void openCamera(Activity activity) {
        Intent intent = initCamera(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, PhotoConst.CAMERA_REQUEST_CODE);
        }
    }

    public static void openCameraWithClipping(Activity activity) {
        Intent intent = initCamera(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, PhotoConst.CLIPPING_FROM_CAMERA);
        }

    }


    /**
     * photoSize is assigned after initCamera because initCamera resets it to 200; swapping the two
     * lines would always crop at 200.
     */
    public static void openCameraWithClipping(Activity activity, int px) {
        Intent intent = initCamera(activity);
        photoSize = px;
        if (intent != null) {
            activity.startActivityForResult(intent, PhotoConst.CLIPPING_FROM_CAMERA);
        }

    }

    // 照相返回是图片
    public static void openCamera(Fragment fragment) {
        Intent intent = initCamera(fragment.getActivity());
        if (intent != null) {
            fragment.startActivityForResult(intent, PhotoConst.CAMERA_REQUEST_CODE);
        }
    }

    public static void openCameraWithClipping(Fragment fragment) {
        Intent intent = initCamera(fragment.getActivity());
        if (intent != null) {
            fragment.startActivityForResult(intent, PhotoConst.CLIPPING_FROM_CAMERA);
        }

    }


    /**
     * @param px       设置裁剪图片宽
     */
    public static void openCameraWithClipping(Fragment fragment, int px) {
        Intent intent = initCamera(fragment.getActivity());
        photoSize = px;
        if (intent != null) {
            fragment.startActivityForResult(intent, PhotoConst.CLIPPING_FROM_CAMERA);
        }

    }

    /**
     * Returns null when a permission is missing or external storage is not mounted; the || stops
     * at the first failed check, so a missing camera permission shows only the camera prompt.
     */
    private static Intent initCamera(Activity activity) {
        if (!checkCameraPermission(activity) || !checkSdCardPermission(activity)) {
            return null;
        }
        // Default crop size for each new flow; the px overloads overwrite it after this call.
        photoSize = 200;
        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(activity, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
            return null;
        }
        // Created if missing so the camera app has a directory to write into.
        String path = Environment.getExternalStorageDirectory() + "/DCIM/TalvoniaApp/";
        File path1 = new File(path);
        if (!path1.exists()) {
            path1.mkdirs();
        }
        // A random UUID plus ".png" gives each capture a new file rather than reusing one.
        cameraLocalpath = path + createPicFileName();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File mCurrentPhotoFile = new File(cameraLocalpath);
        intent.putExtra("autofocus", true); // 自动对焦
        intent.putExtra("showActionIcons", false);
        // From API 24 on, a FileProvider content Uri with a read grant is used. Its authority
        // must match "<package>.fileProvider" as declared for the provider.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.getUriForFile(BaseApplication.app, BaseApplication.app.getPackageName() + ".fileProvider", mCurrentPhotoFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
        }
        return intent;
    }

    /**
     * 检查相机照相权限
     */
    private static boolean checkCameraPermission(Activity activity) {
        boolean isPass = true;
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(activity, PhotoConst.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                isPass = false;
                // shouldShowRequestPermissionRationale is false both before the first request and
                // after the user chose not to be asked again, and in both cases this branch shows
                // the settings dialog.
                if (!activity.shouldShowRequestPermissionRationale(PhotoConst.CAMERA)) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                    alertDialog.setMessage("请您到应用设置中打开相机权限");
                    alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent localIntent = new Intent();
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.parse("package:" + activity.getPackageName()));
                            activity.startActivity(localIntent);
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    // Code 1 here arrives in onRequestPermissionsResult, separate from the
                    // onActivityResult codes in PhotoConst.
                    activity.requestPermissions(new String[]{PhotoConst.CAMERA}, 1);
                }
            }
        }
        return isPass;
    }

    /**
     * 检查sd卡存储权限
     */
    private static boolean checkSdCardPermission(Activity activity) {
        boolean isPass = true;
        if (Build.VERSION.SDK_INT >= 23) {
            int checkSdCardPermission = ContextCompat.checkSelfPermission(activity, PhotoConst.SDCARD);
            if (checkSdCardPermission != PackageManager.PERMISSION_GRANTED) {
                isPass = false;
                if (!activity.shouldShowRequestPermissionRationale(PhotoConst.SDCARD)) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                    alertDialog.setMessage("请您到应用设置中打开存储权限");
                    alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent localIntent = new Intent();
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.parse("package:" + activity.getPackageName()));
                            activity.startActivity(localIntent);
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    activity.requestPermissions(new String[]{
                            PhotoConst.SDCARD}, 1);
                }
            }
        }
        return isPass;
    }


    /**
     * 获取拍照后的路径
     */

    public static String getCameraPicpath() {
        return cameraLocalpath;
    }

    /**
     * Reads the file at cameraLocalpath, so it only makes sense after a capture has returned.
     */
    public static Bitmap getCameraPicBitmap(int px) {
        return BitmapUtil.compressFactory(cameraLocalpath, px);
    }

    private static String createPicFileName() {
        return UUID.randomUUID() + ".png";
    }


    public static void openPhoto(Activity activity) {
        Intent intent = initPhoto(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, PhotoConst.PHOTO_REQUEST_CODE);
        }
    }

    public static void openPhotoWithClipping(Activity activity) {
        Intent intent = initPhoto(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, PhotoConst.CLIPPING_FROM_PHOTO);
        }
    }

    public static void openPhotoWithClipping(Activity activity, int px) {
        Intent intent = initPhoto(activity);
        photoSize = px;
        if (intent != null) {
            activity.startActivityForResult(intent, PhotoConst.CLIPPING_FROM_PHOTO);
        }
    }

    public static void openPhoto(Fragment fragment) {
        Intent intent = initPhoto(fragment.getActivity());
        if (intent != null) {
            fragment.startActivityForResult(intent, PhotoConst.PHOTO_REQUEST_CODE);
        }
    }

    public static void openPhotoWithClipping(Fragment fragment) {
        Intent intent = initPhoto(fragment.getActivity());
        if (intent != null) {
            fragment.startActivityForResult(intent, PhotoConst.CLIPPING_FROM_PHOTO);
        }
    }

    /**
     * @param px       裁剪图片大小，宽
     */
    public static void openPhotoWithClipping(Fragment fragment, int px) {
        Intent intent = initPhoto(fragment.getActivity());
        photoSize = px;
        if (intent != null) {
            fragment.startActivityForResult(intent, PhotoConst.CLIPPING_FROM_PHOTO);
        }

    }

    private static Intent initPhoto(Activity activity) {
        if (!checkSdCardPermission(activity)) {
            return null;
        }
        photoSize = 200;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType(PHOTO_TYPE);
        return intent;
    }


    /**
     * 相册返回的为一个存储路径时
     */
    public static Bitmap getPhotoBitmap(int px) {
        return BitmapUtil.compressFactory(photoLocalpath, px);
    }

    /**
     * 获取相册的路径
     */
    public static String getPhotoPath(Intent intent) {
        String picturePath = null;
        try {
            if (intent != null) {
                intent.getStringArrayListExtra("value");
                Uri imageUri = intent.getData();
                ContentResolver cr = BaseApplication.app.getContentResolver();
                if (imageUri == null) {
                    Bitmap bit = (Bitmap) intent.getExtras().getParcelable(
                            "data");
                    imageUri = Uri.parse(MediaStore.Images.Media.insertImage(
                            cr, bit, null, null));
                    if (imageUri == null) {
                        return null;
                    }

                }
                // 通过ContentProvider查询图片
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = cr.query(imageUri, proj, null, null, null);
                if (cursor != null) {
                    try {
                        // An empty cursor or a missing column makes the reads below throw, which
                        // the outer catch turns into a null result.
                        cursor.moveToFirst();
                        // 获取游标中的索引位置
                        int column_index = cursor.getColumnIndex(proj[0]);
                        // 根据imageUri从数据库中查找相应的记录的第一个字段，即获取图片的真实路径
                        picturePath = cursor.getString(column_index);
                        photoLocalpath = picturePath;
                    } finally {
                        // 关闭游标
                        cursor.close();
                    }

                } else {
                    String image = imageUri.toString();
                    String prefix = "file://";
                    if (image.startsWith(prefix)) {
                        picturePath = image.substring(image
                                .indexOf(prefix) + prefix.length(), image.length());
                        photoLocalpath = picturePath;
                    }
                }
            }
        } catch (Exception e) {
            // Every failure in the lookup, including a missing "data" extra, ends here as null.
            return null;
        }
        return picturePath;
    }

    /**
     * Activity#onActivityResult 调用方法
     */
    public static Bitmap getResultForBitmap(Activity activity, int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = null;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Gallery pick: resolve the path, load it, then pass it through compressFactory
                // with 100.
                case PhotoConst.PHOTO_REQUEST_CODE:
                    String picPath = getPhotoPath(data);
                    if (!StringUtil.isBlank(picPath)) {
                        Bitmap bitmap2 = BitmapUtil.getBitmap(BaseApplication.app, picPath);
                        bitmap = BitmapUtil.compressFactory(bitmap2, 100);

                    }
                    break;
                case PhotoConst.CLIPPING_FROM_PHOTO:
                    if (data != null) {
                        // The crop screen is started from the activity even when the pick came
                        // from a fragment, so its result reaches the activity's onActivityResult.
                        startPhotoZoom(activity, data.getData(), photoSize);
                    }
                    break;
                // Camera capture: the image is read from the file named by initCamera, not from
                // the result intent.
                case PhotoConst.CAMERA_REQUEST_CODE:
                    String cameraPath = getCameraPicpath();
                    Bitmap bitmap2 = BitmapUtil.getBitmap(BaseApplication.app, cameraPath);
                    bitmap = BitmapUtil.compressFactory(bitmap2, 100);

                    break;
                // Builds the same kind of Uri initCamera gave the camera, FileProvider on API 24
                // and up, so the crop screen can read the captured file.
                case PhotoConst.CLIPPING_FROM_CAMERA:
                    File picture = new File(cameraLocalpath);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(BaseApplication.app, BaseApplication.app.getPackageName() + ".fileProvider", picture);
                    } else {
                        uri = Uri.fromFile(picture);
                    }
                    startPhotoZoom(activity, uri, photoSize);
                    break;
                // Crop result, tried in order: no data decodes the fixed output file, a data Uri
                // is decoded directly, and otherwise the inline "data" Bitmap requested through
                // return-data is used.
                case PhotoConst.CLIPPING_RESULT:
                    if (data == null) {
                        bitmap = decodeUriAsBitmap(activity, imageUri);
                    } else if (data.getData() != null) {
                        bitmap = decodeUriAsBitmap(activity, data.getData());
                    } else {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            bitmap = extras.getParcelable("data");
                        }
                    }
                    break;
            }

        }
        return bitmap;
    }

    /**
     * Activity#onActivityResult 调用方法
     */
    public static String getResultForPath(Activity activity, int requestCode, int resultCode, Intent data) {
        String path = "";
        if (resultCode != Activity.RESULT_OK) {
            return path;
        }
        switch (requestCode) {
            case PhotoConst.PHOTO_REQUEST_CODE:
                String picPath = getPhotoPath(data);
                path = picPath;
                break;
            // Camera path comes from initCamera's static field, not from the intent.
            case PhotoConst.CAMERA_REQUEST_CODE:
                String cameraPath = getCameraPicpath();
                path = cameraPath;
                break;
            case PhotoConst.CLIPPING_FROM_PHOTO:
                if (data != null) {
                    startPhotoZoom(activity, data.getData(), photoSize);
                }
                break;
            case PhotoConst.CLIPPING_FROM_CAMERA:
                File picture = new File(cameraLocalpath);
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(BaseApplication.app, BaseApplication.app.getPackageName() + ".fileProvider", picture);
                } else {
                    uri = Uri.fromFile(picture);
                }
                startPhotoZoom(activity, uri, photoSize);
                break;
            // The crop result is resolved the same way as a gallery pick, through getPhotoPath.
            case PhotoConst.CLIPPING_RESULT:
                String picPath2 = getPhotoPath(data);
                path = picPath2;
                break;
        }
        return path;
    }


    /**
     * 从Uri中加载mBitmap
     */
    private static Bitmap decodeUriAsBitmap(Activity activity, Uri uri) {
        Bitmap bitmap = null;
        InputStream in = null;

        try {
            in = activity.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }

        return bitmap;
    }

    /**
     * Starts the crop screen for a square image, e.g. px 200 asks for a 200 by 200 JPEG written to
     * the fixed output file and also returned inline, with the result arriving under
     * CLIPPING_RESULT. A null Uri returns without launching anything.
     */
    private static void startPhotoZoom(Activity activity, Uri uri, int px) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and up the source is a FileProvider content Uri, and the crop app needs
            // this read grant to open it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", px);
        intent.putExtra("outputY", px);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, PhotoConst.CLIPPING_RESULT);
    }
}
