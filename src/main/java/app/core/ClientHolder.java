package app.core;

public abstract class ClientHolder {
    /**
     * Static, so one holder serves the whole process. The provider is created at class load.
     */
    public static final SynchronizedLazy sharedClient;

    static {
        DefaultProviders provider = new DefaultProviders(19);
        sharedClient = new SynchronizedLazy(provider);
    }
}
