/*
 * Serializer contract that also exposes the serializers for a type's children and type parameters.
 */
package app.ui;

import kotlinx.serialization.KSerializer;

public interface GeneratedSerializerSet extends KSerializer {
    KSerializer[] childSerializers();

    KSerializer[] typeParametersSerializers();
}
