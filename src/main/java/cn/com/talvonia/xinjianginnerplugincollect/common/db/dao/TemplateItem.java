/*
 * Holds one template item as nullable fields with plain getters and setters and no logic of its
 * own. TemplateItemDao moves each field to and from its own column of TEMPLATE_ITEM and sets id to
 * the row id after an insert. Serializable lets a whole instance pass through Java serialization.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db.dao;

import java.io.Serializable;

public class TemplateItem implements Serializable {

    /**
     * A null id means the object has not been stored yet. TemplateItemDao then binds no key and
     * fills id from the rowid SQLite assigns.
     */
    private Long id;
    /** 任务模板ID **/ 
    private String rwmbId;
    /** 任务项目ID **/ 
    private String rwxmId;
    /** 任务项目名称 **/ 
    private String rwxmMc;
    /** 项目天数 **/
    private Integer yxts;
    /** 备用字段1 **/ 
    private String backOne;
    /** 备用字段2 **/ 
    private String backTwo;
    /** 备用字段3 **/ 
    private String backThree;
    /** 备用字段4 **/ 
    private String backFour;
    /** 备用字段5 **/ 
    private String backFive;

    /**
     * Leaves every field null, which the DAO stores as NULL columns.
     */
    public TemplateItem() {
    }

    /**
     * Sets only id; the other nine fields stay null.
     */
    public TemplateItem(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the column order TemplateItemDao.readEntity follows when it builds
     * an instance from a cursor. yxts is a boxed Integer, so a NULL YXTS column arrives here as
     * null rather than 0.
     */
    public TemplateItem(Long id, String rwmbId, String rwxmId, String rwxmMc, Integer yxts, String backOne, String backTwo, String backThree, String backFour, String backFive) {
        this.id = id;
        this.rwmbId = rwmbId;
        this.rwxmId = rwxmId;
        this.rwxmMc = rwxmMc;
        this.yxts = yxts;
        this.backOne = backOne;
        this.backTwo = backTwo;
        this.backThree = backThree;
        this.backFour = backFour;
        this.backFive = backFive;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRwmbId() {
        return rwmbId;
    }

    public void setRwmbId(String rwmbId) {
        this.rwmbId = rwmbId;
    }

    public String getRwxmId() {
        return rwxmId;
    }

    public void setRwxmId(String rwxmId) {
        this.rwxmId = rwxmId;
    }

    public String getRwxmMc() {
        return rwxmMc;
    }

    public void setRwxmMc(String rwxmMc) {
        this.rwxmMc = rwxmMc;
    }

    /**
     * May return null; unboxing the result into an int without a check throws
     * NullPointerException.
     */
    public Integer getYxts() {
        return yxts;
    }

    public void setYxts(Integer yxts) {
        this.yxts = yxts;
    }

    public String getBackOne() {
        return backOne;
    }

    public void setBackOne(String backOne) {
        this.backOne = backOne;
    }

    public String getBackTwo() {
        return backTwo;
    }

    public void setBackTwo(String backTwo) {
        this.backTwo = backTwo;
    }

    public String getBackThree() {
        return backThree;
    }

    public void setBackThree(String backThree) {
        this.backThree = backThree;
    }

    public String getBackFour() {
        return backFour;
    }

    public void setBackFour(String backFour) {
        this.backFour = backFour;
    }

    public String getBackFive() {
        return backFive;
    }

    public void setBackFive(String backFive) {
        this.backFive = backFive;
    }

}
