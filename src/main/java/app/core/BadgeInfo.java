package app.core;

/** The badge a friend holds in the friend-badge catalog (ResponseData.badges). */
public final class BadgeInfo {
    /** The badge key, as BaseOptions.categoryEmoji reads it. */
    public final String code;
    /** The badge's description text. */
    public final String desc;
    /** True once both sides have accepted it. */
    public final boolean earned;
    /** True while the offer waits for the other side. */
    public final boolean pending;

    public BadgeInfo(String code, String desc, boolean earned, boolean pending) {
        this.code = code;
        this.desc = desc;
        this.earned = earned;
        this.pending = pending;
    }
}
