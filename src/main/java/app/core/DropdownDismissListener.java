/*
 * When the dropdown closes, marks the controller as dismissed, records the time on the uptime
 * clock and collapses it.
 */
package app.core;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final SearchDropdownController dropdown;

    public DropdownDismissListener(SearchDropdownController dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public void onDismiss() {
        dropdown.dismissed = true;
        // Uptime stops during deep sleep, so this stamp is only comparable with other uptime
        // readings.
        dropdown.dismissedAt = SystemClock.uptimeMillis();
        dropdown.setExpanded(false);
    }
}
