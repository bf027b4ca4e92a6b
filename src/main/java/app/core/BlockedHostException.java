package app.core;

import java.io.IOException;

/**
 * Thrown when a media or image URL points at a host that UrlSafety / UrlTrust does not allow, so
 * that opening the source fails as an I/O error. The message is the blocked host (may be null).
 */
public final class BlockedHostException extends IOException {
    public final String host;

    public BlockedHostException(String host) {
        super("Blocked host: " + host);
        this.host = host;
    }
}
