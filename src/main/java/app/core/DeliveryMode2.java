/*
 * Names two delivery modes, reliable and lossy, which carry no data.
 */
package app.core;

public enum DeliveryMode2 {
   RELIABLE,
   LOSSY
}
