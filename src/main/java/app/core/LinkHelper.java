package app.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import me.velrator.friendstime.R;

/**
 * Asks before a link leaves the app. The dialog names the link's host; "open" runs the caller's
 * open action, cancelling runs its cancel action when it gave one.
 */
public final class LinkHelper {
    private LinkHelper() {
    }

    /**
     * Shows the confirmation for url. Without an activity to show it in (an application
     * context), the open action runs at once.
     */
    public static void confirmOpenLink(Context context, String url, Action onCancel, Action onOpen) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
            onOpen.invoke();
            return;
        }
        String host = null;
        try {
            host = Uri.parse(url).getHost();
        } catch (Throwable ignored) {
        }
        String shown = host == null || host.isEmpty() ? url : host;
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.link_external_title)
                .setMessage(context.getString(R.string.link_external_message, shown))
                .setPositiveButton(R.string.link_external_open, (dialog, which) -> onOpen.invoke())
                .setNegativeButton(R.string.action_cancel, (dialog, which) -> {
                    if (onCancel != null) onCancel.invoke();
                })
                .setOnCancelListener(dialog -> {
                    if (onCancel != null) onCancel.invoke();
                })
                .show();
    }
}
