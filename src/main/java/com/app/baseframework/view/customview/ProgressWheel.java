/*
 * Draws a quarter-circle arc that turns continuously. onSizeChanged fits a square bounding box,
 * and each onDraw paints the arc at the current start angle, advances the angle and asks for the
 * next animation frame. The stroke is 4 dp wide with round caps, and its color can be changed at
 * any time.
 */
package com.app.baseframework.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的旋转圆弧
 */
public class ProgressWheel extends View {

    private static final int BAR_LENGTH = 90;// 圆弧的角度
    private static final int SPIN_SPEED = 6;// 每帧转过的角度

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mStartAngle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke width is in pixels: 4 dp times the density, so 8 px at density 2.
        mBarPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mBarPaint.setColor(Color.parseColor("#1E6FD9"));
    }

    /**
     * 设置圆弧颜色
     */
    public void setBarColor(int barColor) {
        mBarPaint.setColor(barColor);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float half = mBarPaint.getStrokeWidth() / 2;
        // This is the largest square inside the padding, centered on the longer axis; for example,
        // 200x100 with no padding gives size 100, left 50 and top 0.
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
        // Insetting by half the stroke keeps the whole stroke inside the square; with an 8 px
        // stroke the example above becomes (54, 4, 146, 96).
        mBounds.set(left + half, top + half, left + size - half, top + size - half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc spans 90 degrees from mStartAngle. The angle then advances 6 degrees, so a full
        // turn takes 60 frames, and the modulo keeps the angle below 360.
        canvas.drawArc(mBounds, mStartAngle, BAR_LENGTH, false, mBarPaint);
        // Keeps turning while the wheel is shown; a hidden view is not drawn, so it stops by itself.
        mStartAngle = (mStartAngle + SPIN_SPEED) % 360;
        postInvalidateOnAnimation();
    }
}
