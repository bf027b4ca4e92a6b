/*
 * Immutable record of a friend's id, name, username, online flag and optional avatar, with value
 * equality over all five fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class FriendInfo {
    public final int uid;
    public final String name;
    public final String username;
    public final boolean online;
    public final String avatar;

    public FriendInfo(int uid, String name, String username, String avatar, boolean online) {
        this.uid = uid;
        this.name = name;
        this.username = username;
        this.online = online;
        this.avatar = avatar;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FriendInfo) {
                FriendInfo other = (FriendInfo) o;
                // avatar may be null, so it is compared with areEqual; name and username are
                // dereferenced and must be non-null.
                if (uid == other.uid && name.equals(other.name) && username.equals(other.username)
                        && online == other.online && Intrinsics.areEqual(avatar, other.avatar)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds uid, name, username and online in that order with multiplier 31, then adds the
        // avatar hash, or 0 when it is null, so equal friends hash alike.
        int hash = TextSteps.mixBoolean(HashSteps.mixString(HashSteps.mixString(Integer.hashCode(uid) * 31, 31, name), 31,
                username), 31, online);
        String avatar = this.avatar;
        return hash + (avatar == null ? 0 : avatar.hashCode());
    }

    @Override
    public final String toString() {
        // The output lists the fields in declaration order, as Friend(uid=…, name=…, username=…,
        // online=…, avatar=…).
        StringBuilder builder = AppHelpers5.newBuilderFive(uid, "Friend(uid=", ", name=", name, ", username=");
        DrawableFactory.appendFlag(builder, username, ", online=", online, ", avatar=");
        return StringSteps.finish(builder, avatar, ")");
    }
}
