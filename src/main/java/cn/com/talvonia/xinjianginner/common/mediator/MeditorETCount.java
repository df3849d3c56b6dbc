/*
 * Drives a 60-second countdown on a button tied to an input that needs exactly 11 characters, and
 * enables the button only while the input holds 11 characters and no countdown runs. binder() must
 * run first: it looks up both views in the Activity and registers the class as the input's text
 * watcher. start() and stop() post countRunnable to mHandler. Each run moves the state held in
 * current_count, isCounting and isForceStop between idle, counting and finished, and reposts
 * itself once a second while counting.
 */
package cn.com.talvonia.xinjianginner.common.mediator;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;

import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.common.view.MenuItemView;

import com.app.baseframework.base.mvp.define.ICtrlBase;

public class MeditorETCount implements TextWatcher {

    private static final int MAX_COUNT_NUMBER = 60;

    private ICtrlBase ctrlBase;

    /**
     * 证码按钮
     */
    private Button mView;

    private MenuItemView mEditText;

    /**
     * -1 means idle; during a countdown it holds the number on the button, from 60 down to 0.
     */
    private int current_count = -1;
    private boolean isCounting = false;
    /**
     * Stays true after stop() until start() clears it.
     */
    private boolean isForceStop = false;

    private MeditorETCount() {
    }

    public static MeditorETCount obtain() {
        return new MeditorETCount();
    }

    /**
     * Throws IllegalArgumentException for a non-Activity context; otherwise the button starts
     * disabled whatever the input already holds.
     */
    public void binder(Context context, @IdRes int et, @IdRes int view) {
        if (context instanceof Activity) {
            mEditText = (MenuItemView) ((Activity) context).findViewById(et);
            mView = (Button) ((Activity) context).findViewById(view);
            mEditText.setTextWatcherListener(this);
            mView.setEnabled(false);
        } else {
            throw new IllegalArgumentException(" Context must be instance of Activity");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    /**
     * Created with the constructing thread's Looper, so obtain() must run on a thread that has
     * one, and every posted run executes on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Each run picks its step from the state: with current_count at -1 it starts at 60; each later
     * run, one second apart, decrements, so "0" shows 60 seconds after start, and the run after
     * that sees 0 and calls finish().
     */
    Runnable countRunnable = new Runnable() {
        @Override
        public void run() {
            // A forced stop resets the view only when a countdown is active; otherwise the run
            // does nothing.
            if (isForceStop) {
                if (isCounting) {
                    stop();
                }
            } else {
                if (current_count < 0) {
                    start();
                } else if (current_count == 0) {
                    finish();
                } else {

                    if (current_count > 0 && current_count <= MAX_COUNT_NUMBER && isCounting) {
                        running();
                    }
                }
            }
        }

        private void start() {
            current_count = MAX_COUNT_NUMBER;
            Log.e("Meditor", "start");

            setDisable();
            mView.setText("" + current_count);
            isCounting = true;
            mHandler.postDelayed(countRunnable, 1000);

        }

        private void finish() {
            Log.e("Meditor", "finish");

            current_count = -1;
            isCounting = false;

            // Re-enables the button only if the input still holds exactly 11 characters, the same
            // rule afterTextChanged uses.
            if (mEditText.getEditText().length() == 11)
                setEnnable();
            else
                setDisable();
            mView.setText("获取验证码");
        }

        private void running() {
            Log.e("Meditor", "running");

            current_count--;
            mView.setText("" + current_count);
            mHandler.postDelayed(countRunnable, 1000);
        }

        // Delegates to finish(), so a forced stop resets the count to -1 and restores the initial
        // label.
        public void stop() {
            Log.e("Meditor", "stop");

            finish();
        }
    };

    @Override
    public void afterTextChanged(Editable s) {
        // Typing during a countdown keeps the button disabled: with 11 characters entered and
        // isCounting true, the else branch runs.
        if (s.toString().length() == 11 && !isCounting) {
            setEnnable();

        } else {
            setDisable();
        }
    }


    /**
     * 开始
     */
    public void start() {
        // Clearing the flag lets the runnable take its normal branch after an earlier stop().
        isForceStop = false;
        Log.e("Meditor", "System start");

        mHandler.post(countRunnable);
    }

    /**
     * 终止
     */
    public void stop() {
        Log.e("Meditor", "System stop");

        // The flag is set before reposting so the posted run takes the forced-stop branch, and
        // removing callbacks first drops the queued next tick, leaving one run to reset the view.
        isForceStop = true;
        mHandler.removeCallbacks(countRunnable);
        mHandler.post(countRunnable);
    }


    /**
     * mEditText is null until binder() has run.
     */
    public String getText() {
        return mEditText.getEditText();
    }

    public void setText(String text) {
        mEditText.setEditText(text);
    }

    /**
     * Changes the enabled state and the text style together so the look matches the state.
     */
    private void setEnnable() {
        mView.setEnabled(true);
        mView.setTextAppearance(mView.getContext(), R.style.count_down_ennable_style);

    }

    private void setDisable() {

        mView.setEnabled(false);
        mView.setTextAppearance(mView.getContext(), R.style.count_down_disable_style);
    }
}
