package app.core;

import androidx.media3.common.util.Util;

import java.util.concurrent.ThreadFactory;

/**
 * Builds threads that carry the given name. Mode 0 uses Util.e and any other mode uses Util.d;
 * both receive the same name and runnable.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final int mode;
    public final String name;

    public NamedThreadFactory(String string, int n) {
        this.mode = n;
        this.name = string;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        int mode = this.mode;
        String name = this.name;
        switch (mode) {
            case 0:
                return Util.e(name, runnable);
            default:
                return Util.d(name, runnable);
        }
    }
}
