/*
 * Immutable value object for one challenge: its id, text, date range, goal, participant count, a
 * state string, countdowns, the join status and progress of whoever it was built for, and flags
 * saying whether joining or checking in is allowed. All eighteen fields are public and final and
 * set once by the constructor. Equality, hashing and the text form each cover every field. Dates
 * and state stay plain strings and are neither parsed nor checked here.
 */
package app.core;

public final class ChallengeData {

    public final int challengeId;
    public final String title;
    public final String description;

    public final String startDate;
    public final String endDate;
    public final int goal;
    public final int participants;

    public final String state;

    public final int daysLeft;
    public final int startsIn;

    public final boolean joined;

    public final int progress;
    public final int streak;
    public final boolean doneToday;
    public final int percent;

    /**
     * canJoin and canCheckin are stored as given and are not derived here from joined, state or
     * doneToday, so whoever builds the object must keep these flags consistent with those fields.
     */
    public final boolean canJoin;
    public final boolean canCheckin;

    public final String creatorName;

    /**
     * Assigns the arguments without validation. title, description, startDate, endDate, state and
     * creatorName must be non-null, because equals and hashCode call methods on them directly.
     */
    public ChallengeData(int challengeId, String title, String description, String startDate, String endDate, int goal, int participants, String state, int daysLeft, int startsIn, boolean joined, int progress, int streak, boolean doneToday, int percent, boolean canJoin, boolean canCheckin, String creatorName) {
        this.challengeId = challengeId;
        this.title = title;
        this.description = description;
        this.startDate = startDate;
        this.endDate = endDate;
        this.goal = goal;
        this.participants = participants;
        this.state = state;
        this.daysLeft = daysLeft;
        this.startsIn = startsIn;
        this.joined = joined;
        this.progress = progress;
        this.streak = streak;
        this.doneToday = doneToday;
        this.percent = percent;
        this.canJoin = canJoin;
        this.canCheckin = canCheckin;
        this.creatorName = creatorName;
    }

    @Override
    public final boolean equals(Object o) {
        // The same reference returns true at once; otherwise only another ChallengeData whose
        // every field matches is equal.
        if (this != o) {
            if (o instanceof ChallengeData) {
                ChallengeData challengeData = (ChallengeData) o;
                // Strings compare by content and the ints and booleans by ==. A null String field
                // in this instance throws NullPointerException here.
                if (this.challengeId == challengeData.challengeId && this.title.equals(challengeData.title) && this.description.equals(challengeData.description) && this.startDate.equals(challengeData.startDate) && this.endDate.equals(challengeData.endDate) && this.goal == challengeData.goal && this.participants == challengeData.participants && this.state.equals(challengeData.state) && this.daysLeft == challengeData.daysLeft && this.startsIn == challengeData.startsIn && this.joined == challengeData.joined && this.progress == challengeData.progress && this.streak == challengeData.streak && this.doneToday == challengeData.doneToday && this.percent == challengeData.percent && this.canJoin == challengeData.canJoin && this.canCheckin == challengeData.canCheckin && this.creatorName.equals(challengeData.creatorName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the id and then the four leading strings in declaration order, handing each helper
        // the running hash and the constant 31, so the result depends on field order as well as on
        // the values.
        int hash = ModelHelpers.addStringHash(ModelHelpers.addStringHash(ModelHelpers.addStringHash(ModelHelpers.addStringHash(Integer.hashCode(this.challengeId) * 31, 31, this.title), 31, this.description), 31, this.startDate), 31, this.endDate);
        hash = ModelHelpers.addIntHash(this.goal, hash, 31);
        hash = ModelHelpers.addStringHash(ModelHelpers.addIntHash(this.participants, hash, 31), 31, this.state);
        hash = ModelHelpers.addIntHash(this.daysLeft, hash, 31);
        hash = DataClassHelpers.hashBoolean(ModelHelpers.addIntHash(this.startsIn, hash, 31), 31, this.joined);
        hash = ModelHelpers.addIntHash(this.progress, hash, 31);
        hash = DataClassHelpers.hashBoolean(ModelHelpers.addIntHash(this.streak, hash, 31), 31, this.doneToday);
        hash = DataClassHelpers.hashBoolean(DataClassHelpers.hashBoolean(ModelHelpers.addIntHash(this.percent, hash, 31), 31, this.canJoin), 31, this.canCheckin);
        // creatorName's hash is added last with no further multiplier. Every field compared in
        // equals feeds the hash, so equal instances hash equally.
        return this.creatorName.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // The builder helpers take interleaved labels and values. Each call appends values and
        // ends with the label of the field the next call begins with, so the order of these calls
        // must match the label order.
        StringBuilder builder = BuilderHelpers.startWithInt(this.challengeId, "G5Challenge(id=", ", title=", this.title, ", description=");
        BuilderHelpers.appendStrings(builder, this.description, ", startDate=", this.startDate, ", endDate=");
        BuilderHelpers.appendStringAndInt(this.goal, this.endDate, ", goal=", ", participants=", builder);
        DrawableFactory.appendField(this.participants, ", state=", this.state, ", daysLeft=", builder);
        IntPairAppender.appendTwoInts(this.daysLeft, this.startsIn, ", startsIn=", ", joined=", builder);
        DrawableFactory.appendBoolInt(this.progress, ", progress=", ", streak=", builder, this.joined);
        ModelHelpers.appendIntAndBoolean(this.streak, ", doneToday=", ", percent=", builder, this.doneToday);
        ModelHelpers.appendIntAndBoolean(this.percent, ", canJoin=", ", canCheckin=", builder, this.canJoin);
        // canCheckin needs no label of its own here, because the previous call already ended with
        // it.
        builder.append(this.canCheckin);
        builder.append(", creatorName=");
        builder.append(this.creatorName);
        builder.append(")");
        return builder.toString();
    }
}
