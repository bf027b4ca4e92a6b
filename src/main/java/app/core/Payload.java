/*
 * Base for frame bodies: subclasses report their kind and size, and read or write their bytes
 * through streams.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class Payload {
    public abstract Frame getKind();

    public abstract int getSize();

    public abstract void readFrom(InputStream inputStream) throws IOException;

    public abstract void writeTo(ByteArrayOutputStream byteArrayOutputStream) throws IOException;
}
