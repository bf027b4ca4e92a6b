/*
 * Horizontal list row with an avatar, a text block holding title, subtitle and meta lines, and a
 * trailing pill or icon action run by PillIconController. Each text setter passes its value to
 * TaggedHolder.setTextOrHide and then rebuilds the row's content description from the three text
 * views, so a screen reader reads the row as one unit. Setting a click listener adds a
 * pressed-state foreground and makes the row report itself as a button; clearing it removes both.
 * The divider inset starts separators where the text begins, past the avatar and its margin.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;

import me.velrator.ftui.FtuiAvatarView;
import me.velrator.ftui.FtuiIconButton;
import me.velrator.ftui.FtuiPill;

public final class ListingRowView extends LinearLayout implements DividedRow {
    public final FtuiAvatarView avatar;
    public final TaggedHolder textBlock;
    public final PillIconController actionController;

    public ListingRowView(Context context) {
        super(context, null, 0);
        this.avatar = new FtuiAvatarView(context);
        this.textBlock = new TaggedHolder(context);
        // Orientation 0 is HORIZONTAL and gravity 16 is CENTER_VERTICAL, so the avatar and text
        // block line up on their centres.
        setOrientation(0);
        setGravity(16);
        Resources resources = getResources();
        int dimensionPixelSize = resources.getDimensionPixelSize(2131165447);
        int dimensionPixelSize2 = resources.getDimensionPixelSize(2131165448);
        setMinimumHeight(resources.getDimensionPixelSize(2131165430));
        // Start and end padding match, as do top and bottom. updatePadding later changes only the
        // end side.
        setPaddingRelative(dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize, dimensionPixelSize2);
        int dimensionPixelSize3 = resources.getDimensionPixelSize(2131165411);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimensionPixelSize3, dimensionPixelSize3);
        layoutParams.setMarginEnd(resources.getDimensionPixelSize(2131165410));
        // Mode 2 (no) hides the avatar from accessibility, so it is not announced separately from
        // the row's description.
        this.avatar.setImportantForAccessibility(2);
        addView(this.avatar, layoutParams);
        // Width 0 with weight 1 gives the text block all the leftover width. Height -2 is
        // wrap_content.
        addView((LinearLayout) this.textBlock.first, new LinearLayout.LayoutParams(0, -2, 1.0f));
        this.actionController = new PillIconController(this);
        // Makes the whole row a single screen-reader focus stop that reads its content
        // description.
        ViewCompat.setScreenReaderFocusable(this, true);
    }

    public final void updatePadding() {
        Resources resources = getResources();
        // End padding uses a different dimension while the trailing icon is VISIBLE (0); other
        // sides are kept. Call this again whenever the icon's visibility changes.
        setPaddingRelative(getPaddingStart(), getPaddingTop(), this.actionController.iconButton.getVisibility() == 0 ? resources.getDimensionPixelSize(2131165451) : resources.getDimensionPixelSize(2131165447), getPaddingBottom());
    }

    public final void updateContentDescription() {
        // Title, subtitle and meta are collected in that order and joined with ", ", for example
        // "Bike, Used, 2h". When nothing is collected, the description is cleared to null.
        ArrayList parts = new ArrayList(3);
        TaggedHolder dialogBuilder = this.textBlock;
        TaggedHolder.collectVisibleText(parts, (AppCompatTextView) dialogBuilder.second);
        TaggedHolder.collectVisibleText(parts, (AppCompatTextView) dialogBuilder.third);
        TaggedHolder.collectVisibleText(parts, (AppCompatTextView) dialogBuilder.fourth);
        setContentDescription(parts.isEmpty() ? null : TextUtils.join(", ", parts));
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // A row with a click listener announces itself as a button; otherwise the LinearLayout
        // default is returned.
        if (hasOnClickListeners()) {
            return "android.widget.Button";
        }
        CharSequence accessibilityClassName = super.getAccessibilityClassName();
        accessibilityClassName.getClass();
        return accessibilityClassName;
    }

    public final FtuiPill getActionView() {
        return this.actionController.pill;
    }

    public final FtuiAvatarView getAvatar() {
        return this.avatar;
    }

    @Override
    public int getDividerInsetPx() {
        int paddingStart = getPaddingStart();
        FtuiAvatarView ftuiAvatarView = this.avatar;
        ViewGroup.LayoutParams layoutParams = ftuiAvatarView.getLayoutParams();
        // Falls back to the avatar size dimension when layout params are missing or the width is
        // not a fixed size, such as wrap_content (-2). For example, start padding 16 plus width 40
        // plus margin 12 gives an inset of 68 px.
        int width = layoutParams != null ? layoutParams.width : 0;
        if (width <= 0) {
            width = ftuiAvatarView.getResources().getDimensionPixelSize(2131165411);
        }
        return getResources().getDimensionPixelSize(2131165410) + paddingStart + width;
    }

    public final ImageView getImageView() {
        return this.avatar.getImageView();
    }

    public final FtuiIconButton getTrailingIconView() {
        return this.actionController.iconButton;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The touch delegate depends on laid-out bounds, so it is rebuilt after every layout pass.
        this.actionController.updateTouchDelegate();
    }

    public final void setActionDescription(CharSequence charSequence) {
        this.actionController.pill.setContentDescription(charSequence);
    }

    public final void setActionEnabled(boolean enabled) {
        PillIconController pillIconController = this.actionController;
        pillIconController.pill.setEnabled(enabled);
        // The accessibility action is refreshed after the pill changes state so both stay in step.
        pillIconController.updateAccessibilityAction();
    }

    public final void setAvatar(Drawable drawable) {
        this.avatar.setImage(drawable);
    }

    public final void setAvatarRes(int resId) {
        this.avatar.setImageRes(resId);
    }

    public final void setInitials(CharSequence charSequence) {
        this.avatar.setInitials(charSequence);
    }

    public final void setMeta(CharSequence value) {
        TaggedHolder.setTextOrHide((AppCompatTextView) this.textBlock.fourth, value);
        updateContentDescription();
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        if (onClickListener != null) {
            setFocusable(true);
            Context context = getContext();
            context.getClass();
            TypedValue typedValue = new TypedValue();
            int resourceId;
            Drawable drawable;
            // There are three ways to reach the fallback: the theme lacks the attribute, the
            // attribute has no resource id, or the drawable cannot be loaded.
            if (!context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
                    || (resourceId = typedValue.resourceId) == 0
                    || (drawable = ContextCompat.getDrawable(context, resourceId)) == null) {
                // fall back to a plain ripple when the theme has no selectable background
                ColorStateList rippleColor = ColorStateList.valueOf(ContextCompat.getColor(context, 2131100059));
                // Shape 0 is a rectangle with square corners. The mask only bounds the ripple to
                // the row, so its opaque black fill is never drawn.
                GradientDrawable mask = new GradientDrawable();
                mask.setShape(0);
                mask.setCornerRadius(0.0f);
                mask.setColor(-16777216);
                drawable = new RippleDrawable(rippleColor, null, mask);
            }
            setForeground(drawable);
            return;
        }
        // Clearing the listener also drops the foreground and the clickable and focusable flags,
        // so the row stops acting as a button.
        setForeground(null);
        setClickable(false);
        setFocusable(false);
    }

    public final void setRingColorsCsv(String csv) {
        this.avatar.setRingColorsCsv(csv);
    }

    public final void setSubtitle(CharSequence value) {
        TaggedHolder.setTextOrHide((AppCompatTextView) this.textBlock.third, value);
        updateContentDescription();
    }

    public final void setTitle(CharSequence value) {
        TaggedHolder.setTextOrHide((AppCompatTextView) this.textBlock.second, value);
        updateContentDescription();
    }
}
