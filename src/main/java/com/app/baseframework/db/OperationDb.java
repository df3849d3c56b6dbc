/*
 * Keeps one DaoWrapper per entity class in a map shared by both setDaoWrapper methods. The
 * one-argument form returns the cached wrapper if there is one, otherwise it builds one on the
 * framework database, which is opened lazily on first use. The two-argument form always builds a
 * new wrapper on the given session and replaces the cached one.
 */
package com.app.baseframework.db;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.db.dao.DaoMaster;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;

import java.util.HashMap;

/**
 * 数据库操作入口：为实体类生成 DaoWrapper。
 * 不给会话时使用框架自己的数据库（图片地址映射表）
 */
public class OperationDb {

    /** 框架自己的数据库文件名 */
    public static final String DEFAULT_DB_NAME = "baseframework.db";

    private AbstractDaoSession mDefaultSession;
    private final HashMap<Class<?>, DaoWrapper<?, ?>> mWrappers = new HashMap<Class<?>, DaoWrapper<?, ?>>();

    private OperationDb() {
    }

    private static class OperationDbHolder {
        private static final OperationDb instance = new OperationDb();
    }

    public static OperationDb getInstance() {
        return OperationDbHolder.instance;
    }

    /**
     * 在框架数据库中为实体生成（或取已生成的）DaoWrapper
     */
    @SuppressWarnings("unchecked")
    public synchronized <T, K> DaoWrapper<T, K> setDaoWrapper(Class<T> entityClass) {
        // The cache is keyed by class only, so a wrapper made earlier on another session is
        // returned here too.
        DaoWrapper<T, K> wrapper = (DaoWrapper<T, K>) mWrappers.get(entityClass);
        if (wrapper == null) {
            wrapper = setDaoWrapper(entityClass, getDefaultSession());
        }
        return wrapper;
    }

    /**
     * 在给定会话中为实体生成 DaoWrapper，替换该实体之前的 DaoWrapper
     */
    @SuppressWarnings("unchecked")
    public synchronized <T, K> DaoWrapper<T, K> setDaoWrapper(Class<T> entityClass, AbstractDaoSession session) {
        // The session must hold a DAO for entityClass.
        DaoWrapper<T, K> wrapper = new DaoWrapper<T, K>((AbstractDao<T, K>) session.getDao(entityClass));
        mWrappers.put(entityClass, wrapper);
        return wrapper;
    }

    private AbstractDaoSession getDefaultSession() {
        // Only reached from the synchronized methods, so the database is opened once;
        // BaseApplication.app must already be set.
        if (mDefaultSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(BaseApplication.app, DEFAULT_DB_NAME, null);
            mDefaultSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return mDefaultSession;
    }
}
