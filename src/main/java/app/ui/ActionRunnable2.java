/*
 * Runs one of several deferred UI or work steps as a Runnable, choosing the step by kind and
 * reading its inputs from four untyped slots whose meaning depends on that kind. Kinds 2, 3 and 5
 * and the default branch turn a finished server result into toasts, a list dialog or a
 * confirmation dialog. Kinds 7 and 8 pass invite data to the workspace screen, kind 4 loads media
 * and reports the outcome through a callback on a handler, and kind 0 reschedules work. The caller
 * must put objects of the types each branch casts to into the slots, or run throws
 * ClassCastException.
 */
package app.ui;

import androidx.work.impl.Scheduler;
import app.core.LoadingIndicator;
import app.core.PurchaseDialogAction;

import app.core.ApiResult2;

import app.core.IntRangeValue;


import kotlin.collections.IntIterator;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.work.Configuration;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.ShopManageActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.VaultActivity;
import me.velrator.friendstime.WorkspaceActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.Pair2;
import app.core.ListUtils2;
import app.core.StringUtils;
import app.core.EmptyList;
import ft.MediaException;
import app.core.SerializableInt;

/**
 * Every field is final, so an instance performs the same step with the same inputs each time it
 * runs.
 */
public final class ActionRunnable2 implements Runnable {
    /**
     * Selects the branch in run: 0, 2, 3, 4, 5, 7 and 8 have their own cases, and every other
     * value, including 1 and 6, falls to the default confirmation branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * General constructor: the slots are stored as given, so their order must match the casts in
     * the chosen kind's branch.
     */
    public ActionRunnable2(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fixed to kind 8; the entries go into first and the activity into second, the order in which
     * case 8 reads them.
     */
    public ActionRunnable2(WorkspaceActivity activity, LinearLayout layout, org.json.JSONArray entries, ApiResult2 state) {
        this.kind = 8;
        this.second = activity;
        this.third = layout;
        this.first = entries;
        this.fourth = state;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0:
            {
                // WorkManager's rescheduling step: every scheduler drops the finished work's spec,
                // then the pending work is scheduled again.
                List<Scheduler> schedulers = (List<Scheduler>) first;
                WorkGenerationalId workId = (WorkGenerationalId) second;
                for (Scheduler scheduler : schedulers) {
                    scheduler.cancel(workId.getWorkSpecId());
                }
                Schedulers.schedule((Configuration) third, (WorkDatabase) fourth, schedulers);
                return;
            }
            case 2: {
                LoadingIndicator progressDialog = (LoadingIndicator) first;
                Integer result = (Integer) second;
                ShopManageActivity shopManageActivity = (ShopManageActivity) third;
                String error = (String) fourth;
                // The loading state is ended first, on success and failure alike.
                progressDialog.stopLoading(true);
                // A non-null result means success: a confirmation toast from a string resource,
                // the indicator marked done and the product list reloaded so it reflects the
                // change.
                if (result != null) {
                    String message = shopManageActivity.getString(2131961559);
                    ToastHelper.showSuccess(shopManageActivity, message);
                    progressDialog.markDone();
                    shopManageActivity.loadProducts();
                    return;
                }
                // A null error text falls back to a fixed string resource before the error toast.
                if (error == null) {
                    error = shopManageActivity.getString(2131956309);
                }
                ToastHelper.showError(shopManageActivity, error);
                return;
            }
            case 3: {
                Integer result = (Integer) first;
                StoriesViewerActivity storiesViewerActivity = (StoriesViewerActivity) second;
                String name = (String) third;
                String error = (String) fourth;
                // On success the message resource is formatted with name as its argument.
                if (result != null) {
                    String message = storiesViewerActivity.getString(2131961726, name);
                    ToastHelper.showSuccess(storiesViewerActivity, message);
                } else {
                    if (error == null) {
                        error = storiesViewerActivity.getString(2131962133);
                    }
                    ToastHelper.showError(storiesViewerActivity, error);
                }
                // The story was paused while its menu was open; it plays on after either outcome.
                storiesViewerActivity.resumeStory();
                return;
            }
            case 4: {
                Context context = (Context) first;
                Uri uri = (Uri) second;
                MediaConfig mediaConfig = (MediaConfig) third;
                TwoArgCallback callback = (TwoArgCallback) fourth;
                Pair2<MediaResult, String> result;
                try {
                    // load() may throw MediaException without declaring it
                    if (false) {
                        throw (MediaException) null;
                    }
                    // On success the pair holds the media with a null message; each failure path
                    // below sets a null media with an error text.
                    MediaResult media = MediaLoader.load(context, uri, mediaConfig);
                    result = new Pair2<>(media, null);
                } catch (MediaException e) {
                    int messageRes = e.messageRes;
                    String message;
                    // This one resource takes a size argument in megabytes: the exception's
                    // limitMb when present, else the configured maxBytes divided by 1048576, for
                    // example 20971520 bytes giving 20; integer division drops any fraction.
                    if (messageRes == 2131961684) {
                        Integer limit = e.limitMb;
                        message = context.getString(messageRes, Integer.valueOf(limit != null ? limit.intValue() : mediaConfig.maxBytes / 1048576));
                    } else {
                        message = context.getString(messageRes);
                    }
                    result = new Pair2<>(null, message);
                } catch (OutOfMemoryError unused) {
                    String message = context.getString(2131961680);
                    result = new Pair2<>(null, message);
                } catch (Throwable unused2) {
                    String message = context.getString(2131961687);
                    result = new Pair2<>(null, message);
                }
                final Pair2<MediaResult, String> outcome = result;
                // The callback runs later on the thread of MediaLoader.mainHandler, not inside
                // run; outcome is a final copy so the lambda can capture it.
                MediaLoader.mainHandler.post(() -> callback.invoke(outcome.first, outcome.second));
                return;
            }
            case 5: {
                ArrayList entries = (ArrayList) first;
                VaultActivity vaultActivity = (VaultActivity) second;
                ArrayList labels = (ArrayList) third;
                JSONObject data = (JSONObject) fourth;
                // With no entries only an informational toast is shown and no dialog opens.
                if (entries.isEmpty()) {
                    String message = vaultActivity.getString(2131963932);
                    ToastHelper.showMessage(vaultActivity, message, null, 0L, 12);
                    return;
                }
                // The dialog lists the labels; a chosen position is handled by
                // ActionClickListener8 kind 7, which receives the activity, data, entries and
                // labels, while the negative button has no listener.
                new AlertDialogBuilder(vaultActivity, 0).setTitleRes(2131963946).setItems((CharSequence[]) labels.toArray(new String[0]), new ActionClickListener8((Object) vaultActivity, (Object) data, (Object) entries, (Object) labels, 7)).setNegativeButtonRes(2131963915, null).show();
                return;
            }
            case 7: {
                WorkspaceActivity workspaceActivity = (WorkspaceActivity) first;
                app.core.InviteInfo workspaceItem = (app.core.InviteInfo) second;
                ApiResult2 workspaceState = (ApiResult2) third;
                String key = (String) fourth;
                // The invite card (with accept and decline) is drawn by the screen itself; a
                // missing invite shows why it failed there.
                if (workspaceActivity.isAlive()) {
                    workspaceActivity.showInviteCard(key, workspaceItem, workspaceState);
                }
                return;
            }
            case 8: {
                org.json.JSONArray list = (org.json.JSONArray) first;
                WorkspaceActivity workspaceActivity = (WorkspaceActivity) second;
                LinearLayout linearLayout = (LinearLayout) third;
                ApiResult2 workspaceState = (ApiResult2) fourth;
                // The pending invites are listed only while the screen is alive; a null list shows
                // the error of the answer.
                if (workspaceActivity.isAlive()) {
                    workspaceActivity.showPendingInvites(linearLayout, list, workspaceState);
                }
                return;
            }
            default: {
                FragmentActivity fragmentActivity = (FragmentActivity) first;
                Admin admin = (Admin) second;
                String action = (String) third;
                String target = (String) fourth;
                // Nothing happens once the activity is finishing or destroyed, so no dialog or
                // toast is attached to a dead window.
                if (!fragmentActivity.isFinishing() && !fragmentActivity.isDestroyed()) {
                    ApiJsonResult apiJsonResult;
                    // Only an ApiJsonResult carries a JSON body; any other result leaves response
                    // null and leads to the error path.
                    if (admin instanceof ApiJsonResult) {
                        apiJsonResult = (ApiJsonResult) admin;
                    } else {
                        apiJsonResult = null;
                    }
                    JSONObject response;
                    if (apiJsonResult != null) {
                        response = apiJsonResult.json;
                    } else {
                        response = null;
                    }
                    // The action counts as accepted when either of two boolean flags in the body
                    // is true; otherwise the error branch runs.
                    if (response != null && (response.optBoolean("success", false) || response.optBoolean("", false))) {
                        JSONObject texts = response.optJSONObject("");
                        // A missing texts object becomes an empty one, so every optString below
                        // falls back to its default, which is the key name itself.
                        if (texts == null) {
                            texts = new JSONObject();
                        }
                        // Collects the passkey ids for the confirm handler; a missing array gives
                        // an empty list, and array entries that are not JSON objects are skipped.
                        JSONArray passkeyArray = response.optJSONArray("passkeys");
                        List passkeys;
                        if (passkeyArray == null) {
                            passkeys = EmptyList.INSTANCE;
                        } else {
                            IntRangeValue range = FtUtils.intRangeUntil(0, passkeyArray.length());
                            ArrayList ids = new ArrayList<>();
                            Iterator iterator = range.iterator();
                            while (iterator.hasNext()) {
                                JSONObject passkey = passkeyArray.optJSONObject(((IntIterator) iterator).nextInt());
                                String id;
                                if (passkey != null) {
                                    id = passkey.optString("");
                                } else {
                                    id = null;
                                }
                                if (id != null) {
                                    ids.add(id);
                                }
                            }
                            passkeys = ids;
                        }
                        final JSONObject declineTexts = texts;
                        // The neutral button only carries a label, decline runs
                        // PurchaseDialogAction with the action, target and texts, and confirm goes
                        // to DialogClickHandler4, which also gets the passkey ids.
                        new AlertDialogBuilder(fragmentActivity, 0).setTitleText(texts.optString("titel", "titel")).setMessageText(texts.optString("text", "text")).setNeutralButtonText(texts.optString("schliessen", "schliessen")).setNegativeButtonText(texts.optString("ablehnen", "ablehnen"), (dialog, which) -> new PurchaseDialogAction(fragmentActivity, action, target, declineTexts).invoke()).setPositiveButtonText(texts.optString("bestaetigen", "bestaetigen"), new DialogClickHandler4(fragmentActivity, action, target, texts, passkeys)).show();
                    } else {
                        ApiErrorResult errorResult = null;
                        if (admin instanceof ApiErrorResult) {
                            errorResult = (ApiErrorResult) admin;
                        }
                        String message;
                        // The message comes from the first source that has one: the
                        // ApiErrorResult's message, then the body's message field, then its error
                        // field, then a fixed German sentence; with no body at all it is just a
                        // question mark.
                        if (errorResult == null || (message = errorResult.message) == null) {
                            if (response != null) {
                                message = response.optString("message", "");
                                if (StringUtils.isBlank(message)) {
                                    message = response.optString("error", "");
                                }
                                if (StringUtils.isBlank(message)) {
                                    message = "Der Server hat die Aktion abgelehnt.";
                                }
                            } else {
                                message = "?";
                            }
                        }
                        ToastHelper.showError(fragmentActivity, message);
                    }
                }
                return;
            }
        }
    }
}
