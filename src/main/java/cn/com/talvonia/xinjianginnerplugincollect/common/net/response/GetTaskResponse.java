package cn.com.talvonia.xinjianginnerplugincollect.common.net.response;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskTypeBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.template.bean.TaskTemplateBean;

import java.util.List;

/**
 * Description：获取任务相关信息
 */
public class GetTaskResponse extends BaseNetResponse {
    /**
     * 待签收或未完成任务列表
     */
    public List<TaskBean> dcrws;

    /**
     * 已签收或已完成任务列表
     */
    public List<TaskBean> rwdcjgList;

    /**
     * 任务类型信息
     */
    public List<TaskTypeBean> swsxs;

    /**
     * 任务模板
     */
    public List<TaskTemplateBean> rwmbs;
}
