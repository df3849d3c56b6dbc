/*
 * Callback both update dialogs invoke when their cancel button is tapped.
 */
package cn.com.talvonia.update.remind;

public interface OnNegativeButtonClick {
    void onCancel();
}
