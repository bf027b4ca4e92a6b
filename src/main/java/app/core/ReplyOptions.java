/*
 * Immutable value with five fields: a replied-to id, a disappear time in seconds, a story id, an
 * identifier string and a grading flag. equals compares all five fields and hashCode mixes the
 * same five, so equal instances hash alike. toString prints them with German labels.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ReplyOptions {
    public final int disappearSeconds;
    public final boolean gradingAllowed;
    public final String identifier;
    public final int replyToId;
    public final int storyId;

    public ReplyOptions(String identifier, int replyToId, int disappearSeconds, int storyId, int i) {
        // Set bits in i replace arguments with defaults. Bits 1, 2 and 4 zero replyToId,
        // disappearSeconds and storyId; bit 8 uses HttpClient.newUuidNoDashes() for identifier.
        // gradingAllowed is always false here.
        this((i & 1) != 0 ? 0 : replyToId, (i & 2) != 0 ? 0 : disappearSeconds, (i & 4) != 0 ? 0 : storyId, (i & 8) != 0 ? HttpClient.newUuidNoDashes() : identifier, false);
    }

    /**
     * Bit 1 of i keeps replyToId, otherwise it becomes 0. Bit 16 keeps gradingAllowed, otherwise
     * it becomes true. The other three fields are always copied. So copyWith(o, 17) gives an equal
     * copy, while copyWith(o, 0) sets replyToId to 0 and gradingAllowed to true.
     */
    public static ReplyOptions copyWith(ReplyOptions replyOptions, int i) {
        int id = (i & 1) != 0 ? replyOptions.replyToId : 0;
        int tsEpoch = replyOptions.disappearSeconds;
        int tsId = replyOptions.storyId;
        String uuid = replyOptions.identifier;
        boolean freshView = (i & 16) != 0 ? replyOptions.gradingAllowed : true;
        uuid.getClass();
        return new ReplyOptions(id, tsEpoch, tsId, uuid, freshView);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReplyOptions)) {
            return false;
        }
        ReplyOptions replyOptions = (ReplyOptions) obj;
        if (this.replyToId != replyOptions.replyToId || this.disappearSeconds != replyOptions.disappearSeconds || this.storyId != replyOptions.storyId) {
            return false;
        }
        return Intrinsics.areEqual(this.identifier, replyOptions.identifier) && this.gradingAllowed == replyOptions.gradingAllowed;
    }

    @Override
    public final int hashCode() {
        // Combines the same fields that equals compares. Changing one method without the other
        // would break lookups in HashMap and HashSet.
        return Boolean.hashCode(this.gradingAllowed) + HashHelper.mixString(HashHelper.mixInt(this.storyId, HashHelper.mixInt(this.disappearSeconds, Integer.hashCode(this.replyToId) * 31, 31), 31), 31, this.identifier);
    }

    @Override
    public final String toString() {
        StringBuilder sbBuildSequence = AppHelpers2.buildSequence("Optionen(replyToId=", this.replyToId, ", disappearSeconds=", this.disappearSeconds, ", storyId=");
        JsonFieldReader.appendParts(this.storyId, ", kennung=", this.identifier, ", abstufungErlaubt=", sbBuildSequence);
        return ViewUtils.appendAndClose(sbBuildSequence, this.gradingAllowed, ")");
    }

    /**
     * identifier must be non-null: getClass() throws NullPointerException. This also happens
     * through the masked constructor when bit 8 is clear and null is passed.
     */
    public ReplyOptions(int replyToId, int disappearSeconds, int storyId, String identifier, boolean gradingAllowed) {
        identifier.getClass();
        this.replyToId = replyToId;
        this.disappearSeconds = disappearSeconds;
        this.storyId = storyId;
        this.identifier = identifier;
        this.gradingAllowed = gradingAllowed;
    }
}
