/*
 * Serializable TaskChildItem with three extra strings: glzl, xmzlVal and xmzlsm.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;

import java.io.Serializable;

/**
 * 任务详情子项目bean
 */

public class TaskDetailChildBean extends TaskChildItem implements Serializable {
    public String glzl;//关联证据
    public String xmzlVal;
    public String xmzlsm;
}
