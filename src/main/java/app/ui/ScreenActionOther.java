package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import kotlin.Pair;
import me.velrator.friendstime.VaultActivity;
import me.velrator.friendstime.WorkspaceActivity;
import app.core.ActionCallback;
import app.core.PermissionResult;
import app.core.WorkspaceCallback;

/**
 * Cases 1, 2, 3, 5 and 9 of ScreenAction.invoke(), moved out unchanged (slots passed in). They
 * were written for another version of the app: VaultPrompt, EntryTracker and EntryRef,
 * LinkHandler, LinkItem with StringMatch, BrowserLauncher and CommonUtil, WorkspaceAction and
 * WorkspaceClient exist nowhere, and WorkspaceActivity has no such client; the default case
 * (invite revoke, id 10) needs WorkspaceEntry and WorkspaceClient, which exist nowhere, and is
 * created only by ActionClickListener5 28, which nothing creates. Nothing in the tree creates
 * those ids (the VaultPrompt constructor of ScreenAction, moved here as create, had no caller).
 * Left out of the build.
 */
final class ScreenActionOther {
    private ScreenActionOther() {
    }

    /** The constructor of ScreenAction for id 1 (no caller): payload the prompt, target the activity. */
    static ScreenAction create(VaultPrompt prompt, VaultActivity vaultActivity) {
        return new ScreenAction(vaultActivity, prompt, 1);
    }

    static Object invoke(int i, Object target, Object payload) {
        switch (i) {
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
            case 10: // the default case of ScreenAction, reached by id 10 (ActionClickListener5 28)
                WorkspaceActivity workspaceActivity2 = (WorkspaceActivity) target;
                WorkspaceEntry workspaceEntry = (WorkspaceEntry) payload;
                WorkspaceClient client2 = workspaceActivity2.client;
                int pageId = workspaceActivity2.pageId;
                int inviteId = workspaceEntry.id;
                WorkspaceCallback workspaceCallback = new WorkspaceCallback(workspaceActivity2, 3);
                // Revokes one invite, identified by both page id and invite id.
                client2.call("invite_revoke", new Pair[]{new Pair("page_id", String.valueOf(pageId)), new Pair("invite_id", String.valueOf(inviteId))}, workspaceCallback);
                return unit.INSTANCE;
            default:
                throw new IllegalArgumentException("id " + i);
        }
    }
}
