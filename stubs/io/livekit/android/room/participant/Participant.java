/*
 * Stand-in for livekit-android (io.livekit:livekit-android is not resolvable from Maven Central):
 * io.livekit.android.room.participant.Participant, a member of a room as the server announces it:
 * its identity, display name and metadata (the JSON the app's token server puts there). Without the
 * LiveKit server no participant is ever announced here. Only the members the app's code calls.
 * Not part of the app's own sources.
 */
package io.livekit.android.room.participant;

public class Participant {
    private volatile String identity;
    private volatile String name;
    private volatile String metadata;

    public Participant(String identity, String name, String metadata) {
        this.identity = identity;
        this.name = name;
        this.metadata = metadata;
    }

    /** The participant's identity in the room (the value of the SDK's Participant.Identity), or null. */
    public final String getIdentity() {
        return this.identity;
    }

    /** The display name, or null when none is set. */
    public final String getName() {
        return this.name;
    }

    /** The metadata string, or null when none is set. */
    public final String getMetadata() {
        return this.metadata;
    }
}
