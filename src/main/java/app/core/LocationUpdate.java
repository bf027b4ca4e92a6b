package app.core;

import java.util.Map;
import java.util.Set;
import kotlin.collections.SetsKt;

/** Sync state answered by the live-location server (see LiveLocationApi.parseSyncState). */
public final class LocationUpdate {
    /** 401: the server asks for re-authentication. */
    public final boolean failed;
    /** Ids of the shares still active on the server. */
    public final Set<?> activeIds;
    /** Ids of ended shares mapped to their end reason; null when the server sent none. */
    public final Map<?, ?> endedReasons;
    /** Ids of active shares someone is watching. */
    public final Set<?> watchingIds;
    /** error_code "e2ee_mismatch". */
    public final boolean stopped;
    /** The update was not taken by the server (re-authentication or e2ee mismatch). */
    public final boolean rejected;
    /** Same as rejected: the share can't go on as it is. */
    public final boolean ended;

    public LocationUpdate(boolean failed, Set<?> activeIds, Map<?, ?> endedReasons, Set<?> watchingIds, boolean stopped) {
        this.failed = failed;
        this.activeIds = activeIds;
        this.endedReasons = endedReasons;
        this.watchingIds = watchingIds;
        this.stopped = stopped;
        this.rejected = failed || stopped;
        this.ended = failed || stopped;
    }

    /** Kotlin default-arguments form: bits of mask mark arguments left at their defaults. */
    public LocationUpdate(boolean failed, Set<?> activeIds, Map<?, ?> endedReasons, Set<?> watchingIds, int mask) {
        this(failed,
                (mask & 2) != 0 ? SetsKt.emptySet() : activeIds,
                (mask & 4) != 0 ? null : endedReasons,
                (mask & 8) != 0 ? SetsKt.emptySet() : watchingIds,
                false);
    }
}
