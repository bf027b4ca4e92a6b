package app.core;

/**
 * Outcome of an image download: a {@link BitmapResult} or an {@link ErrorResult}
 * (both reach it through {@link BaseTask}).
 */
public interface ImageResult {}
