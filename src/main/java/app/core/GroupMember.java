/*
 * Immutable group member record with value equality; only pic is handled as possibly null, and
 * toString labels it GMember.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


/** Ein Mitglied einer Gruppe. */
public final class GroupMember {
    public final int    uid;
    public final String name;
    public final String pic;    // null = kein Bild
    public final String role;
    public final boolean muted;

    public GroupMember(int uid, String name, String pic, String role, boolean muted) {
        this.uid   = uid;
        this.name  = name;
        this.pic   = pic;
        this.role  = role;
        this.muted = muted;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof GroupMember == false) return false;
        GroupMember other = (GroupMember) obj;
        if (uid != other.uid) return false;
        // name and role use equals directly and must be non-null; pic goes through areEqual, where
        // two nulls match.
        if (!name.equals(other.name)) return false;
        if (!Intrinsics.areEqual(pic, other.pic)) return false;
        if (!role.equals(other.role)) return false;
        if (muted != other.muted) return false;
        return true;
    }

    /**
     * Same field order as equals; a null pic adds 0, and muted adds Boolean.hashCode, 1231 for
     * true and 1237 for false.
     */
    @Override
    public int hashCode() {
        int h = uid;
        h = (h * 31) + name.hashCode();
        h = (h * 31) + (pic == null ? 0 : pic.hashCode());
        h = (h * 31) + role.hashCode();
        h = (h * 31) + Boolean.hashCode(muted);
        return h;
    }

    @Override
    public String toString() {
        return "GMember(uid="+uid+", name="+name+", pic="+pic+", role="+role+", muted="+muted+")";
    }
}
