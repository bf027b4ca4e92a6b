/*
 * Checkbox listener whose kind selects what a change updates. Kinds 0 and 1 both write the new
 * checked state into a boolean array at a fixed index, so that array always holds the latest
 * toggle values. Any other kind saves the state as the per-index "swipe_to_reply" preference of a
 * ChatActivity.
 */
package app.core;

import android.widget.CompoundButton;

import me.velrator.friendstime.ChatActivity;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final int index;
    public final Object target;

    public ToggleListener(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                // Index must lie within the array, or the write throws
                // ArrayIndexOutOfBoundsException.
                boolean[] checks = (boolean[]) this.target;
                int index = this.index;
                checks[index] = isChecked;
                return;
            case 1:
                boolean[] checks2 = (boolean[]) this.target;
                int index2 = this.index;
                checks2[index2] = isChecked;
                return;
            default:
                // Target must be a ChatActivity for this branch, or the cast throws
                // ClassCastException.
                ChatActivity activity = (ChatActivity) this.target;
                int index3 = this.index;
                ChatPersonalization personalizationPrefs = activity.personalization;
                if (personalizationPrefs != null) {
                    // The key is scoped by index, so each index keeps its own setting; apply
                    // writes the value without waiting for it.
                    personalizationPrefs.prefs().edit().putBoolean(ChatPersonalization.scopedKey(index3, "swipe_to_reply"), isChecked).apply();
                    return;
                } else {
                    // An unset personalization fails with an exception instead of dropping the
                    // change; throw null runs only if that call returns.
                    Intrinsics.throwUninitializedPropertyAccessException("personalization");
                    throw null;
                }
        }
    }
}
