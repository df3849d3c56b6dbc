/*
 * Turns recognizer callbacks into Handler messages and result calls. Each state callback stores
 * the new status and sends it as the message's what. Volume updates reuse the stored status, so
 * the receiver knows which phase a volume value belongs to. Partial and final results pass only
 * the first candidate to ISpeechRecognizer.
 */
package com.renvonia.speechrecognizer.recognization;

import android.os.Handler;
import android.os.Message;

import com.renvonia.speechrecognizer.SpeechRecognizer;

/**
 * 识别状态监听：把状态和音量作为 Handler 消息交给 SpeechRecognizer 更新弹框，
 * 把正在说的内容和识别结果交给 ISpeechRecognizer。
 * 消息的 what 为状态；状态 2 ~ 4 时 arg2 为音量（0 ~ 100），状态 6 时 arg2 为 1 表示本次识别结束。
 */
public class MessageStatusRecogListener implements IRecogListener {

    /**
     * The what codes of the status messages, from idle (2) through finished (6).
     */
    public static final int STATUS_NONE = 2;
    public static final int STATUS_READY = 3;
    public static final int STATUS_SPEAKING = 4;
    public static final int STATUS_RECOGNITION = 5;
    public static final int STATUS_FINISHED = 6;

    private Handler handler;
    private SpeechRecognizer.ISpeechRecognizer iSpeechRecognizer;

    /**
     * 当前状态，音量消息以它为 what
     */
    private int status = STATUS_NONE;

    public MessageStatusRecogListener(Handler handler, SpeechRecognizer.ISpeechRecognizer iSpeechRecognizer) {
        this.handler = handler;
        this.iSpeechRecognizer = iSpeechRecognizer;
    }

    @Override
    public void onAsrReady() {
        status = STATUS_READY;
        sendStatusMessage(status, 0);
    }

    @Override
    public void onAsrBegin() {
        status = STATUS_SPEAKING;
        sendStatusMessage(status, 0);
    }

    @Override
    public void onAsrEnd() {
        status = STATUS_RECOGNITION;
        sendStatusMessage(status, 0);
    }

    @Override
    public void onAsrPartialResult(String[] results) {
        // Null or empty candidate lists are skipped; otherwise the best candidate is reported as
        // the speech heard so far.
        if (iSpeechRecognizer != null && results != null && results.length > 0) {
            iSpeechRecognizer.iSaying(results[0]);
        }
    }

    @Override
    public void onAsrFinalResult(String[] results) {
        if (iSpeechRecognizer != null && results != null && results.length > 0) {
            iSpeechRecognizer.iResult(results[0]);
        }
    }

    @Override
    public void onAsrFinish() {
        status = STATUS_FINISHED;
        // An arg2 of 1 marks the end of this recognition.
        sendStatusMessage(status, 1);
    }

    @Override
    public void onAsrFinishError(int errorCode, String errorMessage) {
        // 出错（如未识别到内容）同样结束本次识别，不给出结果
        status = STATUS_FINISHED;
        sendStatusMessage(status, 1);
    }

    @Override
    public void onAsrVolume(int volumePercent, int volume) {
        // For example, a volume of 35 while speaking sends what 4 with arg2 35.
        sendStatusMessage(status, volumePercent);
    }

    @Override
    public void onAsrExit() {
        // Returns to idle after the engine exits, so later volume messages carry what 2.
        status = STATUS_NONE;
        sendStatusMessage(status, 0);
    }

    private void sendStatusMessage(int what, int arg2) {
        // Without a handler, every status and volume update is dropped.
        if (handler == null) {
            return;
        }
        // Message.obtain reuses a pooled message and targets this handler, so handleMessage runs
        // on the handler's thread.
        Message msg = Message.obtain(handler, what);
        msg.arg2 = arg2;
        handler.sendMessage(msg);
    }
}
