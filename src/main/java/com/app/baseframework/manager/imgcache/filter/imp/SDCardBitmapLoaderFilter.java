/*
 * Handles paths under external storage. A bitmap already in memory for the path's unicode and size
 * is shown directly. Otherwise the file is decoded by an async sdcard task on the shared thread
 * pool.
 */
package com.app.baseframework.manager.imgcache.filter.imp;

import android.os.Environment;

import com.app.baseframework.manager.ThreadPoolManager;
import com.app.baseframework.manager.imgcache.bean.DesBPInfoBean;
import com.app.baseframework.manager.imgcache.cache.imp.BitmapMemoryCtrl;
import com.app.baseframework.manager.imgcache.filter.define.IBitmapLoaderFilter;
import com.app.baseframework.manager.imgcache.thread.ImgCachSDAsyncTask;
import com.app.baseframework.util.FileUtil;

/**
 * sdCard过滤
 * 
 */
public class SDCardBitmapLoaderFilter implements IBitmapLoaderFilter<String>
{
    /**
     * Read once when the class loads; every later filter() call compares against this fixed
     * prefix.
     */
    private static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();

    @Override
    public boolean filter(String url)
    {
        return url.startsWith(SDCARD_ROOT);
    }

    @Override
    public void doCachedAction(DesBPInfoBean desBPInfoBean)
    {
        // 判断内存中是否存在其对应的图片缓存
        if (BitmapMemoryCtrl.getInstance().isExist(desBPInfoBean.unicode + desBPInfoBean.rect.getSizeTag()))
        {
            // 图片根本不会被加载,其图片是直接从内存中取出来的
            if (desBPInfoBean.ivCach != null && desBPInfoBean.ivCach.get() != null)
            {
                desBPInfoBean.ivCach.get().setImageBitmap(
                        BitmapMemoryCtrl.getInstance().getValue(desBPInfoBean.unicode + desBPInfoBean.rect.getSizeTag()));
            }
        }
        else
        {
            doNoCachedAction(desBPInfoBean);
        }
    }

    @Override
    public void doNoCachedAction(DesBPInfoBean desBPInfoBean)
    {
        // The source file itself is the one to decode, so no copy in the cache folder is involved.
        desBPInfoBean.sdcardLocation = desBPInfoBean.path;
        // 判断sdcard中是否存在其对应的原图
        if (FileUtil.isFileExist(desBPInfoBean.sdcardLocation))
        {
            ImgCachSDAsyncTask imgCachAssetsAsyncTask = new ImgCachSDAsyncTask(desBPInfoBean);
            imgCachAssetsAsyncTask.executeOnExecutor(ThreadPoolManager.getInstance().getThreadPool(false));
        }
    }

}
