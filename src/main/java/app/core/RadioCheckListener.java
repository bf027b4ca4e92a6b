/*
 * Handles radio group changes in one of two modes, fixed at construction. Mode 0 applies a
 * colour-blind mode chosen in the accessibility settings screen. It saves the choice, bumps a
 * theme revision counter, refilters the window and shows a confirmation banner. Any other mode
 * shows an edit field only while a chosen radio button is checked.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.velrator.friendstime.AccessibilitySettingsActivity;
import ft.ColorUtils2;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final KeyEvent.Callback owner;
    public final View view;

    public RadioCheckListener(KeyEvent.Callback owner, View view, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        int mode = this.kind;
        View target = this.view;
        KeyEvent.Callback source = this.owner;
        switch (mode) {
            case 0:
                AccessibilitySettingsActivity activity = (AccessibilitySettingsActivity) source;
                View group = (RadioGroup) target;
                // Any checked id other than the three compared below keeps NONE.
                ColorBlindMode colorBlindMode = ColorBlindMode.NONE;
                if (i == 2131362331) {
                    colorBlindMode = ColorBlindMode.PROTANOPIA;
                } else if (i == 2131362328) {
                    colorBlindMode = ColorBlindMode.DEUTERANOPIA;
                } else if (i == 2131362333) {
                    colorBlindMode = ColorBlindMode.TRITANOPIA;
                }
                // The mode's key is stored under color_blind_mode in the friendstime_accessibility
                // preferences.
                activity.getApplicationContext().getSharedPreferences("friendstime_accessibility", 0).edit().putString("color_blind_mode", colorBlindMode.key).apply();
                // This reads the current revision, defaulting to 0, and stores it plus one. For
                // example, 3 becomes 4, so readers can detect that the theme changed.
                activity.getApplicationContext().getSharedPreferences("friendstime_accessibility", 0).edit().putInt("theme_rev", activity.getApplicationContext().getSharedPreferences("friendstime_accessibility", 0).getInt("theme_rev", 0) + 1).apply();
                try {
                    Window window = activity.getWindow();
                    // The filter is applied at once to this activity's window, so the change shows
                    // without recreating the screen.
                    ColorUtils2.applyColorBlindFilter(activity, window);
                } catch (Throwable ignored) {
                    // Failing to restyle the window must not block the setting change
                }
                TextView button = (RadioButton) group.findViewById(i);
                CharSequence text;
                String label;
                // The banner uses the checked button's visible text. It falls back to the mode's
                // own label when the button or its text is missing.
                if (button == null || (text = button.getText()) == null || (label = text.toString()) == null) {
                    label = colorBlindMode.label;
                }
                String string = activity.getString(2131965212, label);
                MessageBanner.showWithDefaults(activity, string, null, 0L, 12);
                return;
            default:
                EditText editText = (EditText) source;
                RadioButton color = (RadioButton) target;
                // View visibility 0 is VISIBLE and 8 is GONE, so the field appears only when the
                // checked id matches this button.
                editText.setVisibility(i != color.getId() ? 8 : 0);
                return;
        }
    }
}
