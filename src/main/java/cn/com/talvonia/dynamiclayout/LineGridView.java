/*
 * Draws table separator lines on top of a CustomGridView, taking the cell size from the first
 * child view.
 */
package cn.com.talvonia.dynamiclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 画出表格分隔线的宫格
 */
public class LineGridView extends CustomGridView {

    public LineGridView(Context context) {
        super(context);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // All cells are assumed to share the first child's size. Without a laid-out first child
        // there is nothing to measure, and a width of 0 would divide by zero.
        View localView = getChildAt(0);
        if (localView == null || localView.getWidth() == 0) {
            return;
        }
        int column = getWidth() / localView.getWidth();                    // 列数
        int childCount = getChildCount();       // item总数
        if (column == 0 || childCount == 0) {
            return;
        }
        // Ceiling division: e.g. a grid width of 1080 and a cell width of 360 give 3 columns, and
        // 7 children give 7 / 3 = 2 plus 1 for the remainder, so 3 rows.
        int rows = childCount / column + (childCount % column != 0 ? 1 : 0);         // 行数
        float cellWidth = localView.getWidth();
        float cellHeight = localView.getHeight();
        Paint localPaint = new Paint();
        localPaint.setStyle(Paint.Style.STROKE);
        localPaint.setColor(getContext().getResources().getColor(R.color.grid_line));
        //绘制列线
        for (int i = 0; i < column - 1; i++) {
            canvas.drawLine((i + 1) * cellWidth, 0, (i + 1) * cellWidth, cellHeight * rows, localPaint);
        }
        //绘制行线
        for (int i = 0; i < rows; i++) {
            // Each row line sits 1 pixel above the cell bottom so the last one stays inside the
            // view; column lines stop at cellHeight times rows.
            canvas.drawLine(0, (i + 1) * cellHeight - 1, getWidth(), (i + 1) * cellHeight - 1, localPaint);
        }
    }
}
