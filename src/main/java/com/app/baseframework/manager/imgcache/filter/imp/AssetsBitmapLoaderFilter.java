/*
 * Handles image paths under the Android asset root. filter() claims those paths, and
 * doCachedAction() shows a bitmap that is already in memory. Otherwise doNoCachedAction() hands
 * the request to an async asset-loading task on the shared thread pool.
 */
package com.app.baseframework.manager.imgcache.filter.imp;

import com.app.baseframework.manager.ThreadPoolManager;
import com.app.baseframework.manager.imgcache.bean.DesBPInfoBean;
import com.app.baseframework.manager.imgcache.cache.imp.BitmapMemoryCtrl;
import com.app.baseframework.manager.imgcache.filter.define.IBitmapLoaderFilter;
import com.app.baseframework.manager.imgcache.thread.ImgCachAssetsAsyncTask;

/**
 * assets过滤
 * 
 */
public class AssetsBitmapLoaderFilter implements IBitmapLoaderFilter<String>
{

    private static String ASSERT_ROOT = "file:///android_asset/";

    @Override
    public boolean filter(String url)
    {
        return url.startsWith(ASSERT_ROOT);
    }

    @Override
    public void doCachedAction(DesBPInfoBean desBPInfoBean)
    {
        // The memory key here is the bare unicode, without the size tag that the network and
        // sdcard filters append.
        if (BitmapMemoryCtrl.getInstance().isExist(desBPInfoBean.unicode))
        {
            if (desBPInfoBean.ivCach != null && desBPInfoBean.ivCach.get() != null)
            {
                desBPInfoBean.ivCach.get().setImageBitmap(BitmapMemoryCtrl.getInstance().getValue(desBPInfoBean.unicode));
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
        desBPInfoBean.sdcardLocation = desBPInfoBean.path.replace(ASSERT_ROOT, "");
        ImgCachAssetsAsyncTask imgCachAssetsAsyncTask = new ImgCachAssetsAsyncTask(desBPInfoBean);
        imgCachAssetsAsyncTask.executeOnExecutor(ThreadPoolManager.getInstance().getThreadPool(false));
    }
}
