/*
 * Keeps an edit field usable only while the button is unchecked. Checking disables the field and
 * dims it to 45% opacity; unchecking re-enables it at full opacity.
 */
package app.core;

import android.widget.CompoundButton;
import android.widget.EditText;

import me.velrator.friendstime.ChatActivity;

/** Disables and dims the target field while the button is checked. */
public final class ToggleEnabledListener implements CompoundButton.OnCheckedChangeListener {
  public final int mode;
  public final EditText target;
  public ToggleEnabledListener(EditText target, int mode) {
    this.mode = mode;
    this.target = target;
  }
  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    // Both branches do the same, so the outcome does not depend on mode.
    switch (this.mode) {
      case 0 -> {
        int NONE = ChatActivity.NONE;
        // Throws NullPointerException when the button is null, before the field changes.
        compoundButton.getClass();
        this.target.setEnabled(!isChecked);
        this.target.setAlpha(isChecked ? 0.45f : 1f);
      }
      default -> {
        int NONE2 = ChatActivity.NONE;
        compoundButton.getClass();
        this.target.setEnabled(!isChecked);
        this.target.setAlpha(isChecked ? 0.45f : 1f);
      }
    }
  }
}
