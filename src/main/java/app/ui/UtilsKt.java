package app.ui;

import java.io.Closeable;

/** Colour resources and Kotlin's closeFinally, as {@link ResourceUtils} provides them. */
public final class UtilsKt {
    private UtilsKt() {
    }

    public static int getColor(int colorRes) {
        return ResourceUtils.color(colorRes);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        ResourceUtils.closeFinally(closeable, cause);
    }
}
