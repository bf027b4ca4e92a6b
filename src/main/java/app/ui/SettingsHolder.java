package app.ui;

/**
 * Pairs settings data with the storage passed to the superclass.
 */
public final class SettingsHolder extends StorageHolder {
    public final SettingsData settings;

    public SettingsHolder(Storage storage, SettingsData settings) {
        super(storage);
        this.settings = settings;
    }
}
