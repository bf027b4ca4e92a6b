package app.core;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Starts (kind 0) or stops (any other kind) the audio switch held by a NotificationSoundPlayer.
 */
public final class AudioSwitchTask implements Runnable {

    private final int kind;

    private final NotificationSoundPlayer audioSwitchHolder;

    public AudioSwitchTask(NotificationSoundPlayer audioSwitchHolder, int kind) {
        this.kind = kind;
        this.audioSwitchHolder = audioSwitchHolder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NotificationSoundPlayer audioSwitchHolder = this.audioSwitchHolder;
                Lazy lazy = NotificationSoundPlayer.lazyInstance;
                audioSwitchHolder.getClass();
                RoomEventDispatcher audioSwitch;
                // API 31 and up uses AudioFocusHandler and mode 1. Older versions use
                // AudioDeviceMonitor and mode 0. On stop, the mode decides how the route is
                // released.
                if (Build.VERSION.SDK_INT >= 31) {
                    Context applicationContext = audioSwitchHolder.context;
                    AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = (AudioManager.OnAudioFocusChangeListener) audioSwitchHolder.lazyHandler.getValue();
                    List list = audioSwitchHolder.sounds;
                    // A null sound list falls back to the shared lazy default.
                    if (list == null) {
                        list = (List) NotificationSoundPlayer.lazyInstance.getValue();
                    }

                    applicationContext.getClass();
                    onAudioFocusChangeListener.getClass();
                    list.getClass();
                    StatsValues logWrapper = new StatsValues(13);
                    Object systemService = applicationContext.getSystemService("audio");
                    systemService.getClass();
                    AudioManager audioManager = (AudioManager) systemService;
                    AudioFocusController controller = new AudioFocusController(applicationContext, logWrapper, audioManager, onAudioFocusChangeListener);
                    Looper mainLooper = Looper.getMainLooper();
                    // Monitor callbacks run on the main looper, whichever thread runs this task.
                    Handler handler = new Handler(mainLooper);
                    AudioFocusHandler monitor = new AudioFocusHandler(audioManager, handler, logWrapper);
                    audioSwitch = new RoomEventDispatcher(applicationContext, onAudioFocusChangeListener, monitor, logWrapper, list, controller, 1);
                } else {
                    Context applicationContext2 = audioSwitchHolder.context;
                    AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener2 = (AudioManager.OnAudioFocusChangeListener) audioSwitchHolder.lazyHandler.getValue();
                    List list2 = audioSwitchHolder.sounds;
                    if (list2 == null) {
                        list2 = (List) NotificationSoundPlayer.lazyInstance.getValue();
                    }

                    applicationContext2.getClass();
                    onAudioFocusChangeListener2.getClass();
                    list2.getClass();
                    StatsValues logWrapper2 = new StatsValues(13);
                    Object systemService2 = applicationContext2.getSystemService("audio");
                    systemService2.getClass();
                    AudioManager audioManager2 = (AudioManager) systemService2;
                    AudioFocusController controller2 = new AudioFocusController(applicationContext2, logWrapper2, audioManager2, onAudioFocusChangeListener2);
                    Looper mainLooper2 = Looper.getMainLooper();
                    Handler handler2 = new Handler(mainLooper2);
                    AudioDeviceMonitor monitor2 = new AudioDeviceMonitor(audioManager2, handler2);
                    audioSwitch = new RoomEventDispatcher(applicationContext2, onAudioFocusChangeListener2, monitor2, logWrapper2, list2, controller2, 0);
                }

                // Holder settings are copied onto the controller before activate, and the holder
                // keeps the new switch.
                audioSwitch.sessionFlag = audioSwitchHolder.enabled;
                int i = audioSwitchHolder.retries;
                AudioFocusController controller3 = audioSwitch.controller;
                controller3.focusMode = i;
                controller3.pauseMode = audioSwitchHolder.maxRetries;
                controller3.requestCount = audioSwitchHolder.ticketCount;
                controller3.duckMode = audioSwitchHolder.priority;
                controller3.stateLevel = audioSwitchHolder.volumeLevel;
                audioSwitchHolder.player = audioSwitch;

                ListenerBroadcaster eventHandler = (ListenerBroadcaster) audioSwitchHolder.lazyPlayer.getValue();
                eventHandler.getClass();
                audioSwitch.broadcaster = eventHandler;

                ActivationState state = audioSwitch.state;
                // Only a STOPPED switch attaches its router and becomes STARTED. In any other
                // state that step is skipped, but activate still runs.
                switch (state) {
                    case STOPPED:
                        audioSwitch.router.attach(audioSwitch);
                        audioSwitch.state = ActivationState.STARTED;
                        break;
                    default:
                        audioSwitch.context.getClass();
                        "AS/".concat("AudioSwitch");
                        break;
                }
                audioSwitch.activate();
                return;
            default:
                // Stopping depends on the state ordinal. Ordinal 0 stops the router. Ordinal 1
                // first releases the route and restores saved audio settings, then stops. Ordinal
                // 2 keeps its state. The holder's player is always cleared, so a second stop does
                // nothing.
                ActivationState stopped = ActivationState.STOPPED;
                NotificationSoundPlayer holder = this.audioSwitchHolder;
                holder.getClass();
                RoomEventDispatcher audioSwitch2 = holder.player;
                if (audioSwitch2 != null) {
                    AudioRouter lifecycle = audioSwitch2.router;
                    int ordinal = audioSwitch2.state.ordinal();
                    if (ordinal == 0) {
                        lifecycle.stop();
                        audioSwitch2.broadcaster = null;
                        audioSwitch2.state = stopped;
                    } else if (ordinal == 1) {
                        if (audioSwitch2.state.ordinal() == 1) {
                            switch (audioSwitch2.mode) {
                                case 0:
                                    audioSwitch2.context.getClass();
                                    "AS/".concat("AudioSwitch");
                                    // Mode 0 stops SCO only when the current device is a Bluetooth
                                    // headset. Mode 1 always clears the communication device.
                                    if (audioSwitch2.device instanceof BluetoothHeadset) {
                                        audioSwitch2.controller.audioManager.stopBluetoothSco();
                                        break;
                                    }
                                    break;
                                default:
                                    audioSwitch2.context.getClass();
                                    "AS/".concat("AudioSwitch");
                                    audioSwitch2.controller.audioManager.clearCommunicationDevice();
                                    break;
                            }

                            // Restore the audio settings saved before activation
                            AudioFocusController controller4 = audioSwitch2.controller;
                            AudioManager audioManager3 = controller4.audioManager;
                            AudioManager audioManager4 = controller4.audioManager;
                            audioManager3.setMode(controller4.focusGain);
                            audioManager4.setMicrophoneMute(controller4.wasPlaying);
                            audioManager4.setSpeakerphoneOn(controller4.resumeOnFocus);
                            // API 26 and up abandons focus through the stored request, then clears
                            // it. Older versions abandon through the listener.
                            if (Build.VERSION.SDK_INT >= 26) {
                                AudioFocusRequest audioFocusRequest = controller4.focusRequest;
                                if (audioFocusRequest != null) {
                                    AudioCompat.abandonFocusRequest(audioManager3, audioFocusRequest);
                                }
                                controller4.focusRequest = null;
                            } else {
                                audioManager3.abandonAudioFocus(controller4.focusListener);
                            }
                            // The state passes through STARTED and then ends at STOPPED, the same
                            // end state as ordinal 0.
                            audioSwitch2.state = ActivationState.STARTED;
                        }
                        lifecycle.stop();
                        audioSwitch2.broadcaster = null;
                        audioSwitch2.state = stopped;
                    } else if (ordinal == 2) {
                        audioSwitch2.context.getClass();
                        "AS/".concat("AudioSwitch");
                    }
                }
                holder.player = null;
        }
    }
}
