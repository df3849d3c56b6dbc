/*
 * Draws a filled bar from the left edge across the full height, with a width equal to the progress
 * fraction of the view's width.
 */
package com.app.baseframework.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 网页加载进度条：一条从左向右增长的细线，进度范围0-100
 */
public class LineProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public LineProgressView(Context context) {
        this(context, null);
    }

    public LineProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#1E6FD9"));
    }

    /**
     * Values outside 0-100 are clamped.
     */
    public void setProgress(int progress) {
        // Values are clamped, so 150 becomes 100 and -5 becomes 0; invalidate schedules onDraw
        // with the new value.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Float division keeps fractional widths: at 1080 px wide and progress 45 the bar ends at
        // 486 px.
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }
}
