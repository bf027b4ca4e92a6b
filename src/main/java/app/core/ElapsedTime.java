/*
 * Serializable holder for a mutable long, printed by toString as its plain decimal value.
 */
package app.core;

import java.io.Serializable;

public final class ElapsedTime implements Serializable {
    public long millis;

    @Override
    public final String toString() {
        return String.valueOf(this.millis);
    }
}
