/*
 * A broadcast receiver shared by two screens, with mode picking the screen. In mode 0 it refreshes
 * the live location map once that activity has a payload. In any other mode it reacts to Bluetooth
 * ACL connect and disconnect broadcasts during a native call. On connect it switches the audio
 * route to Bluetooth. On disconnect it switches to the speaker for video or to the earpiece for
 * voice.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.velrator.friendstime.LiveLocationMapActivity;
import me.velrator.friendstime.NativeCallActivity;

public final class CallReceiver extends BroadcastReceiver {
    public final int mode;
    /**
     * Cast in onReceive to the activity that matches mode, so the activity and mode passed in must
     * agree or the cast fails.
     */
    public final ActionHost target;

    public CallReceiver(ActionHost themedActivity, int mode) {
        this.mode = mode;
        this.target = themedActivity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0:
                LiveLocationMapActivity liveLocationMapActivity = (LiveLocationMapActivity) this.target;
                // A broadcast that arrives before the map has its payload is ignored.
                if (liveLocationMapActivity.payload != null) {
                    liveLocationMapActivity.refreshMapState();
                    return;
                }
                return;
            default:
                NativeCallActivity nativeCallActivity = (NativeCallActivity) this.target;
                String action = intent != null ? intent.getAction() : null;
                if (action != null) {
                    // The hash comparison picks which action string to test, and equals() confirms
                    // it, so a string with a colliding hash cannot switch the route.
                    int hashCode = action.hashCode();
                    if (hashCode != -301431627) {
                        // A disconnect changes the route only when audio is on Bluetooth; a
                        // disconnect while on speaker or earpiece changes nothing.
                        if (hashCode == 1821585647 && action.equals("android.bluetooth.device.action.ACL_DISCONNECTED") && nativeCallActivity.audioRoute == AudioRoute.BLUETOOTH) {
                            nativeCallActivity.applyAudioRoute(nativeCallActivity.isVideo ? AudioRoute.SPEAKER : AudioRoute.EARPIECE);
                            return;
                        }
                        return;
                    } else if (action.equals("android.bluetooth.device.action.ACL_CONNECTED") && nativeCallActivity.audioRoute != AudioRoute.BLUETOOTH) {
                        nativeCallActivity.applyAudioRoute(AudioRoute.BLUETOOTH);
                        String string = nativeCallActivity.getString(2131960085);
                        MessageBanner.show(nativeCallActivity, string, null, 0L, 12);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
