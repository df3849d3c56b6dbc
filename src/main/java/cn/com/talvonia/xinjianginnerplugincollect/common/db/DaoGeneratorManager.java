/*
 * Stores survey templates and the tasks built from them in local database tables, and also holds
 * contact employee and organization records. Templates form a three-level tree: a Template row,
 * TemplateItem rows keyed by rwmbId and rwxmId, and TemplateChildItem rows that add xmzlId. Tasks
 * mirror that tree: Task, TaskItem and TaskChildItem rows are keyed by rwxh, with rwxmId and
 * xmzlId below it. saveTask expands a task by copying the matching template items and child items
 * into task rows, so a template must be stored through setTemplate before any task that refers to
 * it is saved. Every table access runs while holding the monitor of the single shared instance,
 * and nested calls work because Java monitors are re-entrant.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskItemBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.ContactsEmployees;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.ContactsEmployeesDao;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.ContactsOrganization;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.ContactsOrganizationDao;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.Task;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItemDao;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskDao;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskItemDao;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.Template;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TemplateChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TemplateChildItemDao;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TemplateDao;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TemplateItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TemplateItemDao;
import cn.com.talvonia.xinjianginnerplugincollect.common.template.bean.TaskTemplateBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.template.bean.TaskTemplateChildItemBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.template.bean.TaskTemplateItemBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ListUtil;

import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.StringUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 封装模板相关的操作
 */
public class DaoGeneratorManager {

    /**
     * Lazy holder: the JVM builds the instance the first time getInstance touches this class, so
     * no explicit locking is needed for creation. The same instance is also the monitor that every
     * database method below synchronizes on.
     */
    private static class DaoGeneratorManagerHolder{
        final static DaoGeneratorManager instance = new DaoGeneratorManager();
    }
    private DaoGeneratorManager() {

    }
    public static DaoGeneratorManager getInstance(){
        return DaoGeneratorManagerHolder.instance;
    }

    /**
     * Runs DaoQuoteManager's initialisation under the shared lock. Every query and write in this
     * class gets its DAO objects from DaoQuoteManager getters.
     */
    public void init() {
        synchronized (DaoGeneratorManagerHolder.instance) {
            DaoQuoteManager.getInstance().init();
        }
    }

    /**
     * 根据任务序号更新任务的状态
     * @param rwxh 任务序号
     * @param status 任务状态：0、未采集 1、采集完成 2、预览完成
     */
    public void updateTaskStatus(String rwxh, String status) {
        // The row is written only if rwxh is non-empty and a Task row with that number exists. The
        // nested isExistsTask and getTask calls take the same lock again, which is allowed because
        // the lock is re-entrant. The values "0", "1" and "2" are the same strings that
        // getTaskNotCollection, getTaskAlreadyCollection and getTaskPreview filter on. A task
        // given any other status string shows up in none of those three lists.
        synchronized (DaoGeneratorManagerHolder.instance) {
            if (StringUtil.isNotEmpty(rwxh) && isExistsTask(rwxh)) {
                Task task = getTask(rwxh);
                if (task != null) {
                    task.setStatus(status);
                    DaoQuoteManager.getInstance().getDaoTask().insertOrReplace(task);
                }
            }

        }
    }

    /**
     * @param taskBeens 要更新的任务集合
     * @param status 任务状态：0、未采集 1、采集完成 2、预览完成
     */
    public void updateTaskStatus(List<TaskBean> taskBeens, String status) {
        // Batch form of the status update. Entries whose rwxh is empty or has no stored task are
        // skipped without error. The remaining tasks are loaded, changed in memory, and then
        // written together in one call.
        synchronized (DaoGeneratorManagerHolder.instance) {
            if (ListUtil.isNotEmpty(taskBeens)) {
                List<Task> tasks = new ArrayList<>();
                for (TaskBean taskBean : taskBeens) {
                    // Each element is dereferenced without a null check, so the list must not
                    // contain null entries.
                    if (StringUtil.isNotEmpty(taskBean.rwxh) && isExistsTask(taskBean.rwxh)){
                        Task task = getTask(taskBean.rwxh);
                        if (task != null) {
                            task.setStatus(status);
                            tasks.add(task);
                        }
                    }
                }
                // Runs even when no entry matched. In that case the list passed in is empty.
                DaoQuoteManager.getInstance().getDaoTask().insertOrReplaceInTx(tasks);
            }

        }
    }

    /**
     * 根据任务序号和任务事项Id更新任务的状态
     * @param rwxh 任务序号
     * @param rwxmId 任务事项Id
     * @param status 任务状态：0、未采集 1、采集完成 2、预览完成
     */
    public void updateTaskItemStatus(String rwxh, String rwxmId, String status) {
        // A TaskItem is updated only when its parent Task row also exists. For example, a TaskItem
        // that is left over after its Task was removed is not touched.
        synchronized (DaoGeneratorManagerHolder.instance) {
            if (StringUtil.isNotEmpty(rwxh) && StringUtil.isNotEmpty(rwxmId) && isExistsTask(rwxh)) {
                TaskItem taskItem = getTaskItem(rwxh, rwxmId);
                if (taskItem != null) {
                    taskItem.setStatus(status);
                    DaoQuoteManager.getInstance().getDaoTaskItem().insertOrReplace(taskItem);
                }
            }
        }
    }

    /**
     * 根据任务序号,任务事项id和子任务id保存任务的子任务数据
     * @param rwxh 任务序号
     * @param rwxmId 任务事项Id
     * @param xmzlId 子任务Id
     * @param data 数据
     */
    public void setTaskChildItemData(String rwxh, String rwxmId, String xmzlId, String data) {
        // Only updates a child row that already exists; this method never creates one. The
        // submitted data is stored in XmzlData. If any of the three ids is empty or the task is
        // missing, the call does nothing.
        synchronized (DaoGeneratorManagerHolder.instance) {
            if (StringUtil.isNotEmpty(rwxh) && StringUtil.isNotEmpty(rwxmId) && StringUtil.isNotEmpty(xmzlId) && isExistsTask(rwxh)) {
                TaskChildItem taskChildItem = getTaskChildItem(rwxh, rwxmId, xmzlId);
                if (taskChildItem != null) {
                    taskChildItem.setXmzlData(data);
                    DaoQuoteManager.getInstance().getDaoTaskChildItem().insertOrReplace(taskChildItem);
                }
            }
        }
    }

    /**
     * 根据任务序号,任务事项id和子任务id保存任务的子任务数据
     * @param rwxh 任务序号
     * @param rwxmId 任务事项Id
     * @param xmzlIds 子任务Id集合
     * @param datas 数据集合
     */
    public void setTaskChildItemData(String rwxh, String rwxmId, List<String> xmzlIds, List<String> datas) {
        synchronized (DaoGeneratorManagerHolder.instance) {
            // xmzlIds and datas are parallel lists, and entry i of one belongs with entry i of the
            // other. If the sizes differ, or either list is null, nothing is written. rwxmId is
            // not checked for emptiness here.
            if (StringUtil.isNotEmpty(rwxh) && xmzlIds != null && datas != null && xmzlIds.size() == datas.size() && isExistsTask(rwxh)) {
                List<TaskChildItem> taskChildItems = new ArrayList<>();
                for (int i = 0; i < xmzlIds.size(); i++) {
                    String xmzlId = xmzlIds.get(i);
                    String data = datas.get(i);
                    // Pairs with an empty id or empty data are skipped. For example, ids [a, b]
                    // with data ["x", ""] update only child a.
                    if (StringUtil.isNotEmpty(xmzlId) && StringUtil.isNotEmpty(data)) {
                        TaskChildItem taskChildItem = getTaskChildItem(rwxh, rwxmId, xmzlId);
                        if (taskChildItem != null) {
                            taskChildItem.setXmzlData(data);
                            taskChildItems.add(taskChildItem);
                        }
                    }
                }
                DaoQuoteManager.getInstance().getDaoTaskChildItem().insertOrReplaceInTx(taskChildItems);
            }
        }
    }

    /**
     * 根据任务集合保存任务
     * @param beans 保存的任务集合
     */
    public void saveTask(List<TaskBean> beans) {
        // Only inserts tasks whose rwxh is not already stored. A task that is sent again is
        // ignored entirely, including its template items. Use updateTaskStatus to change a task
        // that already exists.
        synchronized (DaoGeneratorManagerHolder.instance) {
            if (beans != null && beans.size() > 0) {
                List<Task> tasks = new ArrayList<>();
                Task task = null;
                for (TaskBean bean : beans) {
                    if (bean != null) {
                        // This check happens before the task is mapped. Two beans with the same
                        // new rwxh in one list both pass it, because the Task rows are written
                        // only after the loop ends.
                        if (!isExistsTask(bean.rwxh)) {//判断是否已存在该条数据
                            task = DBMappingUtil.TaskBean2Task(bean);
                            if (task != null) {//空判断
                                tasks.add(task);
                                //开始从模板表中获取模板数据，保存到TaskItem中
                                if (bean.rwmb != null) {
                                    List<TaskItemBean.TemplateInfo> dcxms = bean.rwmb.dcxms;
                                    if (dcxms != null && dcxms.size() > 0) {
                                        // The order counter advances only when a template item is
                                        // found, so the stored order values stay contiguous. For
                                        // example, with dcxms [A, B, C] and B missing, A gets "0"
                                        // and C gets "1".
                                        int i = 0;
                                        for (TaskItemBean.TemplateInfo tmp : dcxms) {
                                            TemplateItem templateItemTemplate = getTemplateItem(bean.rwmb.rwmbId, tmp.rwxmId);
                                            if (templateItemTemplate != null) {
                                                // Each TaskItem and its child rows are written
                                                // immediately inside saveTaskItem. The Task rows
                                                // themselves wait for the batch write after the
                                                // loop.
                                                saveTaskItem(templateItemTemplate, bean.rwxh, tmp, String.valueOf(i++));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                // Writes all new Task rows in a single call. Tasks that were skipped as existing
                // are not part of this list.
                DaoQuoteManager.getInstance().getDaoTask().insertOrReplaceInTx(tasks);
            }
        }
    }
    /**
     * 保存任务
     * @param bean 保存的任务对象
     */
    public void setTask(TaskBean bean) {
        // Single-bean convenience wrapper. A null bean is ignored; otherwise the call goes through
        // the same existence check and template expansion as saveTask.
        if (bean != null) {
            List<TaskBean> beans = new ArrayList<>();
            beans.add(bean);
            saveTask(beans);
        }
    }
    /**
     * 根据任务序号，获取任务
     * @param rwxh 任务序号
     * @return task
     */
    public Task getTask(String rwxh) {
        // Looks up the Task whose rwxh equals the given number, using findSingleData on the query
        // builder.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<Task> mQBTask = DaoQuoteManager.getInstance().getDaoTask().getQueryBuilder();
            mQBTask.where(TaskDao.Properties.Rwxh.eq(rwxh));
            return DaoQuoteManager.getInstance().getDaoTask().findSingleData(mQBTask);
        }
    }
    /**
     * 获取状态为未采集的 Task 集合
     *
     * @return List<Task> 状态为未采集的 Task 集合
     */
    public List<Task> getTaskNotCollection() {
        // Status "0" is the initial value. saveTaskItem sets that same value on items.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<Task> mQBTask = DaoQuoteManager.getInstance().getDaoTask().getQueryBuilder();
            mQBTask.where(TaskDao.Properties.Status.eq("0"));
            return DaoQuoteManager.getInstance().getDaoTask().findDataList(mQBTask);
        }
    }
    /**
     * 获取状态为已采集的 Task 集合
     *
     * @return List<Task> 状态为已采集的 Task 集合
     */
    public List<Task> getTaskAlreadyCollection() {
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<Task> mQBTask = DaoQuoteManager.getInstance().getDaoTask().getQueryBuilder();
            mQBTask.where(TaskDao.Properties.Status.eq("1"));
            return DaoQuoteManager.getInstance().getDaoTask().findDataList(mQBTask);
        }
    }

    /**
     * 获取状态为已预览的 Task 集合
     *
     * @return List<Task> 状态为已预览的 Task 集合
     */
    public List<Task> getTaskPreview() {
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<Task> mQBTask = DaoQuoteManager.getInstance().getDaoTask().getQueryBuilder();
            mQBTask.where(TaskDao.Properties.Status.eq("2"));
            return DaoQuoteManager.getInstance().getDaoTask().findDataList(mQBTask);
        }
    }

    /**
     * Removes the Task, all its TaskItems and all its TaskChildItems by rwxh. These are three
     * separate delete calls issued in sequence, so child rows are cleared even if no Task row
     * matched.
     */
    public void deleteTask(String rwxh) {
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<Task> mQBTask = DaoQuoteManager.getInstance().getDaoTask().getQueryBuilder();
            mQBTask.where(TaskDao.Properties.Rwxh.eq(rwxh));
            DaoQuoteManager.getInstance().getDaoTask().delelte(mQBTask);
            QueryBuilder<TaskItem> mQBTaskItem = DaoQuoteManager.getInstance().getDaoTaskItem().getQueryBuilder();
            mQBTaskItem.where(TaskItemDao.Properties.Rwxh.eq(rwxh));
            DaoQuoteManager.getInstance().getDaoTaskItem().delelte(mQBTaskItem);
            QueryBuilder<TaskChildItem> mQBTaskChildItem = DaoQuoteManager.getInstance().getDaoTaskChildItem().getQueryBuilder();
            mQBTaskChildItem.where(TaskChildItemDao.Properties.Rwxh.eq(rwxh));
            DaoQuoteManager.getInstance().getDaoTaskChildItem().delelte(mQBTaskChildItem);

        }
    }
    /**
     * Same cascade as the single-number version, but it matches every rwxh in the list with an IN
     * condition on each of the three tables.
     */
    public void deleteTask(List<String> rwxhs) {
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<Task> mQBTask = DaoQuoteManager.getInstance().getDaoTask().getQueryBuilder();
            mQBTask.where(TaskDao.Properties.Rwxh.in(rwxhs));
            DaoQuoteManager.getInstance().getDaoTask().delelte(mQBTask);
            QueryBuilder<TaskItem> mQBTaskItem = DaoQuoteManager.getInstance().getDaoTaskItem().getQueryBuilder();
            mQBTaskItem.where(TaskItemDao.Properties.Rwxh.in(rwxhs));
            DaoQuoteManager.getInstance().getDaoTaskItem().delelte(mQBTaskItem);
            QueryBuilder<TaskChildItem> mQBTaskChildItem = DaoQuoteManager.getInstance().getDaoTaskChildItem().getQueryBuilder();
            mQBTaskChildItem.where(TaskChildItemDao.Properties.Rwxh.in(rwxhs));
            DaoQuoteManager.getInstance().getDaoTaskChildItem().delelte(mQBTaskChildItem);
        }
    }


    /**
     * 根据事项信息和模板信息保存事项信息
     * @param templateItem 事项信息
     * @param rwxh 任务序号
     * @param templateInfo  模板信息
     * @param order 事项顺序
     */
    private void saveTaskItem(TemplateItem templateItem, String rwxh, TaskItemBean.TemplateInfo templateInfo, String order) {
        // Builds or refreshes one TaskItem from its template. If a row already exists for this
        // rwxh and rwxmId, that loaded entity is reused, so any field not set below keeps its
        // stored value.
        synchronized (DaoGeneratorManagerHolder.instance) {
            TaskItem taskItem = getTaskItem(rwxh, templateItem.getRwxmId());
            if (taskItem == null) {
                taskItem = new TaskItem();
            }
            // Template fields (rwmbId, rwxmId, name, yxts) come from the TemplateItem, while fzxx
            // comes from the task's own template info.
            taskItem.setRwmbId(templateItem.getRwmbId());
            taskItem.setRwxmId(templateItem.getRwxmId());
            taskItem.setRwxh(rwxh);
            taskItem.setRwxmMc(templateItem.getRwxmMc());
            taskItem.setYxts(templateItem.getYxts());
            taskItem.setFzxx(templateInfo.fzxx);
            // The status is reset to "0" whenever the item is rebuilt, even if the reused row had
            // advanced further.
            taskItem.setStatus("0");
            // BackOne holds the item's position as a string, as computed by the caller's counter.
            taskItem.setBackOne(order);
            // BackTwo holds skfp serialised to JSON with Gson. When skfp is null, BackTwo is left
            // as it was: null for a new row, or the old value for a reused row.
            if (templateInfo.skfp != null) {
                taskItem.setBackTwo(JsonUtil.getJsonStringByGson(templateInfo.skfp));
            }
            // The child rows are copied and written before the TaskItem row itself is written.
            List<TemplateChildItem> templateChildItems = getTemplateChildItem(templateItem.getRwmbId(), templateItem.getRwxmId());
            saveTaskChildItem(templateChildItems, rwxh, templateItem.getRwmbId(), templateItem.getRwxmId());
            DaoQuoteManager.getInstance().getDaoTaskItem().insertOrReplace(taskItem);
        }
    }

    /**
     * Variant that stores a null order in BackOne.
     */
    private void saveTaskItem(TemplateItem templateItem, String rwxh, TaskItemBean.TemplateInfo templateInfo) {
        saveTaskItem(templateItem, rwxh, templateInfo, null);
    }
    /**
     * 获取任务序号对应的所有 TaskItem 集合
     *
     * @param rwxh 任务序号
     * @return List<taskItem> 所有的 TaskItem 集合
     */
    public List<TaskItem> getAllTaskItem(String rwxh) {
        // Returns every TaskItem whose rwxh matches, with no filter on rwxmId.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<TaskItem> mQBTaskItem = DaoQuoteManager.getInstance().getDaoTaskItem().getQueryBuilder();
            mQBTaskItem.where(TaskItemDao.Properties.Rwxh.eq(rwxh));
            return DaoQuoteManager.getInstance().getDaoTaskItem().findDataList(mQBTaskItem);
        }
    }

    /**
     * Matches rows with the given rwxh whose rwxmId appears in the list, using an IN condition.
     */
    public synchronized List<TaskItem> getTaskItem(String rwxh, List<String> rwxmIds) {
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<TaskItem> mQBTaskItem = DaoQuoteManager.getInstance().getDaoTaskItem().getQueryBuilder();
            mQBTaskItem.where(TaskItemDao.Properties.Rwxh.eq(rwxh), TaskItemDao.Properties.RwxmId.in(rwxmIds));
            return DaoQuoteManager.getInstance().getDaoTaskItem().findDataList(mQBTaskItem);
        }
    }

    /**
     * 根据任务序号和任务事项id获取任务事项对象
     * @param rwxh 任务序号
     * @param rwxmId 任务事项id
     * @return TaskItem
     */
    public TaskItem getTaskItem(String rwxh, String rwxmId) {
        // Single-item lookup by both keys. saveTaskItem and updateTaskItemStatus use it to find
        // the row they modify.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<TaskItem> mQBTaskItem = DaoQuoteManager.getInstance().getDaoTaskItem().getQueryBuilder();
            mQBTaskItem.where(TaskItemDao.Properties.Rwxh.eq(rwxh), TaskItemDao.Properties.RwxmId.eq(rwxmId));
            return DaoQuoteManager.getInstance().getDaoTaskItem().findSingleData(mQBTaskItem);
        }
    }

    /**
     * 保存任务的子事项
     *
     * @param templateChildItems 子事项模板集合
     * @param rwxh               任务序号
     * @param rwmbId             模板ID
     * @param rwxmId             任务事项id
     */
    private void saveTaskChildItem(List<TemplateChildItem> templateChildItems, String rwxh, String rwmbId, String rwxmId) {
        // Copies each template child into a TaskChildItem for this task and item. An existing row
        // for the same xmzlId is reused, and XmzlData is never set here, so previously entered
        // data survives a rebuild. All rows are written together at the end. A null or empty
        // template list writes nothing.
        synchronized (DaoGeneratorManagerHolder.instance) {
            if (templateChildItems != null && templateChildItems.size() > 0) {
                TaskChildItem taskChildItem = null;
                List<TaskChildItem> taskChildItems = new ArrayList<>();
                for (TemplateChildItem templateChildItem : templateChildItems) {
                    taskChildItem = getTaskChildItem(rwxh, rwxmId, templateChildItem.getXmzlId());
                    if (taskChildItem == null) {
                        taskChildItem = new TaskChildItem();
                    }
                    taskChildItem.setRwxh(rwxh);
                    taskChildItem.setRwmbId(rwmbId);
                    taskChildItem.setRwxmId(rwxmId);
                    taskChildItem.setXmzlId(templateChildItem.getXmzlId());
                    taskChildItem.setXmzlLx(templateChildItem.getXmzlLx());
                    taskChildItem.setXmzlMc(templateChildItem.getXmzlMc());
                    taskChildItem.setXmzlsrxx(templateChildItem.getXmzlsrxx());
                    // BackTwo, BackThree and BackFour carry the template child's sfbt, glzl and
                    // xmzlsm values, which setTemplateChildItem stored in those same fields.
                    taskChildItem.setBackTwo(templateChildItem.getBackTwo());
                    taskChildItem.setBackThree(templateChildItem.getBackThree());
                    taskChildItem.setBackThree(templateChildItem.getBackThree());
                    taskChildItem.setBackFour(templateChildItem.getBackFour());
                    taskChildItems.add(taskChildItem);
                }
                DaoQuoteManager.getInstance().getDaoTaskChildItem().insertOrReplaceInTx(taskChildItems);
            }

        }
    }
    /**
     * 设置任务的子事项
     *
     * @param taskChildItem taskChildItem
     */
    public void setTaskChildItem(TaskChildItem taskChildItem) {
        // Writes the given entity as-is, with no key or existence check.
        synchronized (DaoGeneratorManagerHolder.instance) {
            DaoQuoteManager.getInstance().getDaoTaskChildItem().insertOrReplace(taskChildItem);
        }
    }
    /**
     * 获取任务的子事项
     *
     * @param rwxh   任务序号
     * @param rwxmId 任务事项id
     * @return List<TaskChildItem> 任务的子事项
     */
    public List<TaskChildItem> getTaskChildItem(String rwxh, String rwxmId) {
        // Returns all child rows of one task item.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<TaskChildItem> mQBTaskChildItem = DaoQuoteManager.getInstance().getDaoTaskChildItem().getQueryBuilder();
            mQBTaskChildItem.where(TaskChildItemDao.Properties.Rwxh.eq(rwxh), TaskChildItemDao.Properties.RwxmId.eq(rwxmId));
            return DaoQuoteManager.getInstance().getDaoTaskChildItem().findDataList(mQBTaskChildItem);
        }
    }

    /**
     * 获取任务的子事项
     *
     * @param rwxh   任务序号
     * @param rwxmId 任务事项id
     * @param xmzlId 子任务id
     * @return TaskChildItem 任务的子事项
     */
    public TaskChildItem getTaskChildItem(String rwxh, String rwxmId, String xmzlId) {
        // Lookup by all three keys. It is used to find the row to reuse or update.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<TaskChildItem> mQBTaskChildItem = DaoQuoteManager.getInstance().getDaoTaskChildItem().getQueryBuilder();
            mQBTaskChildItem.where(TaskChildItemDao.Properties.Rwxh.eq(rwxh), TaskChildItemDao.Properties.RwxmId.eq(rwxmId), TaskChildItemDao.Properties.XmzlId.eq(xmzlId));
            return DaoQuoteManager.getInstance().getDaoTaskChildItem().findSingleData(mQBTaskChildItem);
        }
    }
    /**
     * 获取任务的子事项
     * @param rwxh   任务序号
     * @return List<TaskChildItem> 任务的子事项
     */
    public List<TaskChildItem> getTaskChildItem(String rwxh) {
        // Returns every child row under a task, across all of its items.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<TaskChildItem> mQBTaskChildItem = DaoQuoteManager.getInstance().getDaoTaskChildItem().getQueryBuilder();
            mQBTaskChildItem.where(TaskChildItemDao.Properties.Rwxh.eq(rwxh));
            return DaoQuoteManager.getInstance().getDaoTaskChildItem().findDataList(mQBTaskChildItem);
        }
    }
    /**
     * 根据任务任务模板集合，保存
     * @param beans 模板集合
     */
    public void setTemplate(List<TaskTemplateBean> beans) {
        // Replaces each template wholesale. If the rwmbId is already stored, the old Template, its
        // items and its child items are deleted first, so items missing from the new bean do not
        // linger. Null beans in the list are skipped.
        synchronized (DaoGeneratorManagerHolder.instance) {
            if (beans != null && beans.size() > 0) {
                Template template = null;
                for (TaskTemplateBean taskTemplateBean : beans) {
                    if (taskTemplateBean != null) {
                        if (isExistsTemplate(taskTemplateBean.rwmbId)) {
                            deleteTemplate(taskTemplateBean.rwmbId);
                        }
                        template = new Template();
                        template.setRwmbId(taskTemplateBean.rwmbId);
                        template.setRwmbMc(taskTemplateBean.rwmbMc);
                        template.setXgjgdm(taskTemplateBean.xgjgdm);
                        template.setXgsj(taskTemplateBean.xgsj);
                        // The items and their child rows are written before the Template row that
                        // owns them.
                        setTemplateItem(taskTemplateBean.rwxmList, taskTemplateBean.rwmbId);
                        DaoQuoteManager.getInstance().getDaoTemplate().insertOrReplace(template);
                    }
                }
            }

        }
    }
    /**
     * 保存任务模板
     * @param bean 保存的任务模板对象
     */
    public void setTemplate(TaskTemplateBean bean) {
        // Single-bean wrapper; a null bean is ignored.
        if (bean != null) {
            List<TaskTemplateBean> beans = new ArrayList<>();
            beans.add(bean);
            setTemplate(beans);
        }
    }
    /**
     * 根据模板id，获取任务模板
     * @param rwmbId 模板编号
     * @return Template
     */
    public Template getTemplate(String rwmbId) {
        // Looks up one Template by its rwmbId.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<Template> mQBTemplate = DaoQuoteManager.getInstance().getDaoTemplate().getQueryBuilder();
            mQBTemplate.where(TemplateDao.Properties.RwmbId.eq(rwmbId));
            return DaoQuoteManager.getInstance().getDaoTemplate().findSingleData(mQBTemplate);
        }
    }

    /**
     * Deletes the template and all its items and child items by rwmbId. Task tables are not
     * touched, so tasks already built from this template keep their copied rows.
     */
    public void deleteTemplate(String rwmbId) {
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<Template> mQBTemplate = DaoQuoteManager.getInstance().getDaoTemplate().getQueryBuilder();
            mQBTemplate.where(TemplateDao.Properties.RwmbId.eq(rwmbId));
            DaoQuoteManager.getInstance().getDaoTemplate().delelte(mQBTemplate);
            QueryBuilder<TemplateItem> mQBTemplateItem = DaoQuoteManager.getInstance().getDaoTemplateItem().getQueryBuilder();
            mQBTemplateItem.where(TemplateItemDao.Properties.RwmbId.eq(rwmbId));
            DaoQuoteManager.getInstance().getDaoTemplateItem().delelte(mQBTemplateItem);
            QueryBuilder<TemplateChildItem> mQBTemplateChildItem = DaoQuoteManager.getInstance().getDaoTemplateChildItem().getQueryBuilder();
            mQBTemplateChildItem.where(TemplateChildItemDao.Properties.RwmbId.eq(rwmbId));
            DaoQuoteManager.getInstance().getDaoTemplateChildItem().delelte(mQBTemplateChildItem);

        }
    }
    /**
     * List form of the template cascade delete, matching each table with an IN condition on
     * rwmbId.
     */
    public void deleteTemplate(List<String> rwmbIds) {
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<Template> mQBTemplate = DaoQuoteManager.getInstance().getDaoTemplate().getQueryBuilder();
            mQBTemplate.where(TemplateDao.Properties.RwmbId.in(rwmbIds));
            DaoQuoteManager.getInstance().getDaoTemplate().delelte(mQBTemplate);
            QueryBuilder<TemplateItem> mQBTemplateItem = DaoQuoteManager.getInstance().getDaoTemplateItem().getQueryBuilder();
            mQBTemplateItem.where(TemplateItemDao.Properties.RwmbId.in(rwmbIds));
            DaoQuoteManager.getInstance().getDaoTemplateItem().delelte(mQBTemplateItem);
            QueryBuilder<TemplateChildItem> mQBTemplateChildItem = DaoQuoteManager.getInstance().getDaoTemplateChildItem().getQueryBuilder();
            mQBTemplateChildItem.where(TemplateChildItemDao.Properties.RwmbId.in(rwmbIds));
            DaoQuoteManager.getInstance().getDaoTemplateChildItem().delelte(mQBTemplateChildItem);

        }
    }

    /**
     * 设置模板的事项
     *
     * @param rwxmList 任务事项集合
     * @param rwmbId   模板编号
     */
    public void setTemplateItem(List<TaskTemplateItemBean> rwxmList, String rwmbId) {
        // Always creates new TemplateItem entities and never looks up existing rows. Replacing a
        // template cleanly therefore depends on the caller deleting the old rows first, as
        // setTemplate does.
        synchronized (DaoGeneratorManagerHolder.instance) {
            if (rwxmList != null && rwxmList.size() > 0) {
                TemplateItem templateItem = null;
                List<TemplateItem> templateItems = new ArrayList<>();
                for (TaskTemplateItemBean taskTemplateItemBean : rwxmList) {
                    templateItem = new TemplateItem();
                    templateItem.setRwmbId(rwmbId);
                    templateItem.setRwxmId(taskTemplateItemBean.rwxmId);
                    templateItem.setRwxmMc(taskTemplateItemBean.rwxmMc);
                    templateItem.setYxts(taskTemplateItemBean.yxts);
                    templateItems.add(templateItem);
                    // Each item's child rows are written right away, one call per item. The item
                    // rows themselves are written together after the loop.
                    setTemplateChildItem(taskTemplateItemBean.xmzlList, rwmbId, taskTemplateItemBean.rwxmId);
                }
                DaoQuoteManager.getInstance().getDaoTemplateItem().insertOrReplaceInTx(templateItems);
            }
        }
    }
    /**
     * 获取模板编号对应的所有 TemplateItem 集合
     *
     * @param rwmbId 模板编号
     * @return List<TemplateItem> 所有的 TemplateItem 集合
     */
    public List<TemplateItem> getAllTemplateItem(String rwmbId) {
        // Returns every item of one template.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<TemplateItem> mQBTemplateItem = DaoQuoteManager.getInstance().getDaoTemplateItem().getQueryBuilder();
            mQBTemplateItem.where(TemplateItemDao.Properties.RwmbId.eq(rwmbId));
            return DaoQuoteManager.getInstance().getDaoTemplateItem().findDataList(mQBTemplateItem);
        }
    }

    /**
     * Returns the items of one template whose rwxmId appears in the list, using an IN condition.
     */
    public List<TemplateItem> getTemplateItem(String rwmbId, List<String> rwxmIds) {
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<TemplateItem> mQBTemplateItem = DaoQuoteManager.getInstance().getDaoTemplateItem().getQueryBuilder();
            mQBTemplateItem.where(TemplateItemDao.Properties.RwmbId.eq(rwmbId), TemplateItemDao.Properties.RwxmId.in(rwxmIds));
            return DaoQuoteManager.getInstance().getDaoTemplateItem().findDataList(mQBTemplateItem);
        }
    }

    /**
     * 根据模板编号和任务事项id获取 TemplateItem
     *
     * @param rwmbId 模板编号
     * @param rwxmId 任务事项id
     * @return TemplateItem
     */
    public TemplateItem getTemplateItem(String rwmbId, String rwxmId) {
        // saveTask uses this lookup for each dcxms entry. A null result skips that entry.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<TemplateItem> mQBTemplateItem = DaoQuoteManager.getInstance().getDaoTemplateItem().getQueryBuilder();
            mQBTemplateItem.where(TemplateItemDao.Properties.RwmbId.eq(rwmbId), TemplateItemDao.Properties.RwxmId.eq(rwxmId));
            return DaoQuoteManager.getInstance().getDaoTemplateItem().findSingleData(mQBTemplateItem);
        }
    }


    /**
     * 设置模板的子事项
     *
     * @param xmzlList 模板的子事项集合
     * @param rwmbId   模板编号
     * @param rwxmId   任务事项id
     */
    public void setTemplateChildItem(List<TaskTemplateChildItemBean> xmzlList, String rwmbId, String rwxmId) {
        // Maps the bean fields onto stored columns: sfbt goes to BackTwo, glzl to BackThree, and
        // xmzlsm to BackFour. saveTaskChildItem later copies these three fields unchanged into
        // task child rows. A null or empty list writes nothing.
        synchronized (DaoGeneratorManagerHolder.instance) {
            if (xmzlList != null && xmzlList.size() > 0) {
                TemplateChildItem templateChildItem = null;
                List<TemplateChildItem> templateChildItems = new ArrayList<>();
                for (TaskTemplateChildItemBean taskTemplateChildItemBean : xmzlList) {
                    templateChildItem = new TemplateChildItem();
                    templateChildItem.setRwmbId(rwmbId);
                    templateChildItem.setRwxmId(rwxmId);
                    templateChildItem.setXmzlId(taskTemplateChildItemBean.xmzlId);
                    templateChildItem.setXmzlLx(taskTemplateChildItemBean.xmzlLx);
                    templateChildItem.setXmzlMc(taskTemplateChildItemBean.xmzlMc);
                    templateChildItem.setXmzlsrxx(taskTemplateChildItemBean.xmzlsrxx);
                    templateChildItem.setBackTwo(taskTemplateChildItemBean.sfbt);
                    templateChildItem.setBackThree(taskTemplateChildItemBean.glzl);
                    templateChildItem.setBackFour(taskTemplateChildItemBean.xmzlsm);
                    templateChildItems.add(templateChildItem);
                }
                DaoQuoteManager.getInstance().getDaoTemplateChildItem().insertOrReplaceInTx(templateChildItems);
            }

        }
    }

    /**
     * 获取模板事项下所有的 TemplateChildItem 集合
     *
     * @param rwmbId 模板编号
     * @param rwxmId 任务事项id
     * @return List<TemplateChildItem> 所有的 TemplateChildItem 集合
     */
    private List<TemplateChildItem> getTemplateChildItem(String rwmbId, String rwxmId) {
        // Used by saveTaskItem to fetch the child rows it copies into a task.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<TemplateChildItem> mQBTemplateChildItem = DaoQuoteManager.getInstance().getDaoTemplateChildItem().getQueryBuilder();
            mQBTemplateChildItem.where(TemplateChildItemDao.Properties.RwmbId.eq(rwmbId), TemplateChildItemDao.Properties.RwxmId.eq(rwxmId));
            return DaoQuoteManager.getInstance().getDaoTemplateChildItem().findDataList(mQBTemplateChildItem);
        }
    }


    /**
     * 根据模板编号、任务事项id和子任务id获取 TemplateChildItem
     *
     * @param rwmbId 模板编号
     * @param rwxmId 任务事项id
     * @param xmzlId 子任务id
     * @return TemplateChildItem
     */
    public TemplateChildItem getTemplateChildItem(String rwmbId, String rwxmId, String xmzlId) {
        // Looks up one template child row by rwmbId, rwxmId and xmzlId together.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<TemplateChildItem> mQBTemplateChildItem = DaoQuoteManager.getInstance().getDaoTemplateChildItem().getQueryBuilder();
            mQBTemplateChildItem.where(TemplateChildItemDao.Properties.RwmbId.eq(rwmbId), TemplateChildItemDao.Properties.RwxmId.eq(rwxmId), TemplateChildItemDao.Properties.XmzlId.eq(xmzlId));
            return DaoQuoteManager.getInstance().getDaoTemplateChildItem().findSingleData(mQBTemplateChildItem);
        }
    }

    /**
     * 判断Task表中是否存在该条数据
     *
     * @param rwxh 任务序号
     * @return true:存在 false:不存在
     */
    public boolean isExistsTask(String rwxh) {
        // This is the guard used by the task update methods and by saveTask. It asks the DAO's
        // exists method instead of loading the row.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<Task> mQBTask = DaoQuoteManager.getInstance().getDaoTask().getQueryBuilder();
            mQBTask.where(TaskDao.Properties.Rwxh.eq(rwxh));
            return DaoQuoteManager.getInstance().getDaoTask().exists(mQBTask);
        }
    }

    /**
     * 判断TaskItem表中是否存在该条数据
     *
     * @param rwxh 任务序号
     * @param rwxmId 任务事项id
     * @return true:存在 false:不存在
     */
    public boolean isExistsTaskItem(String rwxh, String rwxmId) {
        // Reports whether a TaskItem with this rwxh and rwxmId is stored.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<TaskItem> mQBTaskItem = DaoQuoteManager.getInstance().getDaoTaskItem().getQueryBuilder();
            mQBTaskItem.where(TaskItemDao.Properties.Rwxh.eq(rwxh), TaskItemDao.Properties.RwxmId.eq(rwxmId));
            return DaoQuoteManager.getInstance().getDaoTaskItem().exists(mQBTaskItem);
        }
    }

    /**
     * 判断TaskChildItem表中是否存在该条数据
     *
     * @param rwxh 任务序号
     * @param rwxmId 任务事项id
     * @param xmzlId 任务子事项Id
     * @return true:存在 false:不存在
     */
    public boolean isExistsTaskChildItem(String rwxh, String rwxmId, String xmzlId) {
        // Reports whether a TaskChildItem with all three keys is stored.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<TaskChildItem> mQBTaskChildItem = DaoQuoteManager.getInstance().getDaoTaskChildItem().getQueryBuilder();
            mQBTaskChildItem.where(TaskChildItemDao.Properties.Rwxh.eq(rwxh), TaskChildItemDao.Properties.RwxmId.eq(rwxmId), TaskChildItemDao.Properties.XmzlId.eq(xmzlId));
            return DaoQuoteManager.getInstance().getDaoTaskChildItem().exists(mQBTaskChildItem);
        }
    }

    /**
     * 判断Template表中是否存在该条数据
     *
     * @param rwmbId 任务模板编号
     * @return true:存在 false:不存在
     */
    public boolean isExistsTemplate(String rwmbId) {
        // setTemplate uses this check to decide whether to run the cascade delete before
        // rewriting.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<Template> mQBTemplate = DaoQuoteManager.getInstance().getDaoTemplate().getQueryBuilder();
            mQBTemplate.where(TemplateDao.Properties.RwmbId.eq(rwmbId));
            return DaoQuoteManager.getInstance().getDaoTemplate().exists(mQBTemplate);
        }
    }

    /**
     * 判断TemplateItem表中是否存在该条数据
     *
     * @param rwmbId 任务模板编号
     * @param rwxmId 任务事项编号
     * @return true:存在 false:不存在
     */
    public boolean isExistsTemplateItem(String rwmbId, String rwxmId) {
        // Reports whether a TemplateItem with this rwmbId and rwxmId is stored.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<TemplateItem> mQBTemplateItem = DaoQuoteManager.getInstance().getDaoTemplateItem().getQueryBuilder();
            mQBTemplateItem.where(TemplateItemDao.Properties.RwmbId.eq(rwmbId), TemplateItemDao.Properties.RwxmId.eq(rwxmId));
            return DaoQuoteManager.getInstance().getDaoTemplateItem().exists(mQBTemplateItem);
        }
    }

    /**
     * 判断TemplateChildItem表中是否存在该条数据
     *
     * @param rwmbId 任务模板编号
     * @param rwxmId 任务事项编号
     * @param xmzlId 子任务编号
     * @return true:存在 false:不存在
     */
    public boolean isExistsTemplateChildItem(String rwmbId, String rwxmId, String xmzlId) {
        // Reports whether a TemplateChildItem with all three keys is stored.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<TemplateChildItem> mQBTemplateChildItem = DaoQuoteManager.getInstance().getDaoTemplateChildItem().getQueryBuilder();
            mQBTemplateChildItem.where(TemplateChildItemDao.Properties.RwmbId.eq(rwmbId), TemplateChildItemDao.Properties.RwxmId.eq(rwxmId), TemplateChildItemDao.Properties.XmzlId.eq(xmzlId));
            return DaoQuoteManager.getInstance().getDaoTemplateChildItem().exists(mQBTemplateChildItem);
        }
    }


    /**
     * 设置企业人员信息
     *
     * @param employees 需要保存的企业人员信息
     */
    public void setContactsEmployees(List<ContactsEmployees> employees) {
        // Writes all given employee records in one call. A null or empty list does nothing.
        synchronized (DaoGeneratorManagerHolder.instance) {
            if (employees != null && employees.size() > 0) {
                DaoQuoteManager.getInstance().getDaoContactsEmployees().insertOrReplaceInTx(employees);
            }
        }
    }

    /**
     * 删除企业人员信息
     *
     * @param deleteEmployees 要删除的企业人员信息
     */
    public void deleteContactsEmployees(List<ContactsEmployees> deleteEmployees) {
        // Deletes exactly the entities passed in, in one call. A null or empty list does nothing.
        synchronized (DaoGeneratorManagerHolder.instance) {
            if (deleteEmployees != null && deleteEmployees.size() > 0) {
                DaoQuoteManager.getInstance().getDaoContactsEmployees().deleteInTx(deleteEmployees);
            }
        }
    }

    /**
     * 从数据库中获取全部企业的人员的信息
     *
     * @return List<ContactsEmployees> 全部企业的人员的信息的集合
     */
    public List<ContactsEmployees> getAllContactsEmployees() {
        // Returns every stored employee row, with no filter.
        synchronized (DaoGeneratorManagerHolder.instance) {
            return DaoQuoteManager.getInstance().getDaoContactsEmployees().findAll();
        }
    }

    /**
     * 从数据库中获取当前企业的人员的信息
     *
     * @param swjgdm 企业的税务机关代码
     * @return List<ContactsEmployees> 当前企业的人员的信息的集合
     */
    public List<ContactsEmployees> getContactsEmployees(String swjgdm) {
        // Filters employee rows by the Swjgdm column.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<ContactsEmployees> mQBContactsEmployees = DaoQuoteManager.getInstance().getDaoContactsEmployees().getQueryBuilder();
            mQBContactsEmployees.where(ContactsEmployeesDao.Properties.Swjgdm.eq(swjgdm));
            return DaoQuoteManager.getInstance().getDaoContactsEmployees().findDataList(mQBContactsEmployees);
        }
    }

    /**
     * 设置机构数据
     *
     * @param organizations 需要保存的机构数据
     */
    public void setContactsOrganization(List<ContactsOrganization> organizations) {
        // Writes all given organization records in one call. A null or empty list does nothing.
        synchronized (DaoGeneratorManagerHolder.instance) {
            if (organizations != null && organizations.size() > 0) {
                DaoQuoteManager.getInstance().getDaoContactsOrganization().insertOrReplaceInTx(organizations);
            }
        }
    }

    /**
     * 删除机构数据
     *
     * @param organizations 要删除的机构数据
     */
    public void deleteContactsOrganization(List<ContactsOrganization> organizations) {
        // Removes the passed organization entities in one call. A null or empty list is ignored.
        synchronized (DaoGeneratorManagerHolder.instance) {
            if (organizations != null && organizations.size() > 0) {
                DaoQuoteManager.getInstance().getDaoContactsOrganization().deleteInTx(organizations);
            }
        }
    }

    /**
     * 根据sj_swjgdm，获取组织机构
     *
     * @param sj_swjgdm 对方组织机构代码
     * @return 获取组织机构集合
     */
    public List<ContactsOrganization> getOrganizationBySjSwjgdm(String sj_swjgdm) {
        // Matches on the Sj_swjgdm column, which is separate from Swjgdm, and can return several
        // rows.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<ContactsOrganization> mQBContactsOrganization = DaoQuoteManager.getInstance().getDaoContactsOrganization().getQueryBuilder();
            mQBContactsOrganization.where(ContactsOrganizationDao.Properties.Sj_swjgdm.eq(sj_swjgdm));
            return DaoQuoteManager.getInstance().getDaoContactsOrganization().findDataList(mQBContactsOrganization);
        }
    }

    /**
     * @param swjgdm 根据对方税务机关代码获取组织机构
     * @return ContactsOrganization 组织机构对象
     */
    public ContactsOrganization getOrganizationBySwjgdm(String swjgdm) {
        // Matches on the Swjgdm column and returns a single row through findSingleData.
        synchronized (DaoGeneratorManagerHolder.instance) {
            QueryBuilder<ContactsOrganization> mQBContactsOrganization = DaoQuoteManager.getInstance().getDaoContactsOrganization().getQueryBuilder();
            mQBContactsOrganization.where(ContactsOrganizationDao.Properties.Swjgdm.eq(swjgdm));
            return DaoQuoteManager.getInstance().getDaoContactsOrganization().findSingleData(mQBContactsOrganization);
        }
    }

}
