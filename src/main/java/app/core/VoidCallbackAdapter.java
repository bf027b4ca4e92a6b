/*
 * No-argument action bound to a StorageAdapter: type 0 runs its soundSection and any other type
 * its fileSection, and each call returns UnitValue.INSTANCE.
 */
package app.core;

public final class VoidCallbackAdapter implements Action {
    public final int type;
    public final StorageAdapter owner;

    public VoidCallbackAdapter(StorageAdapter storageAdapter, int type) {
        this.type = type;
        this.owner = storageAdapter;
    }

    @Override // app.core.Action
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        StorageAdapter storageAdapter = this.owner;
        switch (this.type) {
            case 0:
                // The section is read from the adapter at call time, not captured at construction.
                storageAdapter.soundSection.invoke();
                return unit;
            default:
                storageAdapter.fileSection.invoke();
                return unit;
        }
    }
}
