/*
 * Lays out up to five equal-width text segments in a row, draws a rounded track behind them, and
 * draws a sliding indicator under the selected one. indicatorPosition is a float segment index.
 * selectIndex either sets it at once or animates it toward the new index. On every change,
 * updateSegmentColors blends each segment's text colour by how close that segment is to the
 * indicator, and onDraw interpolates the indicator's bounds between the two nearest children.
 * Segments exist only after buildSegments (setSegments) runs. Colours come from applyColors, which
 * runs again whenever the accent or the enabled state changes.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.velrator.friendstime.R;
import app.ui.AppUtils;
import kotlin.collections.CollectionsKt;

public final class SegmentedControl extends LinearLayout {
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG. The track and indicator paints are recoloured by
     * applyColors.
     */
    public final Paint trackPaint = new Paint(1);
    public final Paint indicatorPaint = new Paint(1);
    /**
     * Reused in onDraw for both the track bounds and the indicator bounds, so no rectangle is
     * allocated per frame.
     */
    public final RectF trackRect = new RectF();
    public final ArrayList<SegmentButton> segments = new ArrayList<>();
    /**
     * Used as the top and bottom margin of the track in onDraw, and as part of each segment's
     * vertical background inset.
     */
    public final int horizontalPadding;
    /**
     * Shrinks the indicator inside the track on every side, and serves as the horizontal
     * background inset of each segment.
     */
    public final int indicatorInset;
    /**
     * Field initialisers run after the superclass constructor, so any setEnabled call made before
     * this is set would find segments unassigned.
     */
    public final boolean initialized;
    /**
     * At most one animator runs at a time. It is cancelled before a new selection, a rebuild, or a
     * detach.
     */
    public @Nullable ValueAnimator positionAnimator;

    /**
     * Called with the new index only when the selection really changes and the caller asks for a
     * notification, as a segment tap does.
     */
    public @Nullable ValueTransform onSelectionChanged;

    /**
     * When null, applyColors falls back to the theme accent and then to R.color.accent.
     */
    public @Nullable Integer accentColor;

    public int selectedIndex;
    /**
     * Fractional while animating: 1.4 means the indicator is 40% of the way from segment 1 to
     * segment 2.
     */
    public float indicatorPosition;

    public int selectedTextColor;
    public int unselectedTextColor;

    public SegmentedControl(Context context) {
        super(context, null, 0);
        this.horizontalPadding = getResources().getDimensionPixelSize(R.dimen.spacing_md);
        this.indicatorInset = getResources().getDimensionPixelSize(R.dimen.spacing_md);

        // 0 is LinearLayout.HORIZONTAL.
        setOrientation(0);
        setGravity(Gravity.CENTER_VERTICAL);
        setMeasureWithLargestChildEnabled(true);
        // Without this the layout skips onDraw, and neither the track nor the indicator would
        // appear.
        setWillNotDraw(false);

        // The segment list is still empty here, so only the paints and text colours are set.
        applyColors();
        initialized = true;
    }

    public final void setOnSelectionChanged(@Nullable ValueTransform listener) {
        this.onSelectionChanged = listener;
    }

    public final ValueTransform getOnSelectionChanged() {
        return onSelectionChanged;
    }

    public final int getSegmentCount() {
        return segments.size();
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSegments(@NonNull List<? extends CharSequence> texts) {
        this.buildSegments(texts, 0, null);
    }

    public final void setSelectedIndex(int index) {
        // Animates but does not notify, so setting the selection from code does not call
        // onSelectionChanged.
        this.selectIndex(index, true, false);
    }

    public final Integer getAccentColor() {
        return accentColor;
    }

    /**
     * Passing null goes back to the default accent resolution.
     */
    public final void setAccentColor(Integer accentColor) {
        this.accentColor = accentColor;
        this.applyColors();
        this.invalidate();
    }

    public final CharSequence getRoleDescription() {
        return roleDescription;
    }

    public final void setRoleDescription(CharSequence roleDescription) {
        this.roleDescription = roleDescription;
    }

    public CharSequence roleDescription;

    public final void applyColors() {
        int resolvedAccent;

        Context context = getContext();
        int indicator;

        int track;
        if (accentColor != null) {
            resolvedAccent = accentColor;
        } else {
            // The accent the user picked in the theme settings (0 = none).
            int override = AppUtils3.getAccentColor(context);
            if (override != 0) {
                resolvedAccent = override;
            } else {
                resolvedAccent = ContextCompat.getColor(context, R.color.accent);
            }
        }

        track = AppUtils.getBlendedColor(Severity.NEUTRAL, context);

        this.trackPaint.setColor(track);
        // When disabled, the indicator keeps its hue at 38% opacity.
        indicator = isEnabled() ? resolvedAccent : ColorHelper.withAlpha(0.38f, resolvedAccent);
        this.indicatorPaint.setColor(indicator);
        this.selectedTextColor =
                ColorHelper.pickReadableTextColor(resolvedAccent);
        this.unselectedTextColor = ContextCompat.getColor(context, R.color.text_muted);
        this.updateSegmentColors();
    }

    public final void updateSegmentColors() {
        boolean enabled = this.isEnabled();
        int index = 0;
        for (int count = this.segments.size(); index < count; ++index) {
            // Weight is 1 minus the segment's distance from the indicator, clamped to 0..1. With
            // the indicator at 0.25, segment 0 gets 0.75, segment 1 gets 0.25 and segment 2 gets 0
            // (1 minus 1.75, clamped).
            float progress =
                    AppUtils6.coerceFloat(
                            1.0f - java.lang.Math.abs(indicatorPosition - (float) index),
                            0.0f,
                            1.0f);
            int color =
                    ColorUtils.blendARGB(
                            unselectedTextColor,
                            selectedTextColor,
                            AppUtils6.coerceFloat(progress, 0.0f, 1.0f)
                    );
            if (!enabled) {
                // Disabled segments show their blended colour at half opacity.
                color = ColorHelper.withAlpha(0.5f, color);
            }
            this.segments.get(index).setTextColor(color);
        }
    }

    public final void selectIndex(int index, boolean animate, boolean notify) {
        int size = this.segments.size();
        if (size == 0) {
            // With no segments, selectedIndex is left unchanged and no listener is called.
            return;
        }

        // Out-of-range requests are clamped: index 7 with three segments selects 2, and -1 selects
        // 0.
        int normalized = AppUtils6.coerceInt(index, 0, size - 1);
        // Computed before the assignment so the listener fires only on a real change.
        boolean changed = normalized != this.selectedIndex;
        this.selectedIndex = normalized;
        int position = 0;

        for (int count = size; position < count; ++position) {
            SegmentButton chip = this.segments.get(position);
            boolean selected = position == normalized;
            chip.setSelected(selected);
        }

        ValueAnimator existingAnimator = this.positionAnimator;
        if (existingAnimator != null) {
            existingAnimator.cancel();
        }

        // Any new animation starts from the current, possibly mid-flight, indicatorPosition, so an
        // interrupted slide carries on from where it stopped.
        this.positionAnimator = null;

        float target = (float) normalized;

        // The indicator jumps instead of sliding when no animation is wanted, when it is already
        // there, when the view is not yet attached or laid out, or when animations are turned off.
        if (!animate || this.indicatorPosition == target || !this.isAttachedToWindow() || !this.isLaidOut() || this.getWidth() <= 0 || isAnimationDisabled(getContext())) {
            this.indicatorPosition = target;
            this.updateSegmentColors();
            this.invalidate();
        } else {
            ValueAnimator animator = ValueAnimator.ofFloat(this.indicatorPosition, target);
            animator.setDuration(220L);
            animator.setInterpolator(
                    new PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f));

            animator.addUpdateListener(a -> {
                // Each frame moves the indicator and recolours the segment texts.
                this.indicatorPosition = (Float) a.getAnimatedValue();
                this.updateSegmentColors();
                this.invalidate();
            });
            this.positionAnimator = animator;
            animator.start();
        }

        // The listener is called right away, not when the animation ends.
        if (changed && notify && onSelectionChanged != null) {
            ValueTransform cb = this.onSelectionChanged;
            cb.invoke(normalized);
        }
    }

    // Honours the app's reduce-motion override and the system animator duration scale.
    private static boolean isAnimationDisabled(Context context) {
        try {
            if (MotionUtils.isReducedMotion(context)) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        try {
            // A global duration scale of 0 means system animations are turned off. If the setting
            // is missing, 1 is assumed.
            if (Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0F) == 0.0F) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        // If either check throws, it counts as animations being allowed.
        return false;
    }

    public final void buildSegments(List<? extends CharSequence> texts, int selected, List<? extends CharSequence> contentDescriptions) {
        ValueAnimator existingAnimator = this.positionAnimator;
        if (existingAnimator != null) {
            existingAnimator.cancel();
        }

        this.positionAnimator = null;
        this.removeAllViews();
        this.segments.clear();
        Resources res = this.getResources();
        int minSegmentSize = res.getDimensionPixelSize(R.dimen.photo_grid_spacing);
        int horizontalPadding = res.getDimensionPixelSize(R.dimen.spacing_sm);
        int maxSegments = 5;
        // Texts beyond the fifth are ignored.
        int count = Math.min(texts.size(), maxSegments);

        ColorStateList ripple = ColorStateList.valueOf(ContextCompat.getColor(this.getContext(), R.color.scrim));

        for(int selectedIndex = 0; selectedIndex < count; ++selectedIndex) {
            // A per-iteration copy, so each click listener captures its own segment index.
            int index = selectedIndex;
            SegmentButton seg = new SegmentButton(this, Objects.requireNonNull(this.getContext()));
            CharSequence fallback = texts.get(index);
            seg.setText(fallback);
            seg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            Typeface tf = Typeface.create("sans-serif-medium", 0);
            seg.setTypeface(tf);
            seg.setGravity(Gravity.CENTER);
            seg.setMaxLines(1);
            seg.setEllipsize(TextUtils.TruncateAt.END);
            seg.setMinHeight(minSegmentSize);
            seg.setMinWidth(minSegmentSize);
            seg.setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0);
            seg.setClickable(true);
            seg.setFocusable(true);

            // A missing or empty description entry becomes null, leaving no content description on
            // that segment.
            CharSequence desc = contentDescriptions != null ? (CharSequence) CollectionsKt.getOrNull(contentDescriptions, index) : null;
            if (desc != null && desc.length() == 0) {
                desc = null;
            }
            seg.setContentDescription(desc);
            float mask = res.getDimension(R.dimen.container_padding);
            GradientDrawable base = new GradientDrawable();
            // 0 is GradientDrawable.RECTANGLE. This rounded shape serves as the ripple mask, which
            // limits the ripple to its outline.
            base.setShape(0);
            base.setCornerRadius(mask);
            base.setColor(-16777216);
            RippleDrawable rippleDrawable = new RippleDrawable(ripple, null, base);
            int inset = this.indicatorInset;
            // These insets equal the ones onDraw applies to the indicator, so the ripple covers
            // the same area as the indicator rectangle.
            int verticalInset = this.horizontalPadding + inset;
            seg.setBackground(new InsetDrawable(rippleDrawable, inset, verticalInset, inset, verticalInset));

            // A tap selects the segment with animation and notifies the listener.
            seg.setOnClickListener(v -> selectIndex(index, true, true));
            // Width 0 with weight 1 gives each segment an equal share of the width; -1 is
            // MATCH_PARENT for the height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1, 1.0F);
            this.addView(seg, params);
            this.segments.add(seg);
        }

        int resolvedSelection;
        if (count == 0) {
            resolvedSelection = 0;
        } else {
            // The initial selection is clamped like selectIndex's, but it is placed without
            // animation and without a notification.
            resolvedSelection = AppUtils6.coerceInt(selected, 0, count - 1);
        }

        this.selectedIndex = resolvedSelection;
        this.indicatorPosition = (float)resolvedSelection;
        int position = 0;
        for(int total = count; position < total; ++position) {
            SegmentButton chip = (SegmentButton)this.segments.get(position);
            boolean isSelected = position == resolvedSelection;
            chip.setSelected(isSelected);
        }

        boolean enabled = this.isEnabled();
        position = 0;
        for (int size = this.segments.size(); position < size; ++position) {
            // New segments take the control's current enabled state.
            this.segments.get(position).setEnabled(enabled);
        }

        this.updateSegmentColors();
        this.requestLayout();
        this.invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!initialized) {
            return;
        }

        int index = 0;
        for(int count = this.segments.size(); index < count; ++index) {
            this.segments.get(index).setEnabled(enabled);
        }

        // Recolours the paints as well, so the indicator's dimmed alpha follows the enabled state.
        this.applyColors();
        this.invalidate();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ValueAnimator existingAnimator = this.positionAnimator;
        if (existingAnimator != null) {
            existingAnimator.cancel();
        }

        this.positionAnimator = null;
        // Snaps to the final position so the control is not left mid-slide when it is attached
        // again.
        this.indicatorPosition = (float)this.selectedIndex;
        this.updateSegmentColors();
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        int count = this.getChildCount();
        if (count == 0) {
            return;
        }
        float top = this.horizontalPadding;
        float bottom = getHeight() - this.horizontalPadding;
        if (bottom <= top || getWidth() <= 0) {
            return;
        }

        // Half the track's height, which gives the track fully rounded ends.
        float radius = (bottom - top) / 2.0f;
        float width = getWidth();

        this.trackRect.set(0.0F, top, width, bottom);
        canvas.drawRoundRect(this.trackRect, radius, radius, this.trackPaint);

        float limit = (float)count - 1.0f;
        // Example with three children and pos 1.4: floor is 1, ceil is 2 and alpha is 0.4, so the
        // left edge is child 1's left plus 40% of the gap to child 2's left. At pos 2.0, ceil is
        // capped at 2 and alpha is 0, so the indicator sits on the last child.
        float pos = AppUtils6.coerceFloat(this.indicatorPosition, 0.0f, limit);
        int floor = (int)pos;

        int ceil = Math.min(floor + 1, (int)limit);
        float alpha = pos - (float)floor;

        View first = this.getChildAt(floor);
        View second = this.getChildAt(ceil);
        float iLeft = (float)first.getLeft();
        float iRight = (float)first.getRight();
        float iLeftEnd = (float)second.getLeft();
        float iRightEnd = (float)second.getRight();
        float left = iLeft + ((float)iLeftEnd - iLeft) * alpha;
        float right = iRight + ((float)iRightEnd - iRight) * alpha;
        left += (float)this.indicatorInset;
        top += (float)this.indicatorInset;
        right -= (float)this.indicatorInset;
        bottom -= (float)this.indicatorInset;

        this.trackRect.set(left, top, right, bottom);

        // Large insets on a small view can leave an empty or inverted rectangle, which is then
        // skipped.
        if (this.trackRect.width() > 0.0F && this.trackRect.height() > 0.0F) {
            float radiusStep = java.lang.Math.min(this.trackRect.width(), this.trackRect.height()) / 2.0f;
            canvas.drawRoundRect(this.trackRect, radiusStep, radiusStep, this.indicatorPaint);
        }
    }
}
