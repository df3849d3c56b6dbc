/*
 * Holds the settings a dialog is built from. Only title, message and the multi-choice selection
 * have setters here. Icon, list items, list type, custom layout and buttons have getters only and
 * keep their Java defaults of 0 or null, which the field comments treat as no icon and no custom
 * layout for the two ints.
 */
package com.app.baseframework.view.dialog;

import java.util.List;

/**
 * Dialog的样式及参数信息，由BaseAchieveDialog读取
 */
public class DialogInfoBean {

    private int dialogIcon;// 图标资源id，0为无图标
    private String dialogTitle;// 标题
    private String dialogMessage;// 内容
    private String[] dialogListItems;// 选项条目
    private String dialogListType;// 条目类型：singleChoiceNoBtn、singleChoice、multiChoice
    private int dialogViewId;// 自定义布局id，0为无
    private String[] dialogBtnTypes;// 按钮类型：positive、negative、neutral
    private String[] dialogBtnNames;// 按钮名称
    private List<String> multiChoiceItems;// 多项选择所选条目

    public int getDialogIcon() {
        return dialogIcon;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public String getDialogMessage() {
        return dialogMessage;
    }

    public void setDialogMessage(String dialogMessage) {
        this.dialogMessage = dialogMessage;
    }

    public String[] getDialogListItems() {
        return dialogListItems;
    }

    public String getDialogListType() {
        return dialogListType;
    }

    public int getDialogViewId() {
        return dialogViewId;
    }

    public String[] getDialogBtnTypes() {
        return dialogBtnTypes;
    }

    public String[] getDialogBtnNames() {
        return dialogBtnNames;
    }

    /**
     * Returns the list instance that was set, not a copy, so changes made to it are visible
     * through the bean.
     */
    public List<String> getMultiChoiceItems() {
        return multiChoiceItems;
    }

    public void setMultiChoiceItems(List<String> multiChoiceItems) {
        this.multiChoiceItems = multiChoiceItems;
    }
}
