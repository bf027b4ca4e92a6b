package app.core;

import me.velrator.friendstime.GroupE2EE;
import me.velrator.friendstime.NotificationActionReceiver;

/**
 * This sends the packet (its epoch and encrypted bundle) as a group message to the group id,
 * together with the client message id (text), through MessageApi.sendGroupMessage. Both kinds make
 * the same call. They differ only in the CallbackInvoker kind, 5 or 10, that wraps the callback
 * passed in.
 */
public final class EpochKeyForwarder implements ValueTransform {
    public final int kind;
    public final GroupE2EE.Paket paket;
    public final MessageApi api;
    public final int id;
    public final String text;

    public EpochKeyForwarder(MessageApi messageApi, int i, GroupE2EE.Paket paket, String str, int i2) {
        this.kind = i2;
        this.paket = paket;
        this.api = messageApi;
        this.id = i;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        GroupE2EE.Paket paket = this.paket;
        ValueTransform valueTransform = (ValueTransform) obj;
        switch (i) {
            case 0:
                int unsetId = NotificationActionReceiver.UNSET_ID;
                // A null callback argument throws NullPointerException before anything is sent.
                valueTransform.getClass();
                this.api.sendGroupMessage(this.id, paket.getEpoche(), 0, 0, new CallbackInvoker(5, valueTransform), paket.getBundle(), this.text);
                return unitValue;
            default:
                valueTransform.getClass();
                this.api.sendGroupMessage(this.id, paket.getEpoche(), 0, 0, new CallbackInvoker(10, valueTransform), paket.getBundle(), this.text);
                return unitValue;
        }
    }
}
