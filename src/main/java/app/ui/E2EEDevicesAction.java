/*
 * A Function0 whose invoke runs one of two jobs for an E2EEDevicesActivity, chosen by the action
 * code given at construction. Code 0 returns what HttpClientProvider.INSTANCE.obtain gives for the
 * activity's application context. Any other code calls loadDevices(true) on the activity and
 * returns VoidValue.INSTANCE.
 */
package app.ui;

import app.core.HttpClientProvider;
import android.content.Context;

import me.velrator.friendstime.E2EEDevicesActivity;
import kotlin.jvm.functions.Function0;

public final class E2EEDevicesAction implements Function0 {
    public final int action;
    public final E2EEDevicesActivity activity;

    public E2EEDevicesAction(E2EEDevicesActivity e2EEDevicesActivity, int i) {
        this.action = i;
        this.activity = e2EEDevicesActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        E2EEDevicesActivity e2EEDevicesActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = E2EEDevicesActivity.initMarker;
                Context applicationContext = e2EEDevicesActivity.getApplicationContext();
                // getClass() works as a null check here: a null application context throws
                // NullPointerException before obtain is reached.
                applicationContext.getClass();
                return HttpClientProvider.INSTANCE.obtain(applicationContext);
            default:
                int i3 = E2EEDevicesActivity.initMarker;
                e2EEDevicesActivity.loadDevices(true);
                return VoidValue.INSTANCE;
        }
    }
}
