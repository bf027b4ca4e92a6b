/*
 * Immutable row value with an optional header, a friend id, a name, an optional avatar, two text
 * lines and a celebrate flag. It is built through a bitmask constructor that lets callers skip any
 * argument, and it provides value equality, hashing and toString over all seven fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class MRow {
    public final String header;
    public final int friendId;
    public final String name;
    public final String avatar;
    public final String line2;
    public final String meta;
    public final boolean celebrate;

    // Each set bit of mask replaces the matching argument with its default value
    public MRow(int friendId, int mask, String header, String name, String avatar, String line2, String meta) {
        // For example, mask 41 (1+8+32) yields a null header, a null avatar and an empty meta,
        // while friendId, name and line2 keep the passed values and celebrate stays true.
        this.header = (mask & 1) != 0 ? null : header;
        this.friendId = (mask & 2) != 0 ? 0 : friendId;
        this.name = (mask & 4) != 0 ? "" : name;
        this.avatar = (mask & 8) != 0 ? null : avatar;
        this.line2 = (mask & 16) != 0 ? "" : line2;
        this.meta = (mask & 32) != 0 ? "" : meta;
        // celebrate has no argument of its own; it is true unless bit 64 is set.
        this.celebrate = (mask & 64) == 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MRow)) {
            return false;
        }
        MRow mRow = (MRow) other;
        // header and avatar compare null-safely. name, line2 and meta are dereferenced, so a null
        // passed for one of them without its mask bit throws here.
        return Intrinsics.areEqual(this.header, mRow.header) && this.friendId == mRow.friendId && this.name.equals(mRow.name) && Intrinsics.areEqual(this.avatar, mRow.avatar) && this.line2.equals(mRow.line2) && this.meta.equals(mRow.meta) && this.celebrate == mRow.celebrate;
    }

    @Override
    public final int hashCode() {
        String str = this.header;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        int hash = HashUtils.addHash(HashUtils.addIntHash(this.friendId, hashCode, 31), 31, this.name);
        String str2 = this.avatar;
        int hash2 = HashUtils.addHash(HashUtils.addHash((hash + (str2 != null ? str2.hashCode() : 0)) * 31, 31, this.line2), 31, this.meta);
        return Boolean.hashCode(this.celebrate) + hash2;
    }

    @Override
    public final String toString() {
        StringBuilder n = ViewUtils.builderWithInt(this.friendId, "MRow(header=", this.header, ", friendId=", ", name=");
        AppHelpers5.appendAll4(n, this.name, ", avatar=", this.avatar, ", line2=");
        AppHelpers5.appendAll4(n, this.line2, ", meta=", this.meta, ", celebrate=");
        return ViewUtils.appendBooleanAndClose(n, this.celebrate, ")");
    }
}
