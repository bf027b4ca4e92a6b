package app.core;

/**
 * This holder keeps a single final Preferences reference.
 */
public final class PreferencesHolder {
   public final Preferences preferences;

   public PreferencesHolder(Preferences preferences) {
      super();
      this.preferences = preferences;
   }
}
