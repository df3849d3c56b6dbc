/*
 * Base fragment that inflates the given layout without attaching it, runs ViewInjectUtils on it,
 * then calls the betweenCreateView hook so subclasses configure views before the view is returned.
 */
package com.app.baseframework.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.baseframework.base.plugin.ViewInjectUtils;

public abstract class BaseFragment extends Fragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutId) {
        View view = inflater.inflate(layoutId, container, false);
        ViewInjectUtils.inject(this, view);

        betweenCreateView(view);
        return view;
    }

    public void betweenCreateView(View rootView) {
    }
}
