/*
 * Builder that closes an Activity: obtain() creates it, the add methods record an optional result
 * code, result intent and animation, and doAction() applies them. doAction() does nothing unless
 * the stored context is an Activity.
 */
package com.app.baseframework.util.activityswitch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 描述:Activity关闭实现业务bean
 */
public class AcFinishBean implements ISwitchAction {

	/**
	 * Sentinel for "no result code given": setResult is skipped while resultCode still equals it,
	 * so Integer.MIN_VALUE itself cannot be sent as a result.
	 */
	private static final int MIN_INT = Integer.MIN_VALUE;
	private int resultCode = MIN_INT;
	private Intent resultIntent;
	private IAcAnimSwitch anim;
	private Context parentContext;
	
	private AcFinishBean(){
		
	}
	
	private AcFinishBean(Context context){
		this.parentContext = context;
	}
	
	public static AcFinishBean obtain(){
		return new AcFinishBean();
	}
	
	public static AcFinishBean obtain(Context context){
		return new AcFinishBean(context);
	}
	
	public AcFinishBean addContext(Context context){
		this.parentContext = context;
		return this;
	}
	
	public AcFinishBean addResultCode(int resultCode){
		this.resultCode = resultCode;
		return this;
	}
	
	public AcFinishBean addResultIntent(Intent intent){
		this.resultIntent = intent;
		return this;
	}
	
	public AcFinishBean addAnim(IAcAnimSwitch anim){
		this.anim = anim;
		return this;
	}
	
	@Override
	public void doAction() {
		if(parentContext != null && parentContext instanceof Activity){
			// The result is set before finish() so that the caller receives it.
			if(resultCode != MIN_INT) ((Activity)parentContext).setResult(resultCode,resultIntent);
			((Activity)parentContext).finish();
			if(anim != null){
				anim.doAnim(parentContext);
			}
		}
		
	}

}
