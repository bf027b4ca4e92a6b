package app.core;

/**
 * Something whose progress display follows an animation: each frame hands it the animated value
 * and the fraction fixed for that animation.
 */
public interface ProgressHost {
    void applyProgress(float value, float fraction);
}
