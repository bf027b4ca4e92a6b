package app.core;

/**
 * One slide of the welcome sheet: an emoji, its title, body and note texts, and the home menu
 * action its button starts.
 */
public final class SlideItem {
    public final String emoji;
    public final int titleRes;
    public final int bodyRes;
    public final int noteRes;
    public final HomeMenuAction action;

    public SlideItem(String emoji, int titleRes, int bodyRes, int noteRes, HomeMenuAction action) {
        this.emoji = emoji;
        this.titleRes = titleRes;
        this.bodyRes = bodyRes;
        this.noteRes = noteRes;
        this.action = action;
    }
}
