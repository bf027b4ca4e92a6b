/*
 * Saves the switch's new state as the auto-install flag in the "ft_update_check_v1" preferences.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

public final class AutoInstallToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean on) {
        buttonView.getClass();
        Context context = buttonView.getContext();
        context.getClass();
        try {
            // The application context makes every toggle write the same file. Any throwable is
            // swallowed, so a failure leaves the old setting without a crash.
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences("ft_update_check_v1", 0);
            sp.edit().putBoolean("update_auto_install", on).apply();
        } catch (Throwable unused) {
        }
    }
}
