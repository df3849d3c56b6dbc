/*
 * Holds one task item record as a Serializable object: a Long id, an Integer yxts and string
 * fields, each stored and returned through plain getters and setters with no checks. Objects come
 * from the no-argument, id-only or full constructor, and DaoSession registers the type with
 * TaskItemDao.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db.dao;

import java.io.Serializable;

public class TaskItem implements Serializable{

    /**
     * Boxed Long; null until set.
     */
    private Long id;
    /** 任务序号 */
    private String rwxh;
    /** 任务模版ID */
    private String rwmbId;
    /** 任务项目ID */
    private String rwxmId;
    /** 任务分组信息 */
    private String fzxx;
    /** 任务项目名称 */
    private String rwxmMc;
    /**
     * The only field besides id that is not a String. As an Integer it can be null, and unboxing
     * it to int then throws NullPointerException.
     */
    private Integer yxts;
    /**
     * A free string with no checks in this class.
     */
    private String status;
    private String backOne;
    private String backTwo;
    private String backThree;
    private String backFour;
    private String backFive;

    /**
     * Leaves every field null, yxts included.
     */
    public TaskItem() {
    }

    public TaskItem(Long id) {
        this.id = id;
    }

    /**
     * Takes 13 parameters in field order; yxts is seventh, and it is the only one besides id whose
     * type the compiler would catch if misplaced.
     */
    public TaskItem(Long id, String rwxh, String rwmbId, String rwxmId, String fzxx, String rwxmMc, Integer yxts, String status, String backOne, String backTwo, String backThree, String backFour, String backFive) {
        this.id = id;
        this.rwxh = rwxh;
        this.rwmbId = rwmbId;
        this.rwxmId = rwxmId;
        this.fzxx = fzxx;
        this.rwxmMc = rwxmMc;
        this.yxts = yxts;
        this.status = status;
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

    public String getFzxx() {
        return fzxx;
    }

    public void setFzxx(String fzxx) {
        this.fzxx = fzxx;
    }

    public String getRwxmMc() {
        return rwxmMc;
    }

    public void setRwxmMc(String rwxmMc) {
        this.rwxmMc = rwxmMc;
    }

    /**
     * Returns the boxed value, so callers must handle null before using it as int.
     */
    public Integer getYxts() {
        return yxts;
    }

    public void setYxts(Integer yxts) {
        this.yxts = yxts;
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

    public String getBackFive() {
        return backFive;
    }

    /**
     * Stored as given, like the other spare fields.
     */
    public void setBackFive(String backFive) {
        this.backFive = backFive;
    }
}
