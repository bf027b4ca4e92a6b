/*
 * Runs one of several notification-screen actions for a fragment, chosen by the integer kind fixed
 * at construction. Kinds 0 and 3 go through the fragment's API client, which must be set or invoke
 * throws. Kind 1 acts on the fragment's view, and kind 2 shows a confirmation dialog whose confirm
 * action is a new dispatcher of kind 3. Kinds 4 to 6 reload the fragment. Every other kind returns
 * a Boolean preference, and all the rest return VoidValue.INSTANCE.
 */
package app.ui;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.NotificationsFragment;
import app.core.AdapterCallback;
import app.core.ResponseHandler4;
import app.core.NotificationApi;
import app.core.SignalCallback;
import app.core.HttpRequests;
import kotlin.jvm.internal.Intrinsics;

public final class ActionDispatcher implements ZeroArgFunction {

    public final NotificationsFragment fragment;
    /**
     * Selects the branch in invoke; values other than 0 to 6 fall to the preference read.
     */
    public final int kind;

    public ActionDispatcher(NotificationsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                NotificationsFragment fragment = this.fragment;
                NotificationApi client = fragment.client;
                if (client != null) {
                    client.markAllRead(new SignalCallback(fragment, 1));
                    return VoidValue.INSTANCE;
                }
                // A null client means the fragment's client was never assigned, so this throws;
                // the following throw null is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
            case 1:
                NotificationsFragment fragment2 = this.fragment;
                // The view is null when the fragment has no view, and a missing button is skipped,
                // so the click is silently dropped in both cases.
                View view = fragment2.getView();
                if (view != null) {
                    MaterialButton materialButton = (MaterialButton) view.findViewById(2131364395);
                    if (materialButton != null) {
                        materialButton.performClick();
                    }
                }
                return VoidValue.INSTANCE;
            case 2:
                NotificationsFragment fragment3 = this.fragment;
                // Guards requireContext and getString, which need the fragment to be attached;
                // when it is detached, nothing is shown.
                if (fragment3.isAdded()) {
                    // Confirming runs kind 3, so the delete-read request is sent only after the
                    // user agrees in this dialog.
                    ConfirmDialog.show(fragment3.requireContext(), fragment3.getString(2131962009), fragment3.getString(2131962006), fragment3.getString(2131960187), fragment3.getString(2131960175), "🗑️", true, false, null, new ActionDispatcher(fragment3, 3), 384);
                }
                return VoidValue.INSTANCE;
            case 3:
                NotificationsFragment fragment4 = this.fragment;
                NotificationApi client2 = fragment4.client;
                if (client2 != null) {
                    AdapterCallback action = new AdapterCallback(fragment4, 1);
                    // Sends an empty-body POST with the client's token; the outcome goes to an
                    // AdapterCallback of mode 1.
                    Ids.enqueue(HttpRequests.build("https://api.example/ajax/api_notifications.php?action=delete_read", client2.authToken, "POST", FormBuilders.emptyBody(null, 1, null)), new ResponseHandler4(17, action));
                    return VoidValue.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
            case 4:
                NotificationsFragment fragment5 = this.fragment;
                fragment5.reload();
                return VoidValue.INSTANCE;
            case 5:
                NotificationsFragment fragment6 = this.fragment;
                fragment6.reload();
                return VoidValue.INSTANCE;
            case 6:
                NotificationsFragment fragment7 = this.fragment;
                fragment7.reload();
                return VoidValue.INSTANCE;
            default:
                NotificationsFragment fragment8 = this.fragment;
                try {
                    // Mode 0 is a private preferences file. Any failure, such as requireContext
                    // throwing on a detached fragment, yields false instead of propagating.
                    return fragment8.requireContext().getSharedPreferences("app_config", 0).getBoolean("use_signal_ws", false);
                } catch (Throwable th) {
                    return false;
                }
        }
    }
}
