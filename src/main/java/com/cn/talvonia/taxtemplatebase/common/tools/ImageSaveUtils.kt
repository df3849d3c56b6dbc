/*
 * Saves images into the shared DCIM/Camera folder and reports the outcome through
 * ISaveImageResult. A URL is first loaded by Glide as a Bitmap. The Bitmap path then asks for
 * storage read and write permissions. Only after they pass is the JPEG written and a media scanner
 * broadcast sent, with saveSuccess or saveFail called at the end.
 */
package com.cn.talvonia.taxtemplatebase.common.tools

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImageSaveUtils
{
    companion object
    {
        fun saveImage(context: Context, url: String, iSaveImageResult: ISaveImageResult)
        {
            // Only a successful Glide load reaches the save step; a failed load reports saveFail.
            // onResourceReady runs on the main thread, so the file write happens there too.
            Glide.with(context)
             .asBitmap()
             .load(url)
             .into(object : SimpleTarget<Bitmap>()
             {
                 override fun onResourceReady(
                  resource: Bitmap,
                  transition: Transition<in Bitmap>?
                 )
                 {
                     saveImage(context, resource, iSaveImageResult)
                 }

                 override fun onLoadFailed(errorDrawable: Drawable?)
                 {
                     iSaveImageResult.saveFail()
                 }
             })
        }

        fun saveImage(context: Context, bmp: Bitmap, iSaveImageResult: ISaveImageResult)
        {
            val mPermissionList = arrayOf<String>(
             Manifest.permission.READ_EXTERNAL_STORAGE,
             Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            // The cast requires context to be an Activity; any other Context throws
            // ClassCastException before permissions are checked.
            TaxPermissionsUtils.getInstance()
             .chekPermissions(context as Activity, mPermissionList, object :
              TaxPermissionsUtils.IPermissionsResult
             {
                 override fun passPermissons()
                 {
                     if (saveImageToGallery(
                         context,
                         bmp
                        )
                     )
                     {
                         iSaveImageResult.saveSuccess()
                     } else
                     {
                         iSaveImageResult.saveFail()
                     }
                 }

                 // A refused permission reports failure without touching the file system.
                 override fun forbitPermissons()
                 {
                     iSaveImageResult.saveFail()
                 }
             })
        }

        /**
         * 保存图片到系统相册
         * @param bmp
         */
        fun saveImageToGallery(context: Context, bmp: Bitmap): Boolean
        {
            var isSuccess: Boolean
            // 首先保存图片
            val appDir = File(Environment.getExternalStorageDirectory().absolutePath + File.separator + "DCIM/Camera")
            // mkdir creates only the last folder level. If the folder still does not exist,
            // opening the stream below throws an IOException, which is caught further down and
            // gives false.
            if (!appDir.exists())
            {
                appDir.mkdir()
            }
            // The name is the current epoch time in milliseconds with .jpg appended.
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            val file = File(appDir, fileName)
            try
            {
                val fos = FileOutputStream(file)
                try
                {
                    // JPEG at quality 60. If compress returns false, the scan broadcast below is
                    // still sent, but the method returns false.
                    isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos)
                    fos.flush()
                } finally
                {
                    // close runs in finally so the stream is released even if compress or flush
                    // throws.
                    fos.close()
                }
                // The broadcast carries a file Uri of the saved image so the media scanner indexes
                // that exact file.
                var uri = Uri.fromFile(file)
                // 最后通知图库更新
                context.sendBroadcast(
                 Intent(
                  Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                  uri
                 )
                )
            } catch (e: IOException)
            {
                e.printStackTrace()
                // An IOException from opening, writing or closing the file becomes false; other
                // exception types propagate to the caller.
                isSuccess = false
            }
            return isSuccess
        }
    }

    interface ISaveImageResult
    {
        fun saveSuccess()
        fun saveFail()
    }
}
