/*
 * Adapts three kinds of callback values for NotificationsFragment, chosen by mode, and posts the
 * resulting work to the fragment's handler instead of running it on the caller's thread. invoke
 * always returns UnitValue.INSTANCE.
 */
package app.core;

import java.util.Set;

import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.SignalSocket;
import kotlin.jvm.internal.Intrinsics;

public final class SignalCallback implements ValueTransform {
    public final int mode;
    public final NotificationsFragment host;

    public SignalCallback(NotificationsFragment notificationsFragment, int i) {
        this.mode = i;
        this.host = notificationsFragment;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        int i = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        NotificationsFragment notificationsFragment = this.host;
        switch (i) {
            case 0:
                // Mode 0 expects a HeaderCounts and mode 1 a Boolean; any other type throws
                // ClassCastException.
                HeaderCounts headerCounts = (HeaderCounts) obj;
                notificationsFragment.handler.post(new ActivityTask4(notificationsFragment, headerCounts, 19));
                break;
            case 1:
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                notificationsFragment.handler.post(new DispatchTask3(22, notificationsFragment, zBooleanValue));
                break;
            default:
                SignalSocket.Signal signal = (SignalSocket.Signal) obj;
                Set set = NotificationsFragment.LIKE_TYPES;
                // A null signal throws here; after that, only a kind equal to notification posts a
                // refresh task, and other kinds are dropped.
                signal.getClass();
                if (Intrinsics.areEqual(signal.getKind(), "notification")) {
                    notificationsFragment.handler.post(new RecyclerFragmentTask(notificationsFragment, 1));
                    break;
                }
                break;
        }
        return unit;
    }
}
