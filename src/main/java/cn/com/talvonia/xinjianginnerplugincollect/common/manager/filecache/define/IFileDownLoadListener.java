/*
 * Single-method callback through which the download task reports where the file was written.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.manager.filecache.define;

public interface IFileDownLoadListener {
    //    path为空是失败
    void onDownLoadPath(String path);
}
