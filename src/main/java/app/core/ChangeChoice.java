/*
 * Defines three constants, KEINER, WECHSELN and BLEIBEN, in this declaration order.
 */
package app.core;

public enum ChangeChoice {
  KEINER, WECHSELN, BLEIBEN
}
