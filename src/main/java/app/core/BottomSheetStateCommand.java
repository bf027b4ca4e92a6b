/*
 * Accessibility action that, when performed, moves the wrapped bottom sheet behavior to the state
 * fixed at construction, ignoring the target view and arguments.
 */
package app.core;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetStateCommand implements AccessibilityViewCommand {

    public final BottomSheetBehavior bottomSheetBehavior;
    public final int targetState;

    public BottomSheetStateCommand(BottomSheetBehavior bottomSheetBehavior, int targetState) {
        this.bottomSheetBehavior = bottomSheetBehavior;
        this.targetState = targetState;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        this.bottomSheetBehavior.setState(this.targetState);
        // Reports the action as handled whatever state the sheet ends up in.
        return true;
    }
}
