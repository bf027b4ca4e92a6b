/*
 * Immutable snapshot of one live stream's statistics, keyed by streamId. Every other field is
 * nullable, with null meaning no value was given. A mask-based constructor replaces unset
 * arguments with null and then delegates to the full constructor. equals, hashCode and toString
 * cover all thirteen fields.
 */
package app.core;

public final class LiveStatsSnapshot {
    public final Integer chatMessages;
    public final Integer coins;
    public final Long durationSeconds;
    public final Integer followerCount;
    public final Integer gifts;
    public final Boolean isLive;
    public final Integer likes;
    public final Integer peakViewers;
    public final Integer reactions;
    public final int streamId;
    public final String title;
    public final Integer totalViews;
    public final Integer viewersNow;

    /**
     * Each set bit in i2 replaces one argument with null: 2 for title, 4 viewersNow, 8
     * peakViewers, on up to 512 chatMessages, then 2048 durationSeconds and 4096 isLive. Mask 6
     * therefore nulls title and viewersNow and keeps the rest. This overload takes no follower
     * count and passes null for it, so followerCount is null whatever the mask. streamId has no
     * bit and is always kept.
     */
    public LiveStatsSnapshot(int i, String str, Integer num, Integer num2, Integer num3, Integer num4, Integer num5, Integer num6, Integer num7, Integer num8, Long l, Boolean bool, int i2) {
        this(i, (i2 & 2) != 0 ? null : str, (i2 & 4) != 0 ? null : num, (i2 & 8) != 0 ? null : num2, (i2 & 16) != 0 ? null : num3, (i2 & 32) != 0 ? null : num4, (i2 & 64) != 0 ? null : num5, (i2 & 128) != 0 ? null : num6, (i2 & 256) != 0 ? null : num7, (i2 & 512) != 0 ? null : num8, null, (i2 & 2048) != 0 ? null : l, (i2 & 4096) != 0 ? null : bool);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveStatsSnapshot)) {
            return false;
        }
        LiveStatsSnapshot liveStatsSnapshot = (LiveStatsSnapshot) obj;
        // Every field, title included, is compared null-safely, so two snapshots missing the same
        // values are equal.
        return this.streamId == liveStatsSnapshot.streamId && Intrinsics.areEqual(this.title, liveStatsSnapshot.title) && Intrinsics.areEqual(this.viewersNow, liveStatsSnapshot.viewersNow) && Intrinsics.areEqual(this.peakViewers, liveStatsSnapshot.peakViewers) && Intrinsics.areEqual(this.totalViews, liveStatsSnapshot.totalViews) && Intrinsics.areEqual(this.likes, liveStatsSnapshot.likes) && Intrinsics.areEqual(this.reactions, liveStatsSnapshot.reactions) && Intrinsics.areEqual(this.gifts, liveStatsSnapshot.gifts) && Intrinsics.areEqual(this.coins, liveStatsSnapshot.coins) && Intrinsics.areEqual(this.chatMessages, liveStatsSnapshot.chatMessages) && Intrinsics.areEqual(this.followerCount, liveStatsSnapshot.followerCount) && Intrinsics.areEqual(this.durationSeconds, liveStatsSnapshot.durationSeconds) && Intrinsics.areEqual(this.isLive, liveStatsSnapshot.isLive);
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain in field order, with 0 for each null, so equal snapshots hash
        // alike; isLive is added last without a further multiply.
        int iHashCode = (Integer.hashCode(this.streamId) * 31) + (this.title == null ? 0 : this.title.hashCode());
        Integer num = this.viewersNow;
        int iHashCode2 = (iHashCode * 31) + (num == null ? 0 : num.hashCode());
        Integer num2 = this.peakViewers;
        int iHashCode3 = (iHashCode2 * 31) + (num2 == null ? 0 : num2.hashCode());
        Integer num3 = this.totalViews;
        int iHashCode4 = (iHashCode3 * 31) + (num3 == null ? 0 : num3.hashCode());
        Integer num4 = this.likes;
        int iHashCode5 = (iHashCode4 * 31) + (num4 == null ? 0 : num4.hashCode());
        Integer num5 = this.reactions;
        int iHashCode6 = (iHashCode5 * 31) + (num5 == null ? 0 : num5.hashCode());
        Integer num6 = this.gifts;
        int iHashCode7 = (iHashCode6 * 31) + (num6 == null ? 0 : num6.hashCode());
        Integer num7 = this.coins;
        int iHashCode8 = (iHashCode7 * 31) + (num7 == null ? 0 : num7.hashCode());
        Integer num8 = this.chatMessages;
        int iHashCode9 = (iHashCode8 * 31) + (num8 == null ? 0 : num8.hashCode());
        Integer num9 = this.followerCount;
        int iHashCode10 = (iHashCode9 * 31) + (num9 == null ? 0 : num9.hashCode());
        Long l = this.durationSeconds;
        int iHashCode11 = (iHashCode10 * 31) + (l == null ? 0 : l.hashCode());
        Boolean bool = this.isLive;
        return iHashCode11 + (bool != null ? bool.hashCode() : 0);
    }

    @Override
    public final String toString() {
        int i = this.streamId;
        String str = this.title;
        Integer num = this.viewersNow;
        Integer num2 = this.peakViewers;
        Integer num3 = this.totalViews;
        Integer num4 = this.likes;
        Integer num5 = this.reactions;
        Integer num6 = this.gifts;
        Integer num7 = this.coins;
        Integer num8 = this.chatMessages;
        Integer num9 = this.followerCount;
        Long l = this.durationSeconds;
        Boolean bool = this.isLive;
        // Null fields print as null, for example viewersNow=null.
        StringBuilder sb = new StringBuilder();
        sb.append("LiveStatsSnapshot(streamId=");
        sb.append(i);
        sb.append(", title=");
        sb.append(str);
        sb.append(", viewersNow=");
        sb.append(num);
        sb.append(", peakViewers=");
        sb.append(num2);
        sb.append(", totalViews=");
        sb.append(num3);
        sb.append(", likes=");
        sb.append(num4);
        sb.append(", reactions=");
        sb.append(num5);
        sb.append(", gifts=");
        sb.append(num6);
        sb.append(", coins=");
        sb.append(num7);
        sb.append(", chatMessages=");
        sb.append(num8);
        sb.append(", followerCount=");
        sb.append(num9);
        sb.append(", durationSeconds=");
        sb.append(l);
        sb.append(", isLive=");
        sb.append(bool);
        sb.append(")");
        return sb.toString();
    }

    /**
     * The full constructor stores every argument as given, nulls included, without checks.
     */
    public LiveStatsSnapshot(int i, String str, Integer num, Integer num2, Integer num3, Integer num4, Integer num5, Integer num6, Integer num7, Integer num8, Integer num9, Long l, Boolean bool) {
        this.streamId = i;
        this.title = str;
        this.viewersNow = num;
        this.peakViewers = num2;
        this.totalViews = num3;
        this.likes = num4;
        this.reactions = num5;
        this.gifts = num6;
        this.coins = num7;
        this.chatMessages = num8;
        this.followerCount = num9;
        this.durationSeconds = l;
        this.isLive = bool;
    }
}
