/*
 * Immutable value holding a friend's uid, name, online flag and avatar, with equals, hashCode and
 * toString built over all four fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Friend2 {
    public final String avatar;
    public final boolean online;
    public final String name;
    public final int uid;

    public Friend2(String name, String avatar, boolean online, int uid) {
        this.uid = uid;
        this.name = name;
        this.online = online;
        this.avatar = avatar;
    }

    @Override
    public final boolean equals(Object uid) {
        if (this == uid) {
            return true;
        }
        if (uid instanceof Friend2) {
            Friend2 gift = (Friend2) uid;
            // uid, name and online must match. name is compared with equals, while the avatar,
            // which may be null, goes through Intrinsics.areEqual, so two null avatars count as
            // equal.
            if (this.uid == gift.uid && this.name.equals(gift.name) && this.online == gift.online) {
                if (Intrinsics.areEqual(this.avatar, gift.avatar)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The uid hash times 31 is folded with name and online by the helpers. The avatar's hash,
        // or 0 for a null avatar, is added last.
        int hashBoolean = CommonUtils.hashBoolean(HashUtils.hashString(Integer.hashCode(this.uid) * 31, 31, this.name), 31, this.online);
        String str = this.avatar;
        return hashBoolean + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return AppHelpers5.newBuilderFive(this.uid, "Friend(uid=", ", name=", this.name, ", online=").append(this.online).append(", avatar=").append(this.avatar).append(")").toString();
    }
}
