/*
 * Immutable value record for one in-app notification, built positionally from sixteen arguments
 * and compared, hashed and printed field by field in constructor order. asRead is the only shown
 * way to derive a changed instance: it rebuilds the record with isRead set, so callers replace the
 * old object rather than mutating it. Because equals includes isRead, the copy and its source
 * compare unequal, and collections keyed by notification treat them as different entries.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class AppNotification {
    public final int id;
    public final String type;
    public final String message;
    /**
     * linkUrl, fromProfilePic, createdAt and previewImage may be null: equals compares them with
     * the null-safe Intrinsics.areEqual and hashCode counts a null as 0. type, message,
     * fromDisplayName, subtitle and icon are compared by calling equals on this object's value, so
     * they must be non-null on the receiver for equals to return normally.
     */
    public final String linkUrl;
    public final String fromDisplayName;
    public final String fromProfilePic;
    public final boolean isRead;
    public final String subtitle;
    public final String icon;
    public final String createdAt;
    /**
     * The five Integer ids are optional; a null compares equal only to null and contributes 0 to
     * hashCode.
     */
    public final Integer referenceId;
    public final String previewImage;
    public final Integer fromUserId;
    public final Integer groupId;
    public final Integer pageId;
    public final Integer commentId;

    /**
     * Arguments bind by position: str is linkUrl, str2 fromProfilePic, z isRead, num referenceId,
     * str3 previewImage, and num2 to num5 are fromUserId, groupId, pageId and commentId, so
     * reordering parameters silently mismatches callers that pass values of the same type.
     */
    public AppNotification(int i, String type, String message, String str, String fromDisplayName, String str2, boolean z, String subtitle, String icon, String createdAt, Integer num, String str3, Integer num2, Integer num3, Integer num4, Integer num5) {
        this.id = i;
        this.type = type;
        this.message = message;
        this.linkUrl = str;
        this.fromDisplayName = fromDisplayName;
        this.fromProfilePic = str2;
        this.isRead = z;
        this.subtitle = subtitle;
        this.icon = icon;
        this.createdAt = createdAt;
        this.referenceId = num;
        this.previewImage = str3;
        this.fromUserId = num2;
        this.groupId = num3;
        this.pageId = num4;
        this.commentId = num5;
    }

    /** Returns a copy of the notification marked as read. */
    public static AppNotification asRead(AppNotification appNotification) {
        // Passes every field through in constructor order with only the isRead slot forced to
        // true; the same String and Integer references are reused, and a notification that is
        // already read yields an equal copy. Adding a field means updating this argument list too.
        return new AppNotification(appNotification.id, appNotification.type, appNotification.message, appNotification.linkUrl, appNotification.fromDisplayName, appNotification.fromProfilePic, true, appNotification.subtitle, appNotification.icon, appNotification.createdAt, appNotification.referenceId, appNotification.previewImage, appNotification.fromUserId, appNotification.groupId, appNotification.pageId, appNotification.commentId);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppNotification)) {
            return false;
        }
        AppNotification appNotification = (AppNotification) other;
        return this.id == appNotification.id && this.type.equals(appNotification.type) && this.message.equals(appNotification.message) && Intrinsics.areEqual(this.linkUrl, appNotification.linkUrl) && this.fromDisplayName.equals(appNotification.fromDisplayName) && Intrinsics.areEqual(this.fromProfilePic, appNotification.fromProfilePic) && this.isRead == appNotification.isRead && this.subtitle.equals(appNotification.subtitle) && this.icon.equals(appNotification.icon) && Intrinsics.areEqual(this.createdAt, appNotification.createdAt) && Intrinsics.areEqual(this.referenceId, appNotification.referenceId) && Intrinsics.areEqual(this.previewImage, appNotification.previewImage) && Intrinsics.areEqual(this.fromUserId, appNotification.fromUserId) && Intrinsics.areEqual(this.groupId, appNotification.groupId) && Intrinsics.areEqual(this.pageId, appNotification.pageId) && Intrinsics.areEqual(this.commentId, appNotification.commentId);
    }

    @Override
    public final int hashCode() {
        // Builds the hash as a 31-based chain over the same fields equals uses, in the same order,
        // so equal notifications hash equally; nullable fields are folded inline as 0 when null,
        // e.g. a null linkUrl adds nothing before the next multiply by 31.
        int combine = HashUtils.combine(HashUtils.combine(Integer.hashCode(this.id) * 31, 31, this.type), 31, this.message);
        String str = this.linkUrl;
        int combine2 = HashUtils.combine((combine + (str == null ? 0 : str.hashCode())) * 31, 31, this.fromDisplayName);
        String str2 = this.fromProfilePic;
        int combine3 = HashUtils.combine(HashUtils.combine(CommonUtils.hashBoolean((combine2 + (str2 == null ? 0 : str2.hashCode())) * 31, 31, this.isRead), 31, this.subtitle), 31, this.icon);
        String str3 = this.createdAt;
        int hashCode = (combine3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        Integer num = this.referenceId;
        int hashCode2 = (hashCode + (num == null ? 0 : num.hashCode())) * 31;
        String str4 = this.previewImage;
        int hashCode3 = (hashCode2 + (str4 == null ? 0 : str4.hashCode())) * 31;
        Integer num2 = this.fromUserId;
        int hashCode4 = (hashCode3 + (num2 == null ? 0 : num2.hashCode())) * 31;
        Integer num3 = this.groupId;
        int hashCode5 = (hashCode4 + (num3 == null ? 0 : num3.hashCode())) * 31;
        Integer num4 = this.pageId;
        int hashCode6 = (hashCode5 + (num4 == null ? 0 : num4.hashCode())) * 31;
        Integer num5 = this.commentId;
        return hashCode6 + (num5 != null ? num5.hashCode() : 0);
    }

    @Override
    public final String toString() {
        int i = this.id;
        String str = this.type;
        String str2 = this.message;
        String str3 = this.linkUrl;
        String str4 = this.fromDisplayName;
        String str5 = this.fromProfilePic;
        boolean z = this.isRead;
        String str6 = this.subtitle;
        String str7 = this.icon;
        String str8 = this.createdAt;
        Integer num = this.referenceId;
        String str9 = this.previewImage;
        Integer num2 = this.fromUserId;
        Integer num3 = this.groupId;
        Integer num4 = this.pageId;
        Integer num5 = this.commentId;
        // Output opens with "AppNotification(id=" and continues as label and value pairs in
        // constructor order, closing with ")" at the end.
        StringBuilder newBuilderFive = AppHelpers5.newBuilderFive(i, "AppNotification(id=", ", type=", str, ", message=");
        AppHelpers5.appendAll4(newBuilderFive, str2, ", linkUrl=", str3, ", fromDisplayName=");
        AppHelpers5.appendAll4(newBuilderFive, str4, ", fromProfilePic=", str5, ", isRead=");
        DrawableFactory.appendBoolField(newBuilderFive, z, "", str6, ", icon=");
        AppHelpers5.appendAll4(newBuilderFive, str7, ", createdAt=", str8, ", referenceId=");
        // StringBuilder.append(Object) writes "null" for a missing id, so the nullable tail fields
        // print as null rather than being omitted.
        newBuilderFive.append(num);
        newBuilderFive.append(", previewImage=");
        newBuilderFive.append(str9);
        newBuilderFive.append(", fromUserId=");
        newBuilderFive.append(num2);
        newBuilderFive.append(", groupId=");
        newBuilderFive.append(num3);
        newBuilderFive.append(", pageId=");
        newBuilderFive.append(num4);
        newBuilderFive.append(", commentId=");
        newBuilderFive.append(num5);
        newBuilderFive.append(")");
        return newBuilderFive.toString();
    }
}
