package app.core;

/**
 * A preset chat theme offered in the appearance screen's theme row: its label and the background
 * and bubble colours that ChatPersonalization.applyTheme stores.
 */
public final class ThemeChoice {
    public final int labelRes;
    public final int backgroundColor;
    public final String backgroundGradient;
    public final int myBubbleColor;
    public final int theirBubbleColor;

    public ThemeChoice(int labelRes, int backgroundColor, String backgroundGradient, int myBubbleColor, int theirBubbleColor) {
        this.labelRes = labelRes;
        this.backgroundColor = backgroundColor;
        this.backgroundGradient = backgroundGradient;
        this.myBubbleColor = myBubbleColor;
        this.theirBubbleColor = theirBubbleColor;
    }
}
