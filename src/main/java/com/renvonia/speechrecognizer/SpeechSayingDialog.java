/*
 * Full-width, non-cancelable dialog fragment shown while recognition runs. Its view holds a
 * level-driven image and three controls: close reports iRelease and dismisses, cancel reports
 * iRestart and stays open, and stop reports iStop and dismisses. The owner sets the listener
 * before showing the dialog and pushes volume values into setLevel while it is visible.
 */
package com.renvonia.speechrecognizer;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 在线语音识别的 正在说的 弹出框
 */
public class SpeechSayingDialog extends DialogFragment implements View.OnClickListener {

    /**
     * 开始识别 界面上的动画序列帧，通过setLeve不同的等级值更改
     */
    private ImageView iv_audio_saying;

    /**
     * 内容监听
     */
    private IAudioSayingListener sayingListener;

    /**
     * 语音识别弹框的操作回调
     */
    public interface IAudioSayingListener {
        /**
         * 重新识别，先停止当前的识别，直接重新识别
         */
        void iRestart();
        /**
         * 停止录音，等待识别结果
         */
        void iStop();

        /**
         * 当前语音识别被销毁
         */
        void iRelease();
    }

    /**
     * 设置语音识别讲话监听器
     *
     * @param sayingListener 语音识别dialog监听器
     */
    public void setIAudioSayingListener(IAudioSayingListener sayingListener) {
        this.sayingListener = sayingListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().
                    getMetrics(dm);
            int width = dm.widthPixels;
            // The width is set to the full screen width in pixels (multiplying by 1.0 leaves it
            // unchanged) and the height wraps the content. This is done in onStart because the
            // dialog's window exists by then.
            dialog.getWindow().setLayout((int) (width * 1.0), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(
                R.layout.dialog_speechrecognizer_saying, container);
        // The no-title feature must be requested before the window content is set, which the
        // fragment does after onCreateView returns. The soft keyboard starts hidden and pans
        // instead of resizing.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews(RelativeLayout rootView) {
        iv_audio_saying = (ImageView) rootView.findViewById(R.id.iv_audio_saying);
        ImageView iv_audio_saying_close = (ImageView) rootView.findViewById(R.id.iv_audio_saying_close);
        Button btn_audio_saying_cancel = (Button) rootView.findViewById(R.id.btn_audio_saying_cancel);
        Button btn_audio_saying_stop = (Button) rootView.findViewById(R.id.btn_audio_saying_stop);
        iv_audio_saying_close.setOnClickListener(this);
        btn_audio_saying_cancel.setOnClickListener(this);
        btn_audio_saying_stop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch checks for a listener first. Without one, close and stop still dismiss the
        // dialog and cancel does nothing.
        if (v.getId() == R.id.iv_audio_saying_close) {
            // 释放语音识别服务
            if (sayingListener != null) {
                sayingListener.iRelease();
            }
            dismiss();
        } else if (v.getId() == R.id.btn_audio_saying_cancel) {
            // 重新识别
            if (sayingListener != null) {
                // No dismiss here: the restart in SpeechRecognizer builds a new dialog and
                // dismisses this one itself.
                sayingListener.iRestart();
            }
        } else if (v.getId() == R.id.btn_audio_saying_stop) {
            // 停止录音并关闭弹框
            if (sayingListener != null) {
                sayingListener.iStop();
            }
            dismiss();
        }
    }

    /**
     * Function: 设置语音识别 动画序列帧的level值
     *
     * @param level 音量数值 0 ~ 100
     */
    public void setLevel(int level) { //6000 ~ 10000
        // Maps a level of 0 to 100 onto drawable levels 6000 to 10000 with integer arithmetic.
        // Level 50 gives 6000 + 200000/100 = 8000, and level 37 gives 6000 + 1480 = 7480.
        // onCreateView must have run first so that the image view is set.
        Drawable drawable = iv_audio_saying.getDrawable();
        drawable.setLevel(6000 + 4000 * level / 100);
    }


    /**
     * Function: 显示弹框，并能够设定当前弹框是否可以取消
     */
    public void show(FragmentManager manager, String tag, boolean isCanclable) {
        // Pending transactions run first so that isAdded reflects any earlier show. A dialog that
        // is already added is not shown again, and an exception from showing is printed rather
        // than thrown.
        manager.executePendingTransactions();
        if (!this.isAdded()) {
            this.setCancelable(isCanclable);
            try {
                super.show(manager, tag);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        manager.executePendingTransactions();
        if (!this.isAdded()) {
            // This two-argument form always makes the dialog non-cancelable, so a back press or an
            // outside touch does not close it. Only the buttons and the owner's dismiss calls
            // close it.
            this.setCancelable(false);
            try {
                super.show(manager, tag);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
