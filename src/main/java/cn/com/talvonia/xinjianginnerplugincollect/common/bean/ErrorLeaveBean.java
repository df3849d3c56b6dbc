/*
 * Carries an error code and message for the leave entry named by leaveId.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

public class ErrorLeaveBean{
    public String leaveId;
    public String code;
    public String message;
}
