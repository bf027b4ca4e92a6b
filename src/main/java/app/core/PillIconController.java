/*
 * Manages a pill and an icon button appended to a LinearLayout; each stays hidden until given
 * content and runs its own action when tapped. setPill and setIcon change content and visibility,
 * and setPill also keeps a matching accessibility action on the container through
 * updateAccessibilityAction. updateTouchDelegate widens the pill's tap area on the container and
 * must be called again after layout, since it reads the pill's current bounds.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.TooltipCompat;
import androidx.core.view.ViewCompat;

import java.util.Objects;

import me.velrator.ftui.FtuiIconButton;
import me.velrator.ftui.FtuiPill;

public final class PillIconController {
    public final FtuiPill pill;
    public final FtuiIconButton iconButton;
    public final LinearLayout container;
    public CharSequence pillText;
    /**
     * Id that ViewCompat returned for the container's accessibility action, or -1 while none is
     * registered.
     */
    public int accessibilityActionId;
    /**
     * Reused scratch rectangle; a copy of it is handed to the TouchDelegate.
     */
    public final Rect touchBounds;
    public Action pillAction;
    public Action iconAction;

    public PillIconController(LinearLayout container) {
        this.container = container;
        pill = new FtuiPill(Objects.requireNonNull(container.getContext()));
        iconButton = new FtuiIconButton(Objects.requireNonNull(container.getContext()));
        accessibilityActionId = -1;
        touchBounds = new Rect();
        Resources resources = container.getResources();
        pill.setPillStyle(2);
        pill.setPillSize(1);
        pill.setVisibility(View.GONE);
        // A tap runs the action set with the pill's content, read at tap time.
        pill.setOnClickListener(v -> {
            if (pillAction != null) pillAction.invoke();
        });
        LinearLayout.LayoutParams pillParams = new LinearLayout.LayoutParams(-2, -2);
        pillParams.setMarginStart(resources.getDimensionPixelSize(2131165449));
        // The pill is added before the icon button, so it comes first in the container.
        container.addView(pill, pillParams);
        iconButton.setVisibility(View.GONE);
        iconButton.setOnClickListener(v -> {
            if (iconAction != null) iconAction.invoke();
        });
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2);
        iconParams.setMarginStart(resources.getDimensionPixelSize(2131165453));
        container.addView(iconButton, iconParams);
    }

    public final void setPill(CharSequence text, int pillStyleRes, Action action) {
        pillAction = action;
        // Null or empty text hides the pill and clears pillText, but the action is still stored.
        if (text == null || text.length() == 0) {
            pillText = null;
            pill.setText(null);
            pill.setVisibility(View.GONE);
        } else {
            pillText = text;
            pill.setPillStyle(pillStyleRes);
            pill.setText(text);
            pill.setVisibility(View.VISIBLE);
        }
        updateAccessibilityAction();
    }

    public final void setIcon(Drawable drawable, CharSequence contentDescription, Action action) {
        iconAction = action;
        // The button shows only when both a drawable and an action are given; the tooltip mirrors
        // the content description.
        if (drawable == null || action == null) {
            iconButton.setImageDrawable(null);
            iconButton.setContentDescription(null);
            TooltipCompat.setTooltipText(iconButton, null);
            iconButton.setVisibility(View.GONE);
        } else {
            iconButton.setImageDrawable(drawable);
            iconButton.setContentDescription(contentDescription);
            TooltipCompat.setTooltipText(iconButton, contentDescription);
            iconButton.setVisibility(View.VISIBLE);
        }
    }

    public final void updateAccessibilityAction() {
        int oldId = accessibilityActionId;
        // The old action is removed first, so the container never holds more than one action from
        // this controller.
        if (oldId != -1) {
            ViewCompat.removeAccessibilityAction(container, oldId);
            accessibilityActionId = -1;
        }
        CharSequence charSequence = pillText;
        // Visibility 0 is View.VISIBLE; a hidden or disabled pill gets no accessibility action.
        if (charSequence != null && charSequence.length() != 0 && pill.getVisibility() == 0 && pill.isEnabled()) {
            accessibilityActionId = ViewCompat.addAccessibilityAction(container, charSequence, new ListenerRouter(0, this));
        }
    }

    /** Enlarges the pill's touch area to at least the minimum touch size. */
    public final void updateTouchDelegate() {
        View view;
        PillIconController pillIconController = this;
        View view2 = pillIconController.pill;
        // A hidden or not yet measured pill (width 0) gets no enlarged area, and any existing
        // delegate is dropped.
        if (view2.getVisibility() != 0 || view2.getWidth() == 0) {
            view = pillIconController.container;
            if (view.getTouchDelegate() != null) {
                view.setTouchDelegate(null);
                return;
            }
            return;
        }
        int minTouch = pillIconController.container.getResources().getDimensionPixelSize(2131165468);
        Rect r = pillIconController.touchBounds;
        // The pill's bounds are in the container's coordinates, which is what the container's
        // TouchDelegate expects.
        r.set(view2.getLeft(), view2.getTop(), view2.getRight(), view2.getBottom());
        // Each dimension short of the minimum grows evenly, with the odd pixel going to the bottom
        // or right. For example, minTouch 48 and a 40x35 pill give expandV 13 (top -6, bottom +7)
        // and expandH 8 (left -4, right +4).
        int expandV = Math.max(0, minTouch - r.height());
        int expandH = Math.max(0, minTouch - r.width());
        r.top -= expandV / 2;
        r.bottom += expandV - (expandV / 2);
        r.left -= expandH / 2;
        r.right += expandH - (expandH / 2);
        view = pillIconController.container;
        view.setTouchDelegate(new TouchDelegate(new Rect(r), view2));
    }
}
