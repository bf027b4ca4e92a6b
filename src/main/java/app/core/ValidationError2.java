/*
 * Two-constant enum, FEHLT and ZU_LANG, whose constants carry no data.
 */
package app.core;

public enum ValidationError2 {
    FEHLT,
    ZU_LANG;

    private ValidationError2() {}
}
