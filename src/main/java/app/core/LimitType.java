/*
 * Four limit kinds; the constructor takes no arguments and sets nothing.
 */
package app.core;

public enum LimitType {
    NONE,
    HOURS,
    USES,
    ROLE;
    
    LimitType() {
    }
}
