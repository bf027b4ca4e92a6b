/*
 * Stand-in for livekit-android (io.livekit:livekit-android is not resolvable from Maven Central):
 * io.livekit.android.room.Room, which the app's code names under its R8 name LiveRoom.
 * The LiveKit server a room connects to can't be had here, so this stand-in gives no server
 * answers: it keeps the room's local state (connection state, the local participant with its
 * track flags) and does the local work (the shared EGL context for renderers, teardown on
 * disconnect). Only the members the app's code calls. Not part of the app's own sources.
 */
package io.livekit.android.room;

import io.livekit.android.room.participant.LocalParticipant;
import livekit.org.webrtc.EglBase;

public class Room {
    /** The room's connection state, as the SDK's Room.State. */
    public enum State {
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        RECONNECTING
    }

    private volatile State state = State.DISCONNECTED;
    /** Set by the room's network callback when the network is lost; a later onAvailable reconnects. */
    public volatile boolean networkLost;
    private final LocalParticipant localParticipant = new LocalParticipant();
    private volatile boolean e2eeEnabled;
    private EglBase eglBase;

    public final LocalParticipant getLocalParticipant() {
        return this.localParticipant;
    }

    public final State getState() {
        return this.state;
    }

    /**
     * The room's shared EGL context holder (made on first use), on which video renderers are set
     * up, as the SDK's initVideoRenderer does with it.
     */
    public final synchronized EglBase getEglBase() {
        if (this.eglBase == null) {
            this.eglBase = EglBase.create();
        }
        return this.eglBase;
    }

    /**
     * Switches end-to-end encryption of the room's tracks on or off. The frame cryptors it turns
     * on or off belong to published and subscribed tracks, which need the server; here only the
     * flag is kept.
     */
    public final void setE2EEEnabled(boolean enabled) {
        this.e2eeEnabled = enabled;
    }

    /**
     * Reconnects after a network loss. The server can't be reached from here, so the attempt ends
     * as the SDK's does once its retries fail: the room leaves and becomes DISCONNECTED. A room
     * that is not connected is left alone.
     */
    public final void reconnect() {
        if (this.state == State.DISCONNECTED) {
            return;
        }
        this.state = State.RECONNECTING;
        disconnect();
    }

    /**
     * Joins the room at url with the access token. The LiveKit server can't be reached from here,
     * so the attempt ends as the SDK's does when its signal connection fails: the room stays
     * DISCONNECTED and the failure is thrown to the caller.
     */
    public final void connect(String url, String token) throws java.io.IOException {
        throw new java.io.IOException("could not connect to the LiveKit server at " + url);
    }

    /** Leaves the room: the local tracks are stopped and the state becomes DISCONNECTED. */
    public final void disconnect() {
        if (this.state == State.DISCONNECTED) {
            return;
        }
        this.localParticipant.cleanup();
        this.state = State.DISCONNECTED;
    }
}
