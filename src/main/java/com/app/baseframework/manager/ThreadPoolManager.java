/*
 * Hands out one of two executors from a single lazily created instance; both pools are built
 * together with that instance, so every caller shares the same threads.
 */
package com.app.baseframework.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理：一个共享的多线程池和一个单线程池
 */
public class ThreadPoolManager {

    /**
     * Twice the processor count, but at least 2: 4 processors give 8 threads, 1 processor gives 2.
     */
    private static final int POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors() * 2);

    private final ExecutorService mThreadPool = Executors.newFixedThreadPool(POOL_SIZE);
    private final ExecutorService mSingleThreadPool = Executors.newSingleThreadExecutor();

    private ThreadPoolManager() {
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, so exactly one instance
     * and one pair of pools exist without any locking.
     */
    private static class ThreadPoolManagerHolder {
        private static final ThreadPoolManager instance = new ThreadPoolManager();
    }

    public static ThreadPoolManager getInstance() {
        return ThreadPoolManagerHolder.instance;
    }

    /**
     * @param isSingle true 时取单线程池（任务依次执行），否则取共享的多线程池
     */
    public ExecutorService getThreadPool(boolean isSingle) {
        return isSingle ? mSingleThreadPool : mThreadPool;
    }
}
