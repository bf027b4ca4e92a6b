/*
 * Relays text-to-speech callbacks to the SpeechController by posting to MainThread.handler. onDone
 * posts a BoolCallbackTask of kind 0 with the utterance id, onError posts one of kind 1, and
 * onStart does nothing.
 */
package app.core;

import android.speech.tts.UtteranceProgressListener;

/** Forwards text-to-speech completion and errors to the main thread. */
public final class TtsProgressListener extends UtteranceProgressListener {
    public final SpeechController owner;

    public TtsProgressListener(SpeechController speechController) {
        this.owner = speechController;
    }

    @Override
    public final void onDone(String str) {
        MainThread.handler.post(new BoolCallbackTask(this.owner, str, 0));
    }

    @Override
    public final void onError(String str) {
        MainThread.handler.post(new BoolCallbackTask(this.owner, str, 1));
    }

    @Override
    public final void onStart(String str) {
    }
}
