/*
 * Holds two static shared instances, each constructed with 16.
 */
package app.core;

public final class SharedPools {
    public static final StatsValues pool = new StatsValues(16);
    public static final AppHelpers buffer = new AppHelpers(16);
}
