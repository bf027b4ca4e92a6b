/*
 * KSerializer that also exposes the serializers of its children and of its type parameters.
 */
package app.core;

import kotlinx.serialization.KSerializer;

public interface GenericSerializer extends KSerializer {
    KSerializer[] childSerializers();

    KSerializer[] typeParametersSerializers();
}
