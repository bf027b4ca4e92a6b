/*
 * Four fixed menu sections. Their declaration order sets their ordinals and the order returned by
 * values().
 */
package app.core;

public enum MenuSection {
    WACHE,
    DIENSTE,
    DOKUMENTE,
    NOTAUS;

    MenuSection() {
    }
}
