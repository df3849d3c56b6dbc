/*
 * Singleton adapter that exposes BitmapMemoryCache through IDataMapping, so the loader filters
 * read and write decoded bitmaps by string key. The holder class creates the instance on the first
 * getInstance() call, and that instance builds the one BitmapMemoryCache it forwards every call
 * to.
 */
package com.app.baseframework.manager.imgcache.cache.imp;

import android.graphics.Bitmap;

import com.app.baseframework.manager.imgcache.cache.tool.BitmapMemoryCache;
import com.app.baseframework.manager.imgcache.define.IDataMapping;

/**
 * bitmap内存管理
 * 
 */
public class BitmapMemoryCtrl implements IDataMapping<String, Bitmap>
{
    private BitmapMemoryCache mBitmapCache = null;

    private BitmapMemoryCtrl()
    {
        mBitmapCache = new BitmapMemoryCache();
    }

    private static class BitmapMemoryCtrlHolder
    {
        public static final BitmapMemoryCtrl mInstance = new BitmapMemoryCtrl();
    }

    public static BitmapMemoryCtrl getInstance()
    {
        return BitmapMemoryCtrlHolder.mInstance;
    }

    @Override
    public void addValue(String key, Bitmap value)
    {
        mBitmapCache.addBitmapToCache(key, value);
    }

    @Override
    public Bitmap getValue(String key)
    {
        return mBitmapCache.getBitmapFromCache(key);
    }

    @Override
    public String[] getKey(Bitmap value)
    {
        // Reverse lookup from a bitmap to its key is not supported; any input gives an empty
        // array.
        return new String[] {};
    }

    @Override
    public boolean isExist(String key)
    {
        // Goes through getValue, so a hit also re-inserts the entry at the most recent end of the
        // cache.
        return (getValue(key) != null);
    }

    @Override
    public void remove(String key)
    {
        mBitmapCache.removeBitmapToCache(key);
    }

    @Override
    public void clear()
    {
        mBitmapCache.clearCache();
    }
}
