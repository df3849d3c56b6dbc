/*
 * Launches activities with an optional shared-element scene transition and prepares the launched
 * activity to take part in it. On API 21 and up, a launch with a view gives that view a transition
 * name made from the current time and sends the same name in the "transitionName" extra. The
 * launched activity passes its matching view to initTargetActivity, which copies the extra back
 * onto it so the framework can pair the two views. initTargetActivity then runs the listener's
 * init before its setupEnterAnimation, and setupExitDefaultAnimation closes the activity, playing
 * the return transition where the platform supports it. Without a view, or below API 21, every
 * launch is a plain startActivityForResult.
 */
package com.app.baseframework.util.activitytransition;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;

public class TransitionHandler {
    /**
     * Request code used by the startActivity and homeGridStartActivity overloads, so results from
     * those launches reach onActivityResult under this value.
     */
    public final static int REQUEST_TRANSITION = 0x1009;
    public final static int RESULT_TRANSITION = 0x000019;
    private TransitionHandlerListener listener;

    /**
     * Each call creates a new instance; the launch and setup methods read no instance state, so a
     * fresh handler behaves the same as a kept one.
     */
    public static TransitionHandler obtain() {
        return new TransitionHandler();
    }

    /**
     * Callbacks for the launched activity: initTargetActivity calls init and then
     * setupEnterAnimation, while setupExitAnimation is left for the activity to call when it
     * closes.
     */
    public interface TransitionHandlerListener {

        void init();

        void setupEnterAnimation();

        void setupExitAnimation();

    }

    public void startActivity(final Activity activity, final View transitionView, final Class<?> cls) {
        startActivityForResult(activity, transitionView, REQUEST_TRANSITION, cls);
    }

    /**
     * Picks one of three paths: no view gives a plain launch, API 21 and up adds the
     * scene-transition options, and older versions fall back to a plain launch with no extras.
     */
    public void startActivityForResult(final Activity activity, final View transitionView, int requestCode, final Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        if (transitionView == null)
            activity.startActivityForResult(intent, requestCode);
        else if (SdkVersionUtils.hasLollipop()) {
            Bundle bundle = new Bundle();
            // The name is the launch time in milliseconds as a decimal string, e.g. 1234567 gives
            // "1234567"; the source view and the extra receive the same value, so the target can
            // reuse it.
            String shareName = System.currentTimeMillis() + "";
            bundle.putString("transitionName", shareName);
            transitionView.setTransitionName(shareName);
            intent.putExtras(bundle);
            // The options pair the view with that name, and passing their bundle as the third
            // argument is what makes the platform run the shared-element animation.
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity, transitionView, shareName);
            activity.startActivityForResult(intent, requestCode, activityOptions.toBundle());
        } else {
            activity.startActivityForResult(intent, requestCode);

        }
    }

    public void startActivity(final Activity activity, final View transitionView, final Bundle bundle,final Class<?> cls) {
        startActivityForResult(activity, transitionView, REQUEST_TRANSITION, bundle, cls);
    }

    /**
     * Same three paths as the overload above, but the caller's bundle becomes the extras; on the
     * API 21 path it must not be null, because "transitionName" is written into it, which also
     * changes the caller's own object.
     */
    public void startActivityForResult(final Activity activity, final View transitionView, int requestCode, final Bundle bundle, final Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        if (transitionView == null) {
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, requestCode);
        } else if (SdkVersionUtils.hasLollipop()) {
            String shareName = System.currentTimeMillis() + "";
            bundle.putString("transitionName",shareName);
            transitionView.setTransitionName(shareName);
            intent.putExtras(bundle);
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity, transitionView, shareName);
            activity.startActivityForResult(intent, requestCode, activityOptions.toBundle());
        } else {
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Supplies a new empty bundle so the bundle-taking launch always has a non-null bundle to
     * write the transition name into.
     */
    public void homeGridStartActivity(final Activity activity, View transitionView, final int bgResId, final Class<?> cls) {
        homeGridStartActivity(activity, transitionView, bgResId, new Bundle(), cls);
    }

    public void homeGridStartActivity(final Activity activity, View transitionView, final int bgResId, final Bundle bundle, final Class<?> cls) {
        homeGridItemAnimation(activity, transitionView, bgResId, bundle, cls);
    }

    /**
     * Forwards to the bundle-taking launch under REQUEST_TRANSITION.
     */
    private void homeGridItemAnimation(final Activity activity, View transitionView, final int bgResId, final Bundle bundle, final Class<?> cls) {
        startActivityForResult(activity, transitionView, REQUEST_TRANSITION, bundle, cls);
    }

    /**
     * Default setup: init and setupEnterAnimation do nothing, and setupExitAnimation finishes the
     * activity through setupExitDefaultAnimation.
     */
    public void initTargetActivity(final Activity activity, View transitionView) {
        TransitionHandlerListener listener = new TransitionHandlerListener() {

            @Override
            public void setupExitAnimation() {
                obtain().setupExitDefaultAnimation(activity);
            }

            @Override
            public void setupEnterAnimation() {
            }

            @Override
            public void init() {
            }
        };
        initTargetActivity(activity, transitionView, listener);
    }

    /**
     * Runs in the launched activity with the view that should match the one passed at launch; if
     * no view was passed then, the extra is missing and the name set here is null. A null listener
     * skips both callbacks.
     */
    public void initTargetActivity(final Activity activity, View transitionView, TransitionHandlerListener transitionHandler) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && transitionView != null)
            transitionView.setTransitionName(activity.getIntent().getStringExtra("transitionName"));
        if (transitionHandler != null) {
            transitionHandler.init();
            transitionHandler.setupEnterAnimation();
        }
    }

    /**
     * Installs a custom window enter transition on API 21 and up; below that the method does
     * nothing.
     */
    public void setupEnterAnimation(final Activity activity) {
        if (SdkVersionUtils.hasLollipop()) {
            Transition enterTransition = new Transition() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void captureStartValues(final TransitionValues transitionValues) {
                    // Each start capture launches its own 3000 ms animator that stretches the
                    // captured view vertically.
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                    valueAnimator.setDuration(3000);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @TargetApi(Build.VERSION_CODES.KITKAT)
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (animation.getAnimatedFraction() <= 1) {
                                // Maps the animated value range 0 to 1 onto a scale of 1 to 3,
                                // e.g. 0.5 gives 0.5 * 2 + 1 = 2, double height.
                                float animatedValue = (float) animation.getAnimatedValue() * 2 + 1;
                                transitionValues.view.setScaleY(animatedValue);
                            }
                        }
                    });
                    valueAnimator.start();
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void captureEndValues(final TransitionValues transitionValues) {
                    // Alpha follows the fraction over 100 ms. The update at fraction 1 is applied,
                    // so the view ends fully opaque.
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                    valueAnimator.setDuration(100);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @TargetApi(Build.VERSION_CODES.KITKAT)
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (animation.getAnimatedFraction() <= 1)
                                transitionValues.view.setAlpha(animation.getAnimatedFraction());
                        }
                    });
                    valueAnimator.start();

                }
            };
            // The transition itself lasts 300 ms, while the animators started from its capture
            // callbacks run on their own clocks of 3000 ms and 100 ms.
            enterTransition.setDuration(300);
            activity.getWindow().setEnterTransition(enterTransition);
        }
    }

    /**
     * On API 21 and up, finishAfterTransition runs the return transition before closing; older
     * versions just finish.
     */
    public void setupExitDefaultAnimation(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.finishAfterTransition();
        } else {
            activity.finish();
        }
    }
}
