/*
 * Draws a circular progress ring: a light grey full circle, a blue arc growing clockwise from
 * twelve o'clock, and a percentage label. setValue turns a progress number into the label, the arc
 * angle and the label width, then requests a redraw. onLayout uses the view's measured size to
 * centre the label horizontally and vertically.
 */
package com.app.baseframework.view.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.app.baseframework.util.DensityUtil;

public class RoundProgressView extends View {
    private int width;
    private int height;
    /**
     * Measured width of the current label; it stays 0 until setValue runs.
     */
    private int textLen=0; // 进度文字宽度
    private int textTop=0; // 文字基线坐标y
    private int textLeft=0; // 文字起点坐标x（居中时向左偏移文字长度一半的距离）
    private Paint.FontMetrics fm=null; // 用于获取文字高度
    private Paint paintText=null; // 画笔
    private Paint paintCircle=null; // 画笔
    private Paint paintOval=null; // 画笔
    private String text=""; // 进度文字
    private float textSize; // 进度文字字号大小
    private int sweepAngle;

    @SuppressWarnings("unused")
    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    @SuppressWarnings("unused")
    public RoundProgressView(Context context) {
        super(context);
        init(context);
    }

    @SuppressWarnings("deprecation")
    private void init(Context context) {
        paintCircle =new Paint();
        paintCircle.setStyle(Paint.Style.STROKE);
        paintCircle.setAntiAlias(true);
        paintCircle.setColor(0xffeeeeee);
        paintCircle.setStrokeWidth(DensityUtil.dp2px(4));

        paintText=new Paint(Paint.ANTI_ALIAS_FLAG); // 创建一个画笔
        paintText.setColor(0xff0a86c3); // 设置画笔颜色
        // The size is applied in raw pixels, not dp, so the label does not scale with screen
        // density.
        textSize = 28;
        paintText.setTextSize(textSize); // 设置文字字号
        fm=paintText.getFontMetrics(); // 获取画笔的文字高度，将文字位置调整到正中间
        paintOval =new Paint();
        paintOval.setStyle(Paint.Style.STROKE);
        paintOval.setAntiAlias(true);
        paintOval.setColor(0xff0a86c3);
        paintOval.setStrokeWidth(DensityUtil.dp2px(4));
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        height=getHeight(); // 获取 layoutView整个高度
        width = getWidth(); //获取整体宽度
        if(width >0&& height >0){
            // The horizontal start is half of the free space, e.g. width 100 and label width 40
            // gives 30.
            textLeft =(width - textLen)/2;
            // The baseline is the vertical centre plus half the ascent, so the text sits centred.
            // For a 100x100 view with an ascent of -26: 50 + 13 = 63.
            textTop = (int) (height /2+Math.abs(fm.ascent)/2f);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring geometry is fixed in dp: centre (25, 25), radius 23 and stroke 4 fill a 50dp
        // square whatever the view size, while the label is centred on the real size.
        canvas.drawCircle(DensityUtil.dp2px(25), DensityUtil.dp2px(25), DensityUtil.dp2px(23), paintCircle);
        RectF oval2 = new RectF(DensityUtil.dp2px(2), DensityUtil.dp2px(2), DensityUtil.dp2px(48), DensityUtil.dp2px(48));//绘制的扇形的外环
        // 270 degrees is straight up, and a positive sweep runs clockwise from there.
        canvas.drawArc(oval2,270, sweepAngle, false, paintOval);// 小弧形
        canvas.drawText(text,textLeft, textTop, paintText);
    }

    public void setValue(int progress){
        // Only the upper bound is clamped, so negative values pass through.
        if(progress >100)
            progress =100;
        text = progress+"%";
        // For example, 45 gives 0.45 × 360 = 162 degrees.
        sweepAngle = (int) (Double.valueOf(progress)/100 * 360);
        textLen = (int) paintText.measureText(text);
        // Before the first layout, width is 0, so this can be negative until onLayout recomputes
        // it.
        textLeft =(width - textLen)/2;
        // postInvalidate rather than invalidate lets this be called from a background thread.
        postInvalidate(); // 刷新View
    }

}
