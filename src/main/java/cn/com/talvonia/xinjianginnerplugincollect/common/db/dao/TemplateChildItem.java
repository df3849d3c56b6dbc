/*
 * Holds the values of one template child item as nullable fields reached through plain getters and
 * setters, with no checks or logic of its own. Implementing Serializable lets a whole instance go
 * through Java serialization, which writes every field, including the five spare back* strings.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db.dao;

import java.io.Serializable;

public class TemplateChildItem implements Serializable {

    /**
     * id is a boxed Long, so null can mean no identifier has been assigned yet; every other field
     * is a String, so xmzlLx and xmzlsrxx are kept as raw text and any coding of their values is
     * left to callers.
     */
    private Long id;
    /** 任务模板ID **/ 
    private String rwmbId;
    /** 任务项目ID **/ 
    private String rwxmId;
    /** 项目资料ID **/ 
    private String xmzlId;
    /** 项目资料类型 **/ 
    private String xmzlLx;
    /** 资料名称**/ 
    private String xmzlMc;
    /** 是否属于收入类 **/ 
    private String xmzlsrxx;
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
     * Leaves every field null; callers fill the object through the setters.
     */
    public TemplateChildItem() {
    }

    /**
     * Sets only id, leaving the other eleven fields null.
     */
    public TemplateChildItem(Long id) {
        this.id = id;
    }

    /**
     * Assigns the arguments in declared field order (id, rwmbId, rwxmId, xmzlId, xmzlLx, xmzlMc,
     * xmzlsrxx, then backOne to backFive). Swapping two String arguments still compiles but stores
     * the values in the wrong fields.
     */
    public TemplateChildItem(Long id, String rwmbId, String rwxmId, String xmzlId, String xmzlLx, String xmzlMc, String xmzlsrxx, String backOne, String backTwo, String backThree, String backFour, String backFive) {
        this.id = id;
        this.rwmbId = rwmbId;
        this.rwxmId = rwxmId;
        this.xmzlId = xmzlId;
        this.xmzlLx = xmzlLx;
        this.xmzlMc = xmzlMc;
        this.xmzlsrxx = xmzlsrxx;
        this.backOne = backOne;
        this.backTwo = backTwo;
        this.backThree = backThree;
        this.backFour = backFour;
        this.backFive = backFive;
    }

	/**
	 * Accessors store and return references exactly as given, with no null checks or copies.
	 */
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

    public String getXmzlId() {
        return xmzlId;
    }

    public void setXmzlId(String xmzlId) {
        this.xmzlId = xmzlId;
    }

    public String getXmzlLx() {
        return xmzlLx;
    }

    public void setXmzlLx(String xmzlLx) {
        this.xmzlLx = xmzlLx;
    }

    public String getXmzlMc() {
        return xmzlMc;
    }

    public void setXmzlMc(String xmzlMc) {
        this.xmzlMc = xmzlMc;
    }

    public String getXmzlsrxx() {
        return xmzlsrxx;
    }

    public void setXmzlsrxx(String xmzlsrxx) {
        this.xmzlsrxx = xmzlsrxx;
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
