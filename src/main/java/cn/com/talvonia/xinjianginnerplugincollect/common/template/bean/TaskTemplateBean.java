/*
 * Holds one task template with its list of task items and finds an item by its id.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.template.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 模板配置的Json 与任务模板相关的一个实体类
 */

public class TaskTemplateBean implements Serializable{


    /**
     * 任务模板id
     */
    public String rwmbId;

    /**
     * 任务模板名称
     */
    public String rwmbMc;

    /**
     * 修改机构代码
     */
    public String xgjgdm;

    /**
     * 修改时间
     */
    public String xgsj;

    /**
     * 任务项列表
     */
    public List<TaskTemplateItemBean> rwxmList;//任务项

    public TaskTemplateItemBean getItem(String xmId){
        if(null != rwxmList && rwxmList.size() > 0){
           for(TaskTemplateItemBean tmpItem :rwxmList){
               // A linear scan returns the first item whose rwxmId matches; it returns null when
               // the list is null, empty or has no match.
               if(tmpItem.rwxmId.equals(xmId))
                   return tmpItem;
           }
        }
        return null;
    }
}
