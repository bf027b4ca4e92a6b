/*
 * Immutable value for one voice message: sender id, names and avatar, audio URL and MIME type,
 * duration, file size, creation time and an isMine flag. equals and hashCode cover all eleven
 * fields, and toString prints them in declaration order.
 */
package app.core;

/** @noinspection ClassCanBeRecord*/
public final class VoiceMessage {

    public final int id;
    public final int senderId;
    public final boolean isMine;
    public final String senderUsername;
    public final String senderName;
    public final String senderAvatar;
    public final String audioUrl;
    public final int durationSeconds;
    public final String mimeType;
    public final int fileSize;
    public final String createdAt;

    /**
     * Parameter order differs from field order: the four ints come first, then the six strings,
     * with isMine last, so positional calls must follow this order.
     */
    public VoiceMessage(int id, int senderId, int durationSeconds, int fileSize, String senderUsername, String senderName, String senderAvatar,
                 String audioUrl, String mimeType, String createdAt, boolean isMine) {
        this.id = id;
        this.senderId = senderId;
        this.isMine = isMine;
        this.senderUsername = senderUsername;
        this.senderName = senderName;
        this.senderAvatar = senderAvatar;
        this.audioUrl = audioUrl;
        this.durationSeconds = durationSeconds;
        this.mimeType = mimeType;
        this.fileSize = fileSize;
        this.createdAt = createdAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof VoiceMessage)) return false;
        VoiceMessage that = (VoiceMessage) o;
        // senderAvatar is the one string compared through Intrinsics.valueOf and null-checked in
        // hashCode. The other strings call equals on this instance's value, so they are expected
        // to be non-null.
        return this.id == that.id &&
                this.senderId == that.senderId &&
                this.isMine == that.isMine &&
                this.senderUsername.equals(that.senderUsername) &&
                this.senderName.equals(that.senderName) &&
                Intrinsics.valueOf(senderAvatar, that.senderAvatar) &&
                this.audioUrl.equals(that.audioUrl) &&
                this.durationSeconds == that.durationSeconds &&
                this.mimeType.equals(that.mimeType) &&
                this.fileSize == that.fileSize &&
                this.createdAt.equals(that.createdAt);
    }

    @Override
    public int hashCode() {
        int i = Integer.hashCode(id) * 31;
        i = HashHelpers.hashString(HashHelpers.hashString(
                CommonUtils.hashBoolean(HashHelpers.hashInt(senderId, i, 31), 31, isMine), 31, senderUsername),
                31, senderName);
        // A null avatar contributes 0, so two messages without an avatar hash alike.
        i = HashHelpers.hashString((i + (senderAvatar == null ? 0 : senderAvatar.hashCode())) * 31, 31, audioUrl);
        i = HashHelpers.hashString(HashHelpers.hashInt(durationSeconds, i, 31), 31, mimeType);
        i = HashHelpers.hashInt(fileSize, i, 31);
        return createdAt.hashCode() + i;
    }

    @Override
    public String toString() {
        // Builds text of the form VoiceMessage(id=..., senderId=..., ..., createdAt=...) from the
        // label literals shown, closing with a parenthesis.
        StringBuilder sb = AppHelpers2.buildSequence("VoiceMessage(id=", id, ", senderId=", senderId,
                ", isMine=");
        DrawableFactory.appendBoolean(sb, isMine, ", senderUsername=", senderUsername, ", senderName=");
        AppHelpers5.appendAll4(sb, senderName, ", senderAvatar=", senderAvatar, ", audioUrl=");
        AppHelpers5.appendMixed(durationSeconds, audioUrl, ", durationSeconds=", ", mimeType=", sb);
        AppHelpers5.appendMixed(fileSize, mimeType, ", fileSize=", ", createdAt=", sb);
        return ViewUtils.appendAndBuild(sb, createdAt, ")");
    }
}
