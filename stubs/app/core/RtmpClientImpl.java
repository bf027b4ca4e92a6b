/*
 * Stand-in for RootEncoder's RTMP client (com.pedro.rtmp, served only by JitPack; R8 had merged it
 * into app.core). No RTMP connection is rebuilt here; it keeps the reconnect setting. Not part of
 * the app's own sources.
 */
package app.core;

public final class RtmpClientImpl {
    public boolean autoReconnect;
}
