/*
 * Maps image URLs to unique ids and keeps each pair both in an in-memory HashMap and in the
 * ImageViewEntity table through DaoWrapper. Reads check the map first and fall back to the
 * database, copying a found row into the map. Writes, removals and clears go to both stores. Every
 * operation locks on the map, so other callers never see one store updated without the other. The
 * singleton is created on the first getInstance() call, which also sets up the DAO.
 */
package com.app.baseframework.manager.imgcache.mapping.imp;

import com.app.baseframework.db.DaoWrapper;
import com.app.baseframework.db.OperationDb;
import com.app.baseframework.db.dao.ImageViewDao;
import com.app.baseframework.db.entity.ImageViewEntity;
import com.app.baseframework.manager.imgcache.define.IDataMapping;
import com.app.baseframework.util.RandomUtil;
import com.app.baseframework.util.StringUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.HashMap;

/**
 * 图片地址映射控制
 * 
 */
public class BitmapMappingCtrl implements IDataMapping<String, String>
{
    private HashMap<String, String> mHashMap = null;
    private DaoWrapper mDao = null;

    private BitmapMappingCtrl()
    {
        mHashMap = new HashMap<String, String>();
        mDao = OperationDb.getInstance().setDaoWrapper(ImageViewEntity.class);
    }

    private static class MappingCacheHolder
    {
        public static BitmapMappingCtrl mInstance = new BitmapMappingCtrl();
    }

    public static BitmapMappingCtrl getInstance()
    {
        return MappingCacheHolder.mInstance;
    }

    @Override
    public void addValue(String key, String value)
    {
        synchronized (mHashMap)
        {
            // An empty id is replaced with a freshly generated one, so a stored URL always gets a
            // non-empty id.
            if (StringUtil.isEmpty(value))
            {
                value = RandomUtil.getUnicode();
            }
            mHashMap.put(key, value);
            ImageViewEntity entity = new ImageViewEntity();
            entity.setUrl(key);
            entity.setUnicode(value);
            // Writes the same pair to the database, so a later lookup that misses the map can
            // still find it by URL.
            mDao.insertOrReplace(entity);
        }
    }

    @Override
    public String getValue(String key)
    {
        synchronized (mHashMap)
        {
            String value = mHashMap.get(key);
            // A blank or absent map value triggers a database query by URL. A found id is cached
            // in the map so the next call skips the query. If no row exists, the map's own value
            // is returned, or null when the URL was never in the map.
            if (StringUtil.isBlank(value))
            {
                QueryBuilder<ImageViewEntity> qb = mDao.getQueryBuilder();
                qb.where(ImageViewDao.Properties.Url.eq(key));
                ImageViewEntity mTempEntity = (ImageViewEntity) mDao.findSingleData(qb);
                if (mTempEntity != null && mTempEntity.getUnicode() != null)
                {
                    mHashMap.put(key, mTempEntity.getUnicode());
                    value = mTempEntity.getUnicode();
                }
            }
            return value;
        }
    }

    @Override
    public String[] getKey(String value)
    {
        // There is no reverse lookup from an id to a URL; any input gives an empty array.
        return new String[] {};
    }

    @Override
    public boolean isExist(String key)
    {
        synchronized (mHashMap)
        {
            if (mHashMap.containsKey(key))
            {
                return true;
            }
            else
            {
                QueryBuilder<ImageViewEntity> qb = mDao.getQueryBuilder();
                qb.where(ImageViewDao.Properties.Url.eq(key));
                // Unlike getValue, a database hit here is not copied into the map.
                if (mDao.exists(qb))
                { return true; }
                return false;
            }
        }
    }

    @Override
    public void remove(String key)
    {
        synchronized (mHashMap)
        {
            mHashMap.remove(key);
            QueryBuilder<ImageViewEntity> qb = mDao.getQueryBuilder();
            qb.where(ImageViewDao.Properties.Url.eq(key));
            // Deletes the database rows for the URL as well, so a later getValue cannot bring the
            // mapping back.
            mDao.delelte(qb);
        }
    }

    @Override
    public void clear()
    {
        synchronized (mHashMap)
        {
            mHashMap.clear();
            mDao.deleteAll();
        }
    }

}
