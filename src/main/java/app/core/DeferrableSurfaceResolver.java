package app.core;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class DeferrableSurfaceResolver implements CallbackToFutureAdapter.Resolver {
   public final DeferrableSurface surface;
   public final int kind;

   public DeferrableSurfaceResolver(DeferrableSurface surface, int kind) {
      this.kind = kind;
      this.surface = surface;
   }

   @Override
   public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      final DeferrableSurface self = surface;
      // kind 0 completes with the surface's termination and any other value with its close; the
      // tag names the surface as DeferrableSurface does.
      switch (kind) {
         case 0:
            Futures.propagate(self.getTerminationFuture(), completer);
            return "DeferrableSurface-termination(" + self + ")";
         default:
            Futures.propagate(self.getCloseFuture(), completer);
            return "DeferrableSurface-close(" + self + ")";
      }
   }
}
