/*
 * Holds one scheduled stream as fixed values. Each value that has a second name is written to both
 * fields in the constructor, so every pair, such as id and streamId or scheduledTs and startsAt,
 * always holds the same value, and either field may be read.
 */
package app.core;

/**
 * A scheduled live stream (parsed by ForegroundPoster.parseEvent). Some callers name the same
 * values streamId (id), tag (category), audience (visibility), adult (isMature), avatarUrl
 * (profilePic), startsAt (scheduledTs), own (isOwner) and reminderSet (reminded).
 */
public final class StreamInfo {
    public final int id;
    public final int streamId;
    public final int userId;
    public final String title;
    public final String description;
    public final String category;
    public final String tag;
    public final String visibility;
    public final String audience;
    public final boolean isMature;
    public final boolean adult;
    public final boolean recordVod;
    public final String username;
    public final String displayName;
    public final String profilePic;
    public final String avatarUrl;
    public final String scheduledAt;
    public final long scheduledTs;
    /**
     * startsAt is scheduledTs under its other name. startsInSec, below, is a separate constructor
     * argument and is not computed from either of them.
     */
    public final long startsAt;
    public final long startsInSec;
    public final boolean isOwner;
    public final boolean own;
    /**
     * Filled from the constructor argument reminded. reminderCount has no second name.
     */
    public final boolean reminderSet;
    public final int reminderCount;
    public final String url;

    /**
     * Eighteen arguments fill twenty-five fields. The seven alias fields (streamId, tag, audience,
     * adult, avatarUrl, startsAt, own) get no argument of their own and copy the value of their
     * partner.
     */
    public StreamInfo(int id, int userId, String title, String description, String category, String visibility,
                      boolean isMature, boolean recordVod, String username, String displayName, String profilePic,
                      String scheduledAt, long scheduledTs, long startsInSec, boolean isOwner, boolean reminded,
                      int reminderCount, String url) {
        this.id = id;
        this.streamId = id;
        this.userId = userId;
        this.title = title;
        this.description = description;
        this.category = category;
        this.tag = category;
        this.visibility = visibility;
        this.audience = visibility;
        this.isMature = isMature;
        this.adult = isMature;
        this.recordVod = recordVod;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.avatarUrl = profilePic;
        this.scheduledAt = scheduledAt;
        this.scheduledTs = scheduledTs;
        this.startsAt = scheduledTs;
        this.startsInSec = startsInSec;
        this.isOwner = isOwner;
        this.own = isOwner;
        this.reminderSet = reminded;
        this.reminderCount = reminderCount;
        this.url = url;
    }
}
