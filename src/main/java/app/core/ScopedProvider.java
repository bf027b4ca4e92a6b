/*
 * Wraps a source so that its first value is kept and returned on every later get. The first read
 * takes no lock, and a synchronized recheck follows it. wrap returns an existing ScopedProvider
 * unchanged instead of wrapping it a second time.
 */
package app.core;

// Caches the first value of the delegate; the delegate is released after that.
public final class ScopedProvider implements MessageSource {
   public static final Object UNINITIALIZED = new Object();
   public volatile MessageSource delegate;
   public volatile Object instance;

   public static MessageSource wrap(MessageSource source) {
      if (source instanceof ScopedProvider) {
         return source;
      } else {
         ScopedProvider provider = new ScopedProvider();
         provider.instance = UNINITIALIZED;
         provider.delegate = source;
         return provider;
      }
   }

   @Override
   public final Object get() {
      Object result = this.instance;
      Object uninitialized = UNINITIALIZED;
      if (result == uninitialized) {
         synchronized (this) {
            result = this.instance;
            if (result == uninitialized) {
               result = this.delegate.get();
               Object current = this.instance;
               // delegate.get() can call back into this get on the same thread. If that nested
               // call stored a different object, this throws, while the same object is accepted.
               if (current != uninitialized && current != result) {
                  throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                        + current + " & " + result + ". This is likely due to a circular dependency.");
               }

               this.instance = result;
               // The delegate can be dropped because it is only read while instance is still
               // UNINITIALIZED.
               this.delegate = null;
            }
         }
      }

      return result;
   }
}
