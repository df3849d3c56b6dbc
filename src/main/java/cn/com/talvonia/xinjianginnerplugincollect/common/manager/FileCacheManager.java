/*
 * Resolves a usable local file path for a source string and downloads http(s) sources into local
 * storage. Paths under external storage are passed through unchanged. A remote URL is looked up in
 * the shared URL-to-file mapping and is downloaded by an AsyncTask on the framework thread pool
 * when it is unmapped or its mapped file is gone. Anything else yields null. Each branch answers
 * through the listener, either directly or from the download callback.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.manager;

import android.os.Environment;

import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.manager.filecache.define.IFileCachePathListener;
import cn.com.talvonia.xinjianginnerplugincollect.common.manager.filecache.define.IFileDownLoadListener;
import cn.com.talvonia.xinjianginnerplugincollect.common.manager.filecache.thread.FileCachDownloadAsyncTask;

import com.app.baseframework.manager.ThreadPoolManager;
import com.app.baseframework.manager.imgcache.mapping.imp.BitmapMappingCtrl;
import com.app.baseframework.util.FileUtil;
import com.app.baseframework.util.RandomUtil;
import com.app.baseframework.util.StringUtil;

import java.io.File;

public class FileCacheManager {
    /**
     * Computed once when the class loads; only paths starting with this prefix count as local
     * files.
     */
    private static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static FileCacheManager getInstance() {
        return FileCacheManagerHolder.mInstance;
    }

    /**
     * Ensures the cache directory exists as soon as the singleton is created.
     */
    private FileCacheManager() {
        FileUtil.makeDirs(ConstantValue.FILE_CACHE_DIRECTORY);
    }

    /**
     * Builds a random file name under the record directory as the download target for this call.
     */
    public void getFilePath(String path, IFileCachePathListener listener) {
        FileUtil.makeDirs(ConstantValue.FILE_CACHE_DIRECTORY);
        String filePath = ConstantValue.RECORD_DIRECTORY + File.separator + RandomUtil.getUnicode();
        getFilePath(path, filePath, listener);
    }

    /**
     * filePath is used only when a download happens. A mapped file that still exists, or a local
     * path, is returned as is.
     */
    public void getFilePath(final String path, final String filePath, final IFileCachePathListener listener) {
        if (StringUtil.isNotEmpty(path)) {
            if (path.startsWith("http") || path.startsWith("https")) {
                // A mapping whose file was deleted falls through to a new download into filePath,
                // which replaces the stale mapping.
                if (BitmapMappingCtrl.getInstance().isExist(path)) {
                    String downLoadPath = BitmapMappingCtrl.getInstance().getValue(path);
                    if (FileUtil.isFileExist(downLoadPath)) {
                        listener.getFilePath(downLoadPath);
                    } else {
                        FileCachDownloadAsyncTask task = new FileCachDownloadAsyncTask(path, filePath, new IFileDownLoadListener() {
                            @Override
                            public void onDownLoadPath(String downLoadPath) {
                                // An empty result means the download did not produce a file. The
                                // mapping is left untouched and the caller gets null.
                                if (StringUtil.isEmpty(downLoadPath)) {
                                    listener.getFilePath(null);
                                    return;
                                }
                                BitmapMappingCtrl.getInstance().addValue(path, filePath);
                                listener.getFilePath(filePath);
                            }
                        });
                        // Runs on the framework pool rather than the default AsyncTask executor,
                        // so downloads do not queue behind other AsyncTasks.
                        task.executeOnExecutor(ThreadPoolManager.getInstance().getThreadPool(false), new Void[]{});
                    }
                } else {
                    // Same download path as above, taken when the URL has never been mapped.
                    FileCachDownloadAsyncTask task = new FileCachDownloadAsyncTask(path, filePath, new IFileDownLoadListener() {
                        @Override
                        public void onDownLoadPath(String downLoadPath) {
                            if (StringUtil.isEmpty(downLoadPath)) {
                                listener.getFilePath(null);
                                return;
                            }
                            BitmapMappingCtrl.getInstance().addValue(path, filePath);
                            listener.getFilePath(filePath);
                        }
                    });
                    task.executeOnExecutor(ThreadPoolManager.getInstance().getThreadPool(false), new Void[]{});
                }
            } else if (path.startsWith(SDCARD_ROOT)) {
                listener.getFilePath(path);
            } else {
                // Relative paths and other schemes resolve to null.
                listener.getFilePath(null);
            }
        } else {
            // A null or empty path resolves to null.
            listener.getFilePath(null);
        }
    }

    private static class FileCacheManagerHolder {
        public static final FileCacheManager mInstance = new FileCacheManager();
    }
}
