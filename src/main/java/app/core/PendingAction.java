/*
 * Runnable that calls startListening on the controller when its int is 0, and
 * destroyPendingRecognizer for any other value.
 */
package app.core;

public final class PendingAction implements Runnable {
    public final int action;
    public final CommunityNotesController target;

    public PendingAction(CommunityNotesController controller, int n) {
        this.action = n;
        this.target = controller;
    }

    @Override
    public final void run() {
        int action = this.action;
        CommunityNotesController target = this.target;
        // The default case returns inside the switch; case 0 has no body, so it leaves the switch
        // and reaches startListening.
        switch (action) {
            default: {
                target.destroyPendingRecognizer();
                return;
            }
            case 0:
        }
        target.startListening();
    }
}
