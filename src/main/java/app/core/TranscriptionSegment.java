package app.core;

import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one piece of speech transcription with its id, text, language, final flag and two
 * timestamps. firstReceivedTime comes from the caller. lastReceivedTime is stamped at construction
 * in milliseconds since the epoch, so two segments built from the same arguments at different
 * moments differ there.
 */
public final class TranscriptionSegment {
    public final long firstReceivedTime;
    public final String id;
    public final boolean isFinal;
    public final String language;
    public final long lastReceivedTime;
    public final String text;

    public TranscriptionSegment(String id, String text, String language, boolean isFinal, long firstReceivedTime) {
        long time = new Date().getTime();
        this.id = id;
        this.text = text;
        this.language = language;
        this.isFinal = isFinal;
        this.firstReceivedTime = firstReceivedTime;
        this.lastReceivedTime = time;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TranscriptionSegment)) {
            return false;
        }
        TranscriptionSegment transcriptionSegment = (TranscriptionSegment) obj;
        // Equality compares all six fields, lastReceivedTime included, so segments created in
        // different milliseconds are unequal even with identical arguments.
        return Intrinsics.areEqual(this.id, transcriptionSegment.id) && Intrinsics.areEqual(this.text, transcriptionSegment.text) && Intrinsics.areEqual(this.language, transcriptionSegment.language) && this.isFinal == transcriptionSegment.isFinal && this.firstReceivedTime == transcriptionSegment.firstReceivedTime && this.lastReceivedTime == transcriptionSegment.lastReceivedTime;
    }

    public final int hashCode() {
        // Hashing only the id agrees with equals, since equal segments share an id; a null id
        // makes this throw.
        return this.id.hashCode();
    }

    public final String toString() {
        return "TranscriptionSegment(id=" + this.id + ", text=" + this.text + ", language=" + this.language + ", final=" + this.isFinal + ", firstReceivedTime=" + this.firstReceivedTime + ", lastReceivedTime=" + this.lastReceivedTime + ")";
    }
}
