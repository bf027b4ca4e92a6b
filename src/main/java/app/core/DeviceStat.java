package app.core;

/** Visits of the linktree page by device type ("mobile", "tablet", "desktop", "unknown"). */
public final class DeviceStat {
    public final String type;
    public final int count;

    public DeviceStat(String type, int count) {
        this.type = type;
        this.count = count;
    }
}
