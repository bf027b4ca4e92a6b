package app.core;

/** Counters of location fixes dropped by the live-location prefilter, shown in the status log. */
public final class RejectStats {
    /** Fixes dropped for being too old. */
    public int prefilterOld;
    /** Network fixes dropped. */
    public int networkRejects;
    /** Fixes dropped as implausible jumps. */
    public int leapRejects;
    /** Satellites used in the last GPS fix. */
    public int satellitesUsed;
}
