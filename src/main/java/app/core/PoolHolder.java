package app.core;

import android.os.Handler;
import android.os.Looper;

public abstract class PoolHolder {
   /** A main-thread handler, made on first use and shared by all users; its posts may touch views. */
   public static final SynchronizedLazy pool;

   static {
      pool = new SynchronizedLazy(() -> new Handler(Looper.getMainLooper()));
   }
}
