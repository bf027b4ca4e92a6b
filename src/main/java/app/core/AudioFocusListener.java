/*
 * Audio focus callback whose mode is fixed by the constructor used: 0 for the no-argument
 * constructor, 1 for the one taking a VoiceMeshManager, which it does not keep.
 */
package app.core;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Read by onAudioFocusChange to pick a branch; set once and never changed.
     */
    public final int mode;

    public AudioFocusListener() {
        this.mode = 0;
    }

    private final void onFocusGained(int focusChange) {
    }

    private final void onFocusLost(int focusChange) {
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        switch (this.mode) {
        }
    }

    public AudioFocusListener(VoiceMeshManager owner) {
        this.mode = 1;
    }
}
