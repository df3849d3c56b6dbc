/*
 * Full-screen DialogFragment for typing a comment. The layout is inflated in onCreateView, and the
 * optional prefill passed to show is applied in onViewCreated. The publish button is enabled only
 * while the trimmed text reaches minLength. Publishing escapes line breaks and double quotes,
 * passes the text to OnPublishBtnClick and dismisses, and each call to dismiss first hides the
 * soft keyboard. Call setHint before show, because the hint is read only while the view is built.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.comment.imps;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.comment.OnPublishBtnClick;

import com.app.baseframework.util.StringUtil;

public class CommentDialog extends DialogFragment {

    public static String Tag = "CommentDialog";

    private TextView cancel_btn;
    private TextView publish_btn;
    /**
     * Prefill text set by the show overloads and placed into the field in onViewCreated.
     */
    private String comment;
    private EditText edit_content;

    private OnPublishBtnClick onPublishBtnClick;

    /**
     * Compared with the trimmed length, so the default of 1 keeps whitespace-only text from
     * enabling publish; the watcher reads it on every edit.
     */
    private int minLength = 1;
    private String hint = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.module_collect_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog!= null)  {
            Window window = dialog.getWindow();
            // The size is applied in onStart, once the dialog window exists, to stretch it over
            // the whole screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.module_collect_comment_dialog, container);

        // A tap on the root layout that no child handles dismisses the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initView(view);

        Dialog dialog = getDialog();
        // Window features must be requested before content is added, so the title bar is removed
        // here rather than later.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    private void initView(RelativeLayout view) {
        cancel_btn = (TextView) view.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(clickListener);
        publish_btn = (TextView) view.findViewById(R.id.publish_btn);
        publish_btn.setOnClickListener(clickListener);
        edit_content = (EditText) view.findViewById(R.id.edit_content);
        // The hint is applied only here, so calling setHint after the view exists does not change
        // the field.
        if (!StringUtil.isEmpty(hint)) {
            edit_content.setHint(hint);
        }
        edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, with minLength 1, two spaces trim to length 0 and disable publish,
                // while ' a' trims to 1 and enables it. Until the first edit, publish keeps
                // whatever enabled state the layout gives it.
                if (s.toString().trim().length() >= minLength) {
                    if (!publish_btn.isEnabled()) {
                        publish_btn.setEnabled(true);
                    }
                } else {
                    publish_btn.setEnabled(false);
                }
            }
        });

        // Posting defers focus and the keyboard request until the field is attached to the window.
        edit_content.post(new Runnable() {
            @Override
            public void run() {
                edit_content.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) edit_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edit_content, 0);
            }
        });
        
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setting the prefill here fires the text watcher, so the publish state matches the loaded
        // text.
        if (!StringUtil.isEmpty(comment)) {
            edit_content.setText(comment);
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the field still has a window token, before super.dismiss
        // tears the view down.
        edit_content.clearFocus();
        InputMethodManager inputManager = (InputMethodManager) edit_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(edit_content.getWindowToken(), 0);
        super.dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The plain show clears any earlier prefill, so a reused dialog opens empty.
        comment = null;
        super.show(manager, tag);
    }

    public void show(FragmentManager manager, String tag, String comment) {
        this.comment = comment;
        super.show(manager, tag);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == cancel_btn) {
                dismiss();
            }
            if (v == publish_btn) {
                if (onPublishBtnClick != null) {
                    String content = edit_content.getText().toString().trim();
                    // A line break becomes the two characters backslash and n, and each double
                    // quote gets a backslash before it; backslashes already typed are left as they
                    // are.
                    if (content.contains("\n")) {
                        content = content.replace("\n", "\\n");
                    }
                    if (content.contains("\"")) {
                        content = content.replace("\"", "\\\"");
                    }
                    onPublishBtnClick.onClick(content);
                }
                // Dismisses even when no listener is set, in which case the text is dropped.
                dismiss();
            }
        }
    };

    public void setOnPublishBtnClick(OnPublishBtnClick onPublishBtnClick) {
        this.onPublishBtnClick = onPublishBtnClick;
    }


    /**
     * Returns this for chaining; the new minimum takes effect at the next text change.
     */
    public CommentDialog setMinLength(int minLength) {
        this.minLength = minLength;
        return this;
    }

    public CommentDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

}
