/*
 * Links a grouped layout to its parent layout's dataID and to its position there, read through
 * getters only.
 */
package cn.com.talvonia.dynamiclayout.bean;

/**
 * 描述：分组布局所属的父布局
 * 用处：dataID为父布局的dataID，order为分组在父布局中的顺序
 */

public class DynamicParentBean {
    private String dataID;
    private int order;

    public String getDataID() {
        return dataID;
    }

    public int getOrder() {
        return order;
    }
}
