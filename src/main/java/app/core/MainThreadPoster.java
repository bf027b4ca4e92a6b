package app.core;

import java.util.List;

/**
 * Each callback hands its work to mainHandler, so CallRoom (guest mesh) state is touched only on that
 * handler's thread. invoke itself returns right away.
 */
public final class MainThreadPoster implements ValueTransform {
    public final int kind;
    public final CallRoom owner;

    public MainThreadPoster(CallRoom liveGuestMesh, int i) {
        this.kind = i;
        this.owner = liveGuestMesh;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        final CallRoom liveGuestMesh = this.owner;
        switch (i) {
            // getClass() on the argument throws on null or on a wrong type here, on the caller's
            // thread, before anything is posted.
            case 0:
                ((ThermalLevel) obj).getClass();
                liveGuestMesh.mainHandler.post(new MeshTask(liveGuestMesh, 1));
                return unitValue;
            case 1:
                liveGuestMesh.mainHandler.post(new DispatchTask7(liveGuestMesh, (List) obj, 27));
                return unitValue;
            default:
                ((Boolean) obj).getClass();
                liveGuestMesh.mainHandler.post(new MeshTask(liveGuestMesh, 0));
                return unitValue;
        }
    }
}
