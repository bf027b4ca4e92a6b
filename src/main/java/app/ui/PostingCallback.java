/*
 * Callback for ContactController results that moves the follow-up work onto the controller's main
 * handler. Kind 0 expects a Boolean and posts a FlagUpdateRunnable with it and index. Any other
 * kind expects a List and posts a ReplyRunnable with it, index and 10.
 */
package app.ui;

import java.util.List;

import me.velrator.friendstime.ContactController;
import app.core.ValueTransform;

public final class PostingCallback
    implements ValueTransform {

    public final int kind;
    public final ContactController controller;
    public final int index;

    /**
     * The second argument is the index and the third is the kind.
     */
    public PostingCallback(ContactController contactController, int i, int i2) {
        this.kind = i2;
        this.controller = contactController;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        VoidValue result = VoidValue.INSTANCE;
        int i = this.index;
        ContactController contactController = this.controller;
        switch (this.kind) {
            case 0:
                boolean blockOwners = ((Boolean) obj).booleanValue();
                contactController.mainHandler.post(new FlagUpdateRunnable(contactController, i, blockOwners));
                return result;
            default:
                List onlinePeers = (List) obj;
                contactController.mainHandler.post(new ReplyRunnable(contactController, onlinePeers, i, 10));
                return result;
        }
    }
}
