package app.ui;

import androidx.media3.common.util.Util;

import java.util.concurrent.ThreadFactory;

/**
 * Mode 0 builds threads with Util.e, any other mode with Util.d. Both receive the same name.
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
                return Util.e(name, runnable);
            default:
                return Util.d(name, runnable);
        }
    }
}
