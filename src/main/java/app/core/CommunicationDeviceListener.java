/*
 * Android communication-device listener that forwards every device change to the supplied
 * AudioRouteController's refresh, ignoring which device was reported.
 */
package app.core;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

public final class CommunicationDeviceListener implements AudioManager.OnCommunicationDeviceChangedListener {
    public final AudioRouteController manager;

    public CommunicationDeviceListener(AudioRouteController audioRouteController) {
        this.manager = audioRouteController;
    }

    @Override
    public final void onCommunicationDeviceChanged(AudioDeviceInfo audioDeviceInfo) {
        this.manager.refresh();
    }
}
