/*
 * Supplies the shared decoding loop for collection serializers, while subclasses provide the
 * builder operations. decode creates a builder and fills it through the structure's
 * CompositeDecoder, then converts it with build.
 */
package app.core;

import kotlinx.serialization.encoding.CompositeDecoder;

import java.util.Iterator;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.Decoder;

public abstract class CollectionSerializer implements KSerializer {

   @Override
   public Object deserialize(Decoder decoder) {
      return this.decode(decoder);
   }

   public abstract Object build(Object builder);

   public abstract Iterator builderIterator(Object collection);

   public abstract int builderSize(Object builder);

   public abstract int collectionSize(Object collection);

   public abstract Object createBuilder();

   public final Object decode(Decoder decoder) {
      Object builder = this.createBuilder();
      // Indices read from the decoder are offset by the builder's starting size, so elements land
      // after anything createBuilder already holds.
      int startIndex = this.builderSize(builder);
      CompositeDecoder compositeDecoder = decoder.beginStructure(this.getDescriptor());
      // Sequential decoding learns the size up front and reads everything in one readAll call.
      // Otherwise indices are read one at a time until decodeElementIndex returns -1,
      // CompositeDecoder.DECODE_DONE.
      if (compositeDecoder.decodeSequentially()) {
         int size = compositeDecoder.decodeCollectionSize(this.getDescriptor());
         this.initBuilder(size, builder);
         this.readAll(compositeDecoder, builder, startIndex, size);
      } else {
         while(true) {
            int index = compositeDecoder.decodeElementIndex(this.getDescriptor());
            if (index == -1) {
               break;
            }

            this.readElement(compositeDecoder, startIndex + index, builder);
         }
      }

      compositeDecoder.endStructure(this.getDescriptor());
      return this.build(builder);
   }

   public abstract void initBuilder(int size, Object builder);

   public abstract void readAll(CompositeDecoder decoder, Object builder, int startIndex, int size);

   public abstract void readElement(CompositeDecoder decoder, int index, Object builder);

   public abstract Object toBuilder(Object collection);
}
