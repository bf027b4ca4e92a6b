package app.core;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

/**
 * Carries an audio error to the dispatcher as a Runnable. Kind 0 reports it as an audio sink error,
 * and every other kind as an audio codec error.
 */
public final class AudioErrorNotifier implements Runnable {
   public final int kind;
   public final AudioRendererEventListener.EventDispatcher dispatcher;
   public final Exception error;

   public AudioErrorNotifier(AudioRendererEventListener.EventDispatcher dispatcher, Exception error, int kind) {
      this.kind = kind;
      this.dispatcher = dispatcher;
      this.error = error;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      Exception error = this.error;
      AudioRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
      switch (kind) {
         case 0:
            dispatcher.audioSinkError(error);
            break;
         default:
            dispatcher.audioCodecError(error);
      }
   }
}
