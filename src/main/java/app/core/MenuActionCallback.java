/*
 * Action used by the notifications screen, where mode picks the behaviour. Mode 0 asks the API
 * client to mark all notifications read. Mode 1 clicks the mark-all-read button if the view
 * exists. Mode 2 shows a confirm dialog whose positive action is a mode 4 instance, which sends
 * the delete-read request. Modes 3, 5 and 6 reload the list, and any other mode returns whether
 * the signal websocket preference is on. Every mode except the last returns UnitValue.INSTANCE.
 */
package app.core;


import ft.DialogHelper;
import android.content.Context;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import java.util.Set;

import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class MenuActionCallback implements Action {
    public final int mode;
    public final NotificationsFragment fragment;

    public MenuActionCallback(NotificationsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        switch (mode) {
            case 0: {
                NotificationsFragment fragment = this.fragment;
                NotificationApi client = fragment.client;
                // client is set by the fragment; calling this before that throws the
                // uninitialized-property exception.
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                // The signal callback runs after the server call completes rather than updating
                // the list here.
                client.markAllRead(new SignalCallback(fragment, 1));
                return unit;
            }
            case 1: {
                NotificationsFragment fragment2 = this.fragment;
                Set LIKE_TYPES = NotificationsFragment.LIKE_TYPES;
                View view = fragment2.getView();
                if (view != null) {
                    // Going through performClick reuses the button's own handler, so this menu
                    // entry and the button act the same way. If the view or button is missing,
                    // nothing happens.
                    MaterialButton markAllBtn = (MaterialButton) view.findViewById(R.id.btn_mark_all_read);
                    if (markAllBtn != null) {
                        markAllBtn.performClick();
                    }
                }
                return unit;
            }
            case 2: {
                NotificationsFragment fragment3 = this.fragment;
                Set LIKE_TYPES = NotificationsFragment.LIKE_TYPES;
                // The dialog needs a context, so nothing is shown when the fragment is not
                // attached.
                if (fragment3.isAdded()) {
                    Context context = fragment3.requireContext();
                    context.getClass();
                    String string = fragment3.getString(R.string.notifications_confirm_delete_read_title);
                    string.getClass();
                    String string2 = fragment3.getString(R.string.notifications_confirm_delete_read_text);
                    string2.getClass();
                    String string3 = fragment3.getString(R.string.action_delete);
                    string3.getClass();
                    // Deleting happens only from the dialog's positive button; this mode itself
                    // deletes nothing.
                    MenuActionCallback onPositive = new MenuActionCallback(fragment3, 4);
                    DialogHelper.showOptionsDialog(
                            context,
                            string,
                            string2,
                            string3,
                            fragment3.getString(R.string.btn_cancel),
                            "🗑️",
                            true,
                            false,
                            null,
                            onPositive,
                            384);
                }
                return unit;
            }
            case 3: {
                NotificationsFragment fragment4 = this.fragment;
                Set LIKE_TYPES = NotificationsFragment.LIKE_TYPES;
                fragment4.reload();
                return unit;
            }
            case 4: {
                NotificationsFragment fragment5 = this.fragment;
                NotificationApi client2 = fragment5.client;
                if (client2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                // AdapterCallback receives the response after the POST completes; the request
                // carries the client's auth token and an empty body.
                AdapterCallback onSuccess = new AdapterCallback(fragment5, 1);
                String url = "https://app.example/ajax/api_notifications.php?action=delete_read";
                app.ui.Ids.enqueue(
                        HttpRequests.buildRequest(url, client2.authToken, "POST", DrawableFactory.emptyBody(null, 1, null)),
                        new ResponseHandler4(17, onSuccess));
                return unit;
            }
            case 5: {
                NotificationsFragment fragment6 = this.fragment;
                Set LIKE_TYPES = NotificationsFragment.LIKE_TYPES;
                fragment6.reload();
                return unit;
            }
            case 6: {
                NotificationsFragment fragment7 = this.fragment;
                Set LIKE_TYPES = NotificationsFragment.LIKE_TYPES;
                fragment7.reload();
                return unit;
            }
            default: {
                NotificationsFragment fragment8 = this.fragment;
                boolean z;
                Set LIKE_TYPES = NotificationsFragment.LIKE_TYPES;
                try {
                    // Mode 0 passed to getSharedPreferences is MODE_PRIVATE.
                    z = fragment8.requireContext()
                            .getSharedPreferences("app_config", 0)
                            .getBoolean("use_signal_ws", false);
                } catch (Throwable ignored) {
                    // Any failure, such as a detached fragment where requireContext throws, is
                    // treated as the preference being off.
                    z = false;
                }
                return Boolean.valueOf(z);
            }
        }
    }
}
