/*
 * Serializable task record that sorts by its rwblsx time and is identified by rwxh alone for
 * equality and hashing; copy makes a shallow duplicate.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

import cn.com.talvonia.xinjianginnerplugincollect.common.utils.TimeUtil;

import com.app.baseframework.util.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 任务详情实体
 */

public class TaskBean implements Serializable, Comparable<TaskBean> {
    public String rwxh;         //任务序号
    public String rwms;         //任务描述
    public String rwmc;         //任务名称
    public String rwblsx;         //任务办理时限
    public String fbrq;         //发布日期
    public String sxdm;         //事项代码
    public String status;       //状态
    public String rwzt;
    public String nsrmc;       //nsrmc
    public String nsrsbh;       //nsrsbh
    public String blrydm;       //blrydm
    public String gps;       //gps
    public String address;       //address
    public String bhyj;       //bhyj
    /**
     * Private; read only through getDjxh, which falls back to nsrdzdah.
     */
    private String djxh;       //djxh
    private String nsrdzdah;       //nsrdzdah
    public TaskItemBean rwmb;       //任务模板
    private boolean isChecked;
    public List<PendingSignTaskItemBean> pendingSignTaskItems;       //待签收任务项
    public List<TaskDetailItemBean> rwxmjgList;

    public String getNsrdzdah() {
        return nsrdzdah;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Returns djxh when StringUtil.isNotEmpty accepts it, else nsrdzdah: djxh null and nsrdzdah
     * "N1" give "N1".
     */
    public String getDjxh() {
        return StringUtil.isNotEmpty(djxh) ? djxh : nsrdzdah;
    }

    @Override
    public int compareTo(TaskBean another) {
        // Ascending by the millis TimeUtil.getMillisFromDate yields for rwblsx: 1000 against 2000
        // gives -1, equal millis give 0.
        long date1_millisecond = TimeUtil.getMillisFromDate(this.rwblsx);
        long date2_millisecond = TimeUtil.getMillisFromDate(another.rwblsx);
        return date1_millisecond == date2_millisecond ? 0 : (date1_millisecond > date2_millisecond ? 1 : -1);
    }

    @Override
    public boolean equals(Object o) {
        // rwxh alone decides equality; when this rwxh is null or empty the result is false
        // whatever o is.
        if (StringUtil.isNotEmpty(this.rwxh) && o != null && o instanceof TaskBean) {
            TaskBean another = (TaskBean) o;
            return StringUtil.equals(this.rwxh,another.rwxh);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes rwxh only, matching equals; a null rwxh hashes to 0.
        return rwxh == null ? 0 : rwxh.hashCode();
    }

    /**
     * Shallow: rwmb and rwxmjgList are shared with the original, while isChecked, status and
     * pendingSignTaskItems are not copied and keep their defaults.
     */
    public TaskBean copy() {
        TaskBean taskBean = new TaskBean();
        taskBean.blrydm = blrydm;
        taskBean.fbrq = fbrq;
        taskBean.nsrmc = nsrmc;
        taskBean.nsrsbh = nsrsbh;
        taskBean.rwblsx = rwblsx;
        taskBean.rwmc = rwmc;

        taskBean.rwms = rwms;
        taskBean.rwxh = rwxh;
        taskBean.rwzt = rwzt;
        taskBean.sxdm = sxdm;
        taskBean.gps = gps;
        taskBean.address = address;
        taskBean.bhyj = bhyj;
        taskBean.djxh = djxh;
        taskBean.nsrdzdah = nsrdzdah;
        taskBean.rwmb = rwmb;
        taskBean.rwxmjgList = rwxmjgList;
        return taskBean;
    }
}
