package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

import java.util.List;

/**
 * 分配人映射实体
 */
public class EmployeesBean {
    public String swrydm;  //税务人员代码
    public String xm;  //姓名
    public String xb;  //性别
    public String swjgdm;  //税务机关代码
    public String zw;  //职务
    public String yxbz;  //有效标志
    /**
     * Holds every contact number for the person, not just one.
     */
    public List<String> sjhms;  //联系方式
}
