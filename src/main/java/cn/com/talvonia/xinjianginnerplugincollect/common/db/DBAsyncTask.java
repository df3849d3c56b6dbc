/*
 * Runs one database request off the main thread and hands its result back on the main thread.
 * doInBackground calls the stack's startRequest on a worker thread and passes the result to
 * publishProgress. onProgressUpdate then gives that result, with the tag, to the listener's
 * onResult. onPostExecute receives only null.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db;

import android.os.AsyncTask;

import cn.com.talvonia.xinjianginnerplugincollect.common.db.define.IDBRequestStack;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.define.IDBResultListener;

public class DBAsyncTask extends AsyncTask<Void, Object, Void> {

    private IDBRequestStack stack;
    private IDBResultListener listener;
    private String tag;

    public DBAsyncTask(IDBRequestStack stack, IDBResultListener listener,
            String tag) {
        this.stack = stack;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Object result = stack.startRequest();
        publishProgress(result);
        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // A null listener is allowed: the request still runs, but its result is dropped.
        if (listener != null) {
            listener.onResult(tag, values[0]);
        }
        super.onProgressUpdate(values);
    }
}
