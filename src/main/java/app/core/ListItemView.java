/*
 * Builds a horizontal list row with an optional circular leading slot, a weighted text group and
 * trailing controls managed by a PillIconController. The leading slot shows either an emoji or an
 * icon, never both, and is visible only while one is set; its visibility also sets the divider
 * inset. Tone colours the leading circle and tints the icon, and each text setter rebuilds the
 * content description. Setting or clearing a click listener switches the ripple foreground, focus
 * and the Button accessibility role together.
 */
package app.core;


import app.ui.AppUtils;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

import java.util.ArrayList;

import me.velrator.ftui.FtuiIconButton;
import me.velrator.ftui.FtuiPill;
import me.velrator.ftui.R;

public final class ListItemView extends LinearLayout implements DividedRow
{
    /**
     * Stacks the emoji and icon views; hidden at start and shown only while hasEmoji or hasIcon is
     * true.
     */
    public final FrameLayout leadingContainer;
    public final AppCompatTextView emojiView;
    public final ImageView iconView;
    public final TaggedHolder textGroup;
    public final PillIconController trailingControls;
    /**
     * hasEmoji and hasIcon mirror what setEmoji and setIcon last did; setting one clears the
     * other, so at most one is true.
     */
    public boolean hasEmoji;
    public boolean hasIcon;
    public Severity tone;

    public ListItemView(Context context)
    {
        super(context, null, 0);
        this.leadingContainer = new FrameLayout(context);
        this.emojiView = new AppCompatTextView(context);
        this.iconView = new ImageView(context);
        this.textGroup = new TaggedHolder(context);
        // tone must be set before updateToneColors runs at the end of the constructor.
        this.tone = Severity.NEUTRAL;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Resources resources = getResources();
        int horizontalPadding = resources.getDimensionPixelSize(R.dimen.list_item_padding_h);
        int verticalPadding = resources.getDimensionPixelSize(R.dimen.list_item_padding_v);
        setMinimumHeight(resources.getDimensionPixelSize(R.dimen.list_item_height));
        setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // The emoji is drawn as 18sp text without font padding so it sits centred in the circle.
        this.emojiView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        this.emojiView.setTextColor(ContextCompat.getColor(context, R.color.ft_content));
        this.emojiView.setGravity(Gravity.CENTER);
        this.emojiView.setIncludeFontPadding(false);
        this.emojiView.setVisibility(View.GONE);
        // Both leading views are hidden from accessibility, so the spoken text comes from the
        // row's content description.
        this.emojiView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // -1 is MATCH_PARENT: the emoji fills the whole leading circle, while the icon below gets
        // a fixed centred square.
        this.leadingContainer.addView(this.emojiView, new FrameLayout.LayoutParams(-1, -1));
        int iconSize = resources.getDimensionPixelSize(R.dimen.list_item_icon_size);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.iconView.setVisibility(View.GONE);
        this.iconView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.leadingContainer.addView(this.iconView, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        this.leadingContainer.setVisibility(View.GONE);
        int leadingSize = resources.getDimensionPixelSize(R.dimen.list_item_leading_size);
        LayoutParams leadingParams = new LayoutParams(leadingSize, leadingSize);
        leadingParams.setMarginEnd(resources.getDimensionPixelSize(R.dimen.list_item_leading_margin_end));
        addView(this.leadingContainer, leadingParams);
        // Width 0 with weight 1 lets the text group take the width the other children leave free;
        // -2 is WRAP_CONTENT height.
        addView((LinearLayout) this.textGroup.first,
                new LayoutParams(0, -2, 1.0F));
        this.trailingControls = new PillIconController(this);
        // Screen readers treat the row as one focusable unit.
        ViewCompat.setScreenReaderFocusable(this, true);
        updateToneColors();
    }

    /**
     * Sets the trailing pill with the given title, code 2 and action, then recomputes end padding
     * for the new trailing state.
     */
    public static void showEmojiAction(ListItemView listItemView, String title, Action action)
    {
        PillIconController pillController = listItemView.trailingControls;
        pillController.setPill(title, 2, action);
        listItemView.updatePaddingEnd();
    }

    /**
     * End padding switches to the action dimension while the trailing icon button is VISIBLE and
     * back to the regular one otherwise; start, top and bottom padding are kept.
     */
    public final void updatePaddingEnd()
    {
        Resources resources = getResources();
        int end = trailingControls.iconButton.getVisibility() == View.VISIBLE
            ? resources.getDimensionPixelSize(R.dimen.list_item_padding_h_action)
            : resources.getDimensionPixelSize(R.dimen.list_item_padding_h);
        setPaddingRelative(getPaddingStart(), getPaddingTop(), end, getPaddingBottom());
    }

    /**
     * A fresh oval is built on each call; the circle takes the blended tone colour and the icon
     * the accent tint, while the emoji's text colour stays unchanged.
     */
    public final void updateToneColors()
    {
        int toneColor = AppUtils.getBlendedColor(tone, getContext());
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(toneColor);
        leadingContainer.setBackground(background);
        int accentColor = AppUtils.getAccentColor(tone, getContext());
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(accentColor));
    }

    /**
     * Gathers text from title, subtitle and meta in that order, as collectVisibleText adds it, and
     * joins with commas; for example Alice and 2m become Alice, 2m. With nothing collected the
     * description is cleared to null.
     */
    public final void updateContentDescription()
    {
        ArrayList<CharSequence> textParts = new ArrayList<>(3);
        TaggedHolder.collectVisibleText(textParts, (AppCompatTextView) textGroup.second);
        TaggedHolder.collectVisibleText(textParts, (AppCompatTextView) textGroup.third);
        TaggedHolder.collectVisibleText(textParts, (AppCompatTextView) textGroup.fourth);
        setContentDescription(textParts.isEmpty() ? null : TextUtils.join(", ", textParts));
    }

    @Override
    public CharSequence getAccessibilityClassName()
    {
        // With a click listener attached the row is announced as a button.
        if (hasOnClickListeners())
        {
            return "android.widget.Button";
        }
        CharSequence className = super.getAccessibilityClassName();
        return className;
    }

    public final FtuiPill getActionView()
    {
        return trailingControls.pill;
    }

    /**
     * The inset lines dividers up with the text: with 16px start padding, a 40px leading slot and
     * a 12px margin it is 68px, or just 16px without a leading view.
     */
    @Override
    public int getDividerInsetPx()
    {
        if (getHasLeading())
        {
            int start = getPaddingStart();
            return start
                + getResources().getDimensionPixelSize(R.dimen.list_item_leading_size)
                + getResources().getDimensionPixelSize(R.dimen.list_item_leading_margin_end);
        }
        return getPaddingStart();
    }

    public final boolean getHasLeading()
    {
        return leadingContainer.getVisibility() == View.VISIBLE;
    }

    public final FtuiIconButton getTrailingIconView()
    {
        return trailingControls.iconButton;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // The touch delegate is refreshed after every layout, once the trailing views have their
        // final bounds.
        super.onLayout(changed, left, top, right, bottom);
        trailingControls.updateTouchDelegate();
    }

    public final void setActionDescription(CharSequence description)
    {
        trailingControls.pill.setContentDescription(description);
    }

    public final void setActionEnabled(boolean enabled)
    {
        trailingControls.pill.setEnabled(enabled);
        // The accessibility action is refreshed after the pill's enabled flag changes.
        trailingControls.updateAccessibilityAction();
    }

    /**
     * Null or empty clears only the emoji and keeps any icon; a real emoji replaces the icon.
     */
    public final void setEmoji(String emoji)
    {
        if (emoji == null || emoji.length() == 0)
        {
            this.emojiView.setText(null);
            this.emojiView.setVisibility(View.GONE);
            this.hasEmoji = false;
        }
        else
        {
            this.emojiView.setText(emoji);
            this.emojiView.setVisibility(View.VISIBLE);
            this.hasEmoji = true;
            this.iconView.setImageDrawable(null);
            this.iconView.setVisibility(View.GONE);
            this.hasIcon = false;
        }
        int visible = this.hasEmoji || this.hasIcon ? View.VISIBLE : View.GONE;
        this.leadingContainer.setVisibility(visible);
    }

    /**
     * Mirrors setEmoji: null clears only the icon, while a drawable replaces any emoji.
     */
    public final void setIcon(Drawable drawable)
    {
        if (drawable == null)
        {
            this.iconView.setImageDrawable(null);
            this.iconView.setVisibility(View.GONE);
            this.hasIcon = false;
        }
        else
        {
            this.iconView.setImageDrawable(drawable);
            this.iconView.setVisibility(View.VISIBLE);
            this.hasIcon = true;
            this.emojiView.setText(null);
            this.emojiView.setVisibility(View.GONE);
            this.hasEmoji = false;
        }
        int visible = this.hasEmoji || this.hasIcon ? View.VISIBLE : View.GONE;
        this.leadingContainer.setVisibility(visible);
    }

    public final void setIconRes(int resId)
    {
        // Resource id 0 clears the icon instead of loading a drawable.
        Drawable icon = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        setIcon(icon);
    }

    /**
     * Title, subtitle and meta map to the second, third and fourth views of the text group; each
     * setter refreshes the content description after changing its text.
     */
    public final void setMeta(CharSequence meta)
    {
        TaggedHolder.setTextOrHide((AppCompatTextView) textGroup.fourth, meta);
        updateContentDescription();
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener)
    {
        // super makes the view clickable even for a null listener, so the null branch below clears
        // clickable explicitly.
        super.setOnClickListener(listener);
        if (listener != null)
        {
            setFocusable(true);
            Context context = getContext();
            TypedValue typedValue = new TypedValue();
            android.graphics.drawable.Drawable rippleDrawable = null;
            // The theme's selectableItemBackground is used when it resolves to a resource.
            if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true))
            {
                int resId = typedValue.resourceId;
                if (resId != 0)
                {
                    rippleDrawable = ContextCompat.getDrawable(context, resId);
                }
            }
            // Fall back to a plain ripple when the theme has no selectable background
            if (rippleDrawable == null)
            {
                int accentColor = ContextCompat.getColor(context, R.color.ft_pill_ripple);
                ColorStateList ripple = ColorStateList.valueOf(accentColor);
                GradientDrawable mask = new GradientDrawable();
                mask.setShape(GradientDrawable.RECTANGLE);
                mask.setCornerRadius(0.0F);
                // -16777216 is opaque black; the mask only needs opaque pixels so the ripple
                // covers the whole rectangle.
                mask.setColor(-16777216);
                rippleDrawable = new RippleDrawable(ripple, null, mask);
            }
            // The ripple goes into the foreground, so any background set on the row stays in
            // place.
            setForeground(rippleDrawable);
        }
        else
        {
            // Removing the listener clears the ripple, clickability and focus, and
            // hasOnClickListeners turns false, which drops the Button role.
            setForeground(null);
            setClickable(false);
            setFocusable(false);
        }
    }

    public final void setSubtitle(CharSequence subtitle)
    {
        TaggedHolder.setTextOrHide((AppCompatTextView) textGroup.third, subtitle);
        updateContentDescription();
    }

    public final void setTitle(CharSequence title)
    {
        TaggedHolder.setTextOrHide((AppCompatTextView) textGroup.second, title);
        updateContentDescription();
    }

    /**
     * Colours are recomputed right away for the new tone.
     */
    public final void setTone(Severity newTone)
    {
        this.tone = newTone;
        updateToneColors();
    }
}
