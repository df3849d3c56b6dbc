/*
 * Forwards each call to the one greenDAO DAO given at construction; query methods take a
 * QueryBuilder from getQueryBuilder, so callers build conditions there and pass the builder back.
 */
package com.app.baseframework.db;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 对一个实体的 DAO 的封装：增删查
 *
 * @param <T> 实体类型
 * @param <K> 主键类型
 */
public class DaoWrapper<T, K> {

    private AbstractDao<T, K> mDao;

    public DaoWrapper(AbstractDao<T, K> dao) {
        this.mDao = dao;
    }

    /**
     * 插入，主键已存在时替换
     */
    public long insertOrReplace(T entity) {
        // Returns the row id reported by the DAO.
        return mDao.insertOrReplace(entity);
    }

    /**
     * 在一个事务中批量插入或替换
     */
    public void insertOrReplaceInTx(List<T> entities) {
        mDao.insertOrReplaceInTx(entities);
    }

    /**
     * 新的查询条件构造器
     */
    public QueryBuilder<T> getQueryBuilder() {
        return mDao.queryBuilder();
    }

    /**
     * 按条件查询第一条，没有时返回null
     */
    public T findSingleData(QueryBuilder<T> qb) {
        // Loads every matching row and returns only the first, or null when none match.
        List<T> list = qb.list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 按条件查询列表
     */
    public List<T> findDataList(QueryBuilder<T> qb) {
        return qb.list();
    }

    /**
     * 是否存在符合条件的数据
     */
    public boolean exists(QueryBuilder<T> qb) {
        // Runs a COUNT query, so no entities are loaded.
        return qb.buildCount().count() > 0;
    }

    /**
     * 删除符合条件的数据（经 DAO 删除，缓存中的实体一并移除）
     */
    public void delelte(QueryBuilder<T> qb) {
        // Matches are loaded first because deletion goes through the DAO entity by entity; an
        // empty result skips the delete.
        List<T> list = qb.list();
        if (!list.isEmpty()) {
            mDao.deleteInTx(list);
        }
    }

    /**
     * 删除表中全部数据
     */
    public void deleteAll() {
        mDao.deleteAll();
    }

    /**
     * 在一个事务中批量删除
     */
    public void deleteInTx(List<T> entities) {
        mDao.deleteInTx(entities);
    }

    /**
     * 表中全部数据
     */
    public List<T> findAll() {
        return mDao.loadAll();
    }
}
