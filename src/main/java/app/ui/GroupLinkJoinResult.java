/*
 * Immutable result of joining a group through a link: three status flags, the group id and an
 * optional message, with equals, hashCode and toString over all five fields.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class GroupLinkJoinResult {
    public final boolean ok;
    public final boolean joined;
    public final boolean pending;
    public final int groupId;
    public final String message;

    /**
     * The parameter order differs from the field order: groupId and message come first, then ok,
     * joined and pending.
     */
    public GroupLinkJoinResult(int groupId, String message, boolean ok, boolean joined, boolean pending) {
        this.ok = ok;
        this.joined = joined;
        this.pending = pending;
        this.groupId = groupId;
        this.message = message;
    }

    @Override
    public boolean equals(Object p1) {
        if (this == p1) {
            return true;
        }
        if (!(p1 instanceof GroupLinkJoinResult)) {
            return false;
        }
        GroupLinkJoinResult groupLinkJoinResult = (GroupLinkJoinResult) p1;
        if (this.ok != groupLinkJoinResult.ok) {
            return false;
        }
        if (this.joined != groupLinkJoinResult.joined) {
            return false;
        }
        if (this.pending != groupLinkJoinResult.pending) {
            return false;
        }
        if (this.groupId != groupLinkJoinResult.groupId) {
            return false;
        }
        // message may be null on both sides. Intrinsics.areEqual compares it, so two null messages
        // count as equal.
        if (!Intrinsics.areEqual(this.message, groupLinkJoinResult.message)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the order ok, joined, pending, groupId, message;
        // a null message adds 0, which stays consistent with equals treating two nulls as equal.
        int hash = (Boolean.hashCode(this.ok) * 31) + Boolean.hashCode(this.joined);
        int shifted = hash * 31;
        return ((((shifted + Boolean.hashCode(this.pending)) * 31) + this.groupId) * 31) + (this.message == null ? 0 : this.message.hashCode());
    }

    @Override
    public String toString() {
        // An absent message prints as the text null.
        return "GroupLinkJoinResult(ok=" + this.ok + ", joined=" + this.joined + ", pending=" + this.pending + ", groupId=" + this.groupId + ", message=" + this.message + ")";
    }
}
