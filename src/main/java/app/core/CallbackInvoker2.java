package app.core;

/**
 * Routes an action on an expert certificate to one adapter callback, as ExpertAdapter's chips use
 * it: mode 0 opens the certificate, mode 1 approves it, and any other mode rejects it.
 * The adapter's constructor stores the activity's certificate handlers (approve, reject, open) in
 * onOpenCertificate, onApproveCertificate and onRejectCertificate, in that order.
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
            case 0:
                expertAdapter.onRejectCertificate.invoke(expertCertificate);
                return unitValue;
            case 1:
                expertAdapter.onOpenCertificate.invoke(expertCertificate);
                return unitValue;
            default:
                expertAdapter.onApproveCertificate.invoke(expertCertificate);
                return unitValue;
        }
    }
}
