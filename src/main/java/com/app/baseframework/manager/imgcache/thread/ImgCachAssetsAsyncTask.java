/*
 * Loads the image from the app's assets, using the bean's sdcardLocation as the asset path, and
 * hands it to the base task for caching and display.
 */
package com.app.baseframework.manager.imgcache.thread;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.manager.imgcache.bean.DesBPInfoBean;
import com.app.baseframework.manager.imgcache.bean.SizeRect;

import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * ClassName: ImgCachAssetsAsyncTask
 * </p>
 * <p>
 * Discription: 异步任务动态加载图片类
 * </p>
 */
public class ImgCachAssetsAsyncTask extends AbsIMGLoadAsyncTask
{

	public ImgCachAssetsAsyncTask(DesBPInfoBean bean)
	{
		super(bean);
	}

	@Override
	Bitmap getExternalBitmap(DesBPInfoBean bp, SizeRect replaceRect)
	{
		// replaceRect is ignored, so the asset is decoded at full size.
		return getBitmapFromAssert(bp.sdcardLocation);
	}

	/**
	 * <p>
	 * Discription:根据资源路径加载图片
	 * </p>
	 */
	private Bitmap getBitmapFromAssert(String url)
	{
		Bitmap image = null;
		AssetManager am = BaseApplication.app.getResources().getAssets();
		try
		{
			// 用输入流针对assets文件夹中的图片资源进行操作
			InputStream is = am.open(url);
			image = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (IOException e)
		{
			// A missing or unreadable asset is logged and yields null, so nothing is cached or
			// shown.
			e.printStackTrace();
		}

		return image;
	}
}
