/*
 * Model contract for the pending-sign screen. It covers the network requests that fetch, sign and
 * return tasks, and the database saves of templates and tasks, each answering through the
 * controller.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.pendingsign.define;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.template.bean.TaskTemplateBean;

import java.util.List;

import org.json.JSONObject;

public interface IModelPendingSign {

    void requestPendingSign(String offest, String size);

    void requestSignTask(List<String> taskIds);

    void requestSaveTemplate(List<TaskTemplateBean> beans);

    void requestSaveTask(List<TaskBean> taskBeens);

    void requestReturnTask(List<JSONObject> taskIds);
}
