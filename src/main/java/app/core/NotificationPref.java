/*
 * Holds one notification type's settings row: a push toggle and an email toggle, each with its own
 * locked flag, plus the section key and label it is grouped under. equals compares all eight
 * fields, hashCode combines them with factor 31 and adds sectionLabel's hash last, and toString
 * lists them in declaration order.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NotificationPref {
    @NotNull public final String type;
    @NotNull public final String label;
    /**
     * enabled and emailEnabled are the only mutable fields, and both take part in equals and
     * hashCode. Changing either on an instance used as a HashMap key or HashSet element makes it
     * unfindable there.
     */
    public boolean enabled;
    /**
     * locked and emailLocked are fixed at construction; this class only stores them.
     */
    public final boolean locked;
    public boolean emailEnabled;
    public final boolean emailLocked;
    @NotNull public final String section;
    @NotNull public final String sectionLabel;

    public NotificationPref(@NotNull String type, @NotNull String label, boolean enabled, boolean locked, boolean emailEnabled, boolean emailLocked, @NotNull String section, @NotNull String sectionLabel) {
        this.type = type;
        this.label = label;
        this.enabled = enabled;
        this.locked = locked;
        this.emailEnabled = emailEnabled;
        this.emailLocked = emailLocked;
        this.section = section;
        this.sectionLabel = sectionLabel;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof NotificationPref
                && this.type.equals(((NotificationPref)other).type)
                && this.label.equals(((NotificationPref)other).label)
                && this.enabled == ((NotificationPref)other).enabled
                && this.locked == ((NotificationPref)other).locked
                && this.emailEnabled == ((NotificationPref)other).emailEnabled
                && this.emailLocked == ((NotificationPref)other).emailLocked
                && this.section.equals(((NotificationPref)other).section)
                && this.sectionLabel.equals(((NotificationPref)other).sectionLabel);
    }

    @Override
    public final int hashCode() {
        // type's hash times 31 seeds the chain. Each helper call takes the running value, 31 and
        // the next field in declaration order, and sectionLabel's hash is added last.
        return this.sectionLabel.hashCode()
                + HashUtils.hashStringStep(
                CommonUtils.hashBoolean(
                        CommonUtils.hashBoolean(
                                CommonUtils.hashBoolean(
                                        CommonUtils.hashBoolean(
                                                HashUtils.hashStringStep(this.type.hashCode() * 31, 31, this.label),
                                                31,
                                                this.enabled),
                                        31,
                                        this.locked),
                                31,
                                this.emailEnabled),
                        31,
                        this.emailLocked),
                31,
                this.section);
    }

    @Override
    public final String toString() {
        // Example: type "like" prints as NotificationPref(type=like, label=..., ...) with the
        // fields in declaration order.
        return "NotificationPref(type="
                + this.type
                + ", label="
                + this.label
                + ", enabled="
                + this.enabled
                + ", locked="
                + this.locked
                + ", emailEnabled="
                + this.emailEnabled
                + ", emailLocked="
                + this.emailLocked
                + ", section="
                + this.section
                + ", sectionLabel="
                + this.sectionLabel
                + ")";
    }
}
