package app.ui;

import android.content.Context;
import android.widget.TextView;

import app.core.Action;
import app.core.SettingsFragment;
import app.core.UnitValue;

/**
 * A picked row of an option sheet. Kind 21 (ActionClickListener7 24, the settings row "auto-
 * translate target"): stores the chosen language code as the auto-translate target, or clears it
 * for the null "off" entry (the preferences TranslationLanguages.getAutoTranslateTarget reads), and
 * shows the chosen label in the row's value text while the fragment is still attached.
 */
public final class OptionClickListener implements Action {
    public final int kind;
    public final Context context;
    public final String key;
    public final SettingsFragment fragment;
    public final String label;
    public final TextView valueView;

    public OptionClickListener(Context context, String key, SettingsFragment fragment, String label, TextView valueView, int kind) {
        this.kind = kind;
        this.context = context;
        this.key = key;
        this.fragment = fragment;
        this.label = label;
        this.valueView = valueView;
    }

    @Override
    public final Object invoke() {
        android.content.SharedPreferences.Editor editor = this.context.getApplicationContext()
                .getSharedPreferences("friendstime_auto_translate", 0).edit();
        if (this.key == null) {
            editor.remove("auto_translate_target");
        } else {
            editor.putString("auto_translate_target", this.key);
        }
        editor.apply();
        if (this.fragment.isAdded()) {
            this.valueView.setText(this.label);
        }
        return UnitValue.INSTANCE;
    }
}
