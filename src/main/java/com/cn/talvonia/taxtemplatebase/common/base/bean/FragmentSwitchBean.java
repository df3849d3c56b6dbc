/*
 * Pairs a fragment with the status-change object that restyles its tab; the activity stores one
 * per code and reads both public fields directly.
 */
package com.cn.talvonia.taxtemplatebase.common.base.bean;

import android.support.v4.app.Fragment;

import java.io.Serializable;

public class FragmentSwitchBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public Fragment fLinkFragment = null;
	public BaseViewStatusChange switchStatusChange;

	public FragmentSwitchBean(Fragment fragment,
			BaseViewStatusChange switchStatusChange) {
		super();
		this.fLinkFragment = fragment;
		this.switchStatusChange = switchStatusChange;
	}

}
