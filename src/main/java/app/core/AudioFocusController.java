/*
 * Stores the audio focus state for playback: the system AudioManager, the focus-change listener,
 * and mutable fields for the current focus request, focus state and resume flags. The constructor
 * keeps three of its arguments, and every other field starts at a fixed default.
 */
package app.core;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class AudioFocusController {
    public final AudioManager audioManager;
    public final Context context;
    public final AudioManager.OnAudioFocusChangeListener focusMode;
    public int duckMode;
    public int focusState;
    public AudioFocusRequest focusRequest;
    public boolean resumeOnFocus;
    public boolean wasPlaying;
    public int requestCount = 3;
    public int focusGain = 2;
    public int focusLoss = 2;
    public int pauseMode = 1;

    public AudioFocusController(Context context, StatsValues multiHandler, AudioManager audioManager, AudioManager.OnAudioFocusChangeListener focusMode) {
        this.context = context;
        // getClass throws NullPointerException on a null context, even though the field has
        // already been assigned.
        context.getClass();
        this.audioManager = audioManager;
        this.focusMode = focusMode;
    }
}
