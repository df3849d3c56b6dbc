/*
 * Keeps a process-wide registry of started async network tasks, keyed by the uuid of the NetCall
 * returned to the caller. addQueue registers, tags and starts a task in one synchronized step.
 * cancel looks a task up by uuid and flags it, and removeQueue drops the entry. Every access to
 * the static map is synchronized on the map itself.
 */
package com.app.baseframework.net;

import android.os.AsyncTask;

import com.app.baseframework.manager.ThreadPoolManager;
import com.app.baseframework.net.thread.NetAsyncTask;

import java.util.HashMap;

/**
 * 请求队列处理
 * <p>
 * <p>
 * 如果需要取消某个操作，可以通过uuid来取消任务
 * <p/>
 * 可进行扩展
 */
public class NetQueue {

    private static HashMap<String, AsyncTask> requestQueue = new HashMap<String, AsyncTask>();

    private static class NetQueueHolder {
        private static final NetQueue instance = new NetQueue();
    }

    public static NetQueue getInstance(){
        return NetQueueHolder.instance;
    }

    /**
     * 添加请求到队列中
     *
     * @param asyncTask
     */
    public NetCall addQueue(NetAsyncTask asyncTask) {
        synchronized (requestQueue) {
            NetCall netCall = NetCall.obtain();
            // The task is stored before it starts, so a cancel issued as soon as addQueue returns
            // finds it; the task gets the same uuid as its map key.
            requestQueue.put(netCall.getUuid(), asyncTask);
            asyncTask.setUuid(netCall.getUuid());
            asyncTask.executeOnExecutor(ThreadPoolManager.getInstance().getThreadPool(false));
            return  netCall;
        }
    }

    /**
     * 移除队列中的数据
     *
     * @param uuid
     */
    public void removeQueue(String uuid) {
        synchronized (requestQueue) {
            if (requestQueue.containsKey(uuid)) {
                requestQueue.remove(uuid);
            }
        }
    }

    /**
     * 取消操作
     *
     * @param uuid
     */
    public void cancel(String uuid) {
        synchronized (requestQueue) {
            if (requestQueue.containsKey(uuid)) {
                AsyncTask task = requestQueue.get(uuid);
                // cancel(false) only marks the AsyncTask cancelled without interrupting a running
                // thread, and the entry stays in the map; an unknown uuid is ignored.
                task.cancel(false);
            }
        }
    }

}
