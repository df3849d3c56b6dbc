/*
 * Keeps decoded bitmaps in an LruCache whose budget and entry sizes are both counted in kilobytes,
 * and locks on the cache object around reads and writes. Entries are keyed by a string id. A hit
 * on get is removed and put back so it becomes the most recent entry. Once the total size passes
 * the budget, the least recent entries are evicted.
 */
package com.app.baseframework.manager.imgcache.cache.tool;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Bitmap内存缓存
 * 
 */
public class BitmapMemoryCache
{
    /**
     * Static, so all instances share it; each constructor call assigns a new cache to it.
     */
    private static LruCache<String, Bitmap> mLruCache;

    public BitmapMemoryCache()
    {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // The budget is half the heap limit in KB; a 256 MB limit gives maxMemory 262144 and
        // cacheSize 131072.
        int cacheSize = maxMemory / 2;
        mLruCache = new LruCache<String, Bitmap>(cacheSize)
        {
            @Override
            protected int sizeOf(String key, Bitmap value)
            {
                // Size is in KB to match the budget unit: 4000 row bytes times 500 rows is 2000000
                // bytes, about 1953 KB. The integer division counts a bitmap under 1 KB as 0.
                if (value != null)
                    return value.getRowBytes() * value.getHeight() / 1024;
                else
                    return 0;
            }
        };
    }

    /**
     * 在缓存当中取得位图数据
     * 
     * @param unicode
     *            唯一码
     * @return Bitmap
     */
    public Bitmap getBitmapFromCache(String unicode)
    {
        Bitmap bitmap = null;
        synchronized (mLruCache)
        {
            bitmap = mLruCache.get(unicode);
            if (null != bitmap)
            {
                // 如果存在则排序移动到末尾
                mLruCache.remove(unicode);
                mLruCache.put(unicode, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * 往内存缓存添加一个Bitmap对象
     * 
     * @param unicode
     *            唯一码
     * @param bitmap
     *            Bitmap对象
     */
    public void addBitmapToCache(String unicode, Bitmap bitmap)
    {
        // A null bitmap is ignored here, because LruCache rejects null values with an exception.
        if (null != bitmap)
        {
            synchronized (mLruCache)
            {
                mLruCache.put(unicode, bitmap);
            }
        }
    }

    /**
     * 移除对应的bitmap缓存
     * 
     * @param unicode
     *            唯一码
     */
    public void removeBitmapToCache(String unicode)
    {
        if (null != mLruCache.get(unicode))
        {
            synchronized (mLruCache)
            {
                mLruCache.remove(unicode);
            }
        }
    }

    /**
     * 清理所有的缓存数据
     */
    public void clearCache()
    {
        synchronized (mLruCache)
        {
            mLruCache.evictAll();
        }
    }
}
