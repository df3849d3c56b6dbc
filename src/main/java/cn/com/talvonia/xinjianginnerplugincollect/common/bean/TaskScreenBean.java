package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

/**
 * 任务筛选条件：搜索词与起止日期（空为不限）
 */
public class TaskScreenBean {
    private String screenSearch;
    private String screenTimeStart;
    private String screenTimeEnd;

    public String getScreenSearch() {
        return screenSearch;
    }

    public void setScreenSearch(String screenSearch) {
        this.screenSearch = screenSearch;
    }

    public String getScreenTimeStart() {
        return screenTimeStart;
    }

    public void setScreenTimeStart(String screenTimeStart) {
        this.screenTimeStart = screenTimeStart;
    }

    public String getScreenTimeEnd() {
        return screenTimeEnd;
    }

    public void setScreenTimeEnd(String screenTimeEnd) {
        this.screenTimeEnd = screenTimeEnd;
    }
}
