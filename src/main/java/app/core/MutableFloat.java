/*
 * Mutable float box whose toString prints only the value, so 1.5 gives "1.5".
 */
package app.core;

import java.io.Serializable;

public final class MutableFloat implements Serializable {
    public float value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
