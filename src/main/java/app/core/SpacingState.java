package app.core;

/**
 * What TextSpacingHelper changed on one TextView for the readable font: the view's own spacing
 * before the change (letter spacing, line multiplier, line extra), the values it applied (an
 * applied line multiplier of 0 marks a single-line view whose line spacing was left alone), and
 * when and how often in a burst of layout passes it last adjusted the view.
 */
public final class SpacingState {
    public final float originalLetterSpacing;
    public final float originalLineMultiplier;
    public final float originalLineExtra;
    public final float appliedLetterSpacing;
    public final float appliedLineMultiplier;
    public final long lastUpdateMillis;
    public final int burstCount;

    public SpacingState(float originalLetterSpacing, float originalLineMultiplier, float originalLineExtra,
                        float appliedLetterSpacing, float appliedLineMultiplier, long lastUpdateMillis,
                        int burstCount) {
        this.originalLetterSpacing = originalLetterSpacing;
        this.originalLineMultiplier = originalLineMultiplier;
        this.originalLineExtra = originalLineExtra;
        this.appliedLetterSpacing = appliedLetterSpacing;
        this.appliedLineMultiplier = appliedLineMultiplier;
        this.lastUpdateMillis = lastUpdateMillis;
        this.burstCount = burstCount;
    }
}
