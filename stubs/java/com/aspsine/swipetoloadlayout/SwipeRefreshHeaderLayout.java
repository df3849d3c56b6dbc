// Stand-in for SwipeToLoadLayout's SwipeRefreshHeaderLayout (com.aspsine.swipetoloadlayout): base of the
// refresh header view that SwipeToLoadLayout shows when pulled down above the target; SwipeToLoadLayout calls
// these hooks as the gesture goes on. Subclasses show the state.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshHeaderLayout extends FrameLayout {

    public SwipeRefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The refresh has started. */
    public void onRefresh() {
    }

    /** A pull starts. */
    public void onPrepare() {
    }

    /** The view is y pixels out (y > 0 while pulling down); isComplete once the work has completed. */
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
