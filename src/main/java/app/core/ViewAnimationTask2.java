/*
 * Runs one of three steps for a TransientBar, chosen by kind: 0 raises the view's bottom margin so
 * it clears the gesture inset, 1 calls dispatchDismiss with 3, and any other kind shows the view
 * and animates it in. The entry is a fade plus scale when the view's animation mode is 1 and a
 * slide up from below otherwise, with BarUpdateListener instances applying each frame and a
 * BarAnimatorListener handling the animation's end.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class ViewAnimationTask2 implements Runnable {
    public final int kind;
    public final TransientBar bar;

    public ViewAnimationTask2(TransientBar bar, int kind) {
        this.kind = kind;
        this.bar = bar;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        TransientBar bar = this.bar;
        switch (kind) {
            case 0:
                {
                    // Lift the bar above the gesture navigation area when it overlaps it
                    View view = bar.view;
                    // A null view makes kind 0 do nothing.
                    if (view != null) {
                        WindowManager windowManager = (WindowManager) bar.context.getSystemService("window");
                        Rect bounds;
                        // Level 30 and up read the current window bounds; older levels fall back
                        // to the display's real size, with the rectangle starting at 0, 0.
                        if (Build.VERSION.SDK_INT >= 30) {
                            bounds = windowManager.getCurrentWindowMetrics().getBounds();
                        } else {
                            Display defaultDisplay = windowManager.getDefaultDisplay();
                            Point point = new Point();
                            defaultDisplay.getRealSize(point);
                            bounds = new Rect();
                            bounds.right = point.x;
                            bounds.bottom = point.y;
                        }
                        int height = bounds.height();
                        int[] location = new int[2];
                        view.getLocationInWindow(location);
                        int top = location[1];
                        // Gap between the view's bottom and the window bottom, adding translationY
                        // back because the window location already includes it; e.g. window 2000,
                        // top 1800, height 150 and no translation give 50.
                        int distanceToBottom = height - (view.getHeight() + top) + (int) view.getTranslationY();
                        int gestureInset = bar.gestureInset;
                        // Far enough from the bottom already: only the inset is recorded and the
                        // layout is left alone.
                        if (distanceToBottom >= gestureInset) {
                            bar.appliedInset = gestureInset;
                        } else {
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            // The margin can only be changed through MarginLayoutParams; otherwise
                            // a warning is logged and appliedInset is left as it was.
                            if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                                Log.w(TransientBar.TAG,
                                        "Unable to apply gesture inset because layout params are not MarginLayoutParams");
                            } else {
                                int inset = bar.appliedInset = bar.gestureInset;
                                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                                // Grows the margin by the shortfall: inset 80 with distance 50
                                // adds 30, and requestLayout applies it.
                                marginLayoutParams.bottomMargin = inset - distanceToBottom + marginLayoutParams.bottomMargin;
                                view.requestLayout();
                            }
                        }
                    }
                    return;
                }
            case 1:
                bar.dispatchDismiss(3);
                return;
            default:
                {
                    BarLayout view = bar.view;
                    if (view != null) {
                        // Made visible only when attached to a parent; the animation below starts
                        // either way.
                        if (view.getParent() != null) {
                            view.setVisibility(0);
                        }
                        if (view.getAnimationMode() == 1) {
                            ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                            fadeAnimator.setInterpolator(bar.fadeInterpolator);
                            fadeAnimator.addUpdateListener(new BarUpdateListener(bar, 0));
                            // Scale starts at 0.8 while alpha starts at 0, both reaching 1
                            // together over fadeInDuration.
                            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8F, 1.0F);
                            scaleAnimator.setInterpolator(bar.scaleInterpolator);
                            scaleAnimator.addUpdateListener(new BarUpdateListener(bar, 1));
                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(fadeAnimator, scaleAnimator);
                            set.setDuration(bar.fadeInDuration);
                            set.addListener(new BarAnimatorListener(bar, 1));
                            set.start();
                        } else {
                            // Starts offset by the view's height plus its bottom margin and
                            // animates that translation down to 0; e.g. height 120 with margin 16
                            // starts at 136.
                            int height = view.getHeight();
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                                height += ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
                            }
                            view.setTranslationY(height);
                            ValueAnimator slideAnimator = new ValueAnimator();
                            slideAnimator.setIntValues(height, 0);
                            slideAnimator.setInterpolator(bar.slideInterpolator);
                            slideAnimator.setDuration(bar.slideDuration);
                            slideAnimator.addListener(new BarAnimatorListener(bar, 0));
                            slideAnimator.addUpdateListener(new BarUpdateListener(bar, 2));
                            slideAnimator.start();
                        }
                    }
                    return;
                }
        }
    }
}
