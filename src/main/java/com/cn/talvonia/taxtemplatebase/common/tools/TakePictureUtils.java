package com.cn.talvonia.taxtemplatebase.common.tools;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.app.baseframework.base.BaseApplication;

public class TakePictureUtils {


    /**
     * @param data 图库选择图片后返回的数据
     * @return 返回图片在本地的路径
     */
    public static String choosePhotoResult(Intent data) {
        try {
            if (data != null) {
                data.getStringArrayListExtra("value");
                Uri selectedImage = data.getData();
                if (selectedImage == null)
                    return null;
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Uses the application-wide context from BaseApplication, so no Activity is needed
                // to resolve the URI.
                Cursor cursor = BaseApplication.app.getContentResolver().
                        query(selectedImage, filePathColumn, null, null, null);
                if (cursor != null) {
                    try {
                        // The result of moveToFirst is not checked; an empty cursor makes
                        // getString throw, which the outer catch turns into null.
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = cursor.getString(columnIndex);
                        return picturePath;
                    } finally {
                        cursor.close();
                    }
                } else {
                    String selectedImagePath = selectedImage.toString();
                    String startName = "file://";
                    if (selectedImagePath.startsWith(startName))
                        return selectedImagePath.substring(selectedImagePath.indexOf(startName) + startName.length());
                }
            }
        } catch (Exception e) {
        }
        // Reached for a null intent, a non-file URI without a cursor, or any swallowed exception.
        return null;
    }

}
