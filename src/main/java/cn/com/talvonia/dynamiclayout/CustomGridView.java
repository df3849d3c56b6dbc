/*
 * A GridView that can be switched to measure every row, so it grows to full height inside a
 * scrolling parent instead of scrolling itself.
 */
package cn.com.talvonia.dynamiclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可展开全部行的GridView，用于放在ScrollView中
 */
public class CustomGridView extends GridView {

    private boolean isResetHeight = false;

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setResetHeight(boolean isResetHeight) {
        this.isResetHeight = isResetHeight;
        // Triggers a new measure pass so the changed flag takes effect right away.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec packs the mode into its top two bits, so Integer.MAX_VALUE >> 2 is the
        // largest size it can hold; with AT_MOST the grid sizes itself to all its rows.
        if (isResetHeight) {
            // 高度按全部行测量，不再滚动
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
