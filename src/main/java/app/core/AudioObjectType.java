/*
 * Lists audio object types, each carrying a fixed integer code from 0 for UNKNOWN through 9.
 */
package app.core;

public enum AudioObjectType {
    UNKNOWN(0),
    AAC_MAIN(1),
    AAC_LC(2),
    AAC_SSR(3),
    AAC_LTP(4),
    AAC_SBR(5),
    AAC_SCALABLE(6),
    TWINQ_VQ(7),
    CELP(8),
    HXVC(9);

    public final int code;

    AudioObjectType(int code) {
        this.code = code;
    }
}
