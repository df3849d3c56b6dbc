package com.app.baseframework.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.app.baseframework.db.entity.ImageViewEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the framework's DAOs (the image url mapping table) on one database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig imageViewDaoConfig;

    private final ImageViewDao imageViewDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        super(db);

        // The config is cloned before its identity scope is set, so the scope belongs to this
        // session alone.
        imageViewDaoConfig = daoConfigMap.get(ImageViewDao.class).clone();
        imageViewDaoConfig.initIdentityScope(type);

        imageViewDao = new ImageViewDao(imageViewDaoConfig, this);

        registerDao(ImageViewEntity.class, imageViewDao);
    }

    public void clear() {
        imageViewDaoConfig.getIdentityScope().clear();
    }

    public ImageViewDao getImageViewDao() {
        return imageViewDao;
    }

}
