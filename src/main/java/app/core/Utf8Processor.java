package app.core;

import com.google.common.base.Utf8;

/**
 * Checks bytes for well-formed UTF-8 (protobuf's Utf8.Processor). The variant says which of
 * protobuf's two processors it stands for (0 safe, 1 unsafe); both give the same answers, so each
 * hands on to Guava's Utf8.isWellFormed.
 */
public final class Utf8Processor {
    public final int variant;

    public Utf8Processor(int variant) {
        this.variant = variant;
    }

    /** Whether bytes[index, limit) is well-formed UTF-8. */
    public boolean isValid(byte[] bytes, int index, int limit) {
        return Utf8.isWellFormed(bytes, index, limit - index);
    }
}
