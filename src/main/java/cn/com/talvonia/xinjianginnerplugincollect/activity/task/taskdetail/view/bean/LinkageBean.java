/*
 * Plain data holder for one linkage entry; most fields are public and also have accessors, so both
 * routes read and write the same value.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean;

/**
 * 联动每一条关联数据
 *
 */
public class LinkageBean {

    private String sfbt;
    public String glid;
    public String gllx;
    public String gldm;
    public String glmc;
    public String glval;
    /**
     * Kept apart from glval with its own accessors; nothing here copies one into the other.
     */
    private String glvalBackups;
    private String srx;
    /**
     * Reached only through getVoiceTime and setVoiceTime.
     */
    private String duration;
    private String xmzlsm;
    public String glgps;
    //　这个值用于填写数据和获取图片的路径
    public String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getGlid() {
        return glid;
    }

    public void setGlid(String glid) {
        this.glid = glid;
    }

    public String getGllx() {
        return gllx;
    }

    public void setGllx(String gllx) {
        this.gllx = gllx;
    }


    public String getGldm() {
        return gldm;
    }

    public void setGldm(String gldm) {
        this.gldm = gldm;
    }

    public String getGlmc() {
        return glmc;
    }

    public void setGlmc(String glmc) {
        this.glmc = glmc;
    }

    public String getGlval() {
        return glval;
    }

    public void setGlval(String glval) {
        this.glval = glval;
    }

    public String getGlgps() {
        return glgps;
    }

    public void setGlgps(String glgps) {
        this.glgps = glgps;
    }

    public String getGlvalBackups() {
        return glvalBackups;
    }

    public void setGlvalBackups(String glvalBackups) {
        this.glvalBackups = glvalBackups;
    }


    /**
     * srx and xmzlsm have getters but no setter in this class, and no constructor sets them.
     */
    public String getSrx() {
        return srx;
    }


    public String getVoiceTime() {
        return duration;
    }

    public void setVoiceTime(String voiceTime) {
        this.duration = voiceTime;
    }


    public String getXmzlsm() {
        return xmzlsm;
    }

    public String getSfbt() {
        return sfbt;
    }

    public void setSfbt(String sfbt) {
        this.sfbt = sfbt;
    }
}
