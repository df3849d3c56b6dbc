/*
 * Callback that receives the escaped comment text when the dialog's publish button is pressed.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.comment;

public interface OnPublishBtnClick{

    public void onClick(String comment);
}
