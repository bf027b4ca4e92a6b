/*
 * Immutable UI state for one list entry: a required title, an optional Reaction status, a
 * selection flag and an optional ShareBlock badge, compared and hashed by value.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class ListItemState {
    public final ShareBlock badge;
    public final boolean selected;
    public final Reaction status;
    public final String title;

    public ListItemState(String title, Reaction status, boolean selected, ShareBlock badge) {
        // Only title is null-checked; status and badge may be null, and both equals and hashCode
        // handle that.
        title.getClass();
        this.title = title;
        this.status = status;
        this.selected = selected;
        this.badge = badge;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListItemState)) {
            return false;
        }
        ListItemState state = (ListItemState) other;
        if (!Intrinsics.areEqual(this.title, state.title) || !Intrinsics.areEqual(this.status, state.status) || this.selected != state.selected) {
            return false;
        }
        return Intrinsics.areEqual(this.badge, state.badge);
    }

    @Override
    public final int hashCode() {
        // A null status and a null badge each contribute 0. Title, status, selected and badge are
        // folded in the same order that equals checks them.
        int iHashCode = (this.title.hashCode() * 31) + (this.status == null ? 0 : this.status.hashCode());
        ShareBlock shareBlock = this.badge;
        return CommonUtils.hashBoolean(iHashCode * 31, 31, this.selected) + (shareBlock != null ? shareBlock.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "" + this.title + "" + this.status + "" + this.selected + "" + this.badge + ")";
    }
}
