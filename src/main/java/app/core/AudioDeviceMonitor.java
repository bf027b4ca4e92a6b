/*
 * Turns platform audio-device callbacks into listener events about app-level device kinds. start
 * stores the listener and registers this object with the AudioManager, so add and remove callbacks
 * run on the given Handler; stop unregisters and drops the listener. Each callback maps raw
 * AudioDeviceInfo entries through toDevice, drops types it does not cover, collapses duplicates
 * into a set and reports each remaining device once. isDeviceConnected answers on demand by
 * scanning the current output devices for a type matching the requested kind.
 */
package app.core;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Set;

/** Watches audio output devices being added and removed. */
public final class AudioDeviceMonitor extends AudioDeviceCallback implements AudioDeviceDetector {
    public final AudioManager audioManager;
    public final Handler handler;
    /**
     * Null until start and again after stop; the callbacks read it once per device and skip
     * dispatch while it is null.
     */
    public RoomEventDispatcher listener;

    /**
     * Maps a platform device type code to a device object, or null for codes it does not cover.
     * Codes 26 and 27 count as Bluetooth only on SDK 31 or later; below that they fall through and
     * return null. Code 22 maps to WiredHeadset on every SDK level here.
     */
    public static BaseEntry2 toDevice(AudioDeviceInfo deviceInfo) {
        if (deviceInfo.getType() == 7 || deviceInfo.getType() == 8) {
            return new BluetoothHeadset(deviceInfo.getProductName().toString());
        } else if (Build.VERSION.SDK_INT >= 31 && (deviceInfo.getType() == 26 || deviceInfo.getType() == 27)) {
            return new BluetoothHeadset(deviceInfo.getProductName().toString());
        } else {
            if (deviceInfo.getType() != 3 && deviceInfo.getType() != 4) {
                if (deviceInfo.getType() == 22) return new WiredHeadset();
                if (deviceInfo.getType() == 1) {
                    return new AudioPart();
                }
                if (deviceInfo.getType() == 2) return new SpeakerphoneRoute();
                return null;
            } else return new WiredHeadset();
        }
    }

    public AudioDeviceMonitor(AudioManager audioManager, Handler handler) {
        this.audioManager = audioManager;
        this.handler = handler;
    }

    @Override
    public final void start(RoomEventDispatcher listener) {
        this.listener = listener;
        // The listener is set before registering, so a callback that arrives right after
        // registration already has a target.
        audioManager.registerAudioDeviceCallback(this, this.handler);
    }

    @Override
    public final boolean isDeviceConnected(BaseEntry2 connection) {
        // Only devices from getDevices(2) are scanned; the loop returns true at the first device
        // of the requested kind, and false for an empty array.
        AudioDeviceInfo[] devices = this.audioManager.getDevices(2);
        for (AudioDeviceInfo audioDeviceInfo : devices) {
            boolean matches;
            if (connection instanceof BluetoothHeadset) {
                matches = audioDeviceInfo.getType() == 7 || audioDeviceInfo.getType() == 8
                        || Build.VERSION.SDK_INT >= 31 && (audioDeviceInfo.getType() == 26 || audioDeviceInfo.getType() == 27);
            } else if (connection instanceof AudioPart) {
                matches = audioDeviceInfo.getType() == 1;
            } else if (connection instanceof SpeakerphoneRoute) {
                matches = audioDeviceInfo.getType() == 2;
            } else {
                // Any kind other than the four handled ones goes to throwUnsupportedOperation;
                // false is returned only if that call returns normally.
                if (!(connection instanceof WiredHeadset)) {
                    MultiTypeHandler.throwUnsupportedOperation();
                    return false;
                }
                // Unlike toDevice, code 22 counts here only on SDK 26 or later.
                matches = audioDeviceInfo.getType() == 3 || audioDeviceInfo.getType() == 4
                        || Build.VERSION.SDK_INT >= 26 && audioDeviceInfo.getType() == 22;
            }
            if (matches) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] deviceInfo) {
        super.onAudioDevicesAdded(deviceInfo);
        if (deviceInfo != null) {
            ArrayList arrayList = new ArrayList();
            for (AudioDeviceInfo audioDeviceInfo : deviceInfo) {
                BaseEntry2 device = toDevice(audioDeviceInfo);
                if (device != null) arrayList.add(device);
            }
            // Converting to a set means two added entries that map to device objects the set
            // treats as equal yield a single onDeviceAdded call.
            for (BaseEntry2 info : (Set<BaseEntry2>) CollectionUtils.toSet(arrayList)) {
                RoomEventDispatcher listener = this.listener;
                if (listener != null) {
                    listener.onDeviceAdded(info);
                }
            }
        }
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] deviceInfo) {
        super.onAudioDevicesRemoved(deviceInfo);
        if (deviceInfo != null) {
            ArrayList arrayList = new ArrayList();
            for (AudioDeviceInfo audioDeviceInfo : deviceInfo) {
                BaseEntry2 device = toDevice(audioDeviceInfo);
                if (device != null) arrayList.add(device);
            }
            for (BaseEntry2 deviceEvent : (Set<BaseEntry2>) CollectionUtils.toSet(arrayList)) {
                RoomEventDispatcher listener = this.listener;
                if (listener != null) {
                    listener.onDeviceRemoved(deviceEvent);
                }
            }
        }
    }

    @Override
    public final void stop() {
        // Unregistering first stops new callbacks before the listener is cleared; start may be
        // called again afterwards to re-register.
        this.audioManager.unregisterAudioDeviceCallback(this);
        this.listener = null;
    }
}
