/*
 * Immutable value object for a reposted post and its author, with equals, hashCode and toString
 * over all sixteen fields. profilePic, imageUrl, videoUrl and videoPoster are compared with
 * Objects.equals and hashed as 0 when null. The other strings are dereferenced directly.
 */
package app.core;

import java.util.Objects;

public final class RepostedOriginal {
    public final String content;
    public final String createdAt;
    public final String displayName;
    public final int id;
    public final boolean isPremium;
    public final boolean isVerified;
    public final String nameStyle;
    public final String profilePic;
    public final String timeAgo;
    public final String username;
    public final int userId;
    public final boolean hasVideo;
    public final String videoPoster;
    public final boolean videoPosterKnown;
    public final String imageUrl;
    public final String videoUrl;

    /**
     * Arguments are stored as given with no checks, so username, displayName, content, createdAt,
     * timeAgo and nameStyle must be non-null for equals and hashCode to work.
     */
    public RepostedOriginal(int id, int userId, String username, String displayName, String profilePic, boolean isVerified, boolean isPremium, String content, String createdAt, String timeAgo, String imageUrl, String videoUrl, String nameStyle, boolean hasVideo, String videoPoster, boolean videoPosterKnown) {
        this.id = id;
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.isVerified = isVerified;
        this.isPremium = isPremium;
        this.content = content;
        this.createdAt = createdAt;
        this.timeAgo = timeAgo;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.nameStyle = nameStyle;
        this.hasVideo = hasVideo;
        this.videoPoster = videoPoster;
        this.videoPosterKnown = videoPosterKnown;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RepostedOriginal)) {
            return false;
        }
        RepostedOriginal repostedOriginal = (RepostedOriginal) obj;
        // The two int ids come first in the chain, so most mismatches stop before any string is
        // compared.
        return this.id == repostedOriginal.id && this.userId == repostedOriginal.userId && this.username.equals(repostedOriginal.username) && this.displayName.equals(repostedOriginal.displayName) && Objects.equals(this.profilePic, repostedOriginal.profilePic) && this.isVerified == repostedOriginal.isVerified && this.isPremium == repostedOriginal.isPremium && this.content.equals(repostedOriginal.content) && this.createdAt.equals(repostedOriginal.createdAt) && this.timeAgo.equals(repostedOriginal.timeAgo) && Objects.equals(this.imageUrl, repostedOriginal.imageUrl) && Objects.equals(this.videoUrl, repostedOriginal.videoUrl) && this.nameStyle.equals(repostedOriginal.nameStyle) && this.hasVideo == repostedOriginal.hasVideo && Objects.equals(this.videoPoster, repostedOriginal.videoPoster) && this.videoPosterKnown == repostedOriginal.videoPosterKnown;
    }

    public final int hashCode() {
        // Fields are folded in constructor order through helper calls using 31, and the nullable
        // strings add 0 when null.
        int hashCode = Integer.hashCode(this.id) * 31;
        int mixInt = HashUtils.mixInt(this.userId, hashCode, 31);
        int mixString = HashUtils.mixString(HashUtils.mixString(mixInt, 31, this.username), 31, this.displayName);
        String str = this.profilePic;
        int hashBoolean = CommonUtils.hashBoolean(CommonUtils.hashBoolean((mixString + (str == null ? 0 : str.hashCode())) * 31, 31, this.isVerified), 31, this.isPremium);
        int mixString2 = HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(hashBoolean, 31, this.content), 31, this.createdAt), 31, this.timeAgo);
        String str2 = this.imageUrl;
        // imageUrl and videoUrl are folded inline, each adding its hash or 0 before the multiply
        // by 31.
        int hashCode2 = (mixString2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.videoUrl;
        int mixString3 = HashUtils.mixString((hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31, 31, this.nameStyle);
        int hashBoolean2 = CommonUtils.hashBoolean(mixString3, 31, this.hasVideo);
        String str4 = this.videoPoster;
        int i2 = (hashBoolean2 + (str4 != null ? str4.hashCode() : 0)) * 31;
        // The last field is added without a further multiply.
        return Boolean.hashCode(this.videoPosterKnown) + i2;
    }

    public final String toString() {
        // Builds the text in chunks through helpers, naming each field in constructor order and
        // ending with ")".
        StringBuilder createSequence = AppHelpers2.buildSequence("RepostedOriginal(id=", this.id, ", userId=", this.userId, ", username=");
        AppHelpers5.appendAll4(createSequence, this.username, ", displayName=", this.displayName, ", profilePic=");
        DrawableFactory.appendStringBoolean(createSequence, this.profilePic, ", isVerified=", this.isVerified, ", isPremium=");
        DrawableFactory.appendBooleanString(createSequence, this.isPremium, ", content=", this.content, ", createdAt=");
        AppHelpers5.appendAll4(createSequence, this.createdAt, ", timeAgo=", this.timeAgo, ", imageUrl=");
        AppHelpers5.appendAll4(createSequence, this.imageUrl, ", videoUrl=", this.videoUrl, ", nameStyle=");
        DrawableFactory.appendStringBoolean(createSequence, this.nameStyle, ", hasVideo=", this.hasVideo, ", videoPoster=");
        return DrawableFactory.finishStringBoolean(createSequence, this.videoPoster, ", videoPosterKnown=", this.videoPosterKnown, ")");
    }
}
