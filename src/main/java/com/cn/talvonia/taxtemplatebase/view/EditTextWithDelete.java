/*
 * EditText that shows a delete icon at its right edge only while it has focus and holds text, and
 * clears the text when a touch is released over that icon. A focus listener, a text watcher and
 * setEditTextDrawable keep isDrawableShown in step with the drawable actually set. onTouchEvent
 * reads that flag and dRight's bounds to hit-test the release. The icon is dropped on detach and
 * loaded again on attach.
 */
package com.cn.talvonia.taxtemplatebase.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cn.talvonia.taxtemplatebase.R;

/**
 * 带默认删除图片的EditText
 * 
 * 
 */
public class EditTextWithDelete extends EditText {

	/**
	 * The icon that is shown and hit-tested; setCompoundDrawables replaces it with any non-null
	 * right drawable passed in.
	 */
	private Drawable dRight;
	private Rect rBounds;
	/**
	 * True only while the icon is actually set, so a tap in the icon's area clears nothing while
	 * it is hidden.
	 */
	private boolean isDrawableShown;
	private Context context;

	public EditTextWithDelete(Context paramContext) {
		super(paramContext);
		this.context = paramContext;
		initEditText();
	}

	public EditTextWithDelete(final Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		this.context = paramContext;
		initEditText();
	}

	public EditTextWithDelete(final Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.context = paramContext;
		initEditText();
	}

	private void initEditText() {
		this.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View paramAnonymousView,
					boolean paramAnonymousBoolean) {
				// Losing focus always hides the icon; gaining focus shows it only if there is
				// text.
				if (paramAnonymousBoolean == false) {
					EditTextWithDelete.this.isDrawableShown = false;
					EditTextWithDelete.this.setCompoundDrawables(null, null,
							null, null);
				} else if (EditTextWithDelete.this.getText().toString()
						.length() != 0) {
					EditTextWithDelete.this.isDrawableShown = true;
					EditTextWithDelete.this.setCompoundDrawables(null, null,
							EditTextWithDelete.this.dRight, null);
				}
			}
		});
		// The icon is loaded before setEditTextDrawable runs so a focused, non-empty field gets a
		// non-null drawable.
		this.loadDeleteIcon();
		this.setEditTextDrawable();
		this.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				EditTextWithDelete.this.setEditTextDrawable();
			}
		});
	}

	/**
	 * With text but no focus nothing changes, so the drawable stays as the focus listener last
	 * left it. Clearing the text through the icon reaches here via onTextChanged and hides it.
	 */
	public void setEditTextDrawable() {
		if (this.getText().toString().length() == 0) {
			this.isDrawableShown = false;
			this.setCompoundDrawables(null, null, null, null);
			return;
		}
		if (this.isFocused()) {
			this.isDrawableShown = true;
			this.setCompoundDrawables(null, null, this.dRight, null);
			return;
		}
	}

	/**
	 * On detach dRight is released; it is loaded again on attach so onTouchEvent keeps clearing
	 * text.
	 */
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.dRight = null;
		this.rBounds = null;
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.loadDeleteIcon();
	}

	private void loadDeleteIcon() {
		// Bounds are set to the drawable's minimum size because setCompoundDrawables, unlike the
		// intrinsic-bounds variant, draws with whatever bounds the drawable already has.
		if (this.dRight == null) {
			Drawable localDrawable = context.getResources().getDrawable(
					R.drawable.ic_edit_delete);
			localDrawable.setBounds(0, 0, localDrawable.getMinimumWidth(),
					localDrawable.getMinimumHeight());
			this.dRight = localDrawable;
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		if ((this.dRight != null)
				&& (paramMotionEvent.getAction() == MotionEvent.ACTION_UP)) {
			this.rBounds = this.dRight.getBounds();
			int i = (int) paramMotionEvent.getX();
			int j = this.rBounds.width();
			// Only x is tested, between width - 1.5×icon width - padding and width + 0.5×icon
			// width - padding. For example, view width 500, icon width 40 and padding 20 give 421 to 499.
			if ((i > getWidth() - j - j / 2 - getPaddingRight())
					&& (i < getWidth() + j / 2 - getPaddingRight())
					&& (this.isDrawableShown)) {
				this.setText("");
				// Turning the release into a cancel keeps the superclass from handling it as an
				// ordinary tap.
				paramMotionEvent.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.onTouchEvent(paramMotionEvent);
	}

	public void setCompoundDrawables(Drawable paramDrawable1,
			Drawable paramDrawable2, Drawable paramDrawable3,
			Drawable paramDrawable4) {
		// A null right drawable leaves dRight untouched, so hiding the icon keeps it for the next
		// time it is shown.
		if (paramDrawable3 != null)
			this.dRight = paramDrawable3;
		super.setCompoundDrawables(paramDrawable1, paramDrawable2,
				paramDrawable3, paramDrawable4);
	}

	public void setClickEvent() {
		// Only has an effect when called after the view has a parent; with none, no listener is
		// set.
		View localView = (View) getParent();
		if (localView != null)
			localView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View paramAnonymousView) {
					EditTextWithDelete.this.requestFocus();
					// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
					InputMethodManager localInputMethodManager = (InputMethodManager) EditTextWithDelete.this
							.getContext().getSystemService("input_method");
					localInputMethodManager.showSoftInput(
							EditTextWithDelete.this, 0);
				}
			});
		return;
	}
}
