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
import me.velrator.friendstime.WorkspaceActivity;
import app.core.ActionCallback;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import app.core.StringSearch;

/**
 * The types of target and payload depend on actionId. Mismatching them throws ClassCastException
 * at the cast.
 */
public final class ScreenAction implements Function0 {
    public final int actionId;
    public final Object payload;
    public final Object target;

    /**
     * This constructor always produces action 1.
     */
    public ScreenAction(VaultPrompt prompt, VaultActivity vaultActivity) {
        this.actionId = 1;
        this.payload = prompt;
        this.target = vaultActivity;
    }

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
                VaultActivity vaultActivity = (VaultActivity) target;
                String entry = (String) payload;
                // Locks and clears the detail first. Without a user id it stays locked and empty.
                vaultActivity.unlocked = false;
                vaultActivity.updateDetail(null, null, null);
                String userId = vaultActivity.session.getUserId();
                if (userId != null) {
                    vaultActivity.openEntry(userId, entry);
                }
                return unit.INSTANCE;
            case 1:
                VaultPrompt prompt = (VaultPrompt) payload;
                prompt.confirmed = true;
                ((VaultActivity) target).unlocked = true;
                return unit.INSTANCE;
            case 2:
                EntryTracker entryTracker = (EntryTracker) target;
                EntryRef entryRef = (EntryRef) payload;
                // The key is recorded as handled before handle runs.
                entryTracker.handledKeys.add(entryRef.key);
                EntryTracker.handle(entryTracker, entryRef.key);
                return unit.INSTANCE;
            case 3:
                LinkHandler linkHandler = (LinkHandler) target;
                Activity activity = linkHandler.activity;
                String link = (String) payload;
                // If nothing can open the link, a toast is shown instead of an exception escaping.
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
                } catch (Throwable ignored) {
                    ToastHelper.show(activity, linkHandler.text(2131962039));
                }
                return unit.INSTANCE;
            case 4:
                ((Activity) target).startActivity((Intent) payload);
                return unit.INSTANCE;
            case 5:
                Context context = (Context) target;
                String url = ((LinkItem) payload).url;
                try {
                    // mailto: links go out as SENDTO. Other links go to BrowserLauncher, and both
                    // a false result and an exception lead to the same message.
                    if (StringMatch.startsWith(url, "mailto:", true)) {
                        context.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse(url)));
                    } else if (!BrowserLauncher.openUrl(context, url)) {
                        String string = context.getString(2131960811);
                        ToastHelper.show(context, string);
                    }
                } catch (Exception ignored) {
                    CommonUtil.toastText(context, 2131960811, context);
                }
                return unit.INSTANCE;
            case 6:
                W5137RechteActivity w5137RechteActivity = (W5137RechteActivity) target;
                app.core.PermissionType2 item = (app.core.PermissionType2) payload;
                String permission = W5137RechteActivity.permissionFor(item);
                if (permission != null) {
                    // A failing permission check is treated like a granted permission.
                    boolean granted = true;
                    try {
                        granted = ContextCompat.checkSelfPermission(w5137RechteActivity, permission) == 0;
                    } catch (Throwable ignored) {
                    }
                    if (granted) {
                        if (item == app.core.PermissionType2.BENACHRICHTIGUNGEN) {
                            w5137RechteActivity.openNotificationSettings();
                        }
                    } else {
                        // The request is recorded in preferences before the permission is asked
                        // for.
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
                            // Tries the direct request first and the general battery settings list
                            // second. If both fail, nothing happens.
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
                return unit.INSTANCE;
            case 7:
                WikiArticleActivity wikiArticleActivity = (WikiArticleActivity) target;
                ArticleSection section = (ArticleSection) payload;
                TextView textView = wikiArticleActivity.contentView;
                int index = StringSearch.indexOf(textView.getText().toString(), section.title, 0, false, 6);
                // If the title is missing or the text has no layout yet, no scroll happens.
                if (index >= 0) {
                    TextView textView2 = wikiArticleActivity.contentView;
                    Layout layout = textView2.getLayout();
                    if (layout != null) {
                        int lineForOffset = layout.getLineForOffset(index);
                        TextView textView3 = wikiArticleActivity.contentView;
                        int scrollY = layout.getLineTop(lineForOffset) + textView3.getTop();
                        NestedScrollView nestedScrollView = wikiArticleActivity.scroll;
                        // Stops 24 pixels above the line so the heading is not flush with the top
                        // edge.
                        nestedScrollView.smoothScrollTo(0, scrollY - 24);
                    }
                }
                return unit.INSTANCE;
            case 8:
                androidx.appcompat.app.AppCompatDialog[] dialogs = (androidx.appcompat.app.AppCompatDialog[]) target;
                Function0 function0 = (Function0) payload;
                try {
                    // A failing dismiss is ignored so function0 still runs.
                    AppCompatDialog dialog = dialogs[0];
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Throwable ignored) {
                }
                function0.invoke();
                return unit.INSTANCE;
            case 9:
                PermissionResult workspaceState = (PermissionResult) target;
                WorkspaceActivity workspaceActivity = (WorkspaceActivity) payload;
                // When enabled, a confirmation dialog is shown first and WorkspaceAction 3 runs on
                // confirm. Otherwise "enable" is called at once for this page.
                if (workspaceState.enabled) {
                    String string = workspaceActivity.getString(2131964690);
                    String string1 = workspaceActivity.getString(2131964689);
                    String string2 = workspaceActivity.getString(2131964688);
                    ConfirmDialog.show(workspaceActivity, string, string1, string2, workspaceActivity.getString(2131964646), null, true, false, null, new WorkspaceAction(workspaceActivity, 3), 416);
                } else {
                    ActionCallback actionCallback = new ActionCallback(workspaceActivity, null, 24);
                    WorkspaceClient client = workspaceActivity.client;
                    client.call("enable", new Pair[]{new Pair("page_id", String.valueOf(workspaceActivity.pageId))}, actionCallback);
                }
                return unit.INSTANCE;
            default:
                WorkspaceActivity workspaceActivity2 = (WorkspaceActivity) target;
                WorkspaceEntry workspaceEntry = (WorkspaceEntry) payload;
                WorkspaceClient client2 = workspaceActivity2.client;
                int pageId = workspaceActivity2.pageId;
                int inviteId = workspaceEntry.id;
                WorkspaceCallback workspaceCallback = new WorkspaceCallback(workspaceActivity2, 3);
                // Revokes one invite, identified by both page id and invite id.
                client2.call("invite_revoke", new Pair[]{new Pair("page_id", String.valueOf(pageId)), new Pair("invite_id", String.valueOf(inviteId))}, workspaceCallback);
                return unit.INSTANCE;
        }
    }
}
