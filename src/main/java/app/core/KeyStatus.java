/*
 * Declares four status constants; their declaration order fixes each ordinal.
 */
package app.core;

public enum KeyStatus {
    NEU_VERPACKT,
    OHNE_SCHLUESSEL,
    VERALTET,
    ALTER_SERVER
}
