/*
 * Callback interface whose single method receives a file path as a string.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.manager.filecache.define;

/**
 * <p>
 * 功能描述：文件缓存本地路径接口类
 */

public interface IFileCachePathListener {
    void getFilePath(String path);
}
