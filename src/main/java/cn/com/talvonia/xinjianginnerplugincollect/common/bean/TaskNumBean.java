/*
 * Holds three int counters, wwcs, bywcs and dqss, each defaulting to 0.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

public class TaskNumBean {
    public int wwcs;
    public int bywcs;
    public int dqss;
}
