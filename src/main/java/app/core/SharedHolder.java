package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class SharedHolder {

    public static final SharedHolder INSTANCE = new SharedHolder();

    /** The do-nothing default that readers use while ref is still empty. */
    public static final EmptyPlaceholder SECOND = new EmptyPlaceholder();



    /**
     * One value that threads share through INSTANCE and replace atomically; the reference is
     * untyped, so readers cast.
     */
    public final AtomicReference ref = new AtomicReference<>();

}
