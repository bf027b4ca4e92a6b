/*
 * Routes clicks on the biometric settings screen to one of four actions, chosen by the kind given
 * at construction: closing the screen, starting biometric enrollment, or opening one of two other
 * screens. The listener keeps no state beyond the kind and the activity, so each button gets its
 * own instance.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.BiometricSettingsActivity;
import me.velrator.friendstime.E2EESelfTestActivity;
import me.velrator.friendstime.PasskeyManagerActivity;

public final class BiometricClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 closes the screen, 1 enrolls, 2 opens the passkey screen,
     * and any other value opens the self-test screen.
     */
    public final int kind;
    public final BiometricSettingsActivity activity;

    public BiometricClickListener(BiometricSettingsActivity biometricSettingsActivity, int kind) {
        this.kind = kind;
        this.activity = biometricSettingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        BiometricSettingsActivity settings = this.activity;
        switch (i) {
            case 0:
                int closeFlag = BiometricSettingsActivity.DEFAULT_FLAG;
                settings.finish();
                return;
            case 1:
                int enrollFlag = BiometricSettingsActivity.DEFAULT_FLAG;
                // When biometrics are unavailable, the prompt is never shown and only an error
                // banner appears.
                if (!settings.canUseBiometric()) {
                    String string = settings.getString(2131965878);
                    MessageBanner.showError(settings, string);
                    return;
                } else {
                    String title = settings.getString(2131965876);
                    String subtitle = settings.getString(2131965875);
                    DialogAction onSuccess = new DialogAction(settings, 0);
                    ClickListener2 onFailure = new ClickListener2(12);
                    // Both actions are wrapped as lambdas that return kotlin.Unit so they can be
                    // passed to the prompt; the first runs on success and the second on failure.
                    settings.showBiometricPrompt(title, subtitle, () -> { onSuccess.invoke(); return kotlin.Unit.INSTANCE; }, () -> { onFailure.invoke(); return kotlin.Unit.INSTANCE; });
                    return;
                }
            case 2:
                int passkeyFlag = BiometricSettingsActivity.DEFAULT_FLAG;
                settings.startActivity(new Intent(settings, PasskeyManagerActivity.class));
                return;
            default:
                int selfTestFlag = BiometricSettingsActivity.DEFAULT_FLAG;
                settings.startActivity(new Intent(settings, E2EESelfTestActivity.class));
                return;
        }
    }
}
