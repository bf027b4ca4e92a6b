/*
 * Pairs a Context with a name and builds a LazyValue provider over a ContextSupplier that holds
 * this holder.
 */
package app.core;

import android.content.Context;

public final class LazyContextHolder {

    public final Context context;

    public final String name;

    public final LazyValue provider;

    public LazyContextHolder(Context context, String name) {
        this.context = context;
        this.name = name;
        var lambda = new ContextSupplier(8, this);
        this.provider = new LazyValue(lambda::invoke);
    }

}
