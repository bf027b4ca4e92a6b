/*
 * Handles toggle events from the room-creation screen's button groups, choosing the group by mode:
 * 0 stores the checked color button's tag and refreshes the color marks, 1 sets isPublic, and any
 * other mode stores the checked emoji button's tag. The toggle group callback and onItemToggled
 * lead to the same handler, and every result is written into fields of the RoomCreateActivity.
 */
package app.core;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import me.velrator.friendstime.R;
import me.velrator.friendstime.RoomCreateActivity;

public final class RoomCreateSelectionListener implements ToggleListener2, MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final int mode;
    public final RoomCreateActivity activity;

    public RoomCreateSelectionListener(RoomCreateActivity roomCreateActivity, int mode) {
        this.mode = mode;
        this.activity = roomCreateActivity;
    }

    /** The toggle group's callback, handled as onItemToggled. */
    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        onItemToggled(checkedId, isChecked);
    }

    @Override
    public final void onItemToggled(int checkedId, boolean isChecked) {
        // mode is fixed by the constructor, so one listener instance serves one group.
        int mode = this.mode;
        RoomCreateActivity roomCreateActivity = this.activity;
        switch (mode) {
            case 0:
                if (isChecked) {
                    View colorPicker = roomCreateActivity.colorPicker;
                    // colorPicker must be set before any mode 0 event, or the
                    // uninitialized-property error is thrown.
                    if (colorPicker == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("colorPicker");
                        throw null;
                    }
                    View button = (MaterialButton) colorPicker.findViewById(checkedId);
                    // A missing button, tag or string leaves selectedColor as it was instead of
                    // clearing it.
                    if (button != null) {
                        Object tag = button.getTag();
                        if (tag != null) {
                            String str = tag.toString();
                            if (str != null) {
                                roomCreateActivity.selectedColor = str;
                            }
                        }
                    }
                } else {
                    int defaultIndex = RoomCreateActivity.DEFAULT_INDEX;
                }
                // Runs on check and uncheck alike, so the color marks are redrawn after either
                // event.
                roomCreateActivity.refreshColorChecks();
                return;
            case 1:
                {
                    int defaultIndex = RoomCreateActivity.DEFAULT_INDEX;
                    if (isChecked) {
                        // Only check events count; checking chipPublic gives true and checking any
                        // other chip gives false.
                        roomCreateActivity.isPublic = checkedId == R.id.chipPublic;
                    }
                    return;
                }
            default:
                // Any mode besides 0 and 1 is the emoji group; only a check on a button with a tag
                // updates selectedEmoji, and no refresh follows.
                if (isChecked) {
                    View emojiPicker = roomCreateActivity.emojiPicker;
                    if (emojiPicker == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("emojiPicker");
                        throw null;
                    }
                    View button = (MaterialButton) emojiPicker.findViewById(checkedId);
                    if (button != null) {
                        Object tag = button.getTag();
                        if (tag != null) {
                            String str = tag.toString();
                            if (str != null) {
                                roomCreateActivity.selectedEmoji = str;
                            }
                        }
                    }
                } else {
                    int defaultIndex = RoomCreateActivity.DEFAULT_INDEX;
                }
                return;
        }
    }
}
