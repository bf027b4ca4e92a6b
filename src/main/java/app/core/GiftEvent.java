/*
 * Immutable value for one gift event: sender, gift, amount, coin total, creation text and an
 * optional recipient. equals, hashCode and toString are written out field by field in data-class
 * form, so events with equal field values compare equal and hash alike.
 */
package app.core;

public final class GiftEvent {
    public final int eventId;
    public final int senderId;
    public final String senderName;
    public final String senderAvatar;
    public final int giftId;
    public final String giftCode;
    public final String giftName;
    public final String giftEmoji;
    public final String animationType;
    public final int amount;
    public final int totalCoins;
    public final String createdAt;
    /**
     * recipientId is boxed so that it can be null; it is compared with Intrinsics.areEqual and hashes to 0 when
     * null.
     */
    public final Integer recipientId;
    public final String recipientName;
    public final String recipientAvatar;

    public GiftEvent(int eventId, int senderId, String senderName, String senderAvatar, int giftId, String giftCode, String giftName, String giftEmoji, String animationType, int amount, int totalCoins, String createdAt, Integer recipientId, String recipientName, String recipientAvatar) {
        this.eventId = eventId;
        this.senderId = senderId;
        this.senderName = senderName;
        this.senderAvatar = senderAvatar;
        this.giftId = giftId;
        this.giftCode = giftCode;
        this.giftName = giftName;
        this.giftEmoji = giftEmoji;
        this.animationType = animationType;
        this.amount = amount;
        this.totalCoins = totalCoins;
        this.createdAt = createdAt;
        this.recipientId = recipientId;
        this.recipientName = recipientName;
        this.recipientAvatar = recipientAvatar;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GiftEvent)) {
            return false;
        }
        GiftEvent event = (GiftEvent) other;
        // senderName, giftCode and giftName are compared with a direct equals, so this object's
        // values must be non-null. senderAvatar goes through Intrinsics.areEqual, which accepts
        // null on either side.
        if (eventId != event.eventId || senderId != event.senderId || !senderName.equals(event.senderName) || !kotlin.jvm.internal.Intrinsics.areEqual(senderAvatar, event.senderAvatar) || giftId != event.giftId || !giftCode.equals(event.giftCode) || !giftName.equals(event.giftName)) {
            return false;
        }
        if (!giftEmoji.equals(event.giftEmoji)) {
            return false;
        }
        if (!animationType.equals(event.animationType)) {
            return false;
        }
        if (amount != event.amount) {
            return false;
        }
        if (totalCoins != event.totalCoins) {
            return false;
        }
        // createdAt must be non-null for the direct equals. recipientId is compared null-safely as
        // a boxed Integer.
        if (!createdAt.equals(event.createdAt) || !kotlin.jvm.internal.Intrinsics.areEqual(recipientId, event.recipientId)) {
            return false;
        }
        // All three recipient fields are null-tolerant, so two events without a recipient can
        // still be equal.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(recipientName, event.recipientName)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(recipientAvatar, event.recipientAvatar);
    }

    @Override
    public final int hashCode() {
        // HashUtils folds each field into the running value in the same order equals checks them.
        // The nullable fields are added inline, contributing 0 when null.
        int cond = HashUtils.mixInt(senderId, Integer.hashCode(eventId) * 31, 31);
        int prime = HashUtils.mixString(cond, 31, senderName);
        String str = senderAvatar;
        // A null senderAvatar contributes 0 before giftId is folded in.
        int result = HashUtils.mixInt(giftId, (prime + (str == null ? 0 : str.hashCode())) * 31, 31);
        int result2 = HashUtils.mixString(result, 31, giftCode);
        int result3 = HashUtils.mixString(result2, 31, giftName);
        int result4 = HashUtils.mixString(result3, 31, giftEmoji);
        int result5 = HashUtils.mixString(result4, 31, animationType);
        int result6 = HashUtils.mixInt(totalCoins, HashUtils.mixInt(amount, result5, 31), 31);
        int result7 = HashUtils.mixString(result6, 31, createdAt);
        Integer num = recipientId;
        int result8 = result7 + (num == null ? 0 : num.hashCode());
        String str2 = recipientName;
        int result9 = result8 * 31;
        int cond2 = result9 + (str2 == null ? 0 : str2.hashCode());
        String str3 = recipientAvatar;
        return cond2 * 31 + (str3 != null ? str3.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Fields print in declaration order, with eventId labelled "id".
        StringBuilder sb = AppHelpers2.buildSequence("GiftEvent(id=", eventId, ", senderId=", senderId, ", senderName=");
        AppHelpers5.appendAll4(sb, senderName, ", senderAvatar=", senderAvatar, ", giftId=");
        DrawableFactory.appendIntAndString(giftId, ", giftCode=", giftCode, ", giftName=", sb);
        AppHelpers5.appendAll4(sb, giftName, ", giftEmoji=", giftEmoji, ", animationType=");
        AppHelpers5.appendMixed(amount, animationType, ", amount=", ", totalCoins=", sb);
        DrawableFactory.appendIntAndString(totalCoins, ", createdAt=", createdAt, ", recipientId=", sb);
        // A null recipientId prints as "null", as StringBuilder.append(Object) does for null.
        sb.append(recipientId);
        sb.append(", recipientName=");
        sb.append(recipientName);
        sb.append(", recipientAvatar=");
        return ViewUtils.appendStringClose(sb, recipientAvatar, ")");
    }
}
