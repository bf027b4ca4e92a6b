/*
 * Builds new HashMap copies of a NetworkTask's target and payload, so later changes to those maps
 * are not seen here.
 */
package app.core;

import java.util.HashMap;

public final class MappingRegistry {
    public final HashMap forward;
    public final HashMap reverse;

    public MappingRegistry(NetworkTask networkTask) {
        this.forward = new HashMap<>((HashMap) networkTask.target);
        this.reverse = new HashMap<>((HashMap) networkTask.payload);
    }
}
