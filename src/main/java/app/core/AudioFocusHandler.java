/*
 * Receives audio focus changes and handles them according to kind. For kind 1 it forwards each
 * change to every listener in the owner's listener set. For a Context it resumes audio and asks
 * for focus again after a loss, and only resumes audio on a gain. Forwarding holds the set's lock
 * for the whole loop.
 */
package app.core;

import android.content.Context;
import android.media.AudioManager;

import java.util.Set;

/**
 * kind picks the owner's type: 1 is a NotificationSoundPlayer, anything else a Context. (media3's
 * AudioFocusManager keeps its own focus listener, so no kind hands on to it.)
 */
public final class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {
    public final int kind;
    public final Object owner;

    public AudioFocusHandler(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int i) {
        switch (this.kind) {
            case 1:
                NotificationSoundPlayer roomSession = (NotificationSoundPlayer) this.owner;
                Set<AudioManager.OnAudioFocusChangeListener> set = roomSession.listeners;
                // Listeners run while the lock is held, so code that changes the set under the
                // same lock waits until every listener has returned.
                synchronized (set) {
                    for (AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener : (Set<AudioManager.OnAudioFocusChangeListener>) roomSession.listeners) {
                        onAudioFocusChangeListener.onAudioFocusChange(i);
                    }
                }
                return;
            default:
                Context context = (Context) this.owner;
                // The values -3, -2 and -1 are AudioManager's duckable, transient and permanent
                // focus losses; 1 is a gain, and any other code is ignored.
                if (i == -3 || i == -2 || i == -1) {
                    int mode = 0;
                    try {
                        // If getMode throws, mode stays 0 (normal), so the regain below still
                        // runs.
                        mode = AppContextHolder.getAudioManager(context).getMode();
                    } catch (Throwable unused) {
                    }
                    // Modes 1, 2, 4 and 5 skip the regain, while modes 0 and 3 go on to it.
                    if (mode != 1) {
                        // Regain focus unless a call or communication mode is active
                        if (mode != 2 && mode != 4 && mode != 5) {
                            try {
                                // Resumes audio first, then requests focus on stream 0 with hint 1
                                // (a full gain), reusing AppContextHolder's shared listener.
                                AppContextHolder.resumeAudio(context);
                                AppContextHolder.getAudioManager(context).requestAudioFocus(AppContextHolder.focusListener, 0, 1);
                            } catch (Throwable unused2) {
                            }
                        }
                    }
                } else if (i == 1) {
                    try {
                        AppContextHolder.resumeAudio(context);
                    } catch (Throwable unused3) {
                    }
                }
                return;
        }
    }
}
