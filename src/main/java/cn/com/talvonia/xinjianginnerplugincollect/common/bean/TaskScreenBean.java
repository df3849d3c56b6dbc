/*
 * Mutable holder for four filter values, all kept as strings. Setters store whatever they get
 * without checks, so the date and task-type formats are up to the code that fills and reads it.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

/**
 * 任务筛选条件：搜索词、起止日期与任务类型（空为不限）
 */
public class TaskScreenBean {
    private String screenSearch;
    private String screenTimeStart;
    private String screenTimeEnd;
    private String screenTaskType;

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

    public String getScreenTaskType() {
        return screenTaskType;
    }

    public void setScreenTaskType(String screenTaskType) {
        this.screenTaskType = screenTaskType;
    }
}
