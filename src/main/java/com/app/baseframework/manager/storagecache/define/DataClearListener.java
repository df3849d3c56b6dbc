/*
 * Since callbacks run on the clearing thread, UI work must be posted elsewhere.
 */
package com.app.baseframework.manager.storagecache.define;

/**
 * 缓存清除结果（在清除线程中回调）
 */
public interface DataClearListener {

    void success();

    void fail();
}
