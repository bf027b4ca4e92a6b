/*
 * An immutable module entry with value semantics over all eight fields. equals and hashCode cover
 * the same fields, so equal entries hash alike. key, name and state are dereferenced and must be
 * non-null, while message is allowed to be null. toString prints several fields under German
 * labels (zustand, meldung, endeTs, autoEnde, schaltbar) for state, message, endTs, autoEnd and
 * switchable, so those labels are the ones to look for in logged output.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Single module entry with its state, message and start/end timestamps. */
public final class ModuleItem {
    public final String key;
    public final String name;
    public final ModuleState state;
    public final String message;
    public final long startTs;
    public final long endTs;
    public final boolean autoEnd;
    public final boolean switchable;

    public ModuleItem(String key, String name, ModuleState state, String message, long startTs, long endTs, boolean autoEnd, boolean switchable) {
        this.key = key;
        this.name = name;
        this.state = state;
        this.message = message;
        this.startTs = startTs;
        this.endTs = endTs;
        this.autoEnd = autoEnd;
        this.switchable = switchable;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ModuleItem)) {
            return false;
        }
        ModuleItem that = (ModuleItem) other;
        // state is compared by reference with ==. message goes through Intrinsics.areEqual so that
        // two null messages are equal. The timestamps must match exactly.
        if (this.key.equals(that.key) && this.name.equals(that.name) && this.state == that.state && Intrinsics.areEqual(this.message, that.message) && this.startTs == that.startTs && this.endTs == that.endTs && this.autoEnd == that.autoEnd && this.switchable == that.switchable) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order key, name, state, message, startTs, endTs, autoEnd,
        // switchable, multiplying by 31 at each step through the HashHelper, StringBuilders and
        // StringJoiner helpers.
        return Boolean.hashCode(this.switchable) + StringJoiner.hashBoolean(StringBuilders.hashLongTimes(this.endTs, StringBuilders.hashLongTimes(this.startTs, HashHelper.mixString((this.state.hashCode() + HashHelper.mixString(this.key.hashCode() * 31, 31, this.name)) * 31, 31, this.message), 31), 31), 31, this.autoEnd);
    }

    @Override
    public final String toString() {
        // The output keeps the field order: key, name, state, message, both timestamps, then the
        // two flags.
        return HashHelper.startString("Modul(key=", this.key, ", name=", this.name, ", zustand=").append(this.state).append(", meldung=").append(this.message).append(", startTs=").append(this.startTs).append(", endeTs=").append(this.endTs).append(", autoEnde=").append(this.autoEnd).append(", schaltbar=").append(this.switchable).append(")").toString();
    }
}
