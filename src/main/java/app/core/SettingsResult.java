package app.core;

/**
 * Answer of a privacy-extra setting update: whether the account is locked by the minor
 * protection (the server's "minor_locked"), and the setting's value as the server now holds it,
 * or null when the answer did not carry it.
 */
public final class SettingsResult {
    public final boolean locked;
    public final Boolean value;

    public SettingsResult(boolean locked, Boolean value) {
        this.locked = locked;
        this.value = value;
    }
}
