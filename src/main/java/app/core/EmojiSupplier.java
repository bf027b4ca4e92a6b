/*
 * Returns a new Utf8Old.a() result on every get() call; nothing is cached.
 */
package app.core;

import androidx.emoji2.text.flatbuffer.Utf8Old;

import java.util.function.Supplier;

public final class EmojiSupplier implements Supplier {
    @Override
    public final Object get() {
        return Utf8Old.a();
    }
}
