/*
 * Hides the owning SearchDropdownController's dropdown from accessibility services while touch
 * exploration is on, and exposes it again when touch exploration turns off.
 */
package app.core;

import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

public final class AccessibilityTouchListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final SearchDropdownController owner;

    public AccessibilityTouchListener(SearchDropdownController searchDropdownController) {
        this.owner = searchDropdownController;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        SearchDropdownController searchDropdownController = this.owner;
        TextView textView = searchDropdownController.input;
        // Only an input whose type is 0 (InputType.TYPE_NULL) gets this change; a missing input or
        // any real text input returns without touching the dropdown.
        if (textView == null || textView.getInputType() != 0) {
            return;
        }
        // While touch exploration is on, the dropdown is set to 2 (not important for
        // accessibility); when it is off, it is set to 1 (important).
        searchDropdownController.dropdownView.setImportantForAccessibility(z ? 2 : 1);
    }
}
