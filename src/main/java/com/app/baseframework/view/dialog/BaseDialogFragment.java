package com.app.baseframework.view.dialog;

import android.support.v4.app.DialogFragment;

/**
 * 应用中DialogFragment的基类
 */
public class BaseDialogFragment extends DialogFragment {
}
