/*
 * Wraps a single Context; only the context is stored.
 */
package app.core;

import android.content.Context;

public final class ContextHolder2 {

    public final Context context;

    public ContextHolder2(final Context context, final String name) {

        this.context = context;

    }

}
