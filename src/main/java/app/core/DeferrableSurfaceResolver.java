package app.core;

import androidx.camera.core.impl.DeferrableSurface;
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
      // kind 0 delegates to DeferrableSurface.a and any other value to b; both get the same
      // surface and completer.
      switch (kind) {
         case 0: return DeferrableSurface.a(self, completer);
         default: return DeferrableSurface.b(self, completer);
      }
   }
}
