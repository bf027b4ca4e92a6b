package app.core;

import java.util.List;

/**
 * The season state from the server: year, auto mode, enabled flag, the season header, the
 * active and countdown events, upcoming events, when it next changes (server time, ms), when it
 * was fetched and the device-to-server clock offset.
 */
public final class SeasonInfo {
    public final int year;
    public final boolean auto;
    public final boolean enabled;
    public final ParsedBlob info;
    public final SeasonSound active;
    public final SeasonSound countdown;
    public final List upcoming;
    public final long nextChangeTs;
    public final long fetchedAt;
    public final long deviceEpochOffsetMs;
    /** Identifies this state: season key, year and the active/countdown event. */
    public final String cacheKey;

    public SeasonInfo(int year, boolean auto, boolean enabled, ParsedBlob info, SeasonSound active,
            SeasonSound countdown, List upcoming, long nextChangeTs, long fetchedAt, long deviceEpochOffsetMs) {
        this.year = year;
        this.auto = auto;
        this.enabled = enabled;
        this.info = info;
        this.active = active;
        this.countdown = countdown;
        this.upcoming = upcoming;
        this.nextChangeTs = nextChangeTs;
        this.fetchedAt = fetchedAt;
        this.deviceEpochOffsetMs = deviceEpochOffsetMs;
        this.cacheKey = info.key + ":" + year + ":" + (active != null ? active.key : "")
                + ":" + (countdown != null ? countdown.key : "");
    }

    /** Now on the server's clock. */
    public long serverNow() {
        return System.currentTimeMillis() + deviceEpochOffsetMs;
    }

    /** Past the next change, the state must be fetched again. */
    public boolean isStale() {
        return serverNow() >= nextChangeTs;
    }

    /** A season event is running and the state has not yet run out. */
    public boolean isActiveNow() {
        return active != null && !isStale();
    }
}
