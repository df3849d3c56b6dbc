/*
 * A horizontal row holding one single-line EditText created in code. Its text is read and written
 * as plain strings, and edits are observed through TextWatchers added to that field.
 */
package cn.com.talvonia.xinjianginner.common.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 表单的一行：内含一个输入框，对外提供文字的读写和输入监听
 */
public class MenuItemView extends LinearLayout {

    private EditText mEditText;

    public MenuItemView(Context context) {
        this(context, null);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        // Zero width with weight 1 makes the field take all the width left over by any other
        // children of the row.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTextWatcherListener(TextWatcher watcher) {
        // Watchers accumulate: each call adds one more, and none is removed here.
        mEditText.addTextChangedListener(watcher);
    }

    public String getEditText() {
        return mEditText.getText().toString();
    }

    public void setEditText(String text) {
        // setText also notifies the registered TextWatchers, so setting text from code looks like
        // an edit to them.
        mEditText.setText(text);
    }
}
