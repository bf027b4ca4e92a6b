package app.core;

import java.util.logging.Level;
import java.util.logging.Logger;

/** The okio logger ("okio.Okio", java.util.logging) under the name its callers use. */
public final class LOGGER {
    private static final Logger logger = Logger.getLogger("okio.Okio");

    private LOGGER() {
    }

    public static void log(Level level, String message, Throwable thrown) {
        logger.log(level, message, thrown);
    }
}
