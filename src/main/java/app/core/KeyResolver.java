package app.core;

/** Resolves a string cache key for request data. */
public interface KeyResolver {

    /** Returns a cache key for [data]. */
    String resolveKey(Object data, CacheOptions options);
}
