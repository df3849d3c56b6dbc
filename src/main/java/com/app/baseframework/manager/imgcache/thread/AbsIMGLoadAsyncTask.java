/*
 * Loads a bitmap on a background thread for one ImageView, caches it and shows it only if the view
 * still belongs to this request. The constructor tags the view with the request's unicode.
 * doInBackground then asks the subclass's getExternalBitmap for the image, records the
 * path-to-unicode mapping and stores the bitmap in the memory cache. onPostExecute runs on the UI
 * thread after that and compares the view's tag with the unicode before setting the bitmap. mBp
 * and mBitmap are written in the background step and read in the UI step, which AsyncTask runs
 * strictly in that order.
 */
package com.app.baseframework.manager.imgcache.thread;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.baseframework.manager.imgcache.bean.DesBPInfoBean;
import com.app.baseframework.manager.imgcache.bean.SizeRect;
import com.app.baseframework.manager.imgcache.cache.imp.BitmapMemoryCtrl;
import com.app.baseframework.manager.imgcache.mapping.imp.BitmapMappingCtrl;

import java.lang.reflect.Field;

public abstract class AbsIMGLoadAsyncTask extends AsyncTask<Void, Void, Void>
{

    private DesBPInfoBean mBp;
    private Bitmap        mBitmap = null;

    /**
     * @param bp 图片加载信息，其ImageView会被打上unicode标记
     */
    public AbsIMGLoadAsyncTask(DesBPInfoBean bp)
    {
        mBp = bp;
        // The tag is set when the task is built, before it runs, so a later task built for the
        // same ImageView overwrites it and this task's onPostExecute then backs off.
        mBp.ivCach.get().setTag(mBp.unicode);
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        // 加载外部图片
        try
        {
			// When the bean's rect is not valid, the decode size comes from the view itself
			// through getSuitableSizeRect.
			mBitmap = getExternalBitmap(mBp, !mBp.rect.isVaild() ? getSuitableSizeRect(mBp.ivCach.get())
			        : mBp.rect);
            // 缓存路径
			if (mBitmap != null)
			{
                // Only the first unicode recorded for a path is kept; later loads of the same path
                // leave the mapping as it is.
                if (!BitmapMappingCtrl.getInstance().isExist(mBp.path))
                {
                    BitmapMappingCtrl.getInstance().addValue(mBp.path, mBp.unicode);
                }

				// The cache key is the unicode followed by the bean rect's size tag.
				BitmapMemoryCtrl.getInstance()
			            .addValue(mBp.unicode + mBp.rect.getSizeTag(), mBitmap);

				// mBitmap is replaced by whatever the cache returns for that same key, so the view
				// gets the cached instance.
				mBitmap = BitmapMemoryCtrl.getInstance().getValue(mBp.unicode + mBp.rect.getSizeTag());
            }
        }
        catch (Exception e)
        {
            // Any failure leaves mBitmap as it stood, null if loading failed, and onPostExecute
            // skips setting a null bitmap.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns early if the view is gone, untagged, or tagged with another unicode, as with a list
     * row reused for a different image.
     */
    @Override
    protected void onPostExecute(Void result)
    {
        // ImageView已被复用到其他图片时不再设置
        if (mBp.ivCach.get() == null || mBp.ivCach.get().getTag() == null
                || !((String) mBp.ivCach.get().getTag()).equals(mBp.unicode))
        {
            return;
        }

        if (mBitmap != null)
        {
            mBp.ivCach.get().setImageBitmap(mBitmap);
        }
    }

    /**
    * <p>Discription:根据当前ImageView,获取该imageview可适当解析的图片尺寸矩形</p>
    * 
    * @param iv
    */
    private SizeRect getSuitableSizeRect(@NonNull ImageView iv)
    {
        SizeRect imageSize = new SizeRect(-1, -1);

        DisplayMetrics displayMetrics = iv.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();

        // Width falls back in turn to the measured width (unless WRAP_CONTENT), the layout width,
        // mMaxWidth, and the screen width. Example: WRAP_CONTENT on a 1080 px wide screen gives 0,
        // then -2 from the params, then 0 from the reflection helper, then 1080.
        int width = layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : iv.getWidth(); // Get actual image width
        if (width <= 0) width = layoutParams.width; // Get layout width parameter
        if (width <= 0) width = getImageViewFieldValue(iv, "mMaxWidth"); // Check for max width
        if (width <= 0) width = displayMetrics.widthPixels;

        int height = layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : iv.getHeight(); // Get actual image height
        if (height <= 0) height = layoutParams.height; // Get layout height parameter
        if (height <= 0) height = getImageViewFieldValue(iv, "mMaxHeight"); // Check for max height
        if (height <= 0) height = displayMetrics.heightPixels;

        imageSize.width = width;
        imageSize.height = height;

        return imageSize;
	}

	/**
	 * Called on the background thread with the size to decode at; a null return means nothing is
	 * cached or shown.
	 */
	abstract Bitmap getExternalBitmap(DesBPInfoBean bp, SizeRect replaceRect);

	/**
	 * <p>
	 * Discription:获取视图的某个属性的值
	 * </p>
	 * 
	 * @return
	 */
	private static int getImageViewFieldValue(Object object, String fieldName)
	{
        int value = 0;
        try
        {
            // Any failure, such as a missing field, is swallowed and yields 0, so the caller moves
            // on to its next fallback.
            Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
            int fieldValue = (Integer) field.get(object);

			// Only values from 1 to Integer.MAX_VALUE - 1 count, so an unset maximum of
			// Integer.MAX_VALUE is treated like no maximum.
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE)
			{
                value = fieldValue;

                Log.e("TAG", value + "");
            }
        }
		catch (Exception e)
		{
        }

        return value;
    }
}
