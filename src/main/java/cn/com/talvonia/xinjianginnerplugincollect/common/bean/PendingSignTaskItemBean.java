/*
 * Extends TaskItem with a list of TaskChildItem children, reachable both as a public field and
 * through the getter and setter; the setter stores the given list itself, so later changes to it
 * show here.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskItem;

import java.util.List;

/**
 * 待签收任务声明的bean更具rwmc（任务名称）分类
 */

public class PendingSignTaskItemBean extends TaskItem {
    public List<TaskChildItem> getPendingSignTaskChildItems() {
        return pendingSignTaskChildItems;
    }

    public void setPendingSignTaskChildItems(List<TaskChildItem> pendingSignTaskChildItems) {
        this.pendingSignTaskChildItems = pendingSignTaskChildItems;
    }

    public List<TaskChildItem> pendingSignTaskChildItems;       //子项
}
