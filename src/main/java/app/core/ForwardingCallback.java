/*
 * Adapts a two-argument result callback for an invite picker. By kind, it treats the arguments as
 * either invite candidates or an invite result plus a message. In both cases it posts a
 * TaskRunnable13 to the picker's handler, so the work runs on that handler's thread.
 */
package app.core;

public final class ForwardingCallback implements ResultCallback4 {
    public final int kind;
    public final InviteCandidatesPicker owner;

    public ForwardingCallback(InviteCandidatesPicker owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        InviteCandidatesPicker owner;
        // Kind 0 uses task code 6; every other kind value falls to the result branch with task
        // code 7.
        switch (this.kind) {
            case 0:
                EventInviteCandidates candidates = (EventInviteCandidates) p0;
                String message = (String) p1;
                owner = this.owner;
                owner.handler.post(new TaskRunnable13(owner, candidates, message, 6));
                return UnitValue.INSTANCE;
            default:
                EventInviteResult result = (EventInviteResult) p0;
                String message2 = (String) p1;
                owner = this.owner;
                owner.handler.post(new TaskRunnable13(owner, result, message2, 7));
                return UnitValue.INSTANCE;
        }
    }
}
