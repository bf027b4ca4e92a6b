/*
 * A NoSuchElementException subtype whose message is the key passed to the constructor.
 */
package app.core;

import java.util.NoSuchElementException;

public final class ElementNotFoundException extends NoSuchElementException {
    public ElementNotFoundException(String key) {
        super(key);
    }

}
