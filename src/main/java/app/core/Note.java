/*
 * Immutable value holding a message text, an optional action label and the Action it triggers,
 * with equals, hashCode and toString built from all three fields.
 */
package app.core;

public final class Note extends BaseTarget {
    public final String text;
    public final String actionLabel;
    public final Action action;
    public Note(String text, String actionLabel, Action action) {
        this.text = text;
        this.actionLabel = actionLabel;
        this.action = action;
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Note)) return false;
        Note n = (Note)other;
        if (!Intrinsics.areEqual(text, n.text)) return false;
        if (!Intrinsics.areEqual(actionLabel, n.actionLabel)) return false;
        if (!Intrinsics.areEqual(action, n.action)) return false;
        return true;
    }
    @Override
    public int hashCode() {
        int result = text.hashCode();
        // A null label or a null action adds 0, which keeps hashCode consistent with the null-safe
        // comparisons in equals.
        result = 31 * result + (actionLabel == null ? 0 : actionLabel.hashCode());
        result = 31 * result + (action == null ? 0 : action.hashCode());
        return result;
    }
    @Override
    public String toString() {
        return "Note(text=" + text + ", actionLabel=" + actionLabel + ", action=" + action + ")";
    }
}
