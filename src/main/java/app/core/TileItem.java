package app.core;

/** One tile of the admin dashboard: which task it opens, its count and its traffic-light level. */
public final class TileItem {
    public final AdminTaskType task;
    public final int value;
    public final CheckLevel level;

    public TileItem(AdminTaskType task, int value, CheckLevel level) {
        this.task = task;
        this.value = value;
        this.level = level;
    }
}
