/*
 * GridView that draws table lines over its cells after the children are drawn, and measures itself
 * tall enough to show every row rather than scroll.
 */
package com.cn.talvonia.taxtemplatebase.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.cn.talvonia.taxtemplatebase.R;

/**
 * 自定义Gridview  画出表格分隔线，
 *  android:scrollbars="none"
 * 
 */
public class LineGridViewCustom extends GridView {

	private Context context;

	public LineGridViewCustom(final Context paramContext) {
		super(paramContext);
		this.context = paramContext;
	}

	public LineGridViewCustom(final Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.context = paramContext;
	}

	public LineGridViewCustom(final Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		this.context = paramContext;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View localView = getChildAt(0);
		if (localView != null) {
			// Columns and rows come from the first child's size: a 300-wide grid of 100-wide cells
			// gives 3 columns, and 7 children give 7 / 3 = 2 rows, rounded up to 3.
			int columnNum = getWidth() / localView.getWidth();
			int childCount = getChildCount();
			if (columnNum != 0 && childCount != 0) {
				// 行数，向上取整
				int rowNum = childCount / columnNum;
				if (childCount % columnNum != 0)
					rowNum++;
				int left = 0;
				int right = getWidth();
				int top = 0;
				float cellWidth = localView.getWidth();
				float cellHeight = localView.getHeight();
				float gridHeight = cellHeight * rowNum;
				Paint localPaint = new Paint();
				localPaint.setStyle(Paint.Style.STROKE);
				localPaint.setColor(this.getContext().getResources()
						.getColor(R.color.grid_line));
				// One vertical line between each pair of columns, reaching down through all rows:
				// with 3 columns, lines at x = 100 and 200.
				for (int i = 0; i < columnNum - 1; i++) {
					float x = (i + 1) * cellWidth + left;
					canvas.drawLine(x, top, x, top + gridHeight, localPaint);
				}
				for (int i = 0; i < rowNum; i++) {
					// A line under each row, moved up 1 pixel so the last one falls inside the
					// grid rather than on its bottom edge.
					float y = top + (i + 1) * cellHeight - 1.0F;
					canvas.drawLine(left, y, right, y, localPaint);
				}
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// This is the largest size a MeasureSpec can hold, since its top two bits carry the mode.
		// AT_MOST with it lets the grid take the full height of all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
