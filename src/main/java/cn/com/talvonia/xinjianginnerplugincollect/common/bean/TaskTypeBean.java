/*
 * Holds two plain strings, sxdm and sxmc, with no behavior.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

public class TaskTypeBean {
    public String sxdm;
    public String sxmc;
}
