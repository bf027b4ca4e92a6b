/*
 * Two sample depths, each tagged with the int code 0 or 1.
 */
package app.core;

public enum SoundBitDepth {
    SND_8_BIT(0),
    SND_16_BIT(1);

    public final int bitDepth;

    SoundBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }
}
