package app.core;

/**
 * One friend on the constellation sky. angle and distance place the star (distance 0..1 from the
 * centre grows with the days since the friend was last active), brightness is its alpha, and
 * highlighted marks friends who are online now.
 */
public final class ConstellationStar {
    public final int userId;
    public final String name;
    public final double angle;
    public final float distance;
    public final float brightness;
    public final boolean highlighted;
    public final float days;

    public ConstellationStar(int userId, String name, double angle, float distance, float brightness,
                             boolean highlighted, float days) {
        this.userId = userId;
        this.name = name;
        this.angle = angle;
        this.distance = distance;
        this.brightness = brightness;
        this.highlighted = highlighted;
        this.days = days;
    }

    @Override
    public String toString() {
        return "ConstellationStar(userId=" + userId + ", name=" + name + ", distance=" + distance
                + ", highlighted=" + highlighted + ")";
    }
}
