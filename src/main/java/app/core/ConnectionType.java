/*
 * Lists connection kinds with fixed numeric values; `UNRECOGNIZED` stands for any number not
 * listed.
 */
package app.core;

public enum ConnectionType implements NumberedEnum {
    STANDARD(0),
    INGRESS(1),
    EGRESS(2),
    SIP(3),
    AGENT(4),
    /**
     * The numbers skip 5 and 6, so the value is not the ordinal.
     */
    CONNECTOR(7),
    BRIDGE(8),
    UNRECOGNIZED(-1);

    public final int value;

    ConnectionType(int value) {
        this.value = value;
    }

    @Override // app.core.NumberedEnum
    public final int getNumber() {
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        // `UNRECOGNIZED` has no real number. The helper gets an error message, and 0 is returned
        // only if that call comes back.
        MultiTypeHandler.throwIllegalArgumentMessage("Can't get the number of an unknown enum value.");
        return 0;
    }
}
