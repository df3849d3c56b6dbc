/*
 * Runs 300 ms circular reveal animations centered on a view. animateRevealShow paints the
 * background and makes the view visible when the animation starts; animateRevealHide paints it and
 * makes the view invisible when it ends. Both need API 21, because TargetApi only silences the
 * lint check. Both call the listener without a null check, so callers must pass one. The color
 * argument is a color resource id resolved through ContextCompat, not an ARGB value.
 */
package cn.com.talvonia.xinjianginner.common.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * 圆形揭示动画：从视图中心按半径展开 / 收回
 */
public class ViewAnimUtil {

    private static final long DURATION = 300;

    public interface OnRevealAnimationListener {
        void onRevealHide();

        void onRevealShow();
    }

    /**
     * 展开：从 radius 扩到覆盖整个视图，结束后回调 onRevealShow
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void animateRevealShow(final Context context, final View view, final int startRadius,
                                         final int color, final OnRevealAnimationListener listener) {
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        // The full diagonal is twice the distance from center to corner. A 300 by 400 view ends at
        // radius 500 while its corners lie 250 from the center.
        float finalRadius = (float) Math.hypot(view.getWidth(), view.getHeight());
        Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, startRadius, finalRadius);
        anim.setDuration(DURATION);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setBackgroundColor(ContextCompat.getColor(context, color));
                // Setting visibility at the start means an invisible view appears only once the
                // clip begins from startRadius.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onRevealShow();
            }
        });
        anim.start();
    }

    /**
     * 收回：从覆盖整个视图缩到 radius，结束后隐藏视图并回调 onRevealHide
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void animateRevealHide(final Context context, final View view, final int finalRadius,
                                         final int color, final OnRevealAnimationListener listener) {
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        // For a 300 by 400 view the clip starts at 300, which already reaches the corners 250 from
        // the center.
        float initialRadius = view.getWidth();
        Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, initialRadius, finalRadius);
        anim.setDuration(DURATION);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setBackgroundColor(ContextCompat.getColor(context, color));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden only after the clip has shrunk, so the animation is seen
                // before it disappears.
                view.setVisibility(View.INVISIBLE);
                listener.onRevealHide();
            }
        });
        anim.start();
    }
}
