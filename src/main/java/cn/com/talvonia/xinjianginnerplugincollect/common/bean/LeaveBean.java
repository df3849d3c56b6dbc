/*
 * Serializable record of one leave request, holding applicant, start and end times, leave type,
 * reason, transport, image data and a selection flag; values are exposed through getters and, for
 * some fields, setters.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

import java.io.Serializable;

/**
 * 请假基本信息实体
 */

public class LeaveBean implements Serializable {
    private String phoneNum;  //手机号码
    /**
     * days is kept as a String exactly as given and is never computed from kssj and jssj.
     */
    private String days;  //天数
    private String leave_id;  //请假编号
    private String leave_type;  //请假类型
    /**
     * shzt, like phoneNum, leave_id, swrymc and swjgmc, has a getter but no setter, so it cannot
     * be assigned through this class's methods.
     */
    private String shzt;
    private String reason;
    private String swrymc;  //税务人员名称
    private String swrydm;  //税务人员代码
    /**
     * Not transient, so the selection state is serialized along with the data fields.
     */
    private boolean isChecked;  //是否选中
    private String jssj;  //结束时间
    private String kssj;  //开始时间
    private String swjgmc;  //税务机关名称
    /**
     * Held whole in memory and serialized with the bean.
     */
    private String picval;  //图片流
    /**
     * jtlxdm and jtlxmc have separate setters; setting one does not update the other.
     */
    private String jtlxdm;  //交通方式代码
    private String jtlxmc;  //交通方式

    public String getDays() {
        return days;
    }

    public String getSwrymc() {
        return swrymc;
    }

    public String getJssj() {
        return jssj;
    }

    public String getKssj() {
        return kssj;
    }

    public String getLeave_id() {
        return leave_id;
    }

    public String getLeave_type() {
        return leave_type;
    }

    public String getShzt() {
        return shzt;
    }

    public String getReason() {
        return reason;
    }

    public String getSwjgmc() {
        return swjgmc;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getPicval() {
        return picval;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setJssj(String jssj) {
        this.jssj = jssj;
    }

    public void setKssj(String kssj) {
        this.kssj = kssj;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setPicval(String picval) {
        this.picval = picval;
    }

    private String swjgdm;  //税务机关代码
    private String zw;  //职位名称

    public String getSwrydm() {
        return swrydm;
    }

    public void setSwrydm(String swrydm) {
        this.swrydm = swrydm;
    }

    public String getJtlxdm() {
        return jtlxdm;
    }

    public void setJtlxdm(String jtlxdm) {
        this.jtlxdm = jtlxdm;
    }

    public String getJtlxmc() {
        return jtlxmc;
    }

    public void setJtlxmc(String jtlxmc) {
        this.jtlxmc = jtlxmc;
    }
}
