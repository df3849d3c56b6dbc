/*
 * Entry point for asynchronous database work. Each call wraps the given request stack, listener
 * and tag in a new DBAsyncTask and starts it on the shared thread pool.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db;

import cn.com.talvonia.xinjianginnerplugincollect.common.db.define.IDBRequestStack;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.define.IDBResultListener;

import com.app.baseframework.manager.ThreadPoolManager;

public class DBRequest {
    /**
     * Returns a new instance on every call; the class holds no state.
     */
    public static DBRequest obtain() {
        return new DBRequest();
    }

    public void doRequestAsyn(IDBRequestStack stack, IDBResultListener listener,
            String tag) {
        // The listener is therefore never handed a null tag.
        if (tag == null) {
            tag = "";
        }
        DBAsyncTask asyncTask = new DBAsyncTask(stack, listener, tag);
        // Runs on a pooled executor instead of AsyncTask's default serial one, so several requests
        // can run at the same time.
        asyncTask.executeOnExecutor(ThreadPoolManager.getInstance()
                .getThreadPool(false));
    }
}
