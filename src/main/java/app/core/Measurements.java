/*
 * Mutable holder for a numeric value, a count map and a limit.
 */
package app.core;

import java.util.HashMap;

public final class Measurements {
    public double value;
    
    public final HashMap counts = new HashMap<>();
    
    public double limit = -1.0d;
}
