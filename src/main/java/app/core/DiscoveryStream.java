/*
 * Immutable value record for one live stream entry, holding stream details, the streamer's profile
 * and per-viewer ranking data in seventeen fields. The constructor stores each argument as given,
 * and equals, hashCode and toString each walk the fields in declaration order. Equality is by
 * value, so two instances built from identical arguments compare equal and hash alike, which lets
 * them be used as map keys or compared when lists are diffed.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class DiscoveryStream {
    public final int id;
    public final int userId;
    public final String title;
    public final String description;
    public final String thumbnail;
    public final String category;
    public final int viewerCount;
    public final int likesCount;
    public final boolean mature;
    public final String startedAt;
    public final String streamerName;
    public final String streamerUsername;
    public final String streamerAvatar;
    public final boolean streamerVerified;
    public final int friendsWatching;
    public final boolean followed;
    public final double score;

    /**
     * Arguments are stored without checks or copies; thumbnail, startedAt and streamerAvatar may
     * be null, while every other string must be non-null because equals calls equals on it
     * directly.
     */
    public DiscoveryStream(int id, int userId, String title, String description, String thumbnail, String category, int viewerCount, int likesCount, boolean mature, String startedAt, String streamerName, String streamerUsername, String streamerAvatar, boolean streamerVerified, int friendsWatching, boolean followed, double score) {
        this.id = id;
        this.userId = userId;
        this.title = title;
        this.description = description;
        this.thumbnail = thumbnail;
        this.category = category;
        this.viewerCount = viewerCount;
        this.likesCount = likesCount;
        this.mature = mature;
        this.startedAt = startedAt;
        this.streamerName = streamerName;
        this.streamerUsername = streamerUsername;
        this.streamerAvatar = streamerAvatar;
        this.streamerVerified = streamerVerified;
        this.friendsWatching = friendsWatching;
        this.followed = followed;
        this.score = score;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DiscoveryStream)) {
            return false;
        }
        DiscoveryStream discoveryStream = (DiscoveryStream) obj;
        // The nullable strings use a null-tolerant comparison in which two nulls match; score uses
        // Double.compare, so NaN equals NaN but 0.0 and -0.0 differ, which agrees with
        // Double.hashCode in hashCode.
        return this.id == discoveryStream.id && this.userId == discoveryStream.userId && this.title.equals(discoveryStream.title) && this.description.equals(discoveryStream.description) && Intrinsics.areEqual(this.thumbnail, discoveryStream.thumbnail) && this.category.equals(discoveryStream.category) && this.viewerCount == discoveryStream.viewerCount && this.likesCount == discoveryStream.likesCount && this.mature == discoveryStream.mature && Intrinsics.areEqual(this.startedAt, discoveryStream.startedAt) && this.streamerName.equals(discoveryStream.streamerName) && this.streamerUsername.equals(discoveryStream.streamerUsername) && Intrinsics.areEqual(this.streamerAvatar, discoveryStream.streamerAvatar) && this.streamerVerified == discoveryStream.streamerVerified && this.friendsWatching == discoveryStream.friendsWatching && this.followed == discoveryStream.followed && Double.compare(this.score, discoveryStream.score) == 0;
    }

    @Override
    public final int hashCode() {
        // The running hash is threaded through the helpers with factor 31 in field order; any
        // field added to equals must also be folded in here so that equal objects keep equal
        // hashes.
        int hash = Integer.hashCode(this.id) * 31;
        int hash1 = HashHelper.combineString(HashHelper.combineString(HashHelper.combineInt(this.userId, hash, 31), 31, this.title), 31, this.description);
        String thumbnailValue = this.thumbnail;
        // A null thumbnail adds 0 before the multiply by 31, the same rule used for startedAt and
        // streamerAvatar below.
        int hash2 = HashHelper.combineString((hash1 + (thumbnailValue == null ? 0 : thumbnailValue.hashCode())) * 31, 31, this.category);
        int hash3 = HashHelper.combineInt(this.viewerCount, hash2, 31);
        int hash4 = CommonUtils.hashBoolean(HashHelper.combineInt(this.likesCount, hash3, 31), 31, this.mature);
        String startedAtValue = this.startedAt;
        int hash5 = HashHelper.combineString(HashHelper.combineString((hash4 + (startedAtValue == null ? 0 : startedAtValue.hashCode())) * 31, 31, this.streamerName), 31, this.streamerUsername);
        String avatarValue = this.streamerAvatar;
        int hash6 = CommonUtils.hashBoolean((hash5 + (avatarValue != null ? avatarValue.hashCode() : 0)) * 31, 31, this.streamerVerified);
        int hash7 = CommonUtils.hashBoolean(HashHelper.combineInt(this.friendsWatching, hash6, 31), 31, this.followed);
        // score is added last with no further multiply, which closes the chain.
        return Double.hashCode(this.score) + hash7;
    }

    @Override
    public final String toString() {
        // Each helper call appends values and labels and ends with the next field's label, so the
        // following call begins with that field's value.
        StringBuilder builder = AppHelpers2.buildSequence("DiscoveryStream(id=", this.id, ", userId=", this.userId, ", title=");
        AppHelpers5.appendAll4(builder, this.title, ", description=", this.description, ", thumbnail=");
        AppHelpers5.appendAll4(builder, this.thumbnail, ", category=", this.category, ", viewerCount=");
        // The printed labels are isMature and isFollowed, not the field names mature and followed.
        ViewUtils.appendTwoInts(this.viewerCount, this.likesCount, ", likesCount=", ", isMature=", builder);
        DrawableFactory.appendBooleanAndString(builder, this.mature, ", startedAt=", this.startedAt, ", streamerName=");
        AppHelpers5.appendAll4(builder, this.streamerName, ", streamerUsername=", this.streamerUsername, ", streamerAvatar=");
        DrawableFactory.appendStringAndBoolean(builder, this.streamerAvatar, ", streamerVerified=", this.streamerVerified, ", friendsWatching=");
        HashHelper.appendIntAndBoolean(this.friendsWatching, ", isFollowed=", ", score=", builder, this.followed);
        return builder.append(this.score).append(")").toString();
    }
}
