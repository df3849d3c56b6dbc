/*
 * Plain serializable holder for eight string values with no key or identity of its own; each value
 * is set through the all-arguments constructor or a setter and read back unchanged by its getter,
 * and nothing here validates, copies or derives any value.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "CONTACTS_ORGANIZATION": one tax office (税务机关) of the contacts.
 */
public class ContactsOrganization implements Serializable {

    private String swjgdm;
    private String swjgmc;
    private String sj_swjgdm;
    /**
     * The five back fields are only stored and returned; no code in this class reads or interprets
     * them.
     */
    private String backOne;
    private String backTwo;
    private String backThree;
    private String backFour;
    private String backFive;

    /**
     * Leaves every field null, so a caller must fill it through setters before any value can be
     * relied on.
     */
    public ContactsOrganization() {
    }

    /**
     * Arguments are assigned in declaration order; since all eight are strings, swapping two at a
     * call site still compiles and silently stores values in the wrong fields.
     */
    public ContactsOrganization(String swjgdm, String swjgmc, String sj_swjgdm, String backOne, String backTwo, String backThree, String backFour, String backFive) {
        this.swjgdm = swjgdm;
        this.swjgmc = swjgmc;
        this.sj_swjgdm = sj_swjgdm;
        this.backOne = backOne;
        this.backTwo = backTwo;
        this.backThree = backThree;
        this.backFour = backFour;
        this.backFive = backFive;
    }

    public String getSwjgdm() {
        return swjgdm;
    }

    public void setSwjgdm(String swjgdm) {
        this.swjgdm = swjgdm;
    }

    public String getSwjgmc() {
        return swjgmc;
    }

    public void setSwjgmc(String swjgmc) {
        this.swjgmc = swjgmc;
    }

    public String getSj_swjgdm() {
        return sj_swjgdm;
    }

    public void setSj_swjgdm(String sj_swjgdm) {
        this.sj_swjgdm = sj_swjgdm;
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
