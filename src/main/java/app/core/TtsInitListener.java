/*
 * Forwards the TextToSpeech init status to the main thread by posting a UiDispatchTask2 that
 * carries the speech controller, the status and the constant 8.
 */
package app.core;

import android.speech.tts.TextToSpeech;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final SpeechController holder;

    public TtsInitListener(SpeechController speechController) {
        this.holder = speechController;
    }

    @Override
    public void onInit(int i) {
        MainThread.handler.post(new UiDispatchTask2(this.holder, i, 8));
    }
}
