/*
 * Grid view that draws divider lines over its cells once the children are drawn, taking the first
 * child's size as the size of every cell.
 */
package cn.com.talvonia.dynamiclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class FullLineGridView extends GridView {

    public FullLineGridView(Context context) {
        super(context);
    }

    public FullLineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullLineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View localView = getChildAt(0);
        if (localView != null) {
            // Column count is the integer quotient of view width by cell width: 1080 px wide with
            // 360 px cells gives 3.
            int column =getWidth()/localView.getWidth();                    // 列数
            int childCount = getChildCount();       // item总数
            if (column == 0)
                return;
            if (childCount == 0)
                return;
            int horizontalNums;
            // Rows are the child count divided by columns, rounded up: 7 children in 3 columns
            // give 3 rows. Only attached children are counted.
            if(childCount%column!=0){
                horizontalNums=childCount/column+1;         // 行数
            }else{
                horizontalNums=childCount/column;
            }
            int left = 0;
            int right = getWidth();
            int top = 0;
            float cellWidth = localView.getWidth();
            float cellHeight= localView.getHeight();
            float gridHeight=cellHeight*horizontalNums;
            Paint localPaint = new Paint();
            localPaint.setStyle(Paint.Style.STROKE);
            localPaint.setColor(getContext().getResources().getColor(R.color.grid_line));
            //绘制列线
            for (int i = 0; i < column - 1; i++) {
                // Draws column - 1 vertical lines between cells, each as tall as all rows
                // together.
                canvas.drawLine((i + 1) * cellWidth + left, top, (i + 1) * cellWidth + left, top + gridHeight, localPaint);
            }

            //绘制行线
            for (int i = 0; i < (horizontalNums); i++) {
                // One horizontal line under each row, drawn 1 px above the row boundary.
                canvas.drawLine(left, top+ (i + 1) * cellHeight-1, right, top + (i + 1) * cellHeight-1, localPaint);
            }
        }
    }


}
