/*
 * Plain holder for one row of the image table: every field is a String reached through a getter
 * and setter, with no checks, defaults or copying, so a null or empty value is stored and returned
 * exactly as set. The no-argument constructor leaves every field null; the full constructor fills
 * all seven at once.
 */
package com.app.baseframework.db.entity;

import java.io.Serializable;

/**
 * Entity mapped to table "framework_table": one image url and the unicode name of its cached file.
 */
public class ImageViewEntity implements Serializable {

    private String unicode;
    /** 图片地址，主键 */
    private String url;
    private String backOne;
    private String backTwo;
    private String backThree;
    private String backFour;
    private String backFive;

    public ImageViewEntity() {
    }

    /**
     * Arguments follow field order, unicode first and url second; both are Strings, so swapping
     * them still compiles and silently stores each value in the other column.
     */
    public ImageViewEntity(String unicode, String url, String backOne, String backTwo, String backThree, String backFour, String backFive) {
        this.unicode = unicode;
        this.url = url;
        this.backOne = backOne;
        this.backTwo = backTwo;
        this.backThree = backThree;
        this.backFour = backFour;
        this.backFive = backFive;
    }

    public String getUnicode() {
        return unicode;
    }

    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
