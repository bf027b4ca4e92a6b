/*
 * Stand-in for livekit-android (io.livekit:livekit-android is not resolvable from Maven Central):
 * the companion object of the inline class Participant.Identity, as the decompiled code names it.
 * Only what the app calls: the public constructor. Not part of the app's own sources.
 */
package io.livekit.android.room.participant;

public final class Participant$Identity$Companion {
    public Participant$Identity$Companion() {
    }
}
