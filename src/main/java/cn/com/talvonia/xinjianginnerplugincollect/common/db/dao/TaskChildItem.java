/*
 * Holds one child-item record of a task as a Serializable object: a Long id and string fields,
 * with plain getters and setters. The one accessor with logic is getBackTwo, which returns sfbt
 * when backTwo is null. The full constructor does not take sfbt, so sfbt stays null unless it is
 * given a value some other way.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db.dao;

import java.io.Serializable;

public class TaskChildItem implements Serializable {

    /**
     * Boxed Long; null after the no-argument constructor.
     */
    private Long id;
    /** 任务序号 */
    private String rwxh;
    /** 任务模版ID */
    private String rwmbId;
    /** 任务项目ID */
    private String rwxmId;
    /** 项目子类ID */
    private String xmzlId;
    /** 项目子类类型 */
    private String xmzlLx;
    /** 项目子类名称 */
    private String xmzlMc;
    private String xmzlsrxx;
    /** 子项目录入的数据 */
    private String xmzlData;
    private String gpszb;
    /**
     * backOne and backThree through backFive are stored and returned unchanged; only backTwo has a
     * fallback.
     */
    private String backOne;
    /** 为空时取 sfbt */
    private String backTwo;
    private String backThree;
    private String backFour;
    private String backFive;

    /**
     * Read only by getBackTwo, as the value returned when backTwo is null.
     */
    private String sfbt;

    /**
     * Leaves every field null, so getBackTwo returns null.
     */
    public TaskChildItem() {
    }

    public TaskChildItem(Long id) {
        this.id = id;
    }

    /**
     * Takes 15 parameters in field order, sfbt not among them; all but id are String, so swapped
     * arguments compile without error.
     */
    public TaskChildItem(Long id, String rwxh, String rwmbId, String rwxmId, String xmzlId, String xmzlLx, String xmzlMc, String xmzlsrxx, String xmzlData, String gpszb, String backOne, String backTwo, String backThree, String backFour, String backFive) {
        this.id = id;
        this.rwxh = rwxh;
        this.rwmbId = rwmbId;
        this.rwxmId = rwxmId;
        this.xmzlId = xmzlId;
        this.xmzlLx = xmzlLx;
        this.xmzlMc = xmzlMc;
        this.xmzlsrxx = xmzlsrxx;
        this.xmzlData = xmzlData;
        this.gpszb = gpszb;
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

    public String getRwxh() {
        return rwxh;
    }

    public void setRwxh(String rwxh) {
        this.rwxh = rwxh;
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

    public String getXmzlData() {
        return xmzlData;
    }

    public void setXmzlData(String xmzlData) {
        this.xmzlData = xmzlData;
    }

    public String getGpszb() {
        return gpszb;
    }

    public void setGpszb(String gpszb) {
        this.gpszb = gpszb;
    }

    public String getBackOne() {
        return backOne;
    }

    public void setBackOne(String backOne) {
        this.backOne = backOne;
    }

    /**
     * Falls back only on null: with backTwo null and sfbt "1" the result is "1", but with backTwo
     * "" the result is "", because an empty string is not null.
     */
    public String getBackTwo() {
        return backTwo == null ? sfbt : backTwo;
    }

    /**
     * Stores the raw value, so getBackTwo may return something other than what was set here;
     * setting null brings the sfbt fallback back.
     */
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
     * Stored as given, with no fallback, unlike backTwo.
     */
    public void setBackFive(String backFive) {
        this.backFive = backFive;
    }
}
