package app.core;

/**
 * The answer to switching search-engine indexing of one's public posts (PokeResponseListener's
 * default case, applied by SwitchUpdateTask): count is the number of public posts the setting
 * covers, success whether the server supports the setting, enabled whether indexing is now on,
 * and updated whether the account is minor-locked, so that the privacy lock is applied to the
 * switches.
 */
public final class PrivacyDefaults {
    public final int count;
    public final boolean success;
    public final boolean enabled;
    public final boolean updated;

    public PrivacyDefaults(int count, boolean success, boolean enabled, boolean updated) {
        this.count = count;
        this.success = success;
        this.enabled = enabled;
        this.updated = updated;
    }
}
