/*
 * Bottom popup that either records a voice clip to a given path or plays one back, depending on
 * the constructor used. The two-argument form sets TYPE_PLAY, while the form with a listener sets
 * TYPE_RECORD and creates the record directory. In onShow a checkbox toggles recording or playback
 * through a MediaRecorderTool, and timeHandler reruns mRunnable every 500 ms to show elapsed
 * seconds as mm:ss. In record mode the clip stops itself at MAX_TIME seconds, and the complete
 * button stops recording and reports the path and whole-second duration to IRecordSelectListener.
 * Dismissal cancels the timer, restores brightness and releases the tool.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.view.record;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;

import com.app.baseframework.util.FileUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.popupwindow.BasePopupWindow;

/**
 * 文 件 名:RecordWindow 功能说明:录音/播放PopWindow
 */
public class RecordWindow extends BasePopupWindow implements View.OnClickListener, MediaRecorderTool.OnStopPlayVoiceListenner {
	public static final int TYPE_RECORD = 0x4001;
	public static final int TYPE_PLAY = 0x4002;
	private int style = TYPE_RECORD;

	private Button btn_cancel, btnComplete;
	private CheckBox cb_record;
	private TextView tv_record_wopic, tv_record_time;

	private String recordPath = "";
	private MediaRecorderTool mediaRecorderTool;

	// 录音持续时间
	public final long MAX_TIME = 120;
	private long start_time = 0;
	/**
	 * Elapsed seconds, written only by mRunnable and reset by startTimeHandler; onClick reads it
	 * as the reported duration.
	 */
	private long continue_time = 0;

	// 监听时间变化
	public Handler timeHandler = new Handler();
	public Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// Whole seconds since start_time: 125400 ms elapsed gives 125, which is shown as
			// 02:05.
			continue_time = (System.currentTimeMillis() - start_time) / 1000;
			if (style == TYPE_RECORD) {
				// At 120 s, unchecking the box ends the recording through its listener, and no
				// further tick is posted. Playback keeps ticking until closeTimeHandler removes
				// it.
				if (continue_time >= MAX_TIME) {
					cb_record.setChecked(false);
				} else {
					timeHandler.postDelayed(mRunnable, 500);
				}
			} else {
				timeHandler.postDelayed(mRunnable, 500);
			}
			tv_record_time.setText(getTime(continue_time));
		}
	};

	private IRecordSelectListener listener;

	public RecordWindow(Activity activity, String recordPath) {
		super(activity);
		this.recordPath = recordPath;
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				closeTimeHandler();
				backgroundLight();
				mediaRecorderTool.release();
			}

		});
		this.style = TYPE_PLAY;
	}

	public RecordWindow(Activity activity, String recordPath, IRecordSelectListener listener) {
		super(activity);
		this.recordPath = recordPath;
		this.listener = listener;
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				closeTimeHandler();
				backgroundLight();
				mediaRecorderTool.release();
			}

		});
		// Only the recording constructor creates this directory; the playback constructor does
		// not.
		FileUtil.makeDirs(ConstantValue.RECORD_DIRECTORY);
		this.style = TYPE_RECORD;
	}

	@Override
	public void onShow() {
		this.setAttr();
		this.setWindowLength(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		this.setContentView(R.layout.module_collect_layout_record_window);

		mediaRecorderTool = new MediaRecorderTool();

		btn_cancel = (Button) mRoot.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		btnComplete = (Button) mRoot.findViewById(R.id.btn_complete);
		btnComplete.setOnClickListener(this);

		tv_record_time = (TextView) mRoot.findViewById(R.id.tv_record_time);
		tv_record_time.setText(getTime(0));

		tv_record_wopic = (TextView) mRoot.findViewById(R.id.tv_record_wopic);
		cb_record = (CheckBox) mRoot.findViewById(R.id.cb_record);

		if (style == TYPE_PLAY) {
			// Only playback mode registers the completion listener, so a finished clip unchecks
			// the box, which stops both the timer and the player.
			mediaRecorderTool.setOnStopPlayVoiceListenner(this);
			btnComplete.setVisibility(View.GONE);
			tv_record_wopic.setText(R.string.module_collect_text_voice_play);
			cb_record.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						if (playMediaRecorder()) {
							startTimeHandler();
							tv_record_wopic.setVisibility(View.INVISIBLE);
						} else {
							cb_record.setChecked(false);
						}
					} else {
						tv_record_wopic.setVisibility(View.VISIBLE);
						closePlayingVoice();
					}
				}
			});
		} else {
			tv_record_wopic.setText(R.string.module_collect_text_voice_record);
			btnComplete.setVisibility(View.VISIBLE);
			cb_record.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						if (startMediaRecord()) {
							startTimeHandler();
							tv_record_wopic.setVisibility(View.INVISIBLE);
						} else {
							// Unchecking re-enters the listener and runs endMediaRecord, which finds
							// no recorder, since the failed start has released it.
							cb_record.setChecked(false);
						}
					} else {
						// Unchecking, whether by hand or by the MAX_TIME tick, stops the timer and
						// the recorder.
						endMediaRecord();
						tv_record_wopic.setVisibility(View.VISIBLE);
					}
				}
			});
		}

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

	private void bgAlpah(float bgAlpha) {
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
		if (v.getId() == R.id.btn_cancel) {
			mediaRecorderTool.release();
			dismiss();
		} else if (v.getId() == R.id.btn_complete) {
			// If the box was already unchecked, the recorder is null and stopRecord does nothing,
			// but endMediaRecord still sleeps 200 ms.
			endMediaRecord();
			mediaRecorderTool.release();
			// 当录音时间大于0时
			if (listener != null) {
				// continue_time stays 0 until the first tick, which is posted 1000 ms after start,
				// so a clip stopped within its first second is not reported.
				if (StringUtil.isNotEmpty(recordPath) && continue_time > 0) {
					listener.iRecordSelect(recordPath, continue_time);
				}
			}

			dismiss();
		}
	}

	public boolean startMediaRecord() {
		boolean success = false;
		if (mediaRecorderTool.startRecord(recordPath)) {
			success = true;
		}else{
			Toast.makeText(mActivity, "录音失败,可能是权限没有开启!", Toast.LENGTH_SHORT).show();
		}
		return success;// 录音
	}

	public void endMediaRecord() {
		try {
			// Blocks the calling thread for 200 ms before stopping; an interruption is only
			// logged, and the stop still runs.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		closeTimeHandler();
		mediaRecorderTool.stopRecord();
	}

	// time
	public void startTimeHandler() {
		// Resets the clock and the label. The first tick comes one second later, and after that
		// every 500 ms.
		start_time = System.currentTimeMillis();
		continue_time = 0;
		tv_record_time.setText(getTime(continue_time));
		timeHandler.postDelayed(mRunnable, 1000);
	}

	public void closeTimeHandler() {
		// removeCallbacks drops every pending post of mRunnable and does nothing when none is
		// queued.
		if (mRunnable != null)
			timeHandler.removeCallbacks(mRunnable);
	}

	private boolean playMediaRecorder() {
		if (StringUtil.isNotEmpty(recordPath) && mediaRecorderTool.startPlay(recordPath)) {
			return true;
		}
		return false;
	}

	private void closePlayingVoice() {
		closeTimeHandler();
		mediaRecorderTool.stopPlay();
	}

	@Override
	public void onStopPlayVoice() {
		cb_record.setChecked(false);
	}

	/**
	 * Formats seconds as minutes:seconds with two-digit seconds. Negatives become 0 and minutes
	 * are not capped: 7 gives 00:07, 65 gives 01:05, and 754 gives 12:34.
	 */
	private String getTime(long time) {
		StringBuilder tim = new StringBuilder();
		if (time < 0)
			time = 0;
		if (time < 60) {
			tim.append("00:");
			if (time < 10) {
				tim.append("0").append(time);
			} else {
				tim.append(time);
			}
		} else {
			if ((time / 60) < 10) {
				tim.append("0").append(time / 60).append(":");
				if ((time % 60) < 10) {
					tim.append("0").append(time % 60);
				} else {
					tim.append(time % 60);
				}
			} else {
				tim.append(time / 60).append(":");
				if ((time % 60) < 10) {
					tim.append("0").append(time % 60);
				} else {
					tim.append(time % 60);
				}
			}
		}
		return tim.toString();
	}

	/**
	 * Receives the record path and the duration in whole seconds; it is called only when the path
	 * is non-empty and the duration is above zero.
	 */
	public interface IRecordSelectListener {
		void iRecordSelect(String recordPath, long time);
	}
}
