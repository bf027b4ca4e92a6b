/*
 * Declares a closeable session whose subclasses supply a logger, reader and writer paths, and a
 * schema source.
 */
package app.core;

import java.io.Closeable;

public abstract class CloseableSession implements Closeable {
   public abstract AppHelpers4 getLogger();

   public abstract okio.Path getReader();

   public abstract okio.BufferedSource getSchema();

   public abstract okio.Path getWriter();
}
