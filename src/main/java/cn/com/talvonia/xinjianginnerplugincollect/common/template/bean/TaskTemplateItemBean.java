package cn.com.talvonia.xinjianginnerplugincollect.common.template.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 模板配置的Json 与采集任务项相关的一个实体类，成员变量与配置文件中的名称保持一致
 */

public class TaskTemplateItemBean implements Serializable {

    /**
     * 任务项id
     */
    public String rwxmId;

    /**
     * 任务名称
     */
    public String rwxmMc;

    /**
     * 提示条数
     */
    public int yxts;

    /**
     * 符值信息描述
     */
    public String fzxxMs;

    /**
     * 任务项中的二级内容列表
     */
    public List<TaskTemplateChildItemBean> xmzlList;


}
