/*
 * Bottom popup that plays back a recorded voice file, driven by a checkbox: checking it starts
 * playback through a MediaRecorderTool, and unchecking it stops playback. The tool is created in
 * onShow, and the window registers itself as the tool's stop listener, so a clip that ends on its
 * own unchecks the box and restores the hint text. The complete button is hidden. Cancel and
 * dismissal both release the tool, and dismissal also undoes the background dimming.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.view.record;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.popupwindow.BasePopupWindow;

/**
 * 文 件 名:PlaySoundWindpw
 * 功能说明:播放录音PopWindow
 */
public class PlaySoundWindpw extends BasePopupWindow implements View.OnClickListener, MediaRecorderTool.OnStopPlayVoiceListenner {
	private Button btn_cancel,btnComplete;
	private CheckBox cb_record;
	private TextView tv_record_wopic;
	
	private String recordPath = "";
	private MediaRecorderTool mediaRecorderTool;
	
	public PlaySoundWindpw(Activity activity, String recordPath) {
		super(activity);
		this.recordPath = recordPath;
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundLight();
				// This relies on onShow having created mediaRecorderTool. Release can be repeated
				// because both stop methods skip null objects.
				mediaRecorderTool.release();
			}

		});
	}

	@Override
	public void onShow() {
		this.setAttr();
		this.setWindowLength(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		this.setContentView(R.layout.module_collect_layout_record_window);

		mediaRecorderTool = new MediaRecorderTool();
		mediaRecorderTool.setOnStopPlayVoiceListenner(this);
		btn_cancel = (Button) mRoot.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		btnComplete=(Button) mRoot.findViewById(R.id.btn_complete);
		btnComplete.setVisibility(View.GONE);
		tv_record_wopic = (TextView) mRoot.findViewById(R.id.tv_record_wopic);
		tv_record_wopic.setText(R.string.module_collect_text_voice_play);
		cb_record = (CheckBox) mRoot.findViewById(R.id.cb_record);
		cb_record.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					if (playMediaRecorder() ) {
						tv_record_wopic.setVisibility(View.INVISIBLE);
					}else{
						// Unchecking here re-enters this listener's else branch, which shows the
						// hint again and calls stopPlay.
						cb_record.setChecked(false);
					}
				} else {
					tv_record_wopic.setVisibility(View.VISIBLE);
					closePlayingVoice();
				}
			}
		});

		mWindow.setBackgroundDrawable(null);
		mWindow.setOutsideTouchable(false);



		this.setbackKeyListener();
		backgroundDark();
		this.showAtLocation(mRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void backgroundLight() {
		bgAlpah(1.0f);
	}
	
	
	
	@Override
	public void backgroundDark() {
		bgAlpah(0.7f);
	}
	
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
			// Release runs here and again in the dismiss listener; the second call finds both
			// objects null and does nothing.
			mediaRecorderTool.release();
			dismiss();
		}
	}
	
	
	private boolean playMediaRecorder(){
		// An empty path returns false without touching the tool, because && short-circuits.
		if (StringUtil.isNotEmpty(recordPath) && mediaRecorderTool.startPlay(recordPath)) {
			return true;
		}
		return false;
	}
	
	private void closePlayingVoice(){
		mediaRecorderTool.stopPlay();
	}


	@Override
	public void onStopPlayVoice() {
		// Called when a clip finishes on its own. Unchecking the box routes through the checkbox
		// listener, which restores the hint and stops playback.
		cb_record.setChecked(false);
	}





}
