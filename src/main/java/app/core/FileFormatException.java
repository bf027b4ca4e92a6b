/*
 * Signals malformed file content as an IOException that carries a detail message.
 */
package app.core;

import java.io.IOException;

public final class FileFormatException extends IOException {
    public FileFormatException(String detail) {
        super(detail);
    }
}
