/*
 * ValueProvider2 that, on each get(), makes one of nine library factory calls chosen by kind,
 * passing the Context it was built with; the result is returned as Object and nothing is cached
 * between calls.
 */
package app.core;

import android.content.Context;

import androidx.media3.common.audio.AudioFocusManager;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;

public final class PlayerServiceFactory implements ValueProvider2 {
   public final Context context;

   /**
    * Values 0 to 7 select a specific call; any other value, including 8 or a negative number,
    * takes the default branch.
    */
   public final int kind;

   public PlayerServiceFactory(Context context, int kind) {
      this.kind = kind;
      this.context = context;
   }

   @Override
   public final Object get() {
      switch (kind) {
         case 0 -> {
            return AudioFocusManager.b(this.context);
         }
         case 1 -> {
            return DefaultPreloadManager.Builder.a(this.context);
         }
         case 2 -> {
            return DefaultPreloadManager.Builder.d(this.context);
         }
         case 3 -> {
            return ExoPlayer.Builder.b(this.context);
         }
         case 4 -> {
            return ExoPlayer.Builder.e(this.context);
         }
         case 5 -> {
            return ExoPlayer.Builder.d(this.context);
         }
         case 6 -> {
            return ExoPlayer.Builder.u(this.context);
         }
         case 7 -> {
            return ExoPlayer.Builder.l(this.context);
         }
         default -> {
            return ExoPlayer.Builder.k(this.context);
         }
      }
   }
}
