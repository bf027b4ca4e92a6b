/*
 * Immutable record of one room: identity, owner, category, limits, visibility, icon and colour,
 * counts, the current user's role and membership, timestamps and invitation state. Equality and
 * hashing cover all seventeen fields, so two rooms are equal only when every field matches, and
 * equal rooms hash alike. toString lists the fields in declaration order as Room(id=..., ...).
 */
package app.ui;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class RoomInfo {
    public final int roomId;
    public final String name;
    public final String description;
    public final int ownerUserId;
    public final String category;
    public final int maxMembers;
    public final boolean isPublic;
    public final String iconEmoji;
    public final String colorHex;
    public final int memberCount;
    public final int voiceCount;
    public final String myRole;
    public final boolean isJoined;
    public final String createdAt;
    public final String updatedAt;
    public final boolean invited;
    public final int openInvites;

    /**
     * The id argument is stored as roomId. Every String argument except myRole should be non-null,
     * because equals calls equals on those fields directly.
     */
    public RoomInfo(int id, String name, String description, int ownerUserId, String category, int maxMembers, boolean isPublic, String iconEmoji, String colorHex, int memberCount, int voiceCount, String myRole, boolean isJoined, String createdAt, String updatedAt, boolean invited, int openInvites) {
        this.roomId = id;
        this.name = name;
        this.description = description;
        this.ownerUserId = ownerUserId;
        this.category = category;
        this.maxMembers = maxMembers;
        this.isPublic = isPublic;
        this.iconEmoji = iconEmoji;
        this.colorHex = colorHex;
        this.memberCount = memberCount;
        this.voiceCount = voiceCount;
        this.myRole = myRole;
        this.isJoined = isJoined;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.invited = invited;
        this.openInvites = openInvites;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoomInfo)) {
            return false;
        }
        RoomInfo other = (RoomInfo) obj;
        // Only myRole is compared with a null-tolerant check; a null in any other String field of
        // this object throws NullPointerException here. A difference in any single field, such as
        // memberCount, makes two rooms unequal.
        if (this.roomId != other.roomId || !this.name.equals(other.name) || !this.description.equals(other.description) || this.ownerUserId != other.ownerUserId || !this.category.equals(other.category) || this.maxMembers != other.maxMembers || this.isPublic != other.isPublic || !this.iconEmoji.equals(other.iconEmoji) || !this.colorHex.equals(other.colorHex) || this.memberCount != other.memberCount || this.voiceCount != other.voiceCount || !Intrinsics.areEqual(this.myRole, other.myRole) || this.isJoined != other.isJoined || !this.createdAt.equals(other.createdAt) || !this.updatedAt.equals(other.updatedAt) || this.invited != other.invited || this.openInvites != other.openInvites) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash folds the fields in declaration order through HashUtils and BooleanHashUtils
        // with multiplier 31, the same fields that equals compares. A field added to equals must
        // be added here too.
        int hash = HashUtils.mixString(HashUtils.mixString(Integer.hashCode(this.roomId) * 31, 31, this.name), 31, this.description);
        int hash2 = HashUtils.mixString(HashUtils.mixInt(this.ownerUserId, hash, 31), 31, this.category);
        int hash3 = HashUtils.mixString(HashUtils.mixString(BooleanHashUtils.mixBoolean(HashUtils.mixInt(this.maxMembers, hash2, 31), 31, this.isPublic), 31, this.iconEmoji), 31, this.colorHex);
        int hash4 = HashUtils.mixInt(this.memberCount, hash3, 31);
        int hash5 = HashUtils.mixInt(this.voiceCount, hash4, 31);
        String str = this.myRole;
        // myRole adds 0 when null, matching its null-tolerant comparison in equals.
        int hash6 = BooleanHashUtils.mixBoolean(HashUtils.mixString(HashUtils.mixString(BooleanHashUtils.mixBoolean((hash5 + (str == null ? 0 : str.hashCode())) * 31, 31, this.isJoined), 31, this.createdAt), 31, this.updatedAt), 31, this.invited);
        return Integer.hashCode(this.openInvites) + hash6;
    }

    public final String toString() {
        // The field labels are passed to the helpers as separators, each label following the
        // preceding value. The output reads Room(id=1, name=..., ...) and ends with openInvites
        // and a closing parenthesis.
        StringBuilder builder = HttpUrls.builderOf(this.roomId, "Room(id=", ", name=", this.name, ", description=");
        HttpUrls.appendIntField(this.ownerUserId, this.description, ", ownerUserId=", ", category=", builder);
        HttpUrls.appendIntField(this.maxMembers, this.category, ", maxMembers=", ", isPublic=", builder);
        ShapeFactory.appendBoolField(builder, this.isPublic, ", iconEmoji=", this.iconEmoji, ", colorHex=");
        HttpUrls.appendIntField(this.memberCount, this.colorHex, ", memberCount=", ", voiceCount=", builder);
        ShapeFactory.appendIntText(this.voiceCount, ", myRole=", this.myRole, ", isJoined=", builder);
        ShapeFactory.appendBoolField(builder, this.isJoined, ", createdAt=", this.createdAt, ", updatedAt=");
        ShapeFactory.appendTextBool(builder, this.updatedAt, ", invited=", this.invited, ", openInvites=");
        return AppUtils2.appendInt(builder, ")", this.openInvites);
    }
}
