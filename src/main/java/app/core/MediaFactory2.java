/*
 * Single-method factory that builds a MediaConverter from an object and cache options.
 */
package app.core;

public interface MediaFactory2 {
    MediaConverter create(Object obj, CacheOptions cacheOptions);
}
