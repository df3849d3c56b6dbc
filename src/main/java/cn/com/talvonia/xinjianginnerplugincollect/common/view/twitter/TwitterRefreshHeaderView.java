/*
 * Pull-to-refresh header that steps a drag image through eight numbered drawables as the pull
 * grows, then swaps to a looping frame animation while refreshing. onFinishInflate must run first,
 * since it binds both image views and the animation that onRefresh starts and onComplete stops;
 * onRelease and onReset only hide views.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.view.twitter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.com.talvonia.xinjianginnerplugincollect.R;

import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;

public class TwitterRefreshHeaderView extends SwipeRefreshHeaderLayout {
    private ImageView ivDrag;
    private ImageView ivRefresh;
    private AnimationDrawable loading;

    public TwitterRefreshHeaderView(Context context) {
        this(context, null);
    }

    public TwitterRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwitterRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivDrag = (ImageView) findViewById(R.id.ivDrag);
        ivRefresh = (ImageView) findViewById(R.id.ivRefresh);
        ivRefresh.setBackgroundResource(R.drawable.module_collect_anim_loading);
        // The background set just above is cast to AnimationDrawable, so that resource must be an
        // animation drawable or this cast throws.
        loading = (AnimationDrawable) ivRefresh.getBackground();
        Log.d("TwitterRefreshHeader", "onFinishInflate()");
    }

    @Override
    public void onRefresh() {
        Log.d("TwitterRefreshHeader", "onRefresh()");
        ivDrag.setVisibility(View.GONE);
        ivRefresh.setVisibility(View.VISIBLE);
        loading.start();
    }

    @Override
    public void onPrepare() {
        Log.d("TwitterRefreshHeader", "onPrepare()");
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        if (!isComplete) {
            ivDrag.setVisibility(VISIBLE);
            ivRefresh.setVisibility(GONE);
            Log.d("TwitterRefreshHeader", y + "" + automatic);
            if (y > 100) {
                // Pulls from 101 to 350 map to frames 1 to 8 in steps of 30: y = 160 gives (160 -
                // 100) / 30 + 1 = 3, while y = 400 is capped to 350, giving 250 / 30 + 1 = 9,
                // which is then clamped to 8.
                int index = Math.min((Math.min(y, 350) - 100) / 30 + 1, 8);
                // The drawable is looked up by name at run time, so resources ic_loading1 through
                // ic_loading8 must exist in this package.
                int id = getResources().getIdentifier("ic_loading" + index, "drawable", getContext().getPackageName());
                ivDrag.setImageResource(id);
            } else {
                ivDrag.setImageResource(R.drawable.ic_loading1);
            }
        }
    }

    @Override
    public void onRelease() {
        Log.d("TwitterRefreshHeader", "onRelease()");
        ivDrag.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        Log.d("TwitterRefreshHeader", "onComplete()");
        ivDrag.setVisibility(View.GONE);
        ivRefresh.setVisibility(View.GONE);
        loading.stop();
    }

    @Override
    public void onReset() {
        Log.d("TwitterRefreshHeader", "onReset()");
        ivDrag.setVisibility(View.GONE);
        ivRefresh.setVisibility(View.GONE);
    }
}
