/*
 * Defines four fixed constants whose ordinals follow their declaration order.
 */
package app.core;

public enum KeyReturnChoice {
    MIT_NEU_VERPACKEN,
    OHNE_SCHLUESSEL,
    NACHFRAGEN,
    ABBRECHEN
}
