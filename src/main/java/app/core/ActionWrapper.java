/*
 * Hands a Guava CharMatcher to the CharSetMatcher superclass unchanged.
 */
package app.core;

import com.google.common.base.CharMatcher;

public final class ActionWrapper extends CharSetMatcher {
    public ActionWrapper(CharMatcher matcher) {
        super(matcher);
    }
}
