package app.core;

/**
 * The features of a LiveKit media packet trailer (protocol enum PacketTrailerFeature) that
 * MultiTypeHelper and AppHelpers map from their wire numbers: a user timestamp (0) and a frame id
 * (1); UNRECOGNIZED stands for any other number.
 */
public enum TrailerFeature implements NumberedEnum {
    PTF_USER_TIMESTAMP(0),
    PTF_FRAME_ID(1),
    UNRECOGNIZED(-1);

    public final int value;

    private TrailerFeature(int i) {
        this.value = i;
    }

    @Override
    public final int getNumber() {
        // Like ChannelType: UNRECOGNIZED has no wire number of its own.
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        MultiTypeHandler.throwIllegalArgumentMessage("Can't get the number of an unknown enum value.");
        return 0;
    }
}
