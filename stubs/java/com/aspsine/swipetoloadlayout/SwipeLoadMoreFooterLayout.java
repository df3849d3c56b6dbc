// Stand-in for SwipeToLoadLayout's SwipeLoadMoreFooterLayout (com.aspsine.swipetoloadlayout): base of the
// load-more footer view that SwipeToLoadLayout shows when pulled up below the target; SwipeToLoadLayout calls
// these hooks as the gesture goes on. Subclasses show the state.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeLoadMoreFooterLayout extends FrameLayout {

    public SwipeLoadMoreFooterLayout(Context context) {
        this(context, null);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loading more has started. */
    public void onLoadMore() {
    }

    /** A pull starts. */
    public void onPrepare() {
    }

    /** The view is y pixels out (y < 0 while pulling up); isComplete once the work has completed. */
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    /** The pull was released. */
    public void onRelease() {
    }

    /** The work has completed. */
    public void onComplete() {
    }

    /** Back at rest. */
    public void onReset() {
    }
}
