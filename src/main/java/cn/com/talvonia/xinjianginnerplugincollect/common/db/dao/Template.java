/*
 * Holds one template record as a Serializable object: a Long id, string fields and five spare
 * strings. The fields are set through the no-argument, id-only or full constructor or the setters,
 * and read back unchanged by the getters. DaoSession registers the type with TemplateDao.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db.dao;

import java.io.Serializable;

public class Template implements Serializable {

    /**
     * Boxed Long, so null until a constructor or setId gives it a value.
     */
    private Long id;
    /** 任务模版ID */
    private String rwmbId;
    /** 任务模版名称 */
    private String rwmbMc;
    /** 修改机构代码 */
    private String xgjgdm;
    /** 修改时间 */
    private String xgsj;
    /**
     * backOne through backFive are spare strings passed through with no logic.
     */
    private String backOne;
    private String backTwo;
    private String backThree;
    private String backFour;
    private String backFive;

    /**
     * Leaves every field null.
     */
    public Template() {
    }

    public Template(Long id) {
        this.id = id;
    }

    /**
     * Takes 10 parameters in field order; all but id are String, so argument order is not checked
     * by the compiler.
     */
    public Template(Long id, String rwmbId, String rwmbMc, String xgjgdm, String xgsj, String backOne, String backTwo, String backThree, String backFour, String backFive) {
        this.id = id;
        this.rwmbId = rwmbId;
        this.rwmbMc = rwmbMc;
        this.xgjgdm = xgjgdm;
        this.xgsj = xgsj;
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

    public String getRwmbMc() {
        return rwmbMc;
    }

    public void setRwmbMc(String rwmbMc) {
        this.rwmbMc = rwmbMc;
    }

    public String getXgjgdm() {
        return xgjgdm;
    }

    public void setXgjgdm(String xgjgdm) {
        this.xgjgdm = xgjgdm;
    }

    public String getXgsj() {
        return xgsj;
    }

    public void setXgsj(String xgsj) {
        this.xgsj = xgsj;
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

    /**
     * Stores the value unchanged, null included.
     */
    public void setBackFive(String backFive) {
        this.backFive = backFive;
    }
}
