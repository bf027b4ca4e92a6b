package app.core;

/**
 * The test CameraPicker.findCamera applies to each device (name, facing): kind 0 accepts the
 * device with the given name, kind 1 the first one with the given lens facing.
 */
public final class CameraMatcher implements ResultCallback4 {
    public final int kind;
    public final Object wanted;

    public CameraMatcher(int kind, Object wanted) {
        this.kind = kind;
        this.wanted = wanted;
    }

    @Override
    public final Object invoke(Object deviceName, Object facing) {
        Object actual = kind == 0 ? deviceName : facing;
        return Boolean.valueOf(wanted != null && wanted.equals(actual));
    }
}
