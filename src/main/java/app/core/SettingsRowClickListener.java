package app.core;

/**
 * A row click of {@link SettingsFragment} under the name the fragment uses: it is
 * {@link SettingsNavigationClick} (kind 0 language ... 13 patch notes, any other the about page).
 */
public class SettingsRowClickListener extends SettingsNavigationClick {
    public SettingsRowClickListener(SettingsFragment fragment, int kind) {
        super(fragment, kind);
    }
}
