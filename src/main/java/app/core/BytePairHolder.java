/*
 * Immutable holder pairing two byte arrays with an enabled flag, all set once in the constructor;
 * the arrays are stored as given, not copied.
 */
package app.core;

public final class BytePairHolder {
   public final boolean enabled;
   public final byte[] firstBytes;
   public final byte[] secondBytes;

   public BytePairHolder(byte[] firstBytes, byte[] secondBytes, boolean enabled) {
      this.firstBytes = firstBytes;
      this.secondBytes = secondBytes;
      this.enabled = enabled;
   }
}
