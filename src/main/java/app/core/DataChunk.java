/*
 * Holds a byte array with its label, source and optional entries, plus an offset, length and flags
 * fixed at construction; tag, start and end stay mutable and start out null.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class DataChunk {
   public final byte[] bytes;
   public final String label;
   public final List entries;
   public final String source;
   public final int offset;
   public final int length;
   public final int flags;
   public Object tag;
   public Integer start;
   public Integer end;

   /**
    * Length is passed before offset here, the reverse of the field order.
    */
   public DataChunk(byte[] data, String label, ArrayList entries, String source, int length, int offset, int flags) {
      this.bytes = data;
      this.label = label;
      this.entries = entries;
      this.source = source;
      this.offset = offset;
      this.length = length;
      this.flags = flags;
   }

   public DataChunk(byte[] entry, String index, String key) {
      // The short form sets entries to null, length and offset to -1 and flags to 0.
      this(entry, index, null, key, -1, -1, 0);
   }
}
