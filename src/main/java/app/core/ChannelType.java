/*
 * Channel kinds with fixed numbers 0 to 4. UNRECOGNIZED stores -1, but getNumber does not return
 * it and instead raises an illegal-argument message.
 */
package app.core;

public enum ChannelType implements NumberedEnum {
    CLOUD_AGENT(0),
    FORWARDED(1),
    CONNECTOR_WHATSAPP(2),
    CONNECTOR_TWILIO(3),
    BRIDGE_RTSP(4),
    UNRECOGNIZED(-1);
    
    public final int value;

    private ChannelType(int i) {
        this.value = i;
    }

    @Override
    public final int getNumber() {
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        MultiTypeHandler.throwIllegalArgumentMessage("Can't get the number of an unknown enum value.");
        return 0;
    }
}
