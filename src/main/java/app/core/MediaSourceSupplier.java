/*
 * Chooses between two media3 source factory helpers by mode, each time get() runs, passing the
 * stored factory and listener to either one. Mode 0 uses the ProgressiveMediaSource one, and every
 * other value the SingleSampleMediaSource one.
 */
package app.core;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.SingleSampleMediaSource;

public final class MediaSourceSupplier implements PlayerStateSupplier {

   public final int mode;
   public final PlayerStateSupplier factory;
   public final Consumer listener;

   public MediaSourceSupplier(PlayerStateSupplier supplier, Consumer repeatModeListener, int type) {
      this.mode = type;
      this.factory = supplier;
      this.listener = repeatModeListener;
   }

   @Override
   public final Object get() {
      Object source;
      switch(this.mode) {
      case 0:
         source = ProgressiveMediaSource.Factory.b(this.factory, this.listener);
         break;
      default:
         source = SingleSampleMediaSource.Factory.a(this.factory, this.listener);
      }

      return source;
   }
}
