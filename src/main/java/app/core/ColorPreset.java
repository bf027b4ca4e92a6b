package app.core;

/**
 * One colour preset of the avatar frame studio: its selection key ("preset:..." or "flag:..."),
 * the label shown on its tile and the frame colours.
 */
public final class ColorPreset {
    public final String key;
    public final String label;
    public final int[] colors;

    public ColorPreset(String key, String label, int[] colors) {
        this.key = key;
        this.label = label;
        this.colors = colors;
    }
}
