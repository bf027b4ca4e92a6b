/*
 * Adapts a ValueTransform to SerializerSource: serializerFor passes the given list to the
 * transform and casts its result to KSerializer.
 */
package app.core;

import java.util.List;

import kotlinx.serialization.KSerializer;

public final class SerializerFactory extends SerializerSource {
  public final ValueTransform factory;

  public SerializerFactory(ValueTransform valueTransform) {
    this.factory = valueTransform;
  }

  @Override
  public final KSerializer serializerFor(List list) {
    return (KSerializer) this.factory.invoke(list);
  }
}
