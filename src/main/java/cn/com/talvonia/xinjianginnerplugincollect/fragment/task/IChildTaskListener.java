/*
 * Callbacks for a task list's pull-down refresh and bottom load-more.
 */
package cn.com.talvonia.xinjianginnerplugincollect.fragment.task;

public interface IChildTaskListener {
    void iTopRefresh();

    void iBottomRefresh();
}
