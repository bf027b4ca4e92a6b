/*
 * Runs one of several screen-level actions chosen by actionId. target holds the object the action
 * works on and payload holds its argument. The cases retry a vault load, start an activity, handle
 * one permission row on W5137RechteActivity, scroll a wiki article to a heading, and close a
 * dialog before running a follow-up. Each handled case returns VoidValue.INSTANCE.
 */
package app.ui;

import app.core.PermissionResult;

import app.core.WorkspaceCallback;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import me.velrator.friendstime.VaultActivity;
import me.velrator.friendstime.W5137RechteActivity;
import me.velrator.friendstime.WikiArticleActivity;
import me.velrator.friendstime.WikiHeading;
import me.velrator.friendstime.WorkspaceActivity;
import app.core.ActionCallback;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import kotlin.text.StringsKt;

/**
 * The types of target and payload depend on actionId. Mismatching them throws ClassCastException
 * at the cast. Cases 1, 2, 3, 5, 9 and the workspace invite revoke (id 10), which nothing
 * creates, stand in ScreenActionOther (left out); those ids throw IllegalStateException.
 */
public final class ScreenAction implements Function0, app.core.Action {
    public final int actionId;
    public final Object payload;
    public final Object target;

    public ScreenAction(Object target, Object payload, int i) {
        this.actionId = i;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        int i = this.actionId;
        Object payload = this.payload;
        Object target = this.target;
        switch (i) {
            case 0:
                // The retry action of a failed vault sync (DispatchTask2 14): the action row is
                // cleared first, then the sync runs again with the same status. Without a session
                // token nothing loads.
                VaultActivity vaultActivity = (VaultActivity) target;
                String entry = (String) payload;
                vaultActivity.showAction(null, null, null);
                String token = vaultActivity.session.getAuthToken();
                if (token != null) {
                    vaultActivity.loadVault(token, entry);
                }
                return VoidValue.INSTANCE;
            // Case 4 accepts any Activity as target and starts the Intent carried in payload.
            case 4:
                ((Activity) target).startActivity((Intent) payload);
                return VoidValue.INSTANCE;
            case 6:
                W5137RechteActivity w5137RechteActivity = (W5137RechteActivity) target;
                app.core.PermissionType2 item = (app.core.PermissionType2) payload;
                // When permissionFor returns null, the item has no permission to request, so the
                // ordinal routing below sends the user to a settings screen.
                String permission = W5137RechteActivity.permissionFor(item);
                if (permission != null) {
                    // A failing permission check is treated like a granted permission.
                    boolean granted = true;
                    try {
                        granted = ContextCompat.checkSelfPermission(w5137RechteActivity, permission) == 0;
                    } catch (Throwable ignored) {
                    }
                    // When the permission is already granted, only BENACHRICHTIGUNGEN does
                    // anything, by opening notification settings. Other granted items do nothing.
                    if (granted) {
                        if (item == app.core.PermissionType2.BENACHRICHTIGUNGEN) {
                            w5137RechteActivity.openNotificationSettings();
                        }
                    } else {
                        // Before asking, stores true under "gefragt_" plus the permission name in
                        // the ft_w5137_rechte preferences. apply writes in the background. The
                        // answer comes back to the activity with request code 5137.
                        w5137RechteActivity.getApplicationContext().getSharedPreferences("ft_w5137_rechte", 0).edit().putBoolean("gefragt_".concat(permission), true).apply();
                        ActivityCompat.requestPermissions(w5137RechteActivity, new String[]{permission}, 5137);
                    }
                } else {
                    // Routing here depends on enum ordinals: 0 opens notification settings, 1 asks
                    // about battery optimisation, 4 opens full-screen-intent settings, and the
                    // rest open app settings. Reordering PermissionType2 changes the routing.
                    int ordinal = item.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 4) {
                                w5137RechteActivity.openAppSettings();
                            } else if (Build.VERSION.SDK_INT >= 34) {
                                Intent intent = new Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT", Uri.parse("package:" + w5137RechteActivity.getPackageName()));
                                try {
                                    w5137RechteActivity.startActivity(intent);
                                } catch (Throwable ignored) {
                                    w5137RechteActivity.openAppSettings();
                                }
                            } else {
                                w5137RechteActivity.openAppSettings();
                            }
                        } else {
                            // First asks directly to ignore battery optimisation. If that cannot
                            // start, the general battery optimisation list is tried, and if that
                            // also fails, nothing happens.
                            Intent intent2 = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", Uri.parse("package:" + w5137RechteActivity.getPackageName()));
                            try {
                                w5137RechteActivity.startActivity(intent2);
                            } catch (Throwable ignored) {
                                Intent intent3 = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                                try {
                                    w5137RechteActivity.startActivity(intent3);
                                } catch (Throwable ignoredToo) {
                                }
                            }
                        }
                    } else {
                        w5137RechteActivity.openNotificationSettings();
                    }
                }
                return VoidValue.INSTANCE;
            case 7:
                WikiArticleActivity wikiArticleActivity = (WikiArticleActivity) target;
                WikiHeading section = (WikiHeading) payload;
                TextView textView = wikiArticleActivity.contentView;
                // Looks for the first occurrence of the heading text in the whole content,
                // case-sensitive. An identical phrase earlier in the body text therefore wins over
                // the heading itself.
                int index = StringsKt.indexOf(textView.getText().toString(), section.getText(), 0, false);
                if (index >= 0) {
                    TextView textView2 = wikiArticleActivity.contentView;
                    Layout layout = textView2.getLayout();
                    // getLayout is null before the TextView has been laid out, and then no scroll
                    // happens.
                    if (layout != null) {
                        int lineForOffset = layout.getLineForOffset(index);
                        TextView textView3 = wikiArticleActivity.contentView;
                        // getLineTop is measured inside the TextView, and getTop adds the
                        // TextView's offset within its parent.
                        int scrollY = layout.getLineTop(lineForOffset) + textView3.getTop();
                        NestedScrollView nestedScrollView = wikiArticleActivity.scroll;
                        // Keeps 24 pixels of room above the heading. For example, line top 400
                        // with view top 100 scrolls to 476.
                        nestedScrollView.smoothScrollTo(0, scrollY - 24);
                    }
                }
                return VoidValue.INSTANCE;
            case 8:
                androidx.appcompat.app.AppCompatDialog[] dialogs = (androidx.appcompat.app.AppCompatDialog[]) target;
                Function0 function0 = (Function0) payload;
                try {
                    // The array slot is read at invoke time, so it holds whatever dialog was
                    // stored there by then. A null slot is skipped.
                    AppCompatDialog dialog = dialogs[0];
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Throwable ignored) {
                }
                // Failures while dismissing are swallowed above, so the follow-up always runs.
                function0.invoke();
                return VoidValue.INSTANCE;
            default:
                throw new IllegalStateException("ScreenAction: unknown id " + i);
        }
    }
}
