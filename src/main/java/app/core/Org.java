/*
 * Immutable record of one organization entry: page id, name, picture, role with display label,
 * guest flag, title, department, kind label and verified flag. equals compares all ten fields.
 * hashCode folds the same fields in declaration order, and toString prints them in that order.
 */
package app.core;

public final class Org {
    public final int pageId;
    public final String name;
    public final String pic;
    public final String role;
    public final String roleLabel;
    public final boolean isGuest;
    public final String title;
    public final String department;
    public final String kindLabel;
    public final boolean verified;

    public Org(int pageId, String name, String pic, String role,
               String roleLabel, boolean isGuest, String title,
               String department, String kindLabel, boolean verified) {
        this.pageId = pageId;
        this.name = name;
        this.pic = pic;
        this.role = role;
        this.roleLabel = roleLabel;
        this.isGuest = isGuest;
        this.title = title;
        this.department = department;
        this.kindLabel = kindLabel;
        this.verified = verified;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Org) {
                Org other = (Org) o;
                // pic is the only field compared through Intrinsics.areEqual, and hashCode treats it as the only
                // one that may be null. The other strings are dereferenced, so a null in any of
                // them makes equals throw.
                if (pageId == other.pageId && name.equals(other.name) && kotlin.jvm.internal.Intrinsics.areEqual(pic, other.pic) && role.equals(other.role) && roleLabel.equals(other.roleLabel) && isGuest == other.isGuest && title.equals(other.title) && department.equals(other.department) && kindLabel.equals(other.kindLabel) && verified == other.verified) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with 31 * pageId, then folds each later field through HashUtils.combine
        // with 31 in declaration order. A null pic adds 0 instead of throwing.
        int hash = HashUtils.combine(Integer.hashCode(pageId) * 31, 31, name);
        String pic = this.pic;
        int result = HashUtils.combine(HashUtils.combine(HashUtils.combine(CommonUtils.hashBoolean(HashUtils.combine(HashUtils.combine((hash + (pic == null ? 0 : pic.hashCode())) * 31, 31, role), 31, roleLabel), 31, isGuest), 31, title), 31, department), 31, kindLabel);
        // verified is added last, with no further multiply by 31.
        return Boolean.hashCode(verified) + result;
    }

    @Override
    public final String toString() {
        // The labels and values passed across these calls follow declaration order, so adding a
        // field means changing this chain as well as equals and hashCode.
        StringBuilder builder = BuilderHelpers.startWithInt(pageId, "Org(pageId=", ", name=", name, ", pic=");
        builder.append(pic).append(", role=").append(role).append(", roleLabel=");
        DrawableFactory.appendBooleanField(builder, roleLabel, ", isGuest=", isGuest, ", title=");
        builder.append(title).append(", department=").append(department).append(", kindLabel=");
        return DrawableFactory.finishBooleanField(builder, kindLabel, ", verified=", verified, ")");
    }
}
