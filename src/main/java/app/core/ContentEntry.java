/*
 * A DescribedValue holding one GenericType header; describe writes it as an "e=" line ending in
 * CRLF, and clone deep-copies the header.
 */
package app.core;

public final class ContentEntry extends DescribedValue{
   public GenericType header;

   @Override
   public final String describe() {
      return "e=" + this.header.describe() + "\r\n";
   }

   @Override
   public final Object clone() {
      ContentEntry copy = (ContentEntry) super.clone();
      // A null header stays null in the copy, but describe needs a non-null header.
      if (this.header != null) {
         copy.header = (GenericType) this.header.clone();
      }

      return copy;
   }

   @Override
   public final String toString() {
      return this.describe();
   }
}
