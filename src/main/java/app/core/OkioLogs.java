/*
 * Holds one shared logger named okio.Okio, created when the class loads.
 */
package app.core;

import java.util.logging.Logger;

public abstract class OkioLogs {
    public static final Logger logger = Logger.getLogger("okio.Okio");
}
