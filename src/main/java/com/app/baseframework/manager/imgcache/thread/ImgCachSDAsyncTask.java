/*
 * Decodes the image from the local file at the bean's sdcardLocation, scaled to the requested
 * size, through ImageStorageManager.
 */
package com.app.baseframework.manager.imgcache.thread;

import android.graphics.Bitmap;

import com.app.baseframework.manager.ImageStorageManager;
import com.app.baseframework.manager.imgcache.bean.DesBPInfoBean;
import com.app.baseframework.manager.imgcache.bean.SizeRect;

/**
 * <p>
 * ClassName: ImgCachSDAsyncTask
 * </p>
 * <p>
 * Discription: 异步任务动态加载图片类
 * </p>
 */
public class ImgCachSDAsyncTask extends AbsIMGLoadAsyncTask
{

	public ImgCachSDAsyncTask(DesBPInfoBean bean)
	{
		super(bean);
	}

	@Override
	Bitmap getExternalBitmap(DesBPInfoBean bp, SizeRect replaceRect)
	{
		// A null result from the storage manager means the base task caches and shows nothing.
		return ImageStorageManager.getInstance().getImage4SDCard(
		        bp.sdcardLocation, replaceRect);
	}

}
