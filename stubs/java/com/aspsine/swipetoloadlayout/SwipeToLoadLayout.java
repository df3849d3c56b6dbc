// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): wraps a scrolling target (its
// child that is neither header nor footer, e.g. the list with id swipe_target). Pulling down
// when the target is at its top shows the refresh header; released past the header's height it
// refreshes (header.onRefresh, OnRefreshListener.onRefresh) until setRefreshing(false). Pulling up
// at the target's end does the same with the load-more footer and OnLoadMoreListener. The
// classic style only (header and footer push the target); positions change without animation.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;
    /** Pulled distance per finger distance. */
    private static final float DRAG_RATIO = 0.5f;

    private View mTarget;
    private SwipeRefreshHeaderLayout mHeaderView;
    private SwipeLoadMoreFooterLayout mFooterView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private int mStyle;
    private int mStatus = STATUS_DEFAULT;
    /** > 0: header shown by that many pixels; < 0: footer shown. */
    private int mOffset;
    private float mDownY;
    private final int mTouchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeRefreshHeaderLayout) {
                mHeaderView = (SwipeRefreshHeaderLayout) child;
            } else if (child instanceof SwipeLoadMoreFooterLayout) {
                mFooterView = (SwipeLoadMoreFooterLayout) child;
            } else if (mTarget == null) {
                mTarget = child;
            }
        }
    }

    /** Only the classic style (0, the one every caller sets) is drawn; the value is kept. */
    public void setSwipeStyle(int style) {
        mStyle = style;
    }

    /** The view must be a SwipeRefreshHeaderLayout; it replaces the header there was. */
    public void setRefreshHeaderView(View view) {
        if (!(view instanceof SwipeRefreshHeaderLayout)) {
            throw new IllegalArgumentException("refresh header must be a SwipeRefreshHeaderLayout");
        }
        if (mHeaderView != null && mHeaderView != view) {
            removeView(mHeaderView);
        }
        if (mHeaderView != view) {
            mHeaderView = (SwipeRefreshHeaderLayout) view;
            addView(view);
        }
    }

    /** The view must be a SwipeLoadMoreFooterLayout; it replaces the footer there was. */
    public void setLoadMoreFooterView(View view) {
        if (!(view instanceof SwipeLoadMoreFooterLayout)) {
            throw new IllegalArgumentException("load-more footer must be a SwipeLoadMoreFooterLayout");
        }
        if (mFooterView != null && mFooterView != view) {
            removeView(mFooterView);
        }
        if (mFooterView != view) {
            mFooterView = (SwipeLoadMoreFooterLayout) view;
            addView(view);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        mRefreshEnabled = enable;
    }

    public void setLoadMoreEnabled(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    /** true starts a refresh as if pulled and released; false ends the one going on. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mRefreshEnabled && mHeaderView != null && mStatus == STATUS_DEFAULT) {
                mHeaderView.onPrepare();
                startRefresh(true);
            }
        } else if (mStatus == STATUS_REFRESHING) {
            mHeaderView.onComplete();
            mHeaderView.onMove(0, true, true);
            finish();
        }
    }

    /** true starts loading more as if pulled and released; false ends the loading going on. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (mLoadMoreEnabled && mFooterView != null && mStatus == STATUS_DEFAULT) {
                mFooterView.onPrepare();
                startLoadMore(true);
            }
        } else if (mStatus == STATUS_LOADING_MORE) {
            mFooterView.onComplete();
            mFooterView.onMove(0, true, true);
            finish();
        }
    }

    private void startRefresh(boolean automatic) {
        mStatus = STATUS_REFRESHING;
        setOffset(mHeaderView.getMeasuredHeight());
        mHeaderView.onMove(mOffset, false, automatic);
        mHeaderView.onRelease();
        mHeaderView.onRefresh();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private void startLoadMore(boolean automatic) {
        mStatus = STATUS_LOADING_MORE;
        setOffset(-mFooterView.getMeasuredHeight());
        mFooterView.onMove(mOffset, false, automatic);
        mFooterView.onRelease();
        mFooterView.onLoadMore();
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    private void finish() {
        int status = mStatus;
        mStatus = STATUS_DEFAULT;
        setOffset(0);
        if (status == STATUS_REFRESHING || status == STATUS_SWIPING_TO_REFRESH) {
            mHeaderView.onReset();
        } else {
            mFooterView.onReset();
        }
    }

    private void setOffset(int offset) {
        mOffset = offset;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return beginSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    /** Records the press; on a move past the touch slop starts a pull if the target is at that end. */
    private boolean beginSwipe(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mStatus == STATUS_DEFAULT && mTarget != null) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && mRefreshEnabled && mHeaderView != null && !mTarget.canScrollVertically(-1)) {
                mStatus = STATUS_SWIPING_TO_REFRESH;
                mHeaderView.onPrepare();
                return true;
            }
            if (dy < -mTouchSlop && mLoadMoreEnabled && mFooterView != null && !mTarget.canScrollVertically(1)) {
                mStatus = STATUS_SWIPING_TO_LOAD_MORE;
                mFooterView.onPrepare();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mStatus != STATUS_SWIPING_TO_REFRESH && mStatus != STATUS_SWIPING_TO_LOAD_MORE) {
            // a press no child took still may become a pull
            beginSwipe(ev);
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int pulled = (int) ((ev.getY() - mDownY) * DRAG_RATIO);
                if (mStatus == STATUS_SWIPING_TO_REFRESH) {
                    setOffset(Math.max(0, pulled));
                    mHeaderView.onMove(mOffset, false, false);
                } else {
                    setOffset(Math.min(0, pulled));
                    mFooterView.onMove(mOffset, false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (mStatus == STATUS_SWIPING_TO_REFRESH && up && mOffset >= mHeaderView.getMeasuredHeight()) {
                    startRefresh(false);
                } else if (mStatus == STATUS_SWIPING_TO_LOAD_MORE && up && -mOffset >= mFooterView.getMeasuredHeight()) {
                    startLoadMore(false);
                } else {
                    finish();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int l = getPaddingLeft();
        int t = getPaddingTop();
        int height = bottom - top;
        if (mTarget != null) {
            mTarget.layout(l, t + mOffset, l + mTarget.getMeasuredWidth(), t + mOffset + mTarget.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            int h = mHeaderView.getMeasuredHeight();
            int headerBottom = t + Math.max(mOffset, 0);
            mHeaderView.layout(l, headerBottom - h, l + mHeaderView.getMeasuredWidth(), headerBottom);
        }
        if (mFooterView != null) {
            int footerTop = height - getPaddingBottom() + Math.min(mOffset, 0);
            mFooterView.layout(l, footerTop, l + mFooterView.getMeasuredWidth(), footerTop + mFooterView.getMeasuredHeight());
        }
    }
}
