package app.core;

/**
 * One choice chip of the link page design editor: the value sent to the server (key), its label,
 * and, for gradient and theme choices, the gradient drawn as a swatch.
 */
public final class LinktreeField {
    public final String key;
    public final String label;
    public final boolean showSwatch;
    public final Gradient gradient;

    public LinktreeField(String key, String label, boolean showSwatch, Gradient gradient) {
        this.key = key;
        this.label = label;
        this.showSwatch = showSwatch;
        this.gradient = gradient;
    }
}
