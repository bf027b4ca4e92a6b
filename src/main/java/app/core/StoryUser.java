/*
 * Holds the data for one user in a stories list: profile fields, whether all stories were seen,
 * the story list and live-stream details, all in final fields. equals, hashCode and toString each
 * cover all fourteen fields, so two instances built from the same data compare equal and hash
 * alike.
 */
package app.core;

import java.util.ArrayList;
import java.util.Objects;

public final class StoryUser {

    public final int userId;

    public final String username;

    public final String displayName;

    public final String profilePic;

    public final boolean isVerified;

    public final boolean isSelf;

    public final boolean allSeen;

    /**
     * The list is stored by reference. Changing it after construction changes the results of
     * equals and hashCode.
     */
    public final ArrayList stories;

    public final boolean isLive;

    public final int liveStreamId;

    public final String liveTitle;

    public final String liveThumbnail;

    public final int liveViewerCount;

    public final String liveStartedAt;

    public StoryUser(int userId, String username, String displayName, String profilePic, boolean isVerified, boolean isSelf, boolean allSeen, ArrayList stories, boolean isLive, int liveStreamId, String liveTitle, String liveThumbnail, int liveViewerCount, String liveStartedAt) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.isVerified = isVerified;
        this.isSelf = isSelf;
        this.allSeen = allSeen;
        this.stories = stories;
        this.isLive = isLive;
        this.liveStreamId = liveStreamId;
        this.liveTitle = liveTitle;
        this.liveThumbnail = liveThumbnail;
        this.liveViewerCount = liveViewerCount;
        this.liveStartedAt = liveStartedAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StoryUser) {
                StoryUser other = (StoryUser) obj;
                // username, displayName, stories and liveTitle are compared with equals on this
                // instance's value, so a null there throws NullPointerException. profilePic,
                // liveThumbnail and liveStartedAt go through Objects.equals and may be null.
                if (this.userId != other.userId || !this.username.equals(other.username) || !this.displayName.equals(other.displayName) || !Objects.equals(this.profilePic, other.profilePic) || this.isVerified != other.isVerified || this.isSelf != other.isSelf || this.allSeen != other.allSeen || !this.stories.equals(other.stories) || this.isLive != other.isLive || this.liveStreamId != other.liveStreamId || !this.liveTitle.equals(other.liveTitle) || !Objects.equals(this.liveThumbnail, other.liveThumbnail) || this.liveViewerCount != other.liveViewerCount || !Objects.equals(this.liveStartedAt, other.liveStartedAt)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is chained with a multiplier of 31 in the same field order equals uses. The
        // three nullable strings contribute 0 when null.
        int s = HashHelper.mixString(HashHelper.mixString(Integer.hashCode(this.userId) * 31, 31, this.username), 31, this.displayName);
        String str = this.profilePic;
        int h = CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean((s + (str == null ? 0 : str.hashCode())) * 31, 31, this.isVerified), 31, this.isSelf), 31, this.allSeen);
        int a = CommonUtils.hashBoolean(ObjectHashHelper.mixObject(this.stories, h, 31), 31, this.isLive);
        int a2 = HashHelper.mixString(HashHelper.mixInt(this.liveStreamId, a, 31), 31, this.liveTitle);
        String str3 = this.liveThumbnail;
        int t = (a2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        int c = HashHelper.mixInt(this.liveViewerCount, t, 31);
        String str4 = this.liveStartedAt;
        return c + (str4 != null ? str4.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The output reads StoryUser(field=value, ...) with fields in declaration order; nulls
        // print as "null".
        StringBuilder sb = new StringBuilder("StoryUser(userId=");
        sb.append(this.userId);
        sb.append(", username=");
        sb.append(this.username);
        sb.append(", displayName=");
        sb.append(this.displayName);
        sb.append(", profilePic=");
        sb.append(this.profilePic);
        sb.append(", isVerified=");
        sb.append(this.isVerified);
        sb.append(", isSelf=");
        sb.append(this.isSelf);
        sb.append(", allSeen=");
        sb.append(this.allSeen);
        sb.append(", stories=");
        sb.append(this.stories);
        sb.append(", isLive=");
        sb.append(this.isLive);
        sb.append(", liveStreamId=");
        sb.append(this.liveStreamId);
        sb.append(", liveTitle=");
        sb.append(this.liveTitle);
        sb.append(", liveThumbnail=");
        sb.append(this.liveThumbnail);
        sb.append(", liveViewerCount=");
        sb.append(this.liveViewerCount);
        sb.append(", liveStartedAt=");
        return sb.append(this.liveStartedAt).append(")").toString();
    }
}
