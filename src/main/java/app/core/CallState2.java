/*
 * Lists five call states, JOINING, JOINED, ACTIVE, DISCONNECTED and UNKNOWN, and holds one shared
 * AppHelpers instance.
 */
package app.core;

public enum CallState2 {
   JOINING,
   JOINED,
   ACTIVE,
   DISCONNECTED,
   UNKNOWN;

   public static final AppHelpers timeoutSpec = new AppHelpers(11);
}
