/*
 * Two-argument callback that takes a byte array payload and hands it to an InboxTask on a new
 * background thread, together with the stored context and result callback. The constructor used
 * fixes the mode: context first gives mode 0, callback first gives mode 1. The two modes pass
 * their arguments to InboxTask in different orders.
 */
package app.core;

import android.content.Context;

import me.velrator.friendstime.AppNetwork;

public final class InboxDataHandler implements ResultCallback4 {
    public final int mode;
    public final Context context;
    public final ValueTransform callback;

    public InboxDataHandler(ValueTransform valueTransform, Context context) {
        this.mode = 1;
        this.callback = valueTransform;
        this.context = context;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        UnitValue unitValue = UnitValue.INSTANCE;
        Context context = this.context;
        ValueTransform valueTransform = this.callback;
        byte[] payload = (byte[]) first;
        String label = (String) second;
        switch (this.mode) {
            case 0:
                new Thread(new InboxTask(payload, context, valueTransform)).start();
                break;
            default:
                // Only mode 1 checks for null; in that case it clears the shared inbox-busy flag
                // and reports 0 to the callback, and no thread is started.
                if (payload == null) {
                    // Nothing received: release the inbox flag and report zero
                    AppNetwork.inboxBusy.set(false);
                    valueTransform.invoke(0);
                } else {
                    Thread thread = new Thread(new InboxTask(context, payload, valueTransform));
                    // A named thread can be picked out in thread dumps and debugger views.
                    thread.setName("sealed-inbox");
                    thread.start();
                }
                break;
        }
        // Always returns the unit singleton; results reach callers only through the callback.
        return unitValue;
    }

    public InboxDataHandler(Context context, ValueTransform valueTransform) {
        this.mode = 0;
        this.context = context;
        this.callback = valueTransform;
    }
}
