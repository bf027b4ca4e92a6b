package app.core;

/**
 * Function of two arguments (Kotlin's Function2 shape), used as a (result, error) callback, e.g.
 * by PlaceMoments.runInBackground.
 */
public interface BinaryCallback extends ResultCallback {
    @Override
    Object invoke(Object first, Object second);
}
