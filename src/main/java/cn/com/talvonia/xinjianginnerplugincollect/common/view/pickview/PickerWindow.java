/*
 * Bottom-anchored popup that lets the user pick one IDataMapping from a list and reports it
 * through an ISelectedCallBack. The constructor stores the list and preselects its middle element.
 * onShow inflates the layout, hands the list to PickerView and dims the activity window. Moving
 * the picker updates the current choice via mSelectListener, and only the complete button passes
 * that choice to the callback. Cancel and complete both dismiss, and the dismiss listener
 * registered in the constructor restores full brightness.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.view.pickview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.com.talvonia.xinjianginnerplugincollect.R;

import com.app.baseframework.view.popupwindow.BasePopupWindow;

import java.util.List;

/**
 * 文 件 名:PickerWindow
 * 功能说明:选择PopWindow
 */
public class PickerWindow extends BasePopupWindow implements View.OnClickListener {
	private Button btn_cancel,btnComplete;
	private List<IDataMapping> data;
	private ISelectedCallBack mSelectedCallBack;
	private IDataMapping mSelectedStr;
	private PickerView mPickerView;
	public PickerWindow(List<IDataMapping> data, Activity activity,ISelectedCallBack selectCallBack) {
		super(activity);
		this.data = data;
		this.mSelectedCallBack = selectCallBack;
		// The default choice is the middle element, and it is the one reported if the picker is
		// never moved: size 5 gives index 2, and size 4 also gives index 2. An empty list throws
		// IndexOutOfBoundsException here.
		mSelectedStr = data.get(data.size() / 2);
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundLight();
			}

		});
	}

	@Override
	public void onShow() {

		this.setAttr();
		this.setWindowLength(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		this.setContentView(R.layout.module_collect_layout_picker_window);
		btn_cancel = (Button) mRoot.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		btnComplete=(Button) mRoot.findViewById(R.id.btn_complete);
		btnComplete.setOnClickListener(this);
		mPickerView=(PickerView) mRoot.findViewById(R.id.picker);
		mPickerView.setData(data);
		mPickerView.setOnSelectListener(mSelectListener);

		mWindow.setBackgroundDrawable(null);
		mWindow.setOutsideTouchable(false);
		this.setbackKeyListener();
		backgroundDark();
		this.showAtLocation(mRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private PickerView.onSelectListener mSelectListener = new PickerView.onSelectListener() {
		
		@Override
		public void onSelect(IDataMapping tag) {
			mSelectedStr = tag;
		}
	};

	@Override
	public void backgroundLight() {
		bgAlpah(1.0f);
	}
	
	
	
	@Override
	public void backgroundDark() {
		bgAlpah(0.7f);
	}
	
	/**
	 * Sets the activity window's alpha and toggles FLAG_DIM_BEHIND. Exactly 1.0f clears the flag,
	 * and any other value, such as 0.7f, sets it.
	 */
	private void bgAlpah(float bgAlpha){
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();   
    	lp.alpha = bgAlpha;
    	
    	if (bgAlpha == 1.0f) 
    		mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    else
	    	mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        mActivity.getWindow().setAttributes(lp);    
	}
	
	
	

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_cancel){
			mPickerView = null;
			dismiss();
		}else if(v.getId()==R.id.btn_complete){
			mSelectedCallBack.setSelectedData(mSelectedStr);
			mPickerView = null;
			dismiss();
		}
	}
}
