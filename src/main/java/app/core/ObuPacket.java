/*
 * Holds three byte arrays, labelled header, leb128 and data, and compares, hashes and prints them
 * by content.
 */
package app.core;

import java.util.Arrays;

public final class ObuPacket {
   public final byte[] header;
   public final byte[] leb128;
   public final byte[] data;

   public ObuPacket(byte[] header, byte[] leb128, byte[] data) {
      // The arrays are stored as passed, not copied, so changing one afterwards also changes this
      // packet's equality and hash.
      this.header = header;
      this.leb128 = leb128;
      this.data = data;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ObuPacket) {
            ObuPacket packet = (ObuPacket) other;
            // Compares by content: separately allocated arrays with the same bytes are equal, and
            // two null arrays in the same slot also match.
            if (Arrays.equals(this.header, packet.header) && Arrays.equals(this.leb128, packet.leb128) && Arrays.equals(this.data, packet.data)) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // Computes ((h(header) * 31) + h(leb128)) * 31 + h(data), where h is Arrays.hashCode,
      // matching equals field for field.
      int hash = Arrays.hashCode(this.header) * 31;
      int hash1 = (Arrays.hashCode(this.leb128) + hash) * 31;
      return Arrays.hashCode(this.data) + hash1;
   }

   @Override
   public final String toString() {
      String headerText = Arrays.toString(this.header);
      String leb128Text = Arrays.toString(this.leb128);
      String dataText = Arrays.toString(this.data);
      return ViewUtils.concatToString(HashUtils.builderOf("Obu(header=", headerText, ", leb128=", leb128Text, ", data="), dataText, ")");
   }
}
