/*
 * Builds the start-side strip of a Material TextInputLayout: an optional start icon followed by an
 * optional prefix text, both set up from the layout's styled attributes during construction. The
 * strip's own visibility is derived rather than stored. updateVisibility shows the strip whenever
 * either child shows and then calls the input layout's s(). Changing the icon drawable toggles
 * icon visibility, which re-pads the prefix and re-runs the visibility pass. The prefix padding is
 * also refreshed after every measure, so it tracks the edit text's compound padding.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public final class StartIconLayout extends LinearLayout {
    public final AppCompatTextView prefixTextView;
    /**
     * Held as null when empty, so updateVisibility can decide prefix visibility with a null check
     * alone.
     */
    public CharSequence prefixText;
    public final TextInputLayout inputLayout;
    public final CheckableImageButton startIconView;
    /**
     * Kept so the clickability and tooltip helpers know which long-click listener, if any, is
     * attached.
     */
    public View.OnLongClickListener startIconLongClickListener;
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;
    /**
     * Last applied minimum icon size in pixels; a repeated size skips re-applying the minimum
     * width and height.
     */
    public int startIconMinSize;
    public ImageView.ScaleType startIconScaleType;
    /**
     * When true, the prefix stays hidden even if prefixText is set.
     */
    public boolean prefixHidden;

    public StartIconLayout(TextInputLayout inputLayout, TintTypedArray a) {
        super(inputLayout.getContext());
        this.inputLayout = inputLayout;
        // Starts GONE (8); the updateVisibility call at the end of construction decides the real
        // state.
        this.setVisibility(8);
        this.setOrientation(0);
        // Wraps content in width, fills the parent in height and uses start gravity (8388611), so
        // the strip sits at the leading edge in both text directions.
        this.setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 8388611));
        this.startIconView = (CheckableImageButton)LayoutInflater.from(this.getContext()).inflate(2131558603, (ViewGroup)this, false);
        this.prefixTextView = new AppCompatTextView(this.getContext());
        // At a large font scale the icon's end margin is set to zero, so it then adds nothing in
        // getStartOffsetWidth.
        if (ContextUtils.isLargeFontScale(this.getContext())) {
            MarginLayoutParams startIconViewParams = (MarginLayoutParams)this.startIconView.getLayoutParams();
            startIconViewParams.setMarginEnd(0);
        }

        // Clears the click and long-click listeners and syncs the button's clickable state after
        // each, so the new icon starts with no listeners attached.
        View.OnLongClickListener prevOnLongClickListener = this.startIconLongClickListener;
        this.startIconView.setOnClickListener((OnClickListener)null);
        UiUtils.syncClickability(this.startIconView, prevOnLongClickListener);
        this.startIconLongClickListener = null;
        this.startIconView.setOnLongClickListener((OnLongClickListener)null);
        UiUtils.syncClickability(this.startIconView, (View.OnLongClickListener)null);
        if (a.hasValue(70)) {
            this.startIconTintList = ContextUtils.getColorStateList(this.getContext(), a, 70);
        }

        if (a.hasValue(71)) {
            this.startIconTintMode = TintModeUtils.parseTintMode(a.getInt(71, -1), (PorterDuff.Mode)null);
        }

        // The content description and the checkable flag are read only when a start icon drawable
        // is given; checkable defaults to true.
        if (a.hasValue(67)) {
            this.setStartIconDrawable(a.getDrawable(67));
            if (a.hasValue(66)) {
                this.setStartIconContentDescription(a.getText(66));
            }

            this.startIconView.setCheckable(a.getBoolean(65, true));
        }

        // The size falls back to a dimension resource. A negative value goes to the error helper
        // with a message instead of being applied.
        int startIconSize = a.getDimensionPixelSize(68, this.getResources().getDimensionPixelSize(2131166347));
        if (startIconSize < 0) {
            MultiTypeHandler.throwIllegalArgumentMessage("startIconSize cannot be less than 0");
            throw null;
        } else {
            if (startIconSize != this.startIconMinSize) {
                this.startIconMinSize = startIconSize;
                this.startIconView.setMinimumWidth(startIconSize);
                this.startIconView.setMinimumHeight(startIconSize);
            }

            if (a.hasValue(69)) {
                this.startIconScaleType = UiUtils.scaleTypeFor(a.getInt(69, -1));
                this.startIconView.setScaleType(this.startIconScaleType);
            }

            this.prefixTextView.setVisibility(8);
            this.prefixTextView.setId(2131365628);
            this.prefixTextView.setLayoutParams(new LayoutParams(-2, -2));
            // Live region 1 (polite) has accessibility services announce changes to the prefix
            // text.
            this.prefixTextView.setAccessibilityLiveRegion(1);
            TextViewCompat.setTextAppearance(this.prefixTextView, a.getResourceId(61, 0));
            if (a.hasValue(62)) {
                this.prefixTextView.setTextColor(a.getColorStateList(62));
            }

            CharSequence prefixText = a.getText(60);
            // Empty or null text is stored as null while the view still receives the raw text, so
            // updateVisibility hides the prefix in that case.
            this.prefixText = !TextUtils.isEmpty(prefixText) ? prefixText : null;
            this.prefixTextView.setText(prefixText);
            this.updateVisibility();
            // Child order puts the icon before the prefix text.
            this.addView(this.startIconView);
            this.addView(this.prefixTextView);
            this.startIconView.setOnFocusableChangedListener(new CallbackDispatcher4(11, this));
        }
    }

    public final int getStartOffsetWidth() {
        // Adds the visible icon's measured width and end margin to the strip's start padding and
        // the prefix's start padding. For example, a 48 px icon with a 4 px margin and no padding
        // gives 52; a hidden icon contributes 0.
        return (this.startIconView.getVisibility() == 0 ? this.startIconView.getMeasuredWidth() + ((MarginLayoutParams)this.startIconView.getLayoutParams()).getMarginEnd() : 0) + this.getPaddingStart() + this.prefixTextView.getPaddingStart();
    }

    public final void updatePrefixPadding() {
        EditText editText = this.inputLayout.f;
        // Does nothing until the input layout's f holds an EditText.
        if (editText != null) {
            int start;
            // Next to a visible icon the prefix gets no start padding; without an icon it copies
            // the edit text's start padding.
            if (this.startIconView.getVisibility() == 0) {
                start = 0;
            } else {
                start = editText.getPaddingStart();
            }

            // Top and bottom padding match the edit text's compound padding, and the end padding
            // comes from a dimension resource.
            this.prefixTextView.setPaddingRelative(start, editText.getCompoundPaddingTop(), this.getContext().getResources().getDimensionPixelSize(2131166214), editText.getCompoundPaddingBottom());
        }
    }

    public final void setStartIconVisible(boolean visible) {
        // Returns early when the visibility already matches, so repeated calls change nothing.
        if (this.startIconView.getVisibility() == 0 != visible) {
            // Hiding a focused icon first moves focus to the edit text, so focus is not left on a
            // view that is about to be GONE.
            if (!visible && this.startIconView.hasFocus()) {
                EditText editText = this.inputLayout.getEditText();
                if (editText != null) {
                    editText.requestFocus();
                }
            }

            this.startIconView.setVisibility(visible ? 0 : 8);
            // Prefix padding depends on icon visibility, so it is refreshed right after the change
            // and before the visibility pass.
            this.updatePrefixPadding();
            this.updateVisibility();
        }
    }

    public final void updateVisibility() {
        boolean visible;
        boolean prefixTextVisible;
        visible = true;
        // The strip shows when the prefix or the icon shows. For example, a prefix "$" with no
        // icon still shows the strip; with neither child shown it goes GONE.
        prefixTextVisible = this.prefixText != null && !this.prefixHidden;
        boolean startIconVisible = this.startIconView.getVisibility() == 0;
        if (!prefixTextVisible && !startIconVisible) {
            visible = false;
        }

        this.setVisibility(visible ? 0 : 8);
        this.prefixTextView.setVisibility(prefixTextVisible ? 0 : 8);
        // Called at the end of every visibility pass, so the input layout's s() runs after the new
        // state is applied.
        this.inputLayout.s();
    }

    public final void setStartIconDrawable(Drawable startIconDrawable) {
        this.startIconView.setImageDrawable(startIconDrawable);
        // A non-null drawable is tinted before the icon is shown. A null drawable hides the icon
        // and clears its listeners and content description.
        if (startIconDrawable != null) {
            ColorStateList startIconTintList = this.startIconTintList;
            PorterDuff.Mode startIconTintMode = this.startIconTintMode;
            CheckableImageButton iconView = this.startIconView;
            TextInputLayout layout = this.inputLayout;
            UiUtils.tintIcon(layout, iconView, startIconTintList, startIconTintMode);
            this.setStartIconVisible(true);
            UiUtils.tintEndIcon(layout, iconView, this.startIconTintList);
        } else {
            this.setStartIconVisible(false);
            View.OnLongClickListener prevOnLongClickListener = this.startIconLongClickListener;
            this.startIconView.setOnClickListener((OnClickListener)null);
            UiUtils.syncClickability(this.startIconView, prevOnLongClickListener);
            this.startIconLongClickListener = null;
            this.startIconView.setOnLongClickListener((OnLongClickListener)null);
            UiUtils.syncClickability(this.startIconView, (View.OnLongClickListener)null);
            this.setStartIconContentDescription((CharSequence)null);
        }

    }

    public final void setStartIconContentDescription(CharSequence startIconContentDescription) {
        CheckableImageButton iconView = this.startIconView;
        // Compared by reference, so an equal but distinct CharSequence is still reapplied together
        // with the tooltip.
        if (iconView.getContentDescription() != startIconContentDescription) {
            iconView.setContentDescription(startIconContentDescription);
            UiUtils.setTooltip(iconView, this.startIconLongClickListener, startIconContentDescription);
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Refreshed after each measure pass so the prefix picks up changes to the edit text's
        // padding.
        this.updatePrefixPadding();
    }
}
