package app.core;

public final class PackedMessageInfo {

    public final MessageDefaults defaultInstance;

    /** Encoded layout string; its leading chars hold the packed {@link #flags}. */
    public final String info;

    public final Object[] objects;

    /** Int decoded from the leading chars of {@link #info}. */
    public final int flags;

    /**
     * Decodes {@link #flags}: a first char below 0xD800 is the value itself; otherwise
     * every char from 0xD800 up contributes its low 13 bits, and the first char below
     * 0xD800 supplies the remaining high bits.
     */
    public PackedMessageInfo(MessageDefaults defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;

        // Precondition: info must be non-empty, or charAt(0) throws.
        char c = info.charAt(0);
        int result;
        if (c < 0xd800) {
            result = c;
        } else {
            // Example: leading chars 0xE001 then 0x0002 give 1 | (2 << 13) = 16385. A run of chars
            // from 0xD800 up must end in a lower char, or charAt runs past the end and throws.
            int i = c & 0x1fff;   // Low 13 bits of the first char.
            int j = 13;           // Bit shift for the next chunk.
            int idx = 1;          // Char index in the info string.
            while (true) {
                int k = idx + 1;
                char nextChar = info.charAt(idx);
                if (nextChar < 0xd800) {
                    // Final chunk: shift and OR.
                    i |= nextChar << j;
                    break;
                }
                i |= (nextChar & 0x1fff) << j;
                j += 13;
                idx = k;
            }
            result = i;
        }
        this.flags = result;
    }

    /**
     * Returns 1 when bit 0 of the flags is set, 3 when bit 2 is set, otherwise 2.
     */
    public int kind() {
        int i = this.flags;
        if ((i & 1) != 0) {
            return 1;
        }
        // Bit 0 is tested first, so flags 5 yields 1, not 3.
        if ((i & 4) == 4) {
            return 3;
        }
        return 2;
    }

}
