/*
 * Enumerates two effect categories, with no fields or behaviour.
 */
package app.core;

public enum EffectType {
    BEAUTY,
    COLOR
}
