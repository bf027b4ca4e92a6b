package app.core;

import android.content.Context;
import android.media.AudioManager;

import com.twilio.audioswitch.AudioDevice;
import com.twilio.audioswitch.AudioSwitch;

import java.util.List;

import kotlin.Unit;

/**
 * Starts (kind 0) or stops (any other kind) the audio switch held by a NotificationSoundPlayer.
 * The switch is Twilio's com.twilio.audioswitch.AudioSwitch; it keeps the call audio settings
 * that the holder's defaults name (MODE_IN_COMMUNICATION, AUDIOFOCUS_GAIN, voice-call stream,
 * voice-communication usage, speech content) itself.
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
            case 0: {
                NotificationSoundPlayer audioSwitchHolder = this.audioSwitchHolder;
                Context applicationContext = audioSwitchHolder.context;
                AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = (AudioManager.OnAudioFocusChangeListener) audioSwitchHolder.lazyHandler.getValue();
                List list = audioSwitchHolder.sounds;
                // A null device list falls back to the shared lazy default.
                if (list == null) {
                    list = (List) NotificationSoundPlayer.lazyInstance.getValue();
                }
                AudioSwitch audioSwitch = new AudioSwitch(applicationContext, null, false, onAudioFocusChangeListener, (List<? extends Class<? extends AudioDevice>>) list);
                // The holder keeps the new switch; device changes fan out through the holder's
                // broadcaster.
                audioSwitchHolder.player = audioSwitch;
                ListenerBroadcaster eventHandler = (ListenerBroadcaster) audioSwitchHolder.lazyPlayer.getValue();
                audioSwitch.start((devices, selected) -> {
                    eventHandler.invoke(devices, selected);
                    return Unit.INSTANCE;
                });
                audioSwitch.activate();
                return;
            }
            default: {
                // stop() releases the route and restores the saved audio settings of an active
                // switch before it stops. The holder's player is always cleared, so a second stop
                // does nothing.
                NotificationSoundPlayer holder = this.audioSwitchHolder;
                AudioSwitch audioSwitch2 = holder.player;
                if (audioSwitch2 != null) {
                    audioSwitch2.stop();
                }
                holder.player = null;
            }
        }
    }
}
