/*
 * Zero-argument action bound to E2EEDevicesActivity. Mode 0 returns the default HTTP client from
 * HttpClientProvider2 for the application context. Any other mode reloads the devices with
 * loadDevices(true) and returns UnitValue.INSTANCE.
 */
package app.core;

import android.content.Context;

import me.velrator.friendstime.E2EEDevicesActivity;

public final class E2EEDevicesCallback implements Action {
    public final int mode;
    public final E2EEDevicesActivity activity;

    public E2EEDevicesCallback(E2EEDevicesActivity e2EEDevicesActivity, int mode) {
        this.mode = mode;
        this.activity = e2EEDevicesActivity;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int mode = this.mode;
        E2EEDevicesActivity e2EEDevicesActivity = this.activity;
        switch (mode) {
            case 0: {
                int state = E2EEDevicesActivity.DEFAULT_STATE;
                Context applicationContext = e2EEDevicesActivity.getApplicationContext();
                // The application context, not the activity itself, is handed to the provider; a
                // null context fails here with NullPointerException.
                applicationContext.getClass();
                return HttpClientProvider2.instance.getDefaultClient(applicationContext);
            }
            default: {
                int state = E2EEDevicesActivity.DEFAULT_STATE;
                e2EEDevicesActivity.loadDevices(true);
                return UnitValue.INSTANCE;
            }
        }
    }
}
