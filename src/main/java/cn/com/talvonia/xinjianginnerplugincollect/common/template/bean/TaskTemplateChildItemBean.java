package cn.com.talvonia.xinjianginnerplugincollect.common.template.bean;

import java.io.Serializable;

/**
 * 模板配置的Json 与流程任务采集内容相关的字段实体类，成员变量与配置文件中的名称保持一致
 */

public class TaskTemplateChildItemBean implements Serializable{

    /**
     * 图片类型 i, 文本类型 t
     */
    public static final int TEMPLATE_CHILD_IMG = 0;
    /**
     * These are int view types, not the "i"/"t" strings stored in xmzlLx.
     */
    public static final int TEMPLATE_CHILD_TXT = 1;

    /**
     * 问卷资料通用说明
     */
    public String glzl;

    /**
     * 文本输入校验规则 暂无
     */
    public String xmzlsrxx;

    /**
     * 项目资料问题描述
     */
    public String xmzlMc;

    /**
     * 问卷资料输入说明 暂无
     */
    public String xmzlsm;

    /**
     * 是否输入，及输入校验内容 Y 输入 N不输入  "" 不限制类型
     */
    public String sfbt;

    /**
     * 问卷资料分类  i 图片  t 文本
     */
    public String xmzlLx;

    /**
     * 问卷资料Id
     */
    public String xmzlId;

    /**
     * 问卷/资料输入内容 从服务器获取的数据----暂无处理
     */
    public String data;

    /**
     * 根据xmzlLx字段,判断当前的item对应的模板类别，判断规则如下：
     * TEMPLATE_CHILD_IMG  xmzlLx = "i"
     * TEMPLATE_CHILD_TXT  xmzlLx = "t"
     */
    public int getChildItemBeanType(){

        // Anything other than "i", including "" or an unknown letter, counts as text. xmzlLx must
        // not be null.
        return xmzlLx.equals("i") ? TEMPLATE_CHILD_IMG : TEMPLATE_CHILD_TXT;
    }


}
