/*
 * Model requests the controller issues: fetching signed tasks by offset and page size passed as
 * strings, saving templates together with tasks, and reading uncollected tasks from the database.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.incomplete.define;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.template.bean.TaskTemplateBean;

import java.util.List;

public interface IModelIncomplete {
    void requestAlreadySign(String offest,String pageSize);
    void requestSaveTemplateAndTask(List<TaskTemplateBean> templates,List<TaskBean> tasks);
    void requestGetDBTaskNotCollection();
}
