/*
 * Contract for wrapping streams with a cipher: encryptStream wraps a file output stream and
 * decryptStream wraps an input stream, each using a given byte array.
 */
package app.core;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;

public interface CipherStreams {
    OutputStream encryptStream(FileOutputStream fileOutputStream, byte[] bArr) throws IOException, InvalidKeyException;

    InputStream decryptStream(InputStream inputStream, byte[] bArr);
}
