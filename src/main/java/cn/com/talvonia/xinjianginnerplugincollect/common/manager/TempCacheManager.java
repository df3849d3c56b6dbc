/*
 * Holds one string in a process-wide singleton so that components can hand it to one another; it
 * is null until set and lives only in memory.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.manager;

public class TempCacheManager {
    private String picval;

    public static TempCacheManager getInstance() {
        return TempCacheManagerHolder.mInstance;
    }

    public String getPicval() {
        return picval;
    }

    public void setPicval(String picval) {
        this.picval = picval;
    }

    private static class TempCacheManagerHolder {
        public static final TempCacheManager mInstance = new TempCacheManager();
    }

}
