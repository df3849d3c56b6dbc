/*
 * Holds one shared LocalTemplateManager for template lookups. It is created only when the nested
 * holder class is first initialized by the first getInstance call, and the private constructor
 * stops any other code from making another instance.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.template;

import cn.com.talvonia.xinjianginnerplugincollect.common.template.bean.TaskTemplateBean;

import java.util.List;

/**
 * 模板的管理类
 */

public class LocalTemplateManager {

    private static class LocalTemplateManagerHolder{
        static final LocalTemplateManager instance = new LocalTemplateManager();
    }

    private LocalTemplateManager(){


    }

    public static LocalTemplateManager getInstance(){
        return LocalTemplateManagerHolder.instance;
    }

    public TaskTemplateBean getTaskTemplate(String rwmbId){
        return null;
    }

    public void asyncSource(List<TaskTemplateBean> localTemplateBeanList) {

    }




}
