package app.core;

/**
 * One step of the 5-4-3-2-1 grounding exercise: its emoji, title, hint text and how many things
 * the user names in it (5 for seeing down to 1 for tasting).
 */
public final class GroundingItem {
    public final String emoji;
    public final String title;
    public final String hint;
    public final int count;

    public GroundingItem(String emoji, String title, String hint, int count) {
        this.emoji = emoji;
        this.title = title;
        this.hint = hint;
        this.count = count;
    }
}
