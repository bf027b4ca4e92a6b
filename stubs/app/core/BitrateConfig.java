/*
 * Stand-in for RootEncoder's bitrate adapter (com.pedro.library, served only by JitPack; R8 had
 * merged it into app.core): the current and highest bitrate and the samples taken so far. Not
 * part of the app's own sources.
 */
package app.core;

public final class BitrateConfig {
    public int currentBitrate;
    public int maxBitrate;
    public int sampleCount;
    public long sampleTotal;
}
