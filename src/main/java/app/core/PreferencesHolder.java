package app.core;

/**
 * This holder keeps a single final Preferences reference: the live-location share settings
 * (LiveLocPrefs). The static live-location helpers that callers name on this class
 * (persist, save, resume, load ...) stand in LiveLocationManager and LiveLocationPrefs.
 */
public final class PreferencesHolder {
   public final LiveLocPrefs preferences;

   public PreferencesHolder(LiveLocPrefs preferences) {
      super();
      this.preferences = preferences;
   }
}
