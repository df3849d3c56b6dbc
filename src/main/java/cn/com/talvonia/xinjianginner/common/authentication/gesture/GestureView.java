/*
 * Draws a 3x3 grid of dots and turns one finger stroke into the ordered list of dot indices it
 * passes over. onSizeChanged fixes the dot centers and radius from the view size. onTouchEvent
 * drives selection through selectPointAt and decides at lift-off which callback fires. onDraw
 * repaints from the shared fields selected, touchX/touchY, isError and isDrawing. A stroke's
 * callbacks come in order: onStart on touch-down, onDraw once per newly added dot, then at most
 * one of onTooShortError or onFinish.
 */
package cn.com.talvonia.xinjianginner.common.authentication.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码：3x3 的点阵，按住依次划过的点组成密码（点的序号 0~8，从左到右、从上到下）。
 * 少于 MIN_POINTS 个点时回调 onTooShortError，否则回调 onFinish。
 */
public class GestureView extends View {

    private static final int MIN_POINTS = 4;
    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_SELECTED = Color.parseColor("#1E6FD9");
    private static final int COLOR_ERROR = Color.parseColor("#E53935");

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Dot centers indexed by dot number, with column i % 3 and row i / 3; they stay zero until the
     * first onSizeChanged.
     */
    private final float[] centerX = new float[9];
    private final float[] centerY = new float[9];
    private float radius;

    /**
     * Dot numbers in the order they were hit; each number appears at most once because
     * selectPointAt skips dots already listed.
     */
    private final List<Integer> selected = new ArrayList<>();
    /**
     * -1 marks that there is no finger position to draw the trailing line to.
     */
    private float touchX = -1;
    private float touchY = -1;
    private boolean isError = false;
    private boolean isDrawing = false;

    private GestureListener listener;

    public interface GestureListener {
        void onStart();

        void onDraw(int index);

        void onFinish(List<Integer> list);

        void onTooShortError();
    }

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    /**
     * 以错误颜色显示当前的手势，直到下次触摸或 reset
     */
    public void showError() {
        isError = true;
        invalidate();
    }

    /**
     * 清除手势
     */
    public void reset() {
        selected.clear();
        isError = false;
        isDrawing = false;
        touchX = touchY = -1;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 正方形
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // If one side measured 0, the square takes the other side instead, so 600 by 0 becomes 600
        // by 600.
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each dot gets a third of the shorter side. For a 300 px view, cell is 100, radius about
        // 16.7 and stroke width about 5.6; dot 0 is centered at (50, 50) and dot 5 at (250, 150).
        float cell = Math.min(w, h) / 3f;
        radius = cell / 6f;
        linePaint.setStrokeWidth(radius / 3f);
        for (int i = 0; i < 9; i++) {
            centerX[i] = cell * (i % 3) + cell / 2f;
            centerY[i] = cell * (i / 3) + cell / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int activeColor = isError ? COLOR_ERROR : COLOR_SELECTED;
        linePaint.setColor(activeColor);
        // Segments are drawn before the dots, so each dot covers the ends of the segments that
        // meet at it.
        for (int i = 1; i < selected.size(); i++) {
            int a = selected.get(i - 1);
            int b = selected.get(i);
            canvas.drawLine(centerX[a], centerY[a], centerX[b], centerY[b], linePaint);
        }
        // The trailing line from the last dot to the finger appears only while a stroke is in
        // progress; after lift-off only the fixed segments remain.
        if (isDrawing && !selected.isEmpty() && touchX >= 0) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX[last], centerY[last], touchX, touchY, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            pointPaint.setColor(selected.contains(i) ? activeColor : COLOR_NORMAL);
            canvas.drawCircle(centerX[i], centerY[i], radius, pointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view does not consume the event, so the touch goes to views behind it.
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                // reset() just set touchX and touchY back to -1, so they are read again from the
                // event; at (-1, -1) the first dot could never be hit.
                touchX = event.getX();
                touchY = event.getY();
                isDrawing = true;
                if (listener != null) {
                    // onStart runs before the first dot is tested, so a listener sees it before
                    // any onDraw of the same stroke.
                    listener.onStart();
                }
                selectPointAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                selectPointAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled stroke is judged exactly like a lift-off, so cancelling after four or
            // more dots still reaches onFinish.
            case MotionEvent.ACTION_CANCEL:
                isDrawing = false;
                // A stroke that touched no dot fires no callback and shows no error.
                if (selected.isEmpty()) {
                    break;
                }
                // With MIN_POINTS at 4, strokes of 1 to 3 dots stay on screen in the error color
                // until the next touch-down or reset.
                if (selected.size() < MIN_POINTS) {
                    isError = true;
                    if (listener != null) {
                        listener.onTooShortError();
                    }
                } else if (listener != null) {
                    // The listener gets a copy, so the next touch-down's reset() does not empty
                    // the list it was handed.
                    listener.onFinish(new ArrayList<>(selected));
                }
                break;
            default:
                break;
        }
        invalidate();
        // Returning true for ACTION_DOWN is what makes the view receive the later MOVE and UP
        // events of the same stroke.
        return true;
    }

    /**
     * 触点落在某点的感应范围内且未选中时选中它
     */
    private void selectPointAt(float x, float y) {
        // The hit circle is twice the drawn radius, a third of a cell (about 33 px in a 300 px
        // view). Neighbouring hit circles are one cell apart, so they never overlap.
        float hitRadius = radius * 2;
        for (int i = 0; i < 9; i++) {
            if (!selected.contains(i)
                    && Math.hypot(x - centerX[i], y - centerY[i]) <= hitRadius) {
                selected.add(i);
                if (listener != null) {
                    listener.onDraw(i);
                }
                // Returning after the first match adds at most one dot per event, tested only at
                // the event's current coordinates.
                return;
            }
        }
    }
}
