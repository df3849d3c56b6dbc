/*
 * Shows a fixed drawable that spins endlessly about its centre, once per second at a constant
 * speed. start() shows the view and begins the spin. stop() clears the animation and sets the view
 * GONE. The running flag records which of the two ran last.
 */
package com.app.baseframework.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.app.baseframework.R;

/**
 * 自定义Progeess类
 */
public class CustomProgressView extends ImageView {

    private RotateAnimation mFlipAnimation;
    private boolean isRunning;

    public CustomProgressView(Context context) {
        super(context);
        init();
    }

   public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init(){
        // From -360 to 0 degrees is one full clockwise turn, with the pivot at the view's own
        // centre.
        mFlipAnimation = new RotateAnimation(-360, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(1000);
        mFlipAnimation.setFillAfter(true);
        // INFINITE with RESTART repeats the same turn forever, so the spin only ends when stop()
        // clears it.
        mFlipAnimation.setRepeatCount(RotateAnimation.INFINITE);
        mFlipAnimation.setRepeatMode(RotateAnimation.RESTART);
        setImageResource(R.drawable.default_progress_icon);
        // A view left visible after construction, whether built in code or inflated from XML,
        // starts spinning at once.
        if(getVisibility() == VISIBLE){
            start();
        }
    }

    public void start(){
        startAnimation(mFlipAnimation);
        setVisibility(VISIBLE);
        setRunning(true);
    }

    public void stop(){
        clearAnimation();
        setVisibility(GONE);
        setRunning(false);
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }
}
