/*
 * Fills an AlertDialog.Builder from the settings held in mDialogInfoBean and routes every user
 * choice to one ICtrlDialogListener. setStyle chooses, in order of priority, a choice list, an
 * inflated custom layout, or a plain message. setBtn adds up to three buttons. The single- and
 * multi-choice lists write the user's picks into shared fields, which clickBehavior reads when a
 * positive or neutral button is pressed. Callers fill the bean and set the listener before
 * building, then call setStyle and setBtn, or setBaseDialogView instead, and create the dialog
 * from the builder.
 */
package com.app.baseframework.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog创建类【样式及参数信息见DialogInfoBean类】
 */
public class BaseAchieveDialog  {
	public Context mContext;
	private ICtrlDialogListener mICtrlDialogListener;
	/**
	 * Starts empty and only changes when a radio item is tapped, so confirming with the
	 * pre-checked first item untouched reports "".
	 */
	private String singleChoiceItem = new String();
	/**
	 * Holds checked items in the order they were ticked; only the multi-choice listener changes
	 * it.
	 */
	List<String> multiChoiceItems=new ArrayList<String>();//多项选择框所选项
	public DialogInfoBean mDialogInfoBean;

	public BaseAchieveDialog(Context mContext) {
		this.mContext = mContext;
		mDialogInfoBean = new DialogInfoBean();
	}

	// 设置标题,内容,图标等样式
	public void setStyle(AlertDialog.Builder builder) {
		builder.setIcon(mDialogInfoBean.getDialogIcon());
		builder.setTitle(mDialogInfoBean.getDialogTitle());
		final String[] dialogListItems = mDialogInfoBean.getDialogListItems();
		// A list needs both items and a type; otherwise a non-zero layout id wins, and the message
		// is used only as the last resort.
		if (dialogListItems != null&&mDialogInfoBean.getDialogListType()!=null){
			creatList(builder,dialogListItems);
		}else if(mDialogInfoBean.getDialogViewId() != 0){
			View view = LayoutInflater.from(mContext).inflate(mDialogInfoBean.getDialogViewId(), null);
			builder.setView(view);
		}else{
			builder.setMessage(mDialogInfoBean.getDialogMessage());
		}
	}


	/*
	 * 创建Dialog中条目（单项选择，多项选择等）
	 */
	private void creatList(AlertDialog.Builder builder,final String[] dialogListItems){
		// A null type cannot reach this switch because setStyle checks for it first; an unknown
		// type adds no items.
		switch (mDialogInfoBean.getDialogListType()) {
		case "singleChoiceNoBtn":// 选项条目
			// A plain list reports the tapped text at once, and the platform closes the dialog on
			// the tap, which is why setBtn adds no buttons for it.
			builder.setItems(dialogListItems, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (mICtrlDialogListener != null) {
						mICtrlDialogListener.dialogOnClick(dialogListItems[which], null);
					}
	
				}
			});
			
			break;
		case "singleChoice": // 单项选择条目(RadioButton)			
			// Index 0 is shown as checked when the dialog opens.
			builder.setSingleChoiceItems(dialogListItems, 0, new DialogInterface.OnClickListener() {
								
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 用户选择的值放置在变量
					singleChoiceItem = dialogListItems[which];
				}
			});
			break;
		case "multiChoice"://多项选择（复选框CheckBox）
			builder.setMultiChoiceItems(dialogListItems,null, new DialogInterface.OnMultiChoiceClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which, boolean isChecked) {
					if (!isChecked) {
						multiChoiceItems.remove(dialogListItems[which]);
					}
					//选中则添加
					if (isChecked) {   
						multiChoiceItems.add(dialogListItems[which]);   
					}   	
				}
			});
			break;
		default:
			break;
		}
	}
	
	// 设置Dialog中的按钮
	public void setBtn(AlertDialog.Builder builder) {
		final String[] dialogBtnType = mDialogInfoBean.getDialogBtnTypes(); // 按钮的类型
		String[] dialogBtnName = mDialogInfoBean.getDialogBtnNames(); // 按钮的名字
		final String[] dialogListItems = mDialogInfoBean.getDialogListItems();//可能有的选项条目
		
		// Buttons are skipped for a button-less list with items. Mismatched arrays, e.g. types
		// {"positive","negative"} with names {"OK"}, or more than three buttons, show a toast and
		// add no buttons.
		if (dialogBtnType != null && dialogBtnName != null&&!("singleChoiceNoBtn".equals(mDialogInfoBean.getDialogListType())&&mDialogInfoBean.getDialogListItems()!=null)) {
			if (dialogBtnType.length != dialogBtnName.length) {
				Toast.makeText(mContext, "dialog按钮的类型和个数不匹配！", Toast.LENGTH_SHORT).show();
			}else if(dialogBtnType.length >3){
				// 一个dialog按钮的个数最多为3个
				Toast.makeText(mContext, "dialog按钮个数应该不大于3个！", Toast.LENGTH_SHORT).show();
			}else{
				// The builder keeps one button per kind, so a repeated type replaces the earlier
				// label and action.
				for (int i = 0; i < dialogBtnType.length; i++) {				
					creatButton(builder, dialogBtnType, dialogBtnName,dialogListItems, i);
				}
			}
		}

	}

	/*
	 * 创建对话框按钮
	 */
	private void creatButton(AlertDialog.Builder builder, 
			String[] dialogBtnType,
			String[] dialogBtnName,
			final String[] dialogListItems,
			int i) {
		switch (dialogBtnType[i]) {
		case "positive":// 确定
			builder.setPositiveButton(dialogBtnName[i], new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 响应Dialog中的选择（单项，多项均回调响应）
					clickBehavior(dialogListItems, "yes");
					dialog.dismiss();
				}
			});
			break;
		case "negative":// 取消
			builder.setNegativeButton(dialogBtnName[i], new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			break;
		case "neutral":// 中间
			builder.setNeutralButton(dialogBtnName[i], new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 响应Dialog中的选择（单项，多项均回调响应）
					clickBehavior(dialogListItems, "yes2");
					dialog.dismiss();
				}
			});
			break;
		default:
			break;
		}
	}
	
	/*
	 * Dialog选择所引起的行为
	 */
	@SuppressWarnings("rawtypes")
	private void clickBehavior(final String[] dialogListItems,String btnType){
		// 按钮被点击回调（当没有条目时）
		if (dialogListItems==null||mDialogInfoBean.getDialogListType()==null) {
			if (mICtrlDialogListener != null) {
				mICtrlDialogListener.dialogOnClick(btnType, null);
			}
		}else{
			// 选项（当有条目时）
			if (mICtrlDialogListener != null) {
				// 用户交互
				if ("multiChoice".equals(mDialogInfoBean.getDialogListType())){
					// The current picks are stored in the bean and then read back from it for the
					// callback.
					mDialogInfoBean.setMultiChoiceItems(multiChoiceItems);
					mICtrlDialogListener.dialogOnClick(btnType, mDialogInfoBean.getMultiChoiceItems());
				}else{
					mICtrlDialogListener.dialogOnClick(singleChoiceItem, null);
				}
			}
		}
	}
	
	// 设置BaseAlertDialog的方法
	public void setBaseDialogView(AlertDialog.Builder builder) {
		// Builds a fixed two-button confirm dialog and ignores the bean's list, layout and button
		// settings.
		builder.setTitle(mDialogInfoBean.getDialogTitle());
		builder.setMessage(mDialogInfoBean.getDialogMessage());
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mICtrlDialogListener != null) {
					mICtrlDialogListener.dialogOnClick("yes", null);
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});
	}

	// 设置Dialog点击回调（为null时保留原回调）
	public void setICtrlDialogListener(ICtrlDialogListener mICtrlDialogListener) {
		// Passing null keeps the current listener, so a listener cannot be cleared here.
		if (mICtrlDialogListener != null) {
			this.mICtrlDialogListener = mICtrlDialogListener;
		}
	}

}
