/*
 * Holds one section of a dynamic layout: its parent, content items, layout type, grid settings,
 * title and edit flag. Getters fill in defaults so callers get usable values: three per row, three
 * rows at most, and an empty ID list. Beans sort by the order of their parents through compareTo,
 * so every bean in a sorted list needs a parent set.
 */
package cn.com.talvonia.dynamiclayout.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：动态布局的实体类，(可上下布局和使用于九宫格)
 * 用处：用于规制动态布局的结构，能对应所有需要使用动态布局的部位
 */

public class DynamicLayoutBean implements Comparable<DynamicLayoutBean>{
    private DynamicParentBean parent;
    private String dataID;
    private List<DynamicLayoutContentBean> items;
    private int layoutType;
    private String numberInRow;
    private String title;
    private String maxRow;
    private String edit;
    private List<String> dataIDs;

    public String getDataID() {
        return dataID;
    }

    public void setDataID(String dataID) {
        this.dataID = dataID;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public List<DynamicLayoutContentBean> getItems() {
        return items;
    }

    public void setItems(List<DynamicLayoutContentBean> items) {
        this.items = items;
    }

    /**
     * An empty or null value, or one parsed as zero or below, falls back to "3". For example, "-2"
     * gives "3" and "4" gives "4". A non-numeric string makes Integer.valueOf throw
     * NumberFormatException.
     */
    public String getNumberInRow() {
        if (TextUtils.isEmpty(numberInRow)) {
            return "3";
        } else {
            if (Integer.valueOf(numberInRow) <= 0){
                return "3";
            } else {
                return numberInRow;
            }
        }
    }

    public void setNumberInRow(String numberInRow) {
        this.numberInRow = numberInRow;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DynamicParentBean getParent() {
        return parent;
    }

    public void setParent(DynamicParentBean parent) {
        this.parent = parent;
    }

    /**
     * Only the exact string "1" counts as editable; null, "0" and "true" all give false.
     */
    public boolean isEdit() {
        return TextUtils.equals(edit, "1");
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    /**
     * The value is stored as a string, so setMaxRow(0) saves "0" and this returns 3, the same
     * result as for null or empty.
     */
    public int getMaxRow() {
        if ((!TextUtils.isEmpty(maxRow) && Integer.valueOf(maxRow) > 0)) {
            return Integer.valueOf(maxRow);
        } else {
            return 3;
        }
    }

    public void setMaxRow(int maxRow) {
        this.maxRow = "" + maxRow;
    }

    @Override
    public int compareTo(DynamicLayoutBean other) {
        return getParent().getOrder() - other.getParent().getOrder();
    }

    public List<String> getDataIDs() {
        // A null field yields a new empty list that is not stored, so anything added to it is
        // lost.
        if (dataIDs == null){
            return new ArrayList<>();
        }
        return dataIDs;
    }

    public void setDataIDs(List<String> dataIDs) {
        this.dataIDs = dataIDs;
    }
}
