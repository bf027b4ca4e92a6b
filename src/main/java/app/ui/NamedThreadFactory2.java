package app.ui;

import java.util.concurrent.ThreadFactory;

/**
 * The thread factory of media3's Util.newSingleThreadExecutor (mode 0) and
 * Util.newSingleThreadScheduledExecutor (any other mode): both build new Thread(runnable, name).
 */
public final class NamedThreadFactory2 implements ThreadFactory {
    public final int mode;
    public final String name;

    public NamedThreadFactory2(String name, int mode) {
        this.mode = mode;
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        int mode = this.mode;
        String name = this.name;
        switch (mode) {
            case 0:
                return new Thread(runnable, name);
            default:
                return new Thread(runnable, name);
        }
    }
}
