package app.core;

public abstract class PoolHolder {
   public static final LazyValue pool;

   static {
      // Built once when the class initialises, so all users share this pool.
      ThreadPool threadPool = new ThreadPool(16);
      pool = new LazyValue(threadPool);
   }
}
