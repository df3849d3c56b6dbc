/*
 * Supplies one process-wide executor with 10 fixed threads, created lazily on the first
 * getInstance call; nothing here shuts it down.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FixedThreadPool {
    public static ExecutorService getInstance(){
        return FixedThreadManagerHolder.mInstance;
    }

    private static class FixedThreadManagerHolder {
        public static final ExecutorService mInstance = Executors.newFixedThreadPool(10);
    }
}
