/*
 * Declares two API version constants, VERSION_0 and VERSION_3, with no further data.
 */
package app.core;

public enum ApiVersion {
    VERSION_0,
    VERSION_3
}
