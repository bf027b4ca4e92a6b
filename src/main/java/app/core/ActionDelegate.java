/*
 * One accessibility delegate class serves four kinds of view, chosen by kind when it is built. The
 * platform calls onInitializeAccessibilityNodeInfo to describe the view and
 * performAccessibilityAction when a service acts on it. Kinds 0 and 1 advertise action 1048576 in
 * the first method and carry it out in the second, so the two switches must stay in step. Every
 * branch calls super first, so the base node or event is filled in before fields are adjusted.
 */
package app.core;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

public final class ActionDelegate extends AccessibilityDelegateCompat {
    /**
     * Chooses each callback's behavior and the type target must have: 0 DismissibleBar, 1
     * ChipTheme, 2 CheckableImageButton, any other NavigationMenuItemView. A mismatched target
     * fails with ClassCastException at the first cast that runs.
     */
    public final int kind;
    public final Object target;

    public ActionDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        switch (kind) {
            case 2:
                super.onInitializeAccessibilityEvent(host, event);
                CheckableImageButton checkableImageButton = (CheckableImageButton) target;
                // The event reads the same field b that the node's checked state uses below, so
                // both report the same value.
                event.setChecked(checkableImageButton.b);
                break;
            default:
                super.onInitializeAccessibilityEvent(host, event);
                break;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {

        switch (kind) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                accessibilityNodeInfoCompat.addAction(1048576);
                accessibilityNodeInfoCompat.setDismissable(true);
                break;
            case 1:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                Object obj = target;
                // dismissible is read each time the node is built; when it is false, dismissable
                // is set to false explicitly rather than left at the base value.
                if (((ChipTheme) obj).dismissible) {
                    accessibilityNodeInfoCompat.addAction(1048576);
                    accessibilityNodeInfoCompat.setDismissable(true);
                    return;
                }
                accessibilityNodeInfoCompat.setDismissable(false);
                break;
            case 2:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                CheckableImageButton checkableImageButton = (CheckableImageButton) target;
                accessibilityNodeInfoCompat.setCheckable(checkableImageButton.c);
                accessibilityNodeInfoCompat.setChecked(checkableImageButton.b);
                break;
            default:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) target;
                accessibilityNodeInfoCompat.setCheckable(navigationMenuItemView.j);
                // The role description is looked up from the view's resources on every call.
                accessibilityNodeInfoCompat.setRoleDescription(navigationMenuItemView.getResources().getString(2131955464));
                break;
        }
    }

    @Override
    public boolean performAccessibilityAction(View view, int action, Bundle arguments) {
        boolean performAccessibilityAction;
        int kind = this.kind;
        switch (kind) {
            case 0:
                // Only action 1048576 is handled here, by calling dismiss(3) and reporting
                // success; all other actions go to the base implementation.
                if (action != 1048576) {
                    performAccessibilityAction = super.performAccessibilityAction(view, action, arguments);
                } else {
                    performAccessibilityAction = true;
                    ((DismissibleBar) this.target).dismiss(3);
                }
                return performAccessibilityAction;
            case 1:
                if (action == 1048576) {
                    ChipTheme theme = (ChipTheme) this.target;
                    // dismissible is checked again when the action arrives, so a chip that stopped
                    // being dismissible after its node was built falls back to super instead of
                    // being cancelled.
                    if (theme.dismissible) {
                        theme.cancel();
                        return true;
                    }
                }
                return super.performAccessibilityAction(view, action, arguments);
            // Kind 2 and all other kinds add no actions of their own.
            default:

                return super.performAccessibilityAction(view, action, arguments);
        }
    }
}
