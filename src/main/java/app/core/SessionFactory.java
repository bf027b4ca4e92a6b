/*
 * A stateless factory that wraps a consumer and outcome in a new RequestSession; all instances
 * compare equal and share the class's hash code.
 */
package app.core;

import app.ui.Outcome;

public final class SessionFactory implements RequestFactory {
    @Override
    public final Releasable create(Consumer2 consumer, Outcome outcome) {
        return new RequestSession(consumer, outcome);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof SessionFactory;
    }

    @Override
    public final int hashCode() {
        return SessionFactory.class.hashCode();
    }
}
