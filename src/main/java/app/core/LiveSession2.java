/*
 * Marker interface adding no members beyond those it inherits from ActionHandler4.
 */
package app.core;

public interface LiveSession2 extends ActionHandler4 {
}
