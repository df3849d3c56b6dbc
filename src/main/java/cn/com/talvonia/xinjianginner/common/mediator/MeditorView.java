/*
 * Collects input views and listens to each one's text or checked changes. On every change it
 * reports to the enable listener whether all views pass the check set with setOnCheckViewListener.
 * The enable listener must be set before any change arrives, because it is called without a null
 * check.
 */
package cn.com.talvonia.xinjianginner.common.mediator;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.com.talvonia.xinjianginner.common.view.MenuItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听多个输入控件，全部校验通过时通知可用
 */
public class MeditorView implements TextWatcher, CompoundButton.OnCheckedChangeListener {

    private List<View> viewList = new ArrayList<>();

    private onEnableListener mEnableListener;

    public static MeditorView obtain() {
        return new MeditorView();
    }

    public void addView(View view) {

        // MenuItemView is tested before EditText; a view of any other type is still added and
        // checked, but its changes trigger no re-check.
        if (view instanceof MenuItemView) {
            ((MenuItemView) view).setTextWatcherListener(this);
        } else if (view instanceof EditText) {
            ((EditText) view).addTextChangedListener(this);
        } else if (view instanceof CheckBox) {
            ((CheckBox) view).setOnCheckedChangeListener(this);
        }
        viewList.add(view);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mEnableListener.onEnable(checkAllView());
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        mEnableListener.onEnable(checkAllView());
    }

    /**
     * Returns true for an empty list or when no check listener is set. Otherwise it stops at the
     * first failing view: with views A, B and C where B fails, it returns false and never checks
     * C.
     */
    private boolean checkAllView() {

        boolean isVetifyPass = true;
        for (View view : viewList) {
            if (mCheckViewListener != null && !mCheckViewListener.onCheckView(view)) {
                isVetifyPass = false;
                break;
            }
        }
        return isVetifyPass;
    }

    public interface onEnableListener {
        void onEnable(boolean isEnable);
    }

    public interface OnCheckViewListener {
        boolean onCheckView(View view);
    }

    public void setOnEnableListener(onEnableListener listener) {
        mEnableListener = listener;
    }

    private OnCheckViewListener mCheckViewListener;

    public void setOnCheckViewListener(OnCheckViewListener listener) {
        mCheckViewListener = listener;
    }

}
