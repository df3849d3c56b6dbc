/*
 * Shared String tags that EventBus posters and subscribers must both use so that each post reaches
 * its handlers.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.base;

public class EventBusTag {
    //刷新结束
    public static final String REFRESH_END = "REFRESH_END";
    public static final String LOAD_MORE_ENABLED = "LOAD_MORE_ENABLED";

    //toptip的显示
    public static final String TASK_SCREEN = "TASK_SCREEN";
    public static final String TASK_BATCH_SIGN = "TASK_BATCH_SIGN";//任务批量签收

    //删除的
    public static final String TASK_DELETE = "TASK_DELETE";

    //联系人选择
    public static final String CONTACTS = "CONTACTS";
}
