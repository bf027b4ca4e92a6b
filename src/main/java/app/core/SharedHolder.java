package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class SharedHolder {

    public static final SharedHolder INSTANCE = new SharedHolder();

    public static final SecondaryHolder SECOND = new SecondaryHolder();



    /**
     * One value that threads share through INSTANCE and replace atomically; the reference is
     * untyped, so readers cast.
     */
    public final AtomicReference ref = new AtomicReference<>();

}
