/*
 * Carries an error code and message for the task named by rwxh.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

/**
 * 错误任务实体
 */
public class ErrorTaskBean {
    public String rwxh;
    public String code;
    public String message;
}
