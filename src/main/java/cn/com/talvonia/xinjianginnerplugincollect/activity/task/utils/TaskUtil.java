/*
 * Joins task records to task templates on rwmbId to build pending-sign item lists.
 * getPendingSignTasks finds the first template matching each task and attaches items from
 * getPendingSignTaskItems. That method creates one item per template item, takes fzxx from the
 * task's dcxms entry with the same rwxmId, and builds child rows through
 * getPendingSignTaskChildItems. The input TaskBean objects are changed in place and returned in
 * their original order.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.utils;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.PendingSignTaskItemBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskItemBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.template.bean.TaskTemplateBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.template.bean.TaskTemplateChildItemBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.template.bean.TaskTemplateItemBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ListUtil;

import com.app.baseframework.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskUtil {

    public static List<TaskBean> getPendingSignTasks(List<TaskTemplateBean> taskTemplateBeens, List<TaskBean> taskItemBeens) {
        List<TaskBean> tasks = new ArrayList<>();
        // If either list is empty, an empty list is returned, even when tasks were passed in.
        if (ListUtil.isNotEmpty(taskTemplateBeens) && ListUtil.isNotEmpty(taskItemBeens)) {
            for (TaskBean taskItemBean : taskItemBeens) {
                for (TaskTemplateBean taskTemplateBean : taskTemplateBeens) {
                    // Tasks with a null rwmb or an empty id never match, but they are still added
                    // below, unchanged.
                    if (taskItemBean.rwmb != null && StringUtil.isNotEmpty(taskItemBean.rwmb.rwmbId)
                            && StringUtil.isNotEmpty(taskTemplateBean.rwmbId)
                            && taskItemBean.rwmb.rwmbId.equals(taskTemplateBean.rwmbId)) {
                        List<PendingSignTaskItemBean> pendingSignTaskItems = getPendingSignTaskItems(taskTemplateBean.rwxmList,
                                taskItemBean.rwmb.dcxms);
                        taskItemBean.pendingSignTaskItems = pendingSignTaskItems;
                        // Stops at the first matching template, so later templates with the same
                        // rwmbId are ignored.
                        break;
                    }
                }
                // Every task is added whether or not a template matched, so the result has the
                // same size as taskItemBeens.
                tasks.add(taskItemBean);
            }

        }
        return tasks;
    }

    private static List<PendingSignTaskItemBean> getPendingSignTaskItems(List<TaskTemplateItemBean> taskTemplateItemBeens,
                                                                         List<TaskItemBean.TemplateInfo> templateInfoBeens) {
        List<PendingSignTaskItemBean> taskItemBeens = new ArrayList<>();
        if (ListUtil.isNotEmpty(taskTemplateItemBeens)) {
            for (TaskTemplateItemBean taskTemplateItemBean : taskTemplateItemBeens) {
                PendingSignTaskItemBean taskItemBean = new PendingSignTaskItemBean();
                // A template item with no matching dcxms entry keeps fzxx unset but is still
                // added.
                if (ListUtil.isNotEmpty(templateInfoBeens)) {
                    for (TaskItemBean.TemplateInfo templateInfo : templateInfoBeens) {
                        if (StringUtil.isNotEmpty(templateInfo.rwxmId) && StringUtil.isNotEmpty(taskTemplateItemBean.rwxmId)
                                && templateInfo.rwxmId.equals(taskTemplateItemBean.rwxmId)) {
                            // There is no break, so when several entries share an rwxmId, the last
                            // one's fzxx wins.
                            taskItemBean.setFzxx(templateInfo.fzxx);
                        }
                    }
                }
                taskItemBean.setRwxmMc(taskTemplateItemBean.rwxmMc);
                taskItemBean.setPendingSignTaskChildItems(getPendingSignTaskChildItems(taskTemplateItemBean.xmzlList));
                taskItemBeens.add(taskItemBean);
            }
        }
        return taskItemBeens;
    }

    private static List<TaskChildItem> getPendingSignTaskChildItems(List<TaskTemplateChildItemBean> taskItemChildBeens) {
        List<TaskChildItem> childBeens = new ArrayList<>();
        if (ListUtil.isNotEmpty(taskItemChildBeens)) {
            for (TaskTemplateChildItemBean taskItemChildBean : taskItemChildBeens) {
                TaskChildItem childItem = new TaskChildItem();
                // Template fields map onto TaskChildItem fields: sfbt goes to BackTwo and glzl
                // goes to BackThree. The xmzl fields keep their names.
                childItem.setBackTwo(taskItemChildBean.sfbt);
                childItem.setBackThree(taskItemChildBean.glzl);
                childItem.setXmzlLx(taskItemChildBean.xmzlLx);
                childItem.setXmzlMc(taskItemChildBean.xmzlMc);
                childItem.setXmzlsrxx(taskItemChildBean.xmzlsrxx);
                childBeens.add(childItem);
            }
        }
        return childBeens;
    }

}
