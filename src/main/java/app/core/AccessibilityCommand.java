package app.core;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Command behind a replaced ACTION_LONG_CLICK accessibility action: it performs the view's long
 * click, so the long-click listener of the view runs. kind names the place that installed it
 * (feed, post detail, profile, call tile); all of them do the same.
 */
public final class AccessibilityCommand implements AccessibilityViewCommand {
    public final int kind;

    public AccessibilityCommand(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        return view.performLongClick();
    }
}
