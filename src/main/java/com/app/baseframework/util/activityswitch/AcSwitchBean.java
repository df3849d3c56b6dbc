/*
 * Builder that opens another Activity of this app. Setters record the target class, extras, an
 * animation, a request code, an optional Fragment, whether to close the current Activity and, for
 * web pages, a URL. doAction() builds an explicit Intent through getIntent(), whose parserBundle()
 * step first adds the URL to the extras, then starts it and runs the animation. setFragment sets
 * the context to the Fragment's Activity, so the order of setFragment and addContext decides which
 * context is used.
 */
package com.app.baseframework.util.activityswitch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 功能: 同一应用程序的activity界面转场
 * 功能类型: 
 * 	1. activity与activity
 *  2. activity与fragment
 */
public class AcSwitchBean implements ISwitchAction{
	
	private Context parentContext;
	private Class<?> switchActivity;
	private Bundle transBundle;
	private IAcAnimSwitch anim;
	private boolean isCloseBase = false;
	private boolean isWebPage = false;
	private String switchUrl;
	/**
	 * -1 means no result is wanted, and doAction then calls plain startActivity, which works from
	 * any Context, not only an Activity.
	 */
	private int requestCode = -1;
	private Fragment fragment;
	
	private AcSwitchBean(){
		
	}
	
	private AcSwitchBean(Context context){
		this.parentContext = context;
	}
	
	public static AcSwitchBean obtain(){
		return new AcSwitchBean();
	}
	
	public static AcSwitchBean obtain(Context context){
		return new AcSwitchBean(context);
	}
	
	public AcSwitchBean addContext(Context context){
		this.parentContext = context;
		return this;
	}
	
	public AcSwitchBean addActivity(Class<?> activity) {
		this.switchActivity = activity;
		return this;
	}

	public AcSwitchBean addBundle(Bundle bundle) {
		this.transBundle = bundle;
		return this;
	}

	public AcSwitchBean addAnim(IAcAnimSwitch anim) {
		this.anim = anim;
		return this;
	}

	public AcSwitchBean setCloseFront(boolean close) {
		this.isCloseBase = close;
		return this;
	}
	
	public AcSwitchBean addRequestCode(int requestCode){
		this.requestCode = requestCode;
		return this;
	}
	
	public AcSwitchBean addSwitchUrl(String url){
		this.switchUrl = url;
		return this;
	}
	
	public AcSwitchBean setIsWebPage(boolean flag){
		this.isWebPage = flag;
		return this;
	}
	
	public AcSwitchBean setFragment(Fragment fragment){
		if(fragment != null){
			this.fragment = fragment;
			this.parentContext = fragment.getActivity();
		}
		return this;
	}
	
	private Intent getIntent() throws Exception{
		if (parentContext == null || switchActivity == null) {
			throw new Exception("Context and Activity can not be Null");
		}
		
		Intent intent = new Intent(parentContext,switchActivity);
		parserBundle();
		if(transBundle != null){
			intent.putExtras(transBundle);
		}
		return intent;
	}
	
	private void parserBundle(){
		// Only for web pages is switchUrl stored under the key "url", creating a bundle if none
		// was given. A bundle passed in by the caller is itself modified.
		if(isWebPage){
			if (transBundle == null){
				transBundle = new Bundle();
				transBundle.putString("url", switchUrl);
			} else {
				transBundle.putString("url", switchUrl);
			}
		} 
	}
	
	@Override
	public void doAction() {
		if (parentContext != null) {
			try {
				if(requestCode == -1){
					parentContext.startActivity(getIntent());
				} else {
					if(fragment != null){
						fragment.startActivityForResult(getIntent(), requestCode);
					}else{
						((Activity)parentContext).startActivityForResult(getIntent(), requestCode);
					}
				}
				if (anim != null) {
					anim.doAnim(parentContext);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Being in finally, this closes the current Activity even when starting the target
				// failed; with close set, the context must be an Activity for the cast to succeed.
				if (isCloseBase){
					((Activity) parentContext).finish();
				} 
			}
		}
	}

}
