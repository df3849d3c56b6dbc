/*
 * Serializable TaskItem that adds an OutOfControlInvoiceBean in skfp and a list of
 * TaskDetailChildBean in xmzlList.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskItem;

import java.io.Serializable;
import java.util.List;

/**
 * 清单TaskItem实体
 */

public class TaskDetailItemBean extends TaskItem implements Serializable {
    public OutOfControlInvoiceBean skfp;
    public List<TaskDetailChildBean> xmzlList;
}
