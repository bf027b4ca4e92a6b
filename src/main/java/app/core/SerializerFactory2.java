/*
 * Abstract source of a KSerializer built from a list of type arguments.
 */
package app.core;

import java.util.List;

import kotlinx.serialization.KSerializer;

public abstract class SerializerFactory2 {
    public abstract KSerializer serializerFor(List typeArguments);
}
