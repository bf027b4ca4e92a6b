package app.core;

import java.io.Closeable;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.TypeIntrinsics;

/**
 * Kotlin runtime helpers under their shortened name: closing a resource after use and the
 * function-arity check before a cast.
 */
public final class pa6 {
    private pa6() {
    }

    /** Closeable.closeFinally(cause), as `use {}` compiles it. */
    public static void m(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** TypeIntrinsics.beforeCheckcastToFunctionOfArity(value, arity). */
    public static Object i(int arity, Object value) {
        return TypeIntrinsics.beforeCheckcastToFunctionOfArity(value, arity);
    }
}
