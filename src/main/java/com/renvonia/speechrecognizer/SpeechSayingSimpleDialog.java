/*
 * Shows a dialog that cannot be cancelled and holds only a volume animation and a close button.
 * Callers feed volume values through setLevel. Pressing close calls IAudioSayingListener.iRelease
 * and then dismisses the dialog. show first settles any pending transactions, so the same dialog
 * is not added twice.
 */
package com.renvonia.speechrecognizer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

/**
 * 简洁模式的 正在说的 弹出框：只有音量动画和关闭按钮，识别结束时由 SpeechRecognizer 关闭。
 * 参数 isSimpleDialogDarkBackground 为 true 时使用深色背景。
 */
public class SpeechSayingSimpleDialog extends DialogFragment {

    /**
     * 音量动画序列帧，通过 setLevel 更改
     */
    private ImageView iv_audio_saying;

    private IAudioSayingListener sayingListener;

    /**
     * 简洁弹框的操作回调
     */
    public interface IAudioSayingListener {
        /**
         * 当前语音识别被销毁
         */
        void iRelease();
    }

    public void setIAudioSayingListener(IAudioSayingListener sayingListener) {
        this.sayingListener = sayingListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the module's dialog theme before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_speechrecognizer_saying_simple, container);
        // Removes the window title; this must happen before the dialog's content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Missing arguments, or a missing flag, give the white background.
        boolean isDark = getArguments() != null && getArguments().getBoolean("isSimpleDialogDarkBackground", false);
        rootView.setBackgroundDrawable(new ColorDrawable(isDark ? Color.parseColor("#CC222222") : Color.WHITE));
        iv_audio_saying = (ImageView) rootView.findViewById(R.id.iv_audio_saying);
        rootView.findViewById(R.id.iv_audio_saying_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 释放语音识别服务后关闭
                if (sayingListener != null) {
                    sayingListener.iRelease();
                }
                dismiss();
            }
        });
        return rootView;
    }

    /**
     * 设置音量动画的 level 值
     *
     * @param level 音量数值 0 ~ 100，对应 level 6000 ~ 10000
     */
    public void setLevel(int level) {
        // Before onCreateView runs there is no image to update, so early volume values are
        // dropped.
        if (iv_audio_saying == null) {
            return;
        }
        Drawable drawable = iv_audio_saying.getDrawable();
        // Integer math maps 0 to 100 onto 6000 to 10000. For example, level 50 gives 6000 + 200000
        // / 100 = 8000. Values outside that range are not clamped, so 120 gives 10800.
        drawable.setLevel(6000 + 4000 * level / 100);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Running pending transactions first lets isAdded see a show that was only queued, so a
        // second call does nothing.
        manager.executePendingTransactions();
        if (!this.isAdded()) {
            // 只能通过关闭按钮或识别结束关闭
            this.setCancelable(false);
            try {
                // A show that fails, for example after the activity has saved its state, is
                // printed and ignored.
                super.show(manager, tag);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
