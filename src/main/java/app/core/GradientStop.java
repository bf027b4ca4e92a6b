package app.core;

/**
 * One colour stop of a link-page {@link Gradient}: its ARGB colour and its position along the
 * gradient (0..1).
 */
public final class GradientStop {
    public final int color;
    public final float offset;

    public GradientStop(int color, float offset) {
        this.color = color;
        this.offset = offset;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GradientStop)) return false;
        GradientStop that = (GradientStop) other;
        return color == that.color && Float.compare(offset, that.offset) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(offset) + color * 31;
    }

    @Override
    public String toString() {
        return "GradientStop(color=" + color + ", offset=" + offset + ")";
    }
}
