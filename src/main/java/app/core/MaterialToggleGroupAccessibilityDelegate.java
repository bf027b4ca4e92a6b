/*
 * Describes a toggle-group button to accessibility services as one item in a single-row
 * collection. When the host's node is initialized, the delegate walks the group's children in
 * order and counts the visible MaterialButton children before the host. That count becomes the
 * item's column index. The host button's checked state becomes the item's selected flag, so a
 * screen reader can announce position and state together.
 */
package app.core;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class MaterialToggleGroupAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final MaterialButtonToggleGroup group;

    public MaterialToggleGroupAccessibilityDelegate(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this.group = materialButtonToggleGroup;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        MaterialButtonToggleGroup g = group;
        // Column index among the visible buttons, or -1 when the host is not a child
        int i2 = -1;
        if (host instanceof MaterialButton) {
            int i = 0;
            int visibleIndex = 0;
            while (true) {
			    if (i >= g.getChildCount()) {
                    break;
                }
                if (g.getChildAt(i) != host) {
                    // Non-button children and GONE buttons (visibility 8) are not counted, so the
                    // index matches what is on screen. For example, children [visible button, GONE
                    // button, host] give index 1.
                    if (g.getChildAt(i) instanceof MaterialButton && g.getChildAt(i).getVisibility() != 8) {
                        visibleIndex++;
                    }
                    i++;
                } else {
				    i2 = visibleIndex;
				    break;
                }
            }
        }
        MaterialButton mb = (MaterialButton) host;
        // The arguments are row 0, row span 1, the computed column, column span 1, not a heading,
        // and selected when the button is checked; the column stays -1 if the host was never found
        // among the children.
        AccessibilityNodeInfoCompat.CollectionItemInfoCompat collectionItemInfoCompatObtain = AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(0, 1, i2, 1, false, mb.isChecked());
        info.setCollectionItemInfo(collectionItemInfoCompatObtain);
    }
}
