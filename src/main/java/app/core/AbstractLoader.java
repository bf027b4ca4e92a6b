package app.core;

public abstract class AbstractLoader extends BaseOptions {
    /**
     * Set once at construction; subclasses read the source from here.
     */
    public final Track2 source;

    public AbstractLoader(Track2 track2) {
        this.source = track2;
    }
}
