/*
 * Two-argument callback that passes its arguments to the owning EventInviteDialog by posting a
 * Task on the dialog's handler, and always returns VoidValue.INSTANCE. Kind 0 expects an Item and
 * a String and posts Task kind 6; any other kind expects an Entry and a String and posts Task kind
 * 7.
 */
package app.ui;
import app.core.Task;

public final class PairCallback implements TwoArgCallback {
    public final int kind;
    public final EventInviteDialog owner;

    public PairCallback(EventInviteDialog eventInviteDialog, int i) {
        this.kind = i;
        this.owner = eventInviteDialog;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Item item = (Item) obj;
                String str = (String) obj2;
                EventInviteDialog eventInviteDialog = this.owner;
                eventInviteDialog.handler.post(new Task(eventInviteDialog, item, str, 6));
                break;
            default:
                Entry entry = (Entry) obj;
                String str2 = (String) obj2;
                EventInviteDialog eventInviteDialog2 = this.owner;
                eventInviteDialog2.handler.post(new Task(eventInviteDialog2, entry, str2, 7));
                break;
        }
        return VoidValue.INSTANCE;
    }
}
