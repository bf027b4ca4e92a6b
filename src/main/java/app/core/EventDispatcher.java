package app.core;

import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.camera.core.impl.utils.futures.Futures;

/**
 * One object serves two roles, and the type of target depends on which is used: a
 * DefaultSurfaceProcessor for attachCompleter and an AnalyticsListener.EventTime for invoke.
 */
public final class EventDispatcher implements ListenerSet.Event, CallbackToFutureAdapter.Resolver {
   public final Object target;
   public final int eventFlag;
   public final int eventCode;

   public EventDispatcher(Object target, int eventFlag, int eventCode) {
      this.target = target;
      this.eventFlag = eventFlag;
      this.eventCode = eventCode;
   }

   @Override
   public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      DefaultSurfaceProcessor processor = (DefaultSurfaceProcessor) this.target;
      // A snapshot with the two ints as JPEG quality and rotation degrees; its outcome completes
      // the completer.
      Futures.propagate(processor.snapshot(this.eventFlag, this.eventCode), completer);
      return "DefaultSurfaceProcessor#snapshot";
   }

   @Override
   public void invoke(Object listener) {
      AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
      // Reports a surface size change (width, height) to the listener.
      ((AnalyticsListener) listener).onSurfaceSizeChanged(eventTime, this.eventFlag, this.eventCode);
   }
}
