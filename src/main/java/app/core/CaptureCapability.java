/*
 * Maps each capture capability to a fixed integer code; UNRECOGNIZED holds -1, and getNumber
 * throws IllegalArgumentException rather than return it.
 */
package app.core;

public enum CaptureCapability implements NumberedEnum {
    CAP_UNUSED(0),
    CAP_PACKET_TRAILER(1),
    UNRECOGNIZED(-1);

    public final int value;

    CaptureCapability(int i) {
        this.value = i;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.value;
    }
}
