package app.core;

import app.ui.Outcome;

/**
 * create returns a Releasable for a consumer and outcome; DEFAULT is a shared SessionFactory.
 */
public interface RequestFactory {

    public final static SessionFactory DEFAULT = new SessionFactory();

    public Releasable create(Consumer2 podcastItem, Outcome valueHolder);
}
