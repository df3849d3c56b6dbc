/*
 * ScrollView that caps the height offered by its parent at a pixel limit from the max_height
 * attribute or setMaxheight. onMeasure lowers the height measure spec before ScrollView measures,
 * and -1 means no limit.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import cn.com.talvonia.xinjianginnerplugincollect.R;

/**
 * 最大高度的ScrollView
 */
public class ScrollHeightView extends ScrollView {

    private int maxheight;

    public ScrollHeightView(Context context,AttributeSet attrs) {
        super(context,attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.module_collect_scrollheightview);
        // -1 when the attribute is absent turns the cap off.
        maxheight = ta.getDimensionPixelSize(R.styleable.module_collect_scrollheightview_module_collect_max_height, -1);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(maxheight != -1) {
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            if(heightSize > maxheight) {
                // Only the size is lowered and the mode is kept: AT_MOST 1000 with a 600 limit
                // becomes AT_MOST 600, and a size at or below the limit passes unchanged.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxheight,heightMode);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 动态设置最大高度
     * @param maxheight 单位像素
     */
    public void setMaxheight(int maxheight) {
        // No layout is requested here, so the new limit takes effect at the next measure pass.
        this.maxheight = maxheight;
    }
}
