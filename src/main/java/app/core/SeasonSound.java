/*
 * Holds one immutable seasonal event record; SeasonInfo keeps one as the active event and one as
 * the countdown event, and builds its cache key from their key fields.
 */
package app.core;

/** One seasonal event (active, countdown or upcoming) of the season state. */
public final class SeasonSound {
    /**
     * Joined into SeasonInfo.cacheKey with the season key and year, so a different active or
     * countdown event yields a different cache key.
     */
    public final String key;
    public final String name;
    public final String shortName;
    public final String kind;
    public final String day;
    public final String theme;
    /** The theme under the name the theme switch reads. */
    public final String themeKey;
    public final String emoji;
    public final int accent;
    public final int accent2;
    public final String greeting;
    public final String text;
    public final String countdownLabel;
    public final int daysUntil;
    public final long targetTs;

    public SeasonSound(String key, String name, String shortName, String kind, String day, String theme,
            String emoji, int accent, int accent2, String greeting, String text, String countdownLabel,
            int daysUntil, long targetTs) {
        this.key = key;
        this.name = name;
        this.shortName = shortName;
        this.kind = kind;
        this.day = day;
        this.theme = theme;
        // Set from the same theme argument, so themeKey always equals theme; the constructor has
        // no separate parameter for it.
        this.themeKey = theme;
        this.emoji = emoji;
        this.accent = accent;
        this.accent2 = accent2;
        this.greeting = greeting;
        this.text = text;
        this.countdownLabel = countdownLabel;
        this.daysUntil = daysUntil;
        this.targetTs = targetTs;
    }
}
