/*
 * Controller callbacks for the incomplete-task screen: requesting signed tasks and handling
 * success or failure, saving the returned templates and tasks to the database, and loading
 * uncollected tasks from the database, each with an end notification.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.incomplete.define;

import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.Task;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.GetTaskResponse;

import com.app.baseframework.base.mvp.define.ICtrlBase;

import java.util.List;

public interface ICtrlIncomplete extends ICtrlBase {
    void onAlreadySign(boolean isAppend, int offest);

    void onAlreadySignSuccess(GetTaskResponse response);

    void onAlreadySignFailure(String message);

    void onSaveDBTemplateAndTask(GetTaskResponse response);

    void onSaveDBTemplateAndTaskEnd();

    void onGetDBTaskNotCollection();

    void onGetDBTaskNotCollectionEnd(List<Task> tasks);
}
