/*
 * Horizontal strip that holds a TabLayout's tab views and paints the drawable p under them as the
 * selection indicator. The layout pass snaps the indicator to the position stored in b, or to the
 * selected tab when b is -1. animateToTab instead runs a 0-to-1 ValueAnimator whose
 * FractionAnimListener gets the start and target children. updateIndicatorOffset sets the bounds
 * through K and schedules a redraw. Left and right bounds of -1 mark an indicator with no place,
 * which moveIndicatorTo then fills. onMeasure can give tabs that fit the width of the widest one.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Merged copy of Material's TabLayout.SlidingTabIndicator (R8-renamed TabLayout fields), moved
 * unchanged out of TabIndicatorLayout; TabLayout on the classpath brings its own strip.
 */
public final class TabIndicatorStrip extends LinearLayout {
    public final int variant;
    public final View tabView;
    public Object animator;

    public TabIndicatorStrip(TabLayout tabLayout, Context context) {
        super(context);
        // variant is always 1, so every override below takes its case 1 branch.
        this.variant = 1;
        this.tabView = tabLayout;
        // A ViewGroup skips draw() by default, so without this the indicator would never be
        // painted.
        setWillNotDraw(false);
    }

    public void animateToTab(final int position, int duration, boolean animate) {
        final TabLayout tabLayout = (TabLayout) this.tabView;
        int current = tabLayout.b;
        // A call for the position already stored in b does nothing.
        if (current != position) {
            View childAt = getChildAt(tabLayout.getSelectedTabPosition());
            final View childAt2 = getChildAt(position);
            // If there is no child at the target, the indicator snaps to the selected tab and b is
            // left unchanged.
            if (childAt2 == null) {
                moveIndicatorTo(tabLayout.getSelectedTabPosition());
                return;
            }
            // b is updated before any animation starts, so a layout pass during the animation sees
            // the new target.
            tabLayout.b = position;
            final FractionAnimListener fractionAnimListener = new FractionAnimListener(this, childAt, childAt2);
            if (animate) {
                ValueAnimator valueAnimator = new ValueAnimator();
                this.animator = valueAnimator;
                valueAnimator.setInterpolator(tabLayout.L);
                valueAnimator.setDuration((long) duration);
                valueAnimator.setFloatValues(0.0f, 1.0f);
                valueAnimator.addUpdateListener(fractionAnimListener);
                valueAnimator.start();
                return;
            }
            ((ValueAnimator) this.animator).removeAllUpdateListeners();
            ((ValueAnimator) this.animator).addUpdateListener(fractionAnimListener);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        switch (this.variant) {
            case 1:
                TabLayout tabLayout = (TabLayout) this.tabView;
                // If the bounds have a negative height, the intrinsic height is used instead.
                int height = tabLayout.p.getBounds().height();
                if (height < 0) {
                    height = tabLayout.p.getIntrinsicHeight();
                }
                int gravity = tabLayout.D;
                int top = 0;
                // height ends up as the bottom edge. With a 48 px strip and a 4 px drawable: D=0
                // gives 44..48, D=1 gives 22..26, D=3 gives 0..48, D=2 gives 0..4, and any other
                // value gives zero height.
                if (gravity == 0) {
                    top = getHeight() - height;
                    height = getHeight();
                } else if (gravity == 1) {
                    top = (getHeight() - height) / 2;
                    height = (getHeight() + height) / 2;
                } else if (gravity == 3) {
                    height = getHeight();
                } else if (gravity != 2) {
                    height = 0;
                }
                // An indicator with no width, such as one marked -1..-1, is not drawn.
                if (tabLayout.p.getBounds().width() > 0) {
                    Rect bounds = tabLayout.p.getBounds();
                    tabLayout.p.setBounds(bounds.left, top, bounds.right, height);
                    tabLayout.p.draw(canvas);
                }
                // The indicator is drawn before super.draw, so the tab views paint over it.
                super.draw(canvas);
                return;
            default:
                super.draw(canvas);
                return;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        switch (this.variant) {
            case 1:
                TabLayout tabLayout = (TabLayout) this.tabView;
                super.onLayout(changed, left, top, right, bottom);
                ValueAnimator valueAnimator = (ValueAnimator) this.animator;
                // When no animation is running, the indicator snaps to its position. When one is
                // running, the animator is re-targeted to the selected tab, and the -1 duration is
                // never read on that path.
                if (valueAnimator == null || !valueAnimator.isRunning()) {
                    int position = tabLayout.b;
                    if (position == -1) {
                        position = tabLayout.getSelectedTabPosition();
                    }
                    tabLayout.b = position;
                    moveIndicatorTo(position);
                    return;
                }
                animateToTab(tabLayout.getSelectedTabPosition(), -1, false);
                return;
            default:
                super.onLayout(changed, left, top, right, bottom);
                return;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (this.variant) {
            case 1:
                TabLayout tabLayout = (TabLayout) this.tabView;
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // 1073741824 is MeasureSpec.EXACTLY, so tabs are only equalised when the strip has
                // a fixed width.
                if (View.MeasureSpec.getMode(widthMeasureSpec) == 1073741824) {
                    int gravityMode = tabLayout.B;
                    if (gravityMode == 1 || tabLayout.E == 2) {
                        int childCount = getChildCount();
                        int maxWidth = 0;
                        for (int i = 0; i < childCount; i++) {
                            View childAt = getChildAt(i);
                            // Only visible children (visibility 0) count toward the widest tab.
                            if (childAt.getVisibility() == 0) {
                                maxWidth = Math.max(maxWidth, childAt.getMeasuredWidth());
                            }
                        }
                        if (maxWidth > 0) {
                            int margin = (int) TintModeUtils.dpToPx(16, getContext());
                            boolean remeasure = true;
                            // The check is whether all tabs at the widest tab's width fit inside
                            // the strip minus 16 dp on each side. At density 2 that margin is 32
                            // px: three 90 px tabs give 270 ≤ 336 in a 400 px strip, so each gets
                            // width 90 and weight 0. Four tabs give 360, which does not fit, so B
                            // becomes 0 and q(false) is called.
                            if (maxWidth * childCount <= getMeasuredWidth() - (margin * 2)) {
                                remeasure = false;
                                for (int i = 0; i < childCount; i++) {
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getChildAt(i).getLayoutParams();
                                    if (layoutParams.width != maxWidth || layoutParams.weight != 0.0f) {
                                        layoutParams.width = maxWidth;
                                        layoutParams.weight = 0.0f;
                                        remeasure = true;
                                    }
                                }
                            } else {
                                tabLayout.B = 0;
                                tabLayout.q(false);
                            }
                            // A second measure is needed only when some layout params actually
                            // changed.
                            if (remeasure) {
                                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
        }
    }

    public void moveIndicatorTo(int position) {
        TabLayout tabLayout = (TabLayout) this.tabView;
        // The strip moves the indicator only when W is 0, or when the indicator is still marked
        // -1..-1.
        if (tabLayout.W == 0 || (tabLayout.getTabSelectedIndicator().getBounds().left == -1 && tabLayout.getTabSelectedIndicator().getBounds().right == -1)) {
            View childAt = getChildAt(position);
            MultiTypeHelper multiTypeHelper = tabLayout.K;
            Drawable drawable = tabLayout.p;
            multiTypeHelper.getClass();
            RectF indicatorBounds = MultiTypeHelper.tabBounds(tabLayout, childAt);
            drawable.setBounds((int) indicatorBounds.left, drawable.getBounds().top, (int) indicatorBounds.right, drawable.getBounds().bottom);
            // b is set to the new position after the move.
            tabLayout.b = position;
        }
    }

    public void setIndicatorHeight(int height) {
        TabLayout tabLayout = (TabLayout) this.tabView;
        Rect bounds = tabLayout.p.getBounds();
        // The top is reset to 0, and requestLayout makes the next draw place it by the rules
        // above.
        tabLayout.p.setBounds(bounds.left, 0, bounds.right, height);
        requestLayout();
    }

    public void updateIndicatorOffset(View startView, View endView, float fraction) {
        TabLayout tabLayout = (TabLayout) this.tabView;
        // A missing or unmeasured start view parks the indicator at -1..-1. draw then skips it,
        // and moveIndicatorTo will place it later.
        if (startView == null || startView.getWidth() <= 0) {
            Drawable drawable = tabLayout.p;
            drawable.setBounds(-1, drawable.getBounds().top, -1, tabLayout.p.getBounds().bottom);
        } else {
            tabLayout.K.applyIndicatorBounds(tabLayout, startView, endView, fraction, tabLayout.p);
        }
        // The invalidation waits for the next animation frame, so several fraction updates in one
        // frame cause a single redraw.
        postInvalidateOnAnimation();
    }
}

