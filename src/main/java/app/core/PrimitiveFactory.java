/*
 * Serializer provider with two shared instances chosen by kind. Kind 0 reports Primitive as both
 * its primitive and keyset class and builds a Primitive, while any other kind reports
 * CipherStreams and wraps the dispatcher in a KeysetHolder. Both creation paths need the
 * dispatcher's second field to be non-null, and otherwise call MultiHandler.throwGeneralSecurity
 * with a message.
 */
package app.core;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

public final class PrimitiveFactory implements SerializerProvider {
  public static final PrimitiveFactory PRIMITIVE_FACTORY = new PrimitiveFactory(0);
  public static final PrimitiveFactory KEYSET_FACTORY = new PrimitiveFactory(1);
  public final int kind;

  public PrimitiveFactory(int i) {
    this.kind = i;
  }

  @Override
  public Class getPrimitiveClass() {
    int i = this.kind;
    switch (i) {
      case 0: return Primitive.class;
      default: return CipherStreams.class;
    }
  }

  @Override
  public Class getKeysetClass() {
    int i = this.kind;
    switch (i) {
      case 0: return Primitive.class;
      default: return CipherStreams.class;
    }
  }

  @Override
  public Object createPrimitive(TaskDispatcher taskDispatcher) {
    Object result = null;
    int i = this.kind;
    switch (i) {
      case 0: {
        if ((KeyEntry) taskDispatcher.second != null) {
          Iterator entryLists = ((ConcurrentMap) taskDispatcher.first).values().iterator();
          while (entryLists.hasNext()) {
            // Every entry list in the dispatcher's map is walked; the cast is the only check, so a
            // value of another type fails with ClassCastException before any Primitive is created.
            for (KeyEntry entry : (List<KeyEntry>) entryLists.next()) {
              // each stored value has to be of the primitive type
              Primitive primitive = (Primitive) entry.value;
            }
          }
          result = new Primitive();
        } else {
          MultiHandler.throwGeneralSecurity("no primary in primitive set");
        }
        break;
      }
      default: {
        KeysetHolder holder = new KeysetHolder();
        if ((KeyEntry) taskDispatcher.second != null) {
          holder.dispatcher = taskDispatcher;
          result = holder;
        } else {
          MultiHandler.throwGeneralSecurity("Missing primary primitive.");
        }
      }
    }

    // If throwGeneralSecurity returns instead of throwing, null is returned.
    return result;
  }
}
