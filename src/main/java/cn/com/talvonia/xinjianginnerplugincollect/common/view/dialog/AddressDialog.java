/*
 * Shows an address confirmation dialog with a fixed address prefix set before showing and extra
 * text that the user types in. Callers chain the setters and then call show. The first show runs
 * onCreate, which reads address and isWarring once to fill the views and wires both buttons. Each
 * button runs its optional listener and then dismisses. getAddress joins the prefix with the typed
 * text, so it relies on the views that the first show builds.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.DialogUtil;

import com.app.baseframework.util.StringUtil;

public class AddressDialog extends Dialog {
	private EditText et_dialog_address;
	private TextView tv_dialog_address,tv_dialog_warring;
	private String address;
	/**
	 * Read only in initView, so it must be set before the first show to take effect.
	 */
	private boolean isWarring;
	private Button btn_dialog_positive,btn_dialog_negtive;
	private OnAddressDialogClick onAddressDialogClick;
	private OnAddressDialogCancelClick onAddressDialogCancelClick;
	@SuppressWarnings("unused")
	private Context context;
	public AddressDialog(Context context) {
		super(context, R.style.module_collect_dialog_basicstyle);
		this.context=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_collect_dialog_pop_address);
		initView();
	}
	
	private void initView(){
		DialogUtil.setDialogParams(this);
		// Outside taps do not close the dialog, but the back key still can, and that path runs
		// neither listener.
		setCanceledOnTouchOutside(false);
		tv_dialog_address=(TextView)findViewById(R.id.tv_dialog_address);
		et_dialog_address=(EditText)findViewById(R.id.et_dialog_address);
		tv_dialog_warring=(TextView)findViewById(R.id.tv_dialog_warring);
		btn_dialog_positive=(Button)findViewById(R.id.btn_dialog_positive);
		btn_dialog_negtive=(Button)findViewById(R.id.btn_dialog_negtive);
		if(StringUtil.isNotEmpty(address)){
			tv_dialog_address.setText(address);
		}
		// INVISIBLE rather than GONE keeps the warning's space reserved, so the dialog keeps the
		// same height either way.
		tv_dialog_warring.setVisibility(isWarring?View.VISIBLE:View.INVISIBLE);
		btn_dialog_positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onAddressDialogClick!=null){
					onAddressDialogClick.onClickPositive();
				}
				dismiss();
			}
		});
		btn_dialog_negtive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onAddressDialogCancelClick!=null){
					onAddressDialogCancelClick.onClickNegtive();
				}
				dismiss();
			}
		});
	}

	public AddressDialog setAddress(String address){
		this.address=address;
		return this;
	}
	public AddressDialog setWarring(boolean isWarring){
		this.isWarring=isWarring;
		return this;
	}
	public AddressDialog setOnAddressDialogClick(OnAddressDialogClick listener) {
		this.onAddressDialogClick=listener;
		return this;
	}
	public AddressDialog setOnAddressDialogCancelClick(OnAddressDialogCancelClick listener) {
		this.onAddressDialogCancelClick=listener;
		return this;
	}
	
	public String getAddress(){
		// A null prefix counts as empty; for example, prefix "No. 5 Road " plus typed "Room 3"
		// gives "No. 5 Road Room 3".
		return (address==null?"":address)+et_dialog_address.getText().toString();
	}

	public interface OnAddressDialogClick{
		void onClickPositive();
	}
	public interface OnAddressDialogCancelClick{
		void onClickNegtive();
	}
}
