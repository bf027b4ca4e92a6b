package app.core;

/**
 * Routes an action on an expert certificate to one adapter callback. Mode 0 rejects, mode 1
 * deletes, and any other mode approves.
 */
public final class CallbackInvoker2 implements Action {
    public final int mode;
    public final ExpertAdapter owner;
    public final ExpertCertificate event;

    public CallbackInvoker2(ExpertAdapter expertAdapter, ExpertCertificate expertCertificate, int mode) {
        this.mode = mode;
        this.owner = expertAdapter;
        this.event = expertCertificate;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        // Every branch returns this same unit value.
        UnitValue unitValue = UnitValue.INSTANCE;
        ExpertCertificate expertCertificate = this.event;
        ExpertAdapter expertAdapter = this.owner;
        switch (mode) {
            default: {
                expertAdapter.onApproveClick.invoke(expertCertificate);
                return unitValue;
            }
            case 1: {
                expertAdapter.onDeleteClick.invoke(expertCertificate);
                return unitValue;
            }
            case 0: 
        }
        expertAdapter.onRejectClick.invoke(expertCertificate);
        return unitValue;
    }
}
