/*
 * Holds a speed and a quality rating, each from 0 to 10 inclusive. After TaggedBase takes kind,
 * the constructor throws SilentException for anything else, e.g. 11 or -1.
 */
package app.core;

public final class RatingScore extends TaggedBase {

    public final int speedRating;

    public final int qualityRating;

    public RatingScore(int kind, int speedRating, int qualityRating) throws SilentException {
        super(kind);
        if (speedRating < 0 || speedRating > 10 || qualityRating < 0 || qualityRating > 10) {
            throw SilentException.obtain();
        }
        this.speedRating = speedRating;
        this.qualityRating = qualityRating;
    }
}
