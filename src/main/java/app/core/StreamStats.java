/*
 * Value holder for one stream's statistics: title, duration, viewer, like, reaction and gift
 * counts, coin total, payout and a list of top gifters. equals, hashCode and toString each use all
 * eleven fields, so instances with the same values are equal, hash alike and print alike.
 */
package app.core;

import java.util.ArrayList;

public final class StreamStats {
    public final int streamId;
    /**
     * Must not be null, because equals calls title.equals directly.
     */
    public final String title;
    public final long durationSeconds;
    public final int peakViewers;
    public final int totalViews;
    public final int likesCount;
    public final int reactionsCount;
    public final int giftsCount;
    public final int coinsTotal;
    public final int streamerPayout;
    /**
     * Compared with the list's own equals, so the same gifters in a different order make two stats
     * unequal.
     */
    public final ArrayList topGifters;

    public StreamStats(int streamId, String title, long durationSeconds, int peakViewers, int totalViews, int likesCount, int reactionsCount, int giftsCount, int coinsTotal, int streamerPayout, ArrayList topGifters) {
        this.streamId = streamId;
        this.title = title;
        this.durationSeconds = durationSeconds;
        this.peakViewers = peakViewers;
        this.totalViews = totalViews;
        this.likesCount = likesCount;
        this.reactionsCount = reactionsCount;
        this.giftsCount = giftsCount;
        this.coinsTotal = coinsTotal;
        this.streamerPayout = streamerPayout;
        this.topGifters = topGifters;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            // The same instance returns true at once. Otherwise fields are compared in declaration
            // order, and the first mismatch ends the check.
            return (obj instanceof StreamStats) && this.streamId == ((StreamStats) obj).streamId && this.title.equals(((StreamStats) obj).title) && this.durationSeconds == ((StreamStats) obj).durationSeconds && this.peakViewers == ((StreamStats) obj).peakViewers && this.totalViews == ((StreamStats) obj).totalViews && this.likesCount == ((StreamStats) obj).likesCount && this.reactionsCount == ((StreamStats) obj).reactionsCount && this.giftsCount == ((StreamStats) obj).giftsCount && this.coinsTotal == ((StreamStats) obj).coinsTotal && this.streamerPayout == ((StreamStats) obj).streamerPayout && this.topGifters.equals(((StreamStats) obj).topGifters);
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Starts from streamId times 31 and folds in the fields in declaration order through the
        // helpers, passing 31 each time. topGifters' hash is added last, outside the chain.
        int hash = HashUtils.mixString(Integer.hashCode(this.streamId) * 31, 31, this.title);
        return this.topGifters.hashCode() + HashUtils.mixInt(this.streamerPayout, HashUtils.mixInt(this.coinsTotal, HashUtils.mixInt(this.giftsCount, HashUtils.mixInt(this.reactionsCount, HashUtils.mixInt(this.likesCount, HashUtils.mixInt(this.totalViews, HashUtils.mixInt(this.peakViewers, AppHelpers5.hashLongTimes(this.durationSeconds, hash, 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints the fields in declaration order, e.g. StreamStats(streamId=7, title=Demo, ...,
        // topGifters=[...]).
        StringBuilder builder = AppHelpers5.newBuilderFive(this.streamId, "StreamStats(streamId=", ", title=", this.title, ", durationSeconds=");
        builder.append(this.durationSeconds);
        builder.append(", peakViewers=");
        builder.append(this.peakViewers);
        HashUtils.appendPair(this.totalViews, this.likesCount, ", totalViews=", ", likesCount=", builder);
        HashUtils.appendPair(this.reactionsCount, this.giftsCount, ", reactionsCount=", ", giftsCount=", builder);
        HashUtils.appendPair(this.coinsTotal, this.streamerPayout, ", coinsTotal=", ", streamerPayout=", builder);
        builder.append(", topGifters=");
        builder.append(this.topGifters);
        builder.append(")");
        return builder.toString();
    }
}
