/*
 * Row object for the CONTACTS_EMPLOYEES table, with eleven String fields that each have a getter
 * and setter. ContactsEmployeesDao reads and writes it: swrydm is the primary-key column, and the
 * all-arguments constructor takes the fields in table-column order 0 to 10. Implementing
 * Serializable lets an instance be passed as a whole.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "CONTACTS_EMPLOYEES": one tax officer (税务人员) of the contacts.
 */
public class ContactsEmployees implements Serializable {

    private String swrydm;
    private String xm;
    private String xb;
    private String swjgdm;
    private String zw;
    private String sjhms;
    /**
     * backOne to backFive map to columns BACK_ONE to BACK_FIVE; nothing in this class gives them a
     * meaning.
     */
    private String backOne;
    private String backTwo;
    private String backThree;
    private String backFour;
    private String backFive;

    /**
     * Leaves every field null.
     */
    public ContactsEmployees() {
    }

    /**
     * Parameter order matches ContactsEmployeesDao.readEntity, which passes cursor columns
     * offset+0 to offset+10 in this order; reordering the parameters would mix up columns.
     */
    public ContactsEmployees(String swrydm, String xm, String xb, String swjgdm, String zw, String sjhms, String backOne, String backTwo, String backThree, String backFour, String backFive) {
        this.swrydm = swrydm;
        this.xm = xm;
        this.xb = xb;
        this.swjgdm = swjgdm;
        this.zw = zw;
        this.sjhms = sjhms;
        this.backOne = backOne;
        this.backTwo = backTwo;
        this.backThree = backThree;
        this.backFour = backFour;
        this.backFive = backFive;
    }

    public String getSwrydm() {
        return swrydm;
    }

    /**
     * The DAO uses this value as the key, and an insert with it null fails against the NOT NULL
     * primary key.
     */
    public void setSwrydm(String swrydm) {
        this.swrydm = swrydm;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getSwjgdm() {
        return swjgdm;
    }

    public void setSwjgdm(String swjgdm) {
        this.swjgdm = swjgdm;
    }

    public String getZw() {
        return zw;
    }

    public void setZw(String zw) {
        this.zw = zw;
    }

    public String getSjhms() {
        return sjhms;
    }

    public void setSjhms(String sjhms) {
        this.sjhms = sjhms;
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
