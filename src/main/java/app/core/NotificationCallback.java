/*
 * Given a ValueTransform, sends a plain message through MessageApi.sendPlainMessage using the
 * stored callback key, action and title. The transform is passed along wrapped in a
 * CallbackInvoker, whose invoke method becomes the reply handler. Kind 0 wraps it in a
 * CallbackInvoker of kind 6 and every other kind uses kind 8. The other arguments, zeros and the
 * final 128, are the same in both branches. invoke always returns UnitValue.INSTANCE.
 */
package app.core;

import me.velrator.friendstime.NotificationActionReceiver;

public final class NotificationCallback implements ValueTransform {
    public final int action;
    public final String callbackKey;
    public final int kind;
    public final MessageApi receiver;
    public final String title;

    public NotificationCallback(MessageApi messageApi, String callbackKey, int i, String str, int i2) {
        this.kind = i2;
        this.receiver = messageApi;
        this.callbackKey = callbackKey;
        this.action = i;
        this.title = str;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ValueTransform valueTransform = (ValueTransform) obj;
                int i = NotificationActionReceiver.UNSET_ID;
                MessageApi messageApi = this.receiver;
                String callbackKey = this.callbackKey;
                int i2 = this.action;
                String str = this.title;
                CallbackInvoker callbackInvoker = new CallbackInvoker(6, valueTransform);
                // callbackInvoker::invoke is a method reference, so the invoker is captured here
                // and called only when sendPlainMessage uses it.
                MessageApi.sendPlainMessage(messageApi, 0, callbackKey, 0, 0, 0, i2, str, callbackInvoker::invoke, 128);
                break;
            default:
                ValueTransform valueTransform2 = (ValueTransform) obj;
                MessageApi messageApi2 = this.receiver;
                String callbackKey2 = this.callbackKey;
                int i3 = this.action;
                String str2 = this.title;
                CallbackInvoker callbackInvoker2 = new CallbackInvoker(8, valueTransform2);
                MessageApi.sendPlainMessage(messageApi2, 0, callbackKey2, 0, 0, 0, i3, str2, callbackInvoker2::invoke, 128);
                break;
        }
        return UnitValue.INSTANCE;
    }
}
