package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

/**
 * 税局生成清单实体
 */
public class OrganizationBean {
    public String swjgdm; // 税务机关代码
    public String swjgmc; // 税务机关名称
    /**
     * Code of the parent office, linking each office to its superior.
     */
    public String sj_swjgdm; // 上级税务机关代码
    public String yxbz; // 有效标志
}
