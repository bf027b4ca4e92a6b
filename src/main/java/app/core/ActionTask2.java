/*
 * Carries four untyped slots (target, context, payload, extra) plus a taskId, and in run casts the
 * slots to whatever the chosen branch needs. Each branch then updates a screen or a callback with
 * the result of earlier work. The branches handle a shop save result, a story report result, and
 * loading an attachment whose outcome is posted to the main handler. The rest handle a vault
 * selection chooser, a workspace invite screen, a workspace invite list and, by default, a
 * server-driven confirmation dialog. Callers must put objects of exactly the cast types into the
 * right slots, because a wrong type fails only when run executes.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import me.velrator.friendstime.ShopManageActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.VaultActivity;
import me.velrator.friendstime.WorkspaceActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.FtUtils;
import android.view.Gravity;

public final class ActionTask2 implements Runnable {
    /**
     * Ids 0, 1, 2, 3, 5 and 6 have their own cases; any other id runs the default branch.
     */
    public final int taskId;
    public final Object target;
    public final Object context;
    public final Object payload;
    public final Object extra;

    /**
     * In this constructor extra comes before payload, the reverse of the field order. Swapping the
     * two arguments sends each value to the wrong cast in run.
     */
    public ActionTask2(Object target, Object context, Object extra, Object payload, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.context = context;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Id 7 runs the default branch. The activity goes in target, the server result in context,
     * actionKey in payload and actionValue in extra.
     */
    public ActionTask2(FragmentActivity fragmentActivity, FeedBaseEntity feedBaseEntity, String actionKey, String actionValue) {
        this.taskId = 7;
        this.target = fragmentActivity;
        this.context = feedBaseEntity;
        this.payload = actionKey;
        this.extra = actionValue;
    }

    public ActionTask2(SerializableInt count, String countKey, Context context, String countName) {
        this.taskId = 4;
        this.target = count;
        this.payload = countKey;
        this.context = context;
        this.extra = countName;
    }

    /**
     * Id 1 carries the story report outcome, where a null result means failure.
     */
    public ActionTask2(Integer result, StoriesViewerActivity storiesViewerActivity, String storyName, String storyError) {
        this.taskId = 1;
        this.context = result;
        this.target = storiesViewerActivity;
        this.payload = storyName;
        this.extra = storyError;
    }

    @Override
    public final void run() {
        int id = this.taskId;
        FailureResult failureResult = null;
        Object extraArg = this.extra;
        Object payloadArg = this.payload;
        Object contextArg = this.context;
        Object targetArg = this.target;
        switch (id) {
            // Shop save result. The loader is stopped for both outcomes, and a null savedId means
            // failure. On failure it shows shopError or, when that is null, a generic string
            // resource.
            case 0:
                LoadingIndicator loadingIndicator = (LoadingIndicator) targetArg;
                Integer savedId = (Integer) contextArg;
                ShopManageActivity shopManageActivity = (ShopManageActivity) extraArg;
                String shopError = (String) payloadArg;
                loadingIndicator.stopLoading(true);
                if (savedId == null) {
                    if (shopError == null) {
                        shopError = shopManageActivity.getString(2131956334);
                        shopError.getClass();
                    }
                    MessageBanner.showError(shopManageActivity, shopError);
                    return;
                }
                // On success the indicator is also marked done and the products are reloaded after
                // the banner.
                String savedText = shopManageActivity.getString(2131961671);
                savedText.getClass();
                MessageBanner.showSuccess(shopManageActivity, savedText);
                loadingIndicator.markDone();
                shopManageActivity.loadProducts();
                return;
            case 1:
                Integer storyResult = (Integer) contextArg;
                StoriesViewerActivity storiesViewerActivity = (StoriesViewerActivity) targetArg;
                String storyName = (String) payloadArg;
                String storyError = (String) extraArg;
                int storiesFlags = StoriesViewerActivity.DEFAULT_FLAGS;
                // A non-null result means success. Playback resumes after either outcome.
                if (storyResult != null) {
                    // The success text is formatted with storyName.
                    String reportedText = storiesViewerActivity.getString(2131961838, storyName);
                    reportedText.getClass();
                    MessageBanner.showSuccess(storiesViewerActivity, reportedText);
                } else {
                    if (storyError == null) {
                        storyError = storiesViewerActivity.getString(2131962245);
                        storyError.getClass();
                    }
                    MessageBanner.showError(storiesViewerActivity, storyError);
                }
                storiesViewerActivity.resumeStory();
                return;
            // Loads the attachment on whatever thread runs this task and turns every failure into
            // a message. The Pair2 therefore holds either the loaded data with a null message, or
            // null with a message. It is then posted to the main handler for the callback.
            case 2:
                Context appContext = (Context) targetArg;
                Uri uri = (Uri) contextArg;
                AttachmentRule limits = (AttachmentRule) extraArg;
                ResultCallback4 resultCallback4 = (ResultCallback4) payloadArg;
                Pair2 loadResult;
                try {
                    // lets the checked exception be caught below
                    if (false) {
                        throw (CodedException) null;
                    }
                    AttachmentRule imageRule = AttachmentLoader.IMAGE_RULE;
                    appContext.getClass();
                    AttachmentData attachment = AttachmentLoader.load(appContext, uri, limits);
                    loadResult = new Pair2(attachment, null);
                } catch (CodedException e) {
                    appContext.getClass();
                    limits.getClass();
                    // The exception's code is the string resource to show. For one code the text
                    // is formatted with a size: e.detail when present, otherwise limits.maxBytes
                    // in whole megabytes. For example, 5242880 / 1048576 = 5.
                    int code = e.code;
                    String message;
                    if (code == 2131961796) {
                        Integer detail = e.detail;
                        message = appContext.getString(code, Integer.valueOf(detail != null ? detail.intValue() : limits.maxBytes / 1048576));
                    } else {
                        message = appContext.getString(code);
                    }
                    message.getClass();
                    loadResult = new Pair2(null, message);
                } catch (OutOfMemoryError e) {
                    String outOfMemoryText = appContext.getString(2131961792);
                    loadResult = new Pair2(null, outOfMemoryText);
                } catch (Throwable e) {
                    String failedText = appContext.getString(2131961799);
                    loadResult = new Pair2(null, failedText);
                }
                // TaskRunnable10 with mode 7 hands the pair to resultCallback4 when the main
                // handler runs it.
                AttachmentLoader.MAIN_HANDLER.post(new TaskRunnable10(resultCallback4, loadResult, 7));
                return;
            // Vault chooser. With nothing selected only a short message is shown. Otherwise a
            // choice dialog lists the options, and DispatchLambda6 gets the activity, vault data,
            // selection and options to act on the pick.
            case 3:
                ArrayList selected = (ArrayList) targetArg;
                VaultActivity vaultActivity = (VaultActivity) contextArg;
                ArrayList options = (ArrayList) extraArg;
                JSONObject vaultData = (JSONObject) payloadArg;
                if (selected.isEmpty()) {
                    String emptyText = vaultActivity.getString(2131964044);
                    emptyText.getClass();
                    MessageBanner.showMessage(vaultActivity, emptyText, null, 0L, 12);
                    return;
                } else {
                    String chooserTitle = vaultActivity.getString(2131964058);
                    chooserTitle.getClass();
                    String chooserConfirm = vaultActivity.getString(2131964027);
                    chooserConfirm.getClass();
                    FileTransferUtils.showChoiceDialog(vaultActivity, chooserTitle, options, 0, chooserConfirm, new DispatchLambda6(vaultActivity, vaultData, selected, options, 10), 8);
                    return;
                }
            // Invite details screen, which does nothing for a dead activity. A null inviteInfo
            // shows one of two error strings, chosen by whether the result carries a code, and
            // then finishes the activity.
            case 5:
                WorkspaceActivity workspaceActivity = (WorkspaceActivity) targetArg;
                InviteInfo inviteInfo = (InviteInfo) contextArg;
                ApiResult2 inviteResult = (ApiResult2) extraArg;
                String inviteToken = (String) payloadArg;
                if (!workspaceActivity.isAlive()) {
                    return;
                }
                if (inviteInfo == null) {
                    String loadError = workspaceActivity.getString(inviteResult.code == null ? 2131964751 : 2131964786);
                    loadError.getClass();
                    MessageBanner.showError(workspaceActivity, loadError);
                    workspaceActivity.finish();
                    return;
                }
                String workspaceName = inviteInfo.pageName;
                String inviterName = inviteInfo.inviter;
                String roleLabel = workspaceActivity.roleLabel(inviteInfo.role, inviteInfo.roleLabel);
                String inviteText;
                // The inviter is named only when one is given. Both formats include the role label
                // and the workspace name.
                if (!StringUtils.isBlank(inviterName)) {
                    inviteText = workspaceActivity.getString(2131964788, inviterName, roleLabel, workspaceName);
                } else {
                    inviteText = workspaceActivity.getString(2131964789, roleLabel, workspaceName);
                }
                inviteText.getClass();
                // Content is rebuilt in order: title, then a card with the invite text, then the
                // accept and decline buttons.
                workspaceActivity.clearContent();
                TextView titleView = workspaceActivity.titleView;
                // A missing view means the layout was never built. The Intrinsics.throwUninitializedPropertyAccessException call and throw null
                // stop here rather than continuing with a null view.
                if (titleView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("titleView");
                    throw null;
                }
                titleView.setText(workspaceActivity.getString(2131964790));
                ViewGroup card = workspaceActivity.createCard();
                card.addView(WorkspaceActivity.createText(workspaceActivity, inviteText, 6));
                ViewGroup content = workspaceActivity.content;
                if (content == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                content.addView(card);
                ViewGroup contentForPrimary = workspaceActivity.content;
                if (contentForPrimary == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                String primaryLabel = workspaceActivity.getString(2131964782);
                primaryLabel.getClass();
                // The first button accepts the invite, the second declines it. Only the second
                // button is created with the true flag.
                contentForPrimary.addView(workspaceActivity.createActionButton(primaryLabel, false, () -> {
                    workspaceActivity.respondToInvite(true, inviteToken, inviteInfo);
                    return UnitValue.INSTANCE;
                }));
                ViewGroup contentForSecondary = workspaceActivity.content;
                if (contentForSecondary == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                String secondaryLabel = workspaceActivity.getString(2131964784);
                secondaryLabel.getClass();
                contentForSecondary.addView(workspaceActivity.createActionButton(secondaryLabel, true, () -> {
                    workspaceActivity.respondToInvite(false, inviteToken, inviteInfo);
                    return UnitValue.INSTANCE;
                }));
                return;
            // Invite list. It only refreshes while the activity is alive and tab 1 is selected, so
            // a result arriving after a tab switch is dropped.
            case 6:
                WorkspaceActivity listActivity = (WorkspaceActivity) targetArg;
                ViewGroup inviteList = (LinearLayout) contextArg;
                List invites = (List) extraArg;
                ApiResult2 listResult = (ApiResult2) payloadArg;
                if (!listActivity.isAlive() || listActivity.selectedTab != 1) {
                    return;
                }
                // The list is cleared first. A null invites list then shows the error text derived
                // from the result.
                inviteList.removeAllViews();
                if (invites == null) {
                    inviteList.addView(WorkspaceActivity.createText(listActivity, listActivity.errorText(listResult), 4));
                    return;
                }
                // An empty list gets a placeholder text, and the loop below adds no rows.
                if (invites.isEmpty()) {
                    String emptyListText = listActivity.getString(2131964771);
                    emptyListText.getClass();
                    inviteList.addView(WorkspaceActivity.createText(listActivity, emptyListText, 4));
                }
                Iterator inviteIterator = invites.iterator();
                while (inviteIterator.hasNext()) {
                    Invite invite = (Invite) inviteIterator.next();
                    LinearLayout row = new LinearLayout(listActivity);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setBackground(FtUtils.roundedBackground(listActivity, 16, 0, 12));
                    row.setPadding(listActivity.dp(12), listActivity.dp(8), listActivity.dp(8), listActivity.dp(8));
                    row.setMinimumHeight(listActivity.dp(56));
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                    rowParams.bottomMargin = listActivity.dp(8);
                    row.setLayoutParams(rowParams);
                    String kind = invite.kind;
                    String recipient = invite.inviteeName;
                    // Link invites and invites without a name show a generic recipient label
                    // instead.
                    if (kind.equals("link") || StringUtils.isBlank(recipient)) {
                        recipient = listActivity.getString(2131964768);
                    }
                    recipient.getClass();
                    String inviteRole = listActivity.roleLabel(invite.role, invite.roleLabel);
                    // StringsKt.take keeps at most the first 16 characters of expiresAt for the
                    // formatted text.
                    String sentText = listActivity.getString(2131964764, StringsKt.take(invite.expiresAt, 16));
                    sentText.getClass();
                    LinearLayout texts = new LinearLayout(listActivity);
                    texts.setOrientation(LinearLayout.VERTICAL);
                    texts.addView(WorkspaceActivity.createText(listActivity, recipient, 2));
                    texts.addView(WorkspaceActivity.createText(listActivity, inviteRole + " · " + sentText, 4));
                    // Width 0 with weight 1 lets the text column take whatever space the action
                    // view leaves.
                    row.addView(texts, new LinearLayout.LayoutParams(0, -2, 1.0f));
                    TextView actionView = new TextView(listActivity);
                    actionView.setText(listActivity.getString(2131964773));
                    actionView.setGravity(Gravity.CENTER);
                    // A minimum of 48dp in both directions keeps the action large enough to tap.
                    actionView.setMinHeight(listActivity.dp(48));
                    actionView.setMinWidth(listActivity.dp(48));
                    actionView.setPadding(listActivity.dp(12), 0, listActivity.dp(12), 0);
                    actionView.setTextColor(ContextCompat.getColor(listActivity, 2131099696));
                    String actionLabel = listActivity.getString(2131964773);
                    // The description combines recipient, role and action label, so accessibility
                    // services can tell which invite the action belongs to.
                    actionView.setContentDescription(listActivity.getString(2131964778, recipient, inviteRole, actionLabel));
                    actionView.setClickable(true);
                    actionView.setFocusable(true);
                    // ClickHandler7 in mode 0 gets the activity and this row's invite.
                    actionView.setOnClickListener(new ClickHandler7(listActivity, invite, 0));
                    row.addView(actionView);
                    inviteList.addView(row);
                }
                return;
            // Server-driven confirmation, skipped once the activity is finishing or destroyed.
            // Only a JsonOkResult whose JSON has success or ok set to true opens the dialog.
            // Anything else falls through to the error banner below.
            default:
                FragmentActivity fragmentActivity = (FragmentActivity) targetArg;
                FeedBaseEntity feedBaseEntity = (FeedBaseEntity) contextArg;
                String actionKey = (String) payloadArg;
                String actionValue = (String) extraArg;
                if (!fragmentActivity.isFinishing() && !fragmentActivity.isDestroyed()) {
                    JsonOkResult okResult = feedBaseEntity instanceof JsonOkResult ? (JsonOkResult) feedBaseEntity : null;
                    JSONObject response = okResult != null ? okResult.json : null;
                    if (response != null && (response.optBoolean("success", false) || response.optBoolean("ok", false))) {
                        // Each label is read from the L object, and every optString falls back to
                        // its own key name. A missing L therefore still gives a dialog showing the
                        // key names.
                        JSONObject labels = response.optJSONObject("L");
                        if (labels == null) {
                            labels = new JSONObject();
                        }
                        JSONArray passkeys = response.optJSONArray("passkeys");
                        Object passkeyIds;
                        // Without a passkeys array, CollectionsKt.emptyList() is handed on instead of an id list.
                        if (passkeys == null) {
                            passkeyIds = CollectionsKt.emptyList();
                        } else {
                            // Collects an id for each array element that is a JSON object and
                            // skips the others. An object without an id adds an empty string,
                            // because optString with one argument returns "" for a missing key.
                            Iterable indices = kotlin.ranges.RangesKt.until(0, passkeys.length());
                            ArrayList ids = new ArrayList();
                            Iterator indexIterator = indices.iterator();
                            while (indexIterator.hasNext()) {
                                JSONObject passkey = passkeys.optJSONObject(((kotlin.collections.IntIterator) indexIterator).nextInt());
                                String passkeyId = passkey != null ? passkey.optString("id") : null;
                                if (passkeyId != null) {
                                    ids.add(passkeyId);
                                }
                            }
                            passkeyIds = ids;
                        }
                        String declineLabel = labels.optString("ablehnen", "ablehnen");
                        // The extra action button runs PurchaseDialogAction. Confirming runs
                        // TaskRunnable8 with the activity, key, value, labels and passkey ids.
                        PurchaseDialogAction declineAction = new PurchaseDialogAction(fragmentActivity, actionKey, actionValue, labels);
                        List dialogActions = CollectionsKt.listOf(new Pair2(declineLabel, declineAction));
                        String confirmTitle = labels.optString("titel", "titel");
                        confirmTitle.getClass();
                        FileTransferUtils.showConfirmDialog(fragmentActivity, confirmTitle, labels.optString("text", "text"), null, labels.optString("bestaetigen", "bestaetigen"), dialogActions, labels.optString("schliessen", "schliessen"), new TaskRunnable8((Context) fragmentActivity, actionKey, (Object) actionValue, (Object) labels, passkeyIds, 24), 904);
                        return;
                    }
                    // The error text comes from the FailureResult's message first, then the
                    // response's message, then its error field, then a fixed text. "?" remains
                    // only when there is neither a failure message nor a JSON response.
                    String errorText = "?";
                    if (feedBaseEntity instanceof FailureResult) {
                        failureResult = (FailureResult) feedBaseEntity;
                    }
                    String failureMessage;
                    if (failureResult != null && (failureMessage = failureResult.message) != null) {
                        errorText = failureMessage;
                    } else if (response != null) {
                        String serverMessage = response.optString("message", "");
                        if (StringUtils.isBlank(serverMessage)) {
                            serverMessage = response.optString("error", "");
                        }
                        errorText = StringUtils.isBlank(serverMessage) ? "Der Server hat die Aktion abgelehnt." : serverMessage;
                    }
                    MessageBanner.showError(fragmentActivity, errorText);
                }
                break;
        }
    }
}
