/*
 * Per-thread holder: the first get on each thread creates that thread's own Utf8Old.a() value.
 */
package app.core;

import androidx.emoji2.text.flatbuffer.Utf8Old;

public final class EncoderThreadLocal extends ThreadLocal {
    public final EmojiSupplier bufferSource;

    public EncoderThreadLocal(EmojiSupplier emojiSupplier) {
        this.bufferSource = emojiSupplier;
    }

    @Override
    public final Object initialValue() {
        // Throws NullPointerException when no supplier was given.
        this.bufferSource.getClass();
        return Utf8Old.a();
    }
}
