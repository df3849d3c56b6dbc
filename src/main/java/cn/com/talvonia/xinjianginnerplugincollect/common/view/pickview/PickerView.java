/*
 * Draws the data list as rows one fifth of the view's height, centered on the selected index and
 * shifted by offset while dragging. onTouchEvent adds the drag distance to offset and, each time
 * it passes half a row, moves selected by one and takes a full row back out of offset. On release
 * offset returns to zero and the listener receives the selected item.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.view.pickview;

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
 * 滚动选择器：竖直拖动选择一项，选中项居中加大显示，开始时选中中间一项
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(IDataMapping tag);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<IDataMapping> data = new ArrayList<>();
    private onSelectListener selectListener;
    /**
     * Index into data of the centered item.
     */
    private int selected;
    private float lastY;
    /**
     * Drag distance in pixels not yet turned into a selection step; it stays within half a row
     * either way except at the list ends.
     */
    private float offset;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<IDataMapping> data) {
        this.data = data;
        // Starts on the middle item: 5 items give index 2, 4 items also 2, and an empty list 0.
        // data must not be null, since size() is called on it.
        selected = data.size() / 2;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }

    private float itemHeight() {
        return getHeight() / 5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        for (int i = 0; i < data.size(); i++) {
            // With height 500 (row 100), selected 2 and no offset, item 3 sits at y 350.
            float y = getHeight() / 2f + (i - selected) * h + offset;
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            boolean center = i == selected;
            paint.setColor(center ? Color.BLACK : Color.GRAY);
            paint.setTextSize(center ? h * 0.5f : h * 0.38f);
            canvas.drawText(data.get(i).getMappingExplain(), getWidth() / 2f, y + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                // Loops so that a fast move can pass several rows; with row 100 and offset 130,
                // selected drops by one and offset becomes 30.
                while (offset > h / 2 && selected > 0) {
                    selected--;
                    offset -= h;
                }
                while (offset < -h / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += h;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                // Called on every release, even when nothing moved.
                if (selectListener != null && !data.isEmpty()) {
                    selectListener.onSelect(data.get(selected));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
