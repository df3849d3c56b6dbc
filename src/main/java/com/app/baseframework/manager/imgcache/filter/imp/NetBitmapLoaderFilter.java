/*
 * Handles http and https URLs with a lookup in three steps. A bitmap in memory is shown at once. A
 * file already saved under the cache folder is decoded by the sdcard task, and anything else goes
 * to the download task. Both tasks run on the shared thread pool and receive the same request
 * bean.
 */
package com.app.baseframework.manager.imgcache.filter.imp;

import com.app.baseframework.manager.ThreadPoolManager;
import com.app.baseframework.manager.imgcache.bean.DesBPInfoBean;
import com.app.baseframework.manager.imgcache.cache.imp.BitmapMemoryCtrl;
import com.app.baseframework.manager.imgcache.filter.define.IBitmapLoaderFilter;
import com.app.baseframework.manager.imgcache.thread.ImgCachDownloadAsyncTask;
import com.app.baseframework.manager.imgcache.thread.ImgCachSDAsyncTask;
import com.app.baseframework.util.FileUtil;

import java.io.File;

/**
 * 网络过滤
 * 
 */
public class NetBitmapLoaderFilter implements IBitmapLoaderFilter<String>
{

    @Override
    public boolean filter(String url)
    {
        return url.startsWith("http") || url.startsWith("https");
    }

    @Override
    public void doCachedAction(DesBPInfoBean desBPInfoBean)
    {
        // The memory key is unicode plus the size tag, so one image cached at several sizes keeps
        // separate entries: unicode abc at 200x100 gives abc200:100, and with the default size it
        // is just abc.
        if (BitmapMemoryCtrl.getInstance().isExist(desBPInfoBean.unicode + desBPInfoBean.rect.getSizeTag()))
        {
            if (desBPInfoBean.ivCach != null && desBPInfoBean.ivCach.get() != null)
            {
                desBPInfoBean.ivCach.get().setImageBitmap(
                        BitmapMemoryCtrl.getInstance().getValue(desBPInfoBean.unicode + desBPInfoBean.rect.getSizeTag()));
            }
        }
        else
        {
            // The saved copy is named by unicode alone, so every requested size of one image
            // shares a single file.
            desBPInfoBean.sdcardLocation = desBPInfoBean.destPathFolder + File.separator + desBPInfoBean.unicode;
            // 判断sdcard中是否存在其对应的原图
            if (FileUtil.isFileExist(desBPInfoBean.sdcardLocation))
            {
                ImgCachSDAsyncTask imgCachAssetsAsyncTask = new ImgCachSDAsyncTask(desBPInfoBean);
                imgCachAssetsAsyncTask.executeOnExecutor(ThreadPoolManager.getInstance().getThreadPool(false));
            }
            else
            {
                doNoCachedAction(desBPInfoBean);
            }
        }
    }

    @Override
    public void doNoCachedAction(DesBPInfoBean desBPInfoBean)
    {
        // Sets no sdcardLocation itself; when this is reached through doCachedAction, that field
        // was set just before.
        ImgCachDownloadAsyncTask imgDownloadAsyncTask = new ImgCachDownloadAsyncTask(desBPInfoBean);
        imgDownloadAsyncTask.executeOnExecutor(ThreadPoolManager.getInstance().getThreadPool(false));
    }
}
