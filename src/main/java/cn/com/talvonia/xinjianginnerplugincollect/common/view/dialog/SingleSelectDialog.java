/*
 * Shows a list of choices from a caller-supplied adapter, with an optional title and a cancel
 * button. The title and adapter are read once in onCreate, so both setters must be called before
 * the first show.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.DialogUtil;

import com.app.baseframework.util.StringUtil;

public class SingleSelectDialog extends Dialog {
	/**
	 * Starts empty, so the title and its divider line stay hidden unless a title is given.
	 */
	private String mTitle="";
	private TextView tv_dialog_title;
	private ListView lv_dialog;
	private View line_dialog;
	
	private Button btn_map_select_cancel;
	
	private AppBaseAdapter adapter;
	public SingleSelectDialog(Context context) {
		super(context, R.style.module_collect_dialog_basicstyle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_collect_dialog_pop_single_select);
		initView();
	}
	
	private void initView(){
		DialogUtil.setDialogParams(this);
		tv_dialog_title=(TextView)findViewById(R.id.tv_dialog_title);
		line_dialog=findViewById(R.id.line_dialog);
		lv_dialog=(ListView)findViewById(R.id.lv_dialog);
		btn_map_select_cancel=(Button)findViewById(R.id.btn_map_select_cancel);
		
		tv_dialog_title.setVisibility(StringUtil.isEmpty(mTitle)?View.GONE:View.VISIBLE);
		line_dialog.setVisibility(StringUtil.isEmpty(mTitle)?View.GONE:View.VISIBLE);
		tv_dialog_title.setText(mTitle);
		if(adapter != null){
			// Hands the adapter a callback that dismisses this dialog, so code in the adapter can
			// close it without holding a reference to the dialog.
			adapter.setOnCancelListener(new AppBaseAdapter.OnCancelListener() {
				@Override
				public void onCancel() {
					dismiss();
				}
			});
			lv_dialog.setAdapter(adapter);
		}
	
		btn_map_select_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Overloads Dialog.setTitle with a String form that only stores mTitle for the custom title
	 * view and returns this for chaining.
	 */
	public SingleSelectDialog setTitle(String str){
		mTitle=str;
		return this;
	}
	
	public SingleSelectDialog setAdapter(AppBaseAdapter adapter){
		this.adapter=adapter;
		return this;
	}
}
