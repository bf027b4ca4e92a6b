package app.core;

/**
 * The friend-badge catalog last loaded (JsonResponseCallback4 kind 16 writes it on every answer,
 * null when the load failed); the friend menus read it to offer badges.
 */
public final class CatalogCache {
    public static volatile ResponseData current;

    private CatalogCache() {
    }
}
