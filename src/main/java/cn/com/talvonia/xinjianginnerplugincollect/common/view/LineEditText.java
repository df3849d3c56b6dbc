/*
 * EditText that draws a black line across its bottom edge on top of its normal drawing; the line
 * sits at height minus 1, inside the view's last pixel row.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {

    private Paint mPaint;

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);// 画线
        mPaint.setColor(Color.BLACK);// 画笔颜色
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, this.getHeight() - 1, this.getWidth() - 1, this.getHeight() - 1, mPaint);// 底部横线
    }
}
