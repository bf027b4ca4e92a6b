/*
 * An immutable value that holds one chat group's data: id, name, optional picture, creator id,
 * creation time, an admin flag, a member list, and an optional background color and image. equals,
 * hashCode and toString all use every field, so two instances built from the same data compare
 * equal and hash the same.
 */
package app.core;

import java.util.ArrayList;

public final class ChatGroupDetail {

    public final String backgroundColor;
    public final String backgroundImage;
    public final String createdAt;
    public final int creatorId;
    public final int id;
    public final boolean isAdmin;
    /**
     * The constructor stores the caller's list itself, not a copy. Changing that list later
     * changes this object's equality and hash.
     */
    public final ArrayList members;
    public final String name;
    public final String picture;

    public ChatGroupDetail(int i, String str, String str2, int i2, String str3, boolean z, ArrayList arrayList, String str4, String str5) {
        this.id = i;
        this.name = str;
        this.picture = str2;
        this.creatorId = i2;
        this.createdAt = str3;
        this.isAdmin = z;
        this.members = arrayList;
        this.backgroundColor = str4;
        this.backgroundImage = str5;
    }

    @Override
    public final boolean equals(Object obj) {
        // name, createdAt and members are compared with equals and must not be null. picture,
        // backgroundColor and backgroundImage go through a null-safe comparison.
        if (this != obj) {
            return (obj instanceof ChatGroupDetail) && this.id == ((ChatGroupDetail) obj).id && this.name.equals(((ChatGroupDetail) obj).name) && Intrinsics.areEqual(this.picture, ((ChatGroupDetail) obj).picture) && this.creatorId == ((ChatGroupDetail) obj).creatorId && this.createdAt.equals(((ChatGroupDetail) obj).createdAt) && this.isAdmin == ((ChatGroupDetail) obj).isAdmin && this.members.equals(((ChatGroupDetail) obj).members) && Intrinsics.areEqual(this.backgroundColor, ((ChatGroupDetail) obj).backgroundColor) && Intrinsics.areEqual(this.backgroundImage, ((ChatGroupDetail) obj).backgroundImage);
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int iMixString = HashUtils.mixString(Integer.hashCode(this.id) * 31, 31, this.name);
        String str = this.picture;
        // Each nullable field adds 0 when null, and the total is then multiplied by 31 before the
        // next field is added. This matches the fields that equals compares.
        int iMixInt = (iMixString + (str == null ? 0 : str.hashCode())) * 31;
        int iHashBoolean = CommonUtils.hashBoolean(HashUtils.mixString(HashUtils.mixInt(this.creatorId, iMixInt, 31), 31, this.createdAt), 31, this.isAdmin);
        int iHashListTimes = AppHelpers5.hashListTimes(this.members, iHashBoolean, 31);
        String str2 = this.backgroundColor;
        int iHashCode = (iHashListTimes + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.backgroundImage;
        return iHashCode + (str3 != null ? str3.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Produces text of the form ChatGroupDetail(id=…, name=…, …, backgroundImage=…) with the
        // fields in constructor order.
        StringBuilder sbNewBuilderFive = AppHelpers5.newBuilderFive(this.id, "ChatGroupDetail(id=", ", name=", this.name, ", picture=");
        AppHelpers5.appendMixed(this.creatorId, this.picture, ", creatorId=", ", createdAt=", sbNewBuilderFive);
        DrawableFactory.appendBoolField(sbNewBuilderFive, this.createdAt, ", isAdmin=", this.isAdmin, ", members=");
        return Strings.finish(sbNewBuilderFive.append(this.members).append(", backgroundColor=").append(this.backgroundColor).append(", backgroundImage="), this.backgroundImage, ")");
    }
}
