/*
 * Generic key-value store contract; getKey is the reverse lookup and returns an array of keys for
 * one value.
 */
package com.app.baseframework.manager.imgcache.define;

/**
 * 键值映射（内存缓存、地址映射等）
 */
public interface IDataMapping<K, V> {

    void addValue(K key, V value);

    V getValue(K key);

    K[] getKey(V value);

    boolean isExist(K key);

    void remove(K key);

    void clear();
}
