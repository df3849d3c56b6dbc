/*
 * Selectable code-and-name item used by pickers and the check adapter; dm and mc come from the
 * constructor and serve as the IDataMapping code and info.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean;

import cn.com.talvonia.xinjianginnerplugincollect.common.view.pickview.IDataMapping;

public class PickerBean implements IDataMapping{
    public String dm;
    public String mc;
    public boolean isChecked;
    /**
     * No member of this class assigns xxsm, so getMappingExplain returns null for beans built
     * here.
     */
    private String xxsm;
    public PickerBean(String dm, String mc) {
        this.dm = dm;
        this.mc = mc;
    }


    /**
     * 获取编码
     */
    public String getMappingCode() {
        return dm;
    }

    /**
     * 获取名称
     */
    public String getMappingInfo() {
        return mc;
    }

    /**
     * 显示说明
     */
    public String getMappingExplain() {
        return xxsm;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * setChecked and the public isChecked field change the same value.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
