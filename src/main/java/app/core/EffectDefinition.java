package app.core;

/**
 * One live-camera effect of BeautyEffects: its id (saved in the preferences), the string shown on
 * its chip, whether it is a beauty effect or a color filter, its 4x5 color matrix (20 floats,
 * row-major) and defaultIntensity, the ceiling that effectIntensity scales the slider value to
 * (0 for effects without one).
 */
public final class EffectDefinition {
    public final String id;
    public final int labelRes;
    public final EffectType type;
    public final float[] matrix;
    public final float defaultIntensity;

    public EffectDefinition(String id, int labelRes, EffectType type, float[] matrix, float defaultIntensity) {
        this.id = id;
        this.labelRes = labelRes;
        this.type = type;
        this.matrix = matrix;
        this.defaultIntensity = defaultIntensity;
    }
}
