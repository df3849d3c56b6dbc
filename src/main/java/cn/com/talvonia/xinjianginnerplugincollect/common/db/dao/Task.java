/*
 * Holds one task record as a plain Serializable object: a Long id plus string fields, with no
 * logic beyond storing and returning them. DaoSession registers Task with TaskDao. A no-argument
 * constructor, an id-only constructor and a full constructor are offered, and each getter returns
 * exactly what was last set or passed in.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db.dao;

import java.io.Serializable;

public class Task implements Serializable {

    /**
     * A boxed Long, so it can be null; the no-argument constructor leaves it that way.
     */
    private Long id;
    /** 办理人员代码 */
    private String blrydm;
    /** 发布日期 */
    private String fbrq;
    /** 纳税人名称 */
    private String nsrmc;
    /** 纳税人识别号 */
    private String nsrsbh;
    private String rwblsx;
    /** 任务名称 */
    private String rwmc;
    /** 任务描述 */
    private String rwms;
    /** 任务序号 */
    private String rwxh;
    /** 任务状态 */
    private String rwzt;
    /** 事项代码 */
    private String sxdm;
    /**
     * Stored as a String here, as in TaskItem, TaskChildItem and Template, while each class's own
     * id is a Long.
     */
    private String rwmbId;
    /**
     * A free string; nothing in this class checks its value.
     */
    private String status;
    /**
     * backOne through backFive are spare string fields that are stored and returned unchanged.
     */
    private String backOne;
    private String backTwo;
    private String backThree;
    private String backFour;
    private String backFive;

    /**
     * Leaves every field null.
     */
    public Task() {
    }

    /**
     * Sets only id; all other fields stay null.
     */
    public Task(Long id) {
        this.id = id;
    }

    /**
     * Takes 18 parameters in field order. All but id are String, so swapping two arguments still
     * compiles and stores values in the wrong fields; callers must keep this order.
     */
    public Task(Long id, String blrydm, String fbrq, String nsrmc, String nsrsbh, String rwblsx, String rwmc, String rwms, String rwxh, String rwzt, String sxdm, String rwmbId, String status, String backOne, String backTwo, String backThree, String backFour, String backFive) {
        this.id = id;
        this.blrydm = blrydm;
        this.fbrq = fbrq;
        this.nsrmc = nsrmc;
        this.nsrsbh = nsrsbh;
        this.rwblsx = rwblsx;
        this.rwmc = rwmc;
        this.rwms = rwms;
        this.rwxh = rwxh;
        this.rwzt = rwzt;
        this.sxdm = sxdm;
        this.rwmbId = rwmbId;
        this.status = status;
        this.backOne = backOne;
        this.backTwo = backTwo;
        this.backThree = backThree;
        this.backFour = backFour;
        this.backFive = backFive;
    }

    /**
     * Returns null until an id is set by a constructor or setId.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBlrydm() {
        return blrydm;
    }

    public void setBlrydm(String blrydm) {
        this.blrydm = blrydm;
    }

    public String getFbrq() {
        return fbrq;
    }

    public void setFbrq(String fbrq) {
        this.fbrq = fbrq;
    }

    public String getNsrmc() {
        return nsrmc;
    }

    public void setNsrmc(String nsrmc) {
        this.nsrmc = nsrmc;
    }

    public String getNsrsbh() {
        return nsrsbh;
    }

    public void setNsrsbh(String nsrsbh) {
        this.nsrsbh = nsrsbh;
    }

    public String getRwblsx() {
        return rwblsx;
    }

    public void setRwblsx(String rwblsx) {
        this.rwblsx = rwblsx;
    }

    public String getRwmc() {
        return rwmc;
    }

    public void setRwmc(String rwmc) {
        this.rwmc = rwmc;
    }

    public String getRwms() {
        return rwms;
    }

    public void setRwms(String rwms) {
        this.rwms = rwms;
    }

    public String getRwxh() {
        return rwxh;
    }

    public void setRwxh(String rwxh) {
        this.rwxh = rwxh;
    }

    public String getRwzt() {
        return rwzt;
    }

    public void setRwzt(String rwzt) {
        this.rwzt = rwzt;
    }

    public String getSxdm() {
        return sxdm;
    }

    public void setSxdm(String sxdm) {
        this.sxdm = sxdm;
    }

    public String getRwmbId() {
        return rwmbId;
    }

    public void setRwmbId(String rwmbId) {
        this.rwmbId = rwmbId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    /**
     * Like the other accessors, returns the stored value unchanged, null included.
     */
    public String getBackFive() {
        return backFive;
    }

    public void setBackFive(String backFive) {
        this.backFive = backFive;
    }
}
