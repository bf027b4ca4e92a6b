/*
 * Holds one list row as an immutable value made of a header, user, name, avatar, subtitle, icon
 * and kind, and compares, hashes and prints it by all seven fields. The mask constructor lets
 * callers skip arguments and take defaults instead.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ListRow {

    public final String header;
    public final int userId;
    public final String name;
    public final String avatarUrl;
    public final String subtitle;
    public final String iconEmoji;
    public final int kind;

    // Each set bit in mask replaces the matching argument with its default.
    public ListRow(int userId, int kind, int mask, String str, String name, String avatarUrl, String subtitle, String iconEmoji) {
        // For example, mask 0x29 sets bits 1, 8 and 0x20, so header, avatarUrl and iconEmoji
        // become null while the passed userId, name, subtitle and kind are kept. Name and subtitle
        // default to empty strings rather than null.
        this.header = (mask & 1) != 0 ? null : str;
        this.userId = (mask & 2) != 0 ? 0 : userId;
        this.name = (mask & 4) != 0 ? "" : name;
        this.avatarUrl = (mask & 8) != 0 ? null : avatarUrl;
        this.subtitle = (mask & 0x10) != 0 ? "" : subtitle;
        this.iconEmoji = (mask & 0x20) != 0 ? null : iconEmoji;
        this.kind = (mask & 0x40) != 0 ? 0 : kind;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ListRow) {
                ListRow that = (ListRow) other;
                // Nullable fields go through Intrinsics.areEqual, which treats two nulls as equal.
                // Name and subtitle are compared with equals directly, so they must not be null.
                if (!Intrinsics.areEqual(this.header, that.header)) {
                    return false;
                }
                if (this.userId != that.userId) {
                    return false;
                }
                if (!this.name.equals(that.name)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.avatarUrl, that.avatarUrl)) {
                    return false;
                }
                if (!this.subtitle.equals(that.subtitle)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.iconEmoji, that.iconEmoji)) {
                    return false;
                }
                if (this.kind != that.kind) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.header;
        // A null header, avatarUrl or iconEmoji adds 0 to the hash. Kind is added last with no
        // further multiply.
        int result = (str == null ? 0 : str.hashCode()) * 31;
        result = HashMix.mixString(HashMix.mixInt(this.userId, result, 31), 31, this.name);
        String avatar = this.avatarUrl;
        result = HashMix.mixString((result + (avatar == null ? 0 : avatar.hashCode())) * 31, 31, this.subtitle);
        String emoji = this.iconEmoji;
        result = (result + (emoji != null ? emoji.hashCode() : 0)) * 31;
        return Integer.hashCode(this.kind) + result;
    }

    @Override
    public final String toString() {
        // The printed text starts with the label CRow rather than the class name.
        StringBuilder sb = TextBuilders.startWithInt(this.userId, "CRow(header=", this.header, ", userId=", ", name=");
        AppHelpers5.appendAll4(sb, this.name, ", avatar=", this.avatarUrl, ", sub=");
        AppHelpers5.appendAll4(sb, this.subtitle, ", iconEmoji=", this.iconEmoji, ", kind=");
        return TextBuilders.finishWithInt(sb, ")", this.kind);
    }
}
