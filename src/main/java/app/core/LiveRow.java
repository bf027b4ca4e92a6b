/*
 * Value object describing one live entry. It holds the entry and user ids, username, first name,
 * picture, title, status, viewer count, start time and optional warning details. It provides a
 * display-name rule plus value equality, hashing and a text form.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class LiveRow {
    public final int id;
    public final int userId;
    public final String username;
    public final String firstname;
    public final String profilePic;
    public final String title;
    public final String status;
    public final int viewers;
    public final String startedAt;
    public final String warning;
    public final String warnedAt;

    /**
     * The viewer count is the third constructor argument but is stored after status, so callers
     * must pass arguments in this constructor order.
     */
    public LiveRow(int id, int userId, int viewers, String username, String firstname, String profilePic, String title, String status, String startedAt, String warning, String warnedAt) {
        this.id = id;
        this.userId = userId;
        this.username = username;
        this.firstname = firstname;
        this.profilePic = profilePic;
        this.title = title;
        this.status = status;
        this.viewers = viewers;
        this.startedAt = startedAt;
        this.warning = warning;
        this.warnedAt = warnedAt;
    }

    public final String getDisplayName() {
        String firstname = this.firstname;
        if (!StringUtils.isNullOrEmpty(firstname)) {
            if (firstname.equals("null")) {
                return "@".concat(this.username);
            }
            return firstname;
        }
        return "@".concat(this.username);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveRow)) {
            return false;
        }
        LiveRow liveRow = (LiveRow) obj;
        // username, firstname, title and status are compared with equals and so must be non-null.
        // profilePic, startedAt, warning and warnedAt may be null and are compared null-safely.
        return this.id == liveRow.id && this.userId == liveRow.userId && this.username.equals(liveRow.username) && this.firstname.equals(liveRow.firstname) && Intrinsics.areEqual(this.profilePic, liveRow.profilePic) && this.title.equals(liveRow.title) && this.status.equals(liveRow.status) && this.viewers == liveRow.viewers && Intrinsics.areEqual(this.startedAt, liveRow.startedAt) && Intrinsics.areEqual(this.warning, liveRow.warning) && Intrinsics.areEqual(this.warnedAt, liveRow.warnedAt);
    }

    @Override
    public final int hashCode() {
        // Folds id, userId, username and firstname with multiplier 31. Each nullable field adds 0
        // when it is null, which keeps the hash consistent with the null-safe equals.
        int hash = HashUtils.mixString(HashUtils.mixString(HashUtils.mixInt(this.userId, Integer.hashCode(this.id) * 31, 31), 31, this.username), 31, this.firstname);
        String profilePic = this.profilePic;
        hash = HashUtils.mixString(HashUtils.mixString((hash + (profilePic == null ? 0 : profilePic.hashCode())) * 31, 31, this.title), 31, this.status);
        hash = HashUtils.mixInt(this.viewers, hash, 31);
        String startedAt = this.startedAt;
        hash = (hash + (startedAt == null ? 0 : startedAt.hashCode())) * 31;
        String warning = this.warning;
        hash = (hash + (warning == null ? 0 : warning.hashCode())) * 31;
        String warnedAt = this.warnedAt;
        return hash + (warnedAt != null ? warnedAt.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Builds text such as LiveRow(id=..., userId=..., ...), listing the fields in declaration
        // order with viewers after status.
        StringBuilder builder = AppHelpers2.buildSequence("LiveRow(id=", this.id, ", userId=", this.userId, ", username=");
        StringBuilders.appendAll4(builder, this.username, ", firstname=", this.firstname, ", profilePic=");
        StringBuilders.appendAll4(builder, this.profilePic, ", title=", this.title, ", status=");
        StringBuilders.appendMixed(this.viewers, this.status, ", viewers=", ", startedAt=", builder);
        StringBuilders.appendAll4(builder, this.startedAt, ", warning=", this.warning, ", warnedAt=");
        return ViewUtils.appendAndBuild(builder, this.warnedAt, ")");
    }
}
