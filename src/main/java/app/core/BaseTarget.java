package app.core;

/**
 * Common type of the rows of the admin panel list ({@link HeadItem}, {@link Tile2}, {@link Note},
 * {@link Report}, {@link SettingSwitch}), so one adapter list holds them all.
 */
public abstract class BaseTarget {
}
