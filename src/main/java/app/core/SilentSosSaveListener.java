/*
 * Saves the silent SOS numbers when the dialog's button is pressed. The input text is parsed into
 * phone numbers, stored joined by ";" under "numbers" in the "ft_silent_sos" preferences, then the
 * optional onDone action runs and the settings container is rebuilt.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import kotlin.collections.CollectionsKt;

public final class SilentSosSaveListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final EditText numbersInput;
    public final Action onDone;
    public final LinearLayout container;
    public final LiveLocPrefs callback;

    public SilentSosSaveListener(Activity activity, EditText numbersInput, Action onDone, LinearLayout container, LiveLocPrefs callback) {
        this.activity = activity;
        this.numbersInput = numbersInput;
        this.onDone = onDone;
        this.container = container;
        this.callback = callback;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        StoreHolder lock = SosHelper.lock;
        String numbersText = this.numbersInput.getText().toString();
        Activity activity = this.activity;
        // The limit -1 means the joined text is never truncated, so "..." is not added; apply()
        // writes the preference asynchronously.
        activity.getApplicationContext().getSharedPreferences("ft_silent_sos", 0).edit().putString("numbers", CollectionsKt.joinToString(SosHelper.parsePhoneNumbers(numbersText), ";", "", "", -1, "...", null)).apply();
        Action action = this.onDone;
        if (action != null) {
            action.invoke();
        }
        // The rebuild runs whether or not onDone is null, and receives that same action.
        SettingsBuilder.populateSettings(this.container, activity, this.callback, action);
    }
}
