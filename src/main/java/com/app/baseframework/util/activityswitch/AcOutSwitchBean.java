/*
 * Builder that starts an activity in another app, or opens a download URL when that app is
 * missing. Setters record a target package and optional class, or actions with a data URI, plus
 * extras, a request code, an animation and an optional Fragment. doAction() builds the Intent
 * through getIntent() and launches it from the Fragment if one was set, otherwise from the context
 * cast to Activity. setFragment replaces the context with the Fragment's Activity, so whichever of
 * setFragment and addContext runs last decides the context.
 */
package com.app.baseframework.util.activityswitch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.app.baseframework.util.ApkUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.toast.ToastTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 第三方应用程序关联转场实现bean
 */
public class AcOutSwitchBean implements ISwitchAction {

	private String remotePackage;
	private String remoteClass;
	private List<String> remoteAction;
	private String actionData;
	private Bundle transBundle;
	private IAcAnimSwitch anim;
	private Context parentContext;
	private String downloadUrl;
	/**
	 * -1 is passed to startActivityForResult unchanged, and Android treats a negative request code
	 * as not expecting a result.
	 */
	private int requestCode = -1;
	private Fragment fragment;
	
	private AcOutSwitchBean(){
		
	}
	
	private AcOutSwitchBean(Context context){
		this.parentContext = context;
	}
	
	public static AcOutSwitchBean obtain(){
		return new AcOutSwitchBean();
	}
	
	public static AcOutSwitchBean obtain(Context context){
		return new AcOutSwitchBean(context);
	}

	public AcOutSwitchBean addContext(Context context){
		this.parentContext = context;
		return this;
	}
	
	public AcOutSwitchBean addRemotePackage(String packageName) {
		this.remotePackage = packageName;
		return this;
	}

	public AcOutSwitchBean addRemoteClass(String className) {
		this.remoteClass = className;
		return this;
	}

	public AcOutSwitchBean addRemoteAction(String action) {
		if (remoteAction == null) {
			remoteAction = new ArrayList<String>();
		}
		remoteAction.add(action);
		return this;
	}

	public AcOutSwitchBean addActionData(String data) {
		this.actionData = data;
		return this;
	}

	public AcOutSwitchBean addBundle(Bundle bundle) {
		this.transBundle = bundle;
		return this;
	}

	public AcOutSwitchBean addAnim(IAcAnimSwitch anim) {
		this.anim = anim;
		return this;
	}
	
	public AcOutSwitchBean addRequestCode(int requestCode){
		this.requestCode = requestCode;
		return this;
	}
	
	public AcOutSwitchBean addDownloadUrl(String url){
		this.downloadUrl = url;
		return this;
	}
	
	public AcOutSwitchBean setFragment(Fragment fragment){
		if(fragment != null){
			this.fragment = fragment;
			this.parentContext = fragment.getActivity();
		}
		return this;
	}

	private Intent getIntent() throws Exception {
		if (parentContext == null) {
			throw new Exception("Context can not be Null");
		} 

		Intent intent = new Intent();
		
		/**设置目标程序或action*/
		if (!StringUtil.isEmpty(remotePackage)) {
			// A missing app returns early. With no download URL, a toast is shown and a bare
			// Intent with no target is returned. With one, an ACTION_VIEW Intent for that URL is
			// returned. In both cases the bundle is never attached.
			if(!ApkUtil.checkApkExist(remotePackage)){
				if(StringUtil.isEmpty(downloadUrl)){
					ToastTools.showToast("对应程序未安装");
					return intent;
				} else {
					intent = parserDownloadIntent(downloadUrl);
					return intent;
				}
				
			}
			// With no class given, the package's launch intent from the PackageManager replaces
			// the Intent built above.
			if (StringUtil.isEmpty(remoteClass)) {
				intent = parentContext.getPackageManager()
						.getLaunchIntentForPackage(remotePackage);
			} else {
				intent.setClassName(remotePackage, remoteClass);
			}
		} else if (remoteAction != null && remoteAction.size() > 0) {
			// Each setAction call overwrites the previous one, so with actions "A" then "B" the
			// Intent carries only "B".
			for(String action:remoteAction){
				intent.setAction(action);
			}
			if (!StringUtil.isEmpty(actionData)) {
				intent.setData(Uri.parse(actionData));
			}
		}
		
		/**附带的整体数据*/
		if (transBundle != null) {
			// When neither a package nor an action is set, the Intent carries only these extras.
			intent.putExtras(transBundle);
		}
		return intent;
	}

	
	private Intent parserDownloadIntent(String url){
		Uri uri = Uri.parse(url);
		return new Intent(Intent.ACTION_VIEW, uri);
	}
	
	@Override
	public void doAction() {
		if (parentContext != null) {
			try {
				if(fragment != null){
					// Any exception from getIntent(), including the null-context check, goes to
					// the catch below and is only printed, and the animation is then skipped.
					fragment.startActivityForResult(getIntent(), requestCode);
				}else{
					((Activity)parentContext).startActivityForResult(getIntent(), requestCode);
				}
				if (anim != null) {
					anim.doAnim(parentContext);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
