/*
 * A ListView that can be switched to measure every item, so it grows to full height inside a
 * scrolling parent instead of scrolling itself.
 */
package cn.com.talvonia.dynamiclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可展开全部item的ListView，用于放在ScrollView中
 */
public class CustomListView extends ListView {

    private boolean isResetHeight = false;

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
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
        // largest size it can hold; with AT_MOST the list sizes itself to all its items.
        if (isResetHeight) {
            // 高度按全部item测量，不再滚动
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
