/*
 * Holds an immutable set of five on/off flags with value semantics, so two instances with the same
 * flags compare equal, hash alike and print the same text. Callers build one through the
 * constructor and read the public final fields, and nothing here changes them afterwards.
 */
package app.core;

public final class CallPlanState {
    public final boolean normalMode;
    public final boolean deviceDeletion;
    public final boolean scoOff;
    public final boolean speakerOff;
    public final boolean micOn;

    public CallPlanState(boolean normalMode, boolean deviceDeletion, boolean scoOff, boolean speakerOff, boolean micOn) {
        this.normalMode = normalMode;
        this.deviceDeletion = deviceDeletion;
        this.scoOff = scoOff;
        this.speakerOff = speakerOff;
        this.micOn = micOn;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CallPlanState) {
                CallPlanState that = (CallPlanState) other;
                if (this.normalMode != that.normalMode) {
                    return false;
                }
                if (this.deviceDeletion != that.deviceDeletion) {
                    return false;
                }
                if (this.scoOff != that.scoOff) {
                    return false;
                }
                if (this.speakerOff != that.speakerOff) {
                    return false;
                }
                if (this.micOn != that.micOn) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the normalMode hash times 31 and folds in the next three flags through
        // TextSteps.mixBoolean, then adds micOn last with no further multiply. For normalMode true
        // the seed is 1231 * 31 = 38161.
        int result = TextSteps.mixBoolean(TextSteps.mixBoolean(TextSteps.mixBoolean(Boolean.hashCode(this.normalMode) * 31, 31, this.deviceDeletion), 31, this.scoOff), 31, this.speakerOff);
        return Boolean.hashCode(this.micOn) + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = TextBuilders.startWithBooleans("Plan(modusNormal=", ", geraetLoeschen=", ", scoAus=", this.normalMode, this.deviceDeletion);
        DataClassHelpers.appendBooleans(sb, this.scoOff, ", lautsprecherAus=", this.speakerOff, ", mikroAn=");
        return TextBuilders.finishWithBoolean(sb, this.micOn, ")");
    }
}
