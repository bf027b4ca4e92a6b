/*
 * Four constants, in order: memory cache, memory, disk and network.
 */
package app.core;

public enum LoadSource {
    MEMORY_CACHE,
    MEMORY,
    DISK,
    NETWORK
}
