/*
 * Immutable value holding a user's id, username, display name, picture, mute and deafen flags and
 * a voiceJoinedAt string. It is compared and hashed over all seven fields.
 */
package app.core;

public final class VoiceTile {
    public final boolean deafened;
    public final String displayName;
    public final boolean mutedSelf;
    public final String profilePic;
    public final int userId;
    public final String username;
    public final String voiceJoinedAt;

    /**
     * username and displayName are expected to be non-null, because equals calls equals on them
     * directly.
     */
    public VoiceTile(int userId, String username, String displayName, String profilePic, boolean mutedSelf, boolean deafened, String voiceJoinedAt) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.mutedSelf = mutedSelf;
        this.deafened = deafened;
        this.voiceJoinedAt = voiceJoinedAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VoiceTile)) {
            return false;
        }
        VoiceTile voiceTile = (VoiceTile) obj;
        // profilePic and voiceJoinedAt may be null. They are compared through Intrinsics.areEqual rather than
        // equals.
        return this.userId == voiceTile.userId && this.username.equals(voiceTile.username) && this.displayName.equals(voiceTile.displayName) && kotlin.jvm.internal.Intrinsics.areEqual(this.profilePic, voiceTile.profilePic) && this.mutedSelf == voiceTile.mutedSelf && this.deafened == voiceTile.deafened && kotlin.jvm.internal.Intrinsics.areEqual(this.voiceJoinedAt, voiceTile.voiceJoinedAt);
    }

    @Override
    public final int hashCode() {
        int hash = HashUtils.combine(HashUtils.combine(Integer.hashCode(this.userId) * 31, 31, this.username), 31, this.displayName);
        String str = this.profilePic;
        // Null profilePic and voiceJoinedAt add 0 to the hash, in line with equals treating two
        // nulls as equal.
        int hashWithFlags = CommonUtils.hashBoolean(CommonUtils.hashBoolean((hash + (str == null ? 0 : str.hashCode())) * 31, 31, this.mutedSelf), 31, this.deafened);
        String str2 = this.voiceJoinedAt;
        return hashWithFlags + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // toString labels the value RoomVoiceMember rather than using the class name.
        StringBuilder builder = AppHelpers5.newBuilderFive(this.userId, "RoomVoiceMember(userId=", ", username=", this.username, ", displayName=");
        AppHelpers5.appendAll4(builder, this.displayName, ", profilePic=", this.profilePic, ", mutedSelf=");
        CommonUtils.appendBoolPairs(builder, this.mutedSelf, ", deafened=", this.deafened, ", voiceJoinedAt=");
        return ViewUtils.appendFinal(builder, this.voiceJoinedAt, ")");
    }
}
