/*
 * Confirm-button callback that receives the tapped Button itself.
 */
package cn.com.talvonia.update.remind;

import android.widget.Button;

public interface OnPositiveButtonClick {
    void onConfirm(Button btn);
}
