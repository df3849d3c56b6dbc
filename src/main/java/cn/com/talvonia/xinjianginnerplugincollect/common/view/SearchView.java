/*
 * Search bar that inflates module_collect_view_search into itself, with an input field, a delete
 * icon and a cancel text. Every text change shows or hides the delete icon and sends the whole
 * current text to SearchViewListener.onSearch, so searching follows typing. Delete clears the
 * text, which fires onSearch with an empty string. Cancel clears the text, hides the whole bar and
 * then calls OnCancelListener. The background, hint and hidden-cancel attributes are read in the
 * constructor before initViews applies them.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;

import com.app.baseframework.util.StringUtil;

/**
 * Description :  搜索控件
 *
 */


public class SearchView extends LinearLayout implements View.OnClickListener {
    private EditText etInput;
    private TextView tv_search_cancel;
    private ImageView ivDelete;

    private Drawable etInput_bg = null;
    private String etInput_hint = "";
    private boolean hideCancel = false;

    private Context mContext;

    private ViewGroup mVg;
    private OnCancelListener mCancelListener;

    private SearchViewListener mSearchViewListener;



    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;


        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.module_collect_searchview);
        etInput_bg = ta.getDrawable(R.styleable.module_collect_searchview_module_collect_search_etInput_bg);
        // getString returns null when the hint attribute is absent, replacing the empty default;
        // initViews checks it with isNotEmpty.
        etInput_hint = ta.getString(R.styleable.module_collect_searchview_module_collect_search_etInput_hint);
        hideCancel = ta.getBoolean(R.styleable.module_collect_searchview_module_collect_search_hide_cancel, false);
        ta.recycle();

        // inflate with this as root attaches the layout and returns this view.
        mVg = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.module_collect_view_search, this);
        if( mVg != null){
            initViews(mVg);
        }
    }


    private void initViews(ViewGroup vg){
        etInput = (EditText) vg.findViewById(R.id.et_search_input);
        ivDelete = (ImageView) vg.findViewById(R.id.iv_search_delete);
        tv_search_cancel = (TextView) vg.findViewById(R.id.tv_search_cancel);
        if(hideCancel){
            tv_search_cancel.setVisibility(GONE);
        }
        ivDelete.setOnClickListener(this);
        tv_search_cancel.setOnClickListener(this);
        if(etInput_bg != null){
            // setBackground exists from API 16; older systems use setBackgroundDrawable.
            if(Build.VERSION.SDK_INT >= 16 ){
                etInput.setBackground(etInput_bg);
            }else {
                etInput.setBackgroundDrawable(etInput_bg);
            }
        }
        if( StringUtil.isNotEmpty(etInput_hint) ){
            etInput.setHint(etInput_hint);
        }
        etInput.addTextChangedListener(new EditChangedListener());
    }



    private class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // The delete icon is visible only while there is text.
            if (s.length() > 0 ) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }
            if(mSearchViewListener != null){
                // Runs on every edit, including setText calls from clearContent, setInputText and
                // the click handlers.
                mSearchViewListener.onSearch(etInput.getText().toString());
            }

        }

    }

    private void notifyStartSearching(String text) {
        if(mSearchViewListener != null){
            mSearchViewListener.onSearch(etInput.getText().toString());
        }

        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state; HIDE_NOT_ALWAYS leaves a keyboard that the
        // user opened explicitly.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_search_delete) {
            etInput.setText("");
        } else if (view.getId() == R.id.tv_search_cancel) {
            // The text is cleared before hiding, so the listener sees onSearch with an empty
            // string before onCancel.
            etInput.setText("");
            this.setVisibility(GONE);
            if(mCancelListener != null){
                mCancelListener.onCancel();
            }
        }
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener){
        // Focus listeners go to the input field rather than this container, so callers learn when
        // the field itself gains or loses focus.
        etInput.setOnFocusChangeListener(listener);
    }

    public void clearContent(){
        etInput.setText("");
    }

    public String getInputText(){
        return etInput.getText().toString();
    }

    public void setInputText(String text){
        etInput.setText(text);
        // Moves the cursor to the end; text must not be null because its length is read.
        etInput.setSelection(text.length());
    }

    public void setEtInputBackgroundResource(int resid){
        // Replaces any background set from the XML attribute.
        etInput.setBackgroundResource(resid);
    }

    public void setEtInputBackgroundColor(int color){
        etInput.setBackgroundColor(color);
    }

    public SearchView setOnEditorActionListener(TextView.OnEditorActionListener listener){
        // Editor actions such as the keyboard's search key go to this listener; returns the view
        // for chaining.
        etInput.setOnEditorActionListener(listener);
        return this;
    }

    public interface SearchViewListener {

        /**
         * 搜索
         * @param text
         */
        void onSearch(String text);

    }

    /**
     * Passing null stops onSearch callbacks.
     */
    public void setSearchViewListener(SearchViewListener listener){
        mSearchViewListener = listener;
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.mCancelListener = listener;
    }
}
