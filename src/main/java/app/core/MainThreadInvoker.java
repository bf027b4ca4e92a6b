/*
 * Casts the three callback values to Boolean, Integer and String, wraps them with the stored reel
 * and adapter objects in a SettingsRefreshTask, and posts it to the main looper. It returns Unit
 * at once.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

/** Hands the three callback arguments on to the main thread. */
public final class MainThreadInvoker implements TripleParamFunction {

  public final PostViewHolder2 listener;
  public final ReelsFragment adapter;
  public final Reel sink;
  public final boolean flag;
  public final int code;
  public final ReelsAdapter source;

  public MainThreadInvoker(int code, Reel sink, PostViewHolder2 listener,
  ReelsAdapter source, ReelsFragment adapter, boolean flag) {
    this.listener = listener;
    this.adapter = adapter;
    this.sink = sink;
    this.flag = flag;
    this.code = code;
    this.source = source;
  }

  @Override public final Object invoke(Object p1, Object p2, Object p3) {
    // Unboxing a null p1 or p2 throws NullPointerException; a wrong type throws
    // ClassCastException.
    final boolean resVideo = (Boolean) p1;
    final int idx = (Integer) p2;
    final String result = (String) p3;
    // A new main-looper Handler is created on each call.
    new Handler(Looper.getMainLooper()).post(
            new SettingsRefreshTask(listener, adapter, sink, result, flag, code, resVideo, idx, source));
    return UnitValue.INSTANCE;
  }
}
