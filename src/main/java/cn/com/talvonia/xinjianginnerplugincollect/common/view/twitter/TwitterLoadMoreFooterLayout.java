/*
 * Footer for a swipe-to-load list that swaps its prompt text and spinner as the user drags up,
 * lets go and finishes loading. Each callback calls the superclass first, then updates the two
 * child views bound after inflation.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.view.twitter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;

public class TwitterLoadMoreFooterLayout extends SwipeLoadMoreFooterLayout {

    private TextView tvLoadMore;
    private ProgressBar progressbar;

    /**
     * Pull distance in pixels at which the prompt switches to the release text; read from a
     * dimension resource in the attribute constructor.
     */
    private int mFooterHeight;

    public TwitterLoadMoreFooterLayout(Context context) {
        super(context);
    }

    public TwitterLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mFooterHeight = getResources().getDimensionPixelOffset(R
                .dimen.module_collect_load_more_footer_height_classic);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        tvLoadMore = (TextView) findViewById(R.id.tvLoadMore);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        tvLoadMore.setText("加载中...");
        progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        super.onMove(y, isComplete, automatic);
        // The prompt changes only while the drag is live, so the completed text set in onComplete
        // stays in place.
        if (!isComplete) {
            progressbar.setVisibility(View.GONE);
            // With a footer height of 120 px, y = -130 gives 130 >= 120 and shows the release
            // prompt; y = -50 gives 50 and shows the pull prompt.
            if (-y >= mFooterHeight) {
                tvLoadMore.setText("松开开始加载");
            } else {
                tvLoadMore.setText("上拉加载更多");
            }
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        progressbar.setVisibility(View.GONE);
        tvLoadMore.setText("加载完成");
    }

    @Override
    public void onReset() {
        super.onReset();
    }
}
