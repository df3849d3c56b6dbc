/*
 * Wraps DatePickerDialog so the listener also receives the tag given at construction, letting one
 * listener serve several date fields.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期选择对话框：打开时为今天，选定后连同 tag 回调，tag 说明这个日期属于哪一项
 */
public class DateSelectDialog extends DatePickerDialog {

    public interface IDateSetListener {
        void iDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth, String tag);
    }

    public DateSelectDialog(Context context, final IDateSetListener listener, boolean cancelable, final String tag) {
        // Starts at the current date; the month from Calendar is 0-based, as DatePickerDialog
        // expects.
        super(context, new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month is still 0-based here and goes to the listener unchanged.
                listener.iDateSet(view, year, month, dayOfMonth, tag);
            }
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        setCancelable(cancelable);
    }
}
