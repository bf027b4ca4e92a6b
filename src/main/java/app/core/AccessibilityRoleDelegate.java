/*
 * Adjusts how a view is reported to accessibility services, with the fixed `kind` chosen at
 * construction picking the change. Kinds 0, 1 and 2 report the view as a button. Kinds 3 and 5
 * drop collection info, kind 4 marks the node not scrollable, and any other value hides the node
 * from the user.
 */
package app.core;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityRoleDelegate extends AccessibilityDelegateCompat {
    public final int kind;

    public AccessibilityRoleDelegate(int kind) {
        this.kind = kind;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // Every branch calls the superclass first, so the default node data is filled in before
        // the one property is overridden; reversing the order would let the default overwrite the
        // change.
        switch (this.kind) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName("android.widget.Button");
                break;
            case 1:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName("android.widget.Button");
                break;
            case 2:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName("android.widget.Button");
                break;
            case 3:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCollectionInfo(null);
                break;
            case 4:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setScrollable(false);
                break;
            case 5:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCollectionInfo(null);
                break;
            // Any value outside 0 to 5, negative numbers included, lands here and hides the node.
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setVisibleToUser(false);
                break;
        }
    }
}
