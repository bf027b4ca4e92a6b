/*
 * Runs one of several handlers behind a single two-argument invoke, chosen by kind, each using
 * four captured values whose types change with the kind. Most handlers cast the captured values
 * and treat the call's two arguments as a result pair, such as (success, message) or (data,
 * error). They then post a runnable to a handler owned by the first captured object, so the
 * follow-up work runs there. The other handlers act directly: they count finished group joins,
 * check event permission, probe download URLs or shape a pin reply. Kind 9 reports a (url, length)
 * pair to its first captured callback, and kind 10 takes exactly such a pair. Every path returns
 * UnitValue.INSTANCE.
 */
package app.core;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.ui.FriendItem;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.velrator.friendstime.AdminDashboardActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ServerZukaufActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.ftui.FtuiPill;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

/* Two-argument callbacks of several screens; kind selects which one runs. */
public final class ActivityCallbacks implements app.ui.TwoArgCallback {
    /**
     * Selects the branch of invoke and is set once in the constructor; any value outside 0 to 12
     * runs the default branch.
     */
    public final int kind;
    /**
     * The four captured values. invoke casts them to the types the chosen kind expects, so a value
     * of the wrong type throws ClassCastException only when the callback fires, not when it is
     * built.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch returns this same value, so a caller learns nothing from the return value
        // whatever the kind.
        UnitValue unitValue = UnitValue.INSTANCE;
        int i = this.kind;
        // The local names run in reverse: obj3 is fourth and obj6 is first. Every case below
        // relies on this mapping.
        Object obj3 = this.fourth;
        Object obj4 = this.third;
        Object obj5 = this.second;
        Object obj6 = this.first;
        switch (i) {
            case 0:
                AdminDashboardActivity this_run = (AdminDashboardActivity) obj6;
                Button button = (Button) obj4;
                AdminDashboardActivity this_apply = (AdminDashboardActivity) obj5;
                AlertDialog dialog = (AlertDialog) obj3;
                final CouponRedeemResult result = (CouponRedeemResult) obj;
                // For this kind the call's arguments are (result, code): result is the redeem
                // outcome, and code is the error text used when result is null.
                final String code = (String) obj2;
                // The result handling is posted to mainHandler rather than run on the calling
                // thread. The same applies to the other branches that post.
                // code carries the error text when result is null. The button is restored either
                // way; a redeemed coupon closes the dialog and reloads the dashboard.
                this_run.mainHandler.post(() -> {
                    button.setEnabled(true);
                    button.setText("Einlösen");
                    // The post may run after the activity has started closing. The button is still
                    // reset first, but then no banner, dismiss or reload happens.
                    if (this_apply.isFinishing() || this_apply.isDestroyed()) {
                        return;
                    }
                    if (result == null) {
                        MessageBanner.showError(this_apply, code != null ? code : "Fehler");
                        return;
                    }
                    if (!result.redeemed) {
                        MessageBanner.showWarning(this_apply, "Gutschein " + result.display + " wurde nicht eingelöst");
                        return;
                    }
                    dialog.dismiss();
                    // A usage suffix appears only for a positive limit: usedCount 2 with
                    // usageLimit 5 gives " (2/5)", while a limit of 0 gives an empty suffix.
                    String usage = result.usageLimit > 0 ? " (" + result.usedCount + "/" + result.usageLimit + ")" : "";
                    // A remaining value of 3 adds " · noch 3 übrig"; a null remaining adds
                    // nothing.
                    String left = result.remaining != null ? " · noch " + result.remaining + " übrig" : "";
                    MessageBanner.showSuccess(this_apply, "Gutschein " + result.display + " eingelöst" + usage + left);
                    this_run.loadDashboard();
                });
                return unitValue;
            case 1:
                ChatActivity this_runOnUiThread = (ChatActivity) obj6;
                final MaterialButton btnPrimary = (MaterialButton) obj5;
                final TextView tvCallStatus = (TextView) obj4;
                final ChatActivity this_apply2 = (ChatActivity) obj3;
                // Unboxing needs a non-null Boolean first argument; a null throws
                // NullPointerException here, before anything is posted.
                final boolean success = ((Boolean) obj).booleanValue();
                final String message = (String) obj2;
                this_runOnUiThread.mainHandler.post(new UiTask2(success, btnPrimary, this_runOnUiThread, tvCallStatus, this_apply2, message));
                return unitValue;
            case 2:
                CommunityNotesController this_runOnUiThread2 = (CommunityNotesController) obj6;
                FtuiPill btnChoice = (FtuiPill) obj5;
                SheetDialog dialog2 = (SheetDialog) obj4;
                TextView tvError = (TextView) obj3;
                // Here the arguments are (page, requestError), and page must be a non-null Integer
                // for the unboxing.
                final int page = ((Integer) obj).intValue();
                final Failure requestError = (Failure) obj2;
                this_runOnUiThread2.mainHandler.post(new TaskRunnable12(this_runOnUiThread2, btnChoice, requestError, page, dialog2, tvError));
                return unitValue;
            case 3:
                EventDetailActivity this_runOnUiThread3 = (EventDetailActivity) obj6;
                FtuiPill btnPrimary2 = (FtuiPill) obj5;
                Dialog dialog3 = (Dialog) obj4;
                Context contextRef = (Context) obj3;
                final boolean success2 = ((Boolean) obj).booleanValue();
                final String message2 = (String) obj2;
                // This is the same UiTask2 type as kind 1, built with a different argument order
                // and posted on the activity's handler field rather than on mainHandler.
                this_runOnUiThread3.handler.post(new UiTask2(this_runOnUiThread3, btnPrimary2, success2, dialog3, contextRef, message2));
                return unitValue;
            case 4:
                // atomicInteger counts successful joins and atomicInteger2 counts joins still
                // pending. The atomic updates keep both counts consistent when several results
                // arrive at once.
                final AtomicInteger atomicInteger = (AtomicInteger) obj6;
                final AtomicInteger atomicInteger2 = (AtomicInteger) obj5;
                GroupChatSettingsActivity this_joinAllMatchingGroupChats = (GroupChatSettingsActivity) obj4;
                final GroupChatSettingsActivity activity = (GroupChatSettingsActivity) obj3;
                boolean success3 = ((Boolean) obj).booleanValue();
                String message3 = (String) obj2;
                final int i2 = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                if (success3) {
                    // A success is counted before the pending count drops, so the final report
                    // already includes the last result. Example: 3 pending joins answering true,
                    // false and true leave 2 successes, and only the third call, which takes
                    // pending from 1 to 0, queues TaskRunnable13.
                    atomicInteger.incrementAndGet();
                }
                // the last finished join reports the result on the UI thread
                if (atomicInteger2.decrementAndGet() == 0) {
                    this_joinAllMatchingGroupChats.runOnUiThread(new TaskRunnable13(atomicInteger, activity, this_joinAllMatchingGroupChats, 24));
                    return unitValue;
                }
                return unitValue;
            case 5:
                final Activity this_loadUpcomingEvents = (Activity) obj6;
                final PersonRef selectedPerson = (PersonRef) obj5;
                final List list = (List) obj4;
                final String wizardCaption = (String) obj3;
                final List list2 = (List) obj;
                final LabelInfo labelInfo = (LabelInfo) obj2;
                Handler handler = FriendsUi.mainHandler;
                // A finishing or destroyed activity drops the result without any message.
                if (!this_loadUpcomingEvents.isFinishing() && !this_loadUpcomingEvents.isDestroyed()) {
                    // A null events list means the load failed; labelInfo is turned into the text
                    // of the error banner.
                    if (list2 == null) {
                        MessageBanner.showError(this_loadUpcomingEvents, FriendsUi.describeError(this_loadUpcomingEvents, labelInfo));
                        return unitValue;
                    }
                    FriendEntry group = null;
                    // Searches for the entry whose id equals the selected person's id. The first
                    // match wins, and every element must be a FriendEntry or the cast throws.
                    for (Object next : list2) {
                        if (((FriendEntry) next).id == selectedPerson.id) {
                            group = (FriendEntry) next;
                            break;
                        }
                    }
                    // Not finding the person and finding a person who is not selectable both end
                    // in the no-permission message.
                    if (group != null && group.selectable) {
                        // Without a preloaded list, the person's moments are fetched in the
                        // background and KeyCallback carries the person and caption onward. With a
                        // list, the schedule dialog opens at once.
                        if (list == null) {
                            PlaceMoments placeMoments = PlaceMoments.INSTANCE;
                            final int personId = selectedPerson.id;
                            final KeyCallback callbackDispatcher5 = new KeyCallback(this_loadUpcomingEvents, selectedPerson, wizardCaption, 24);
                            Context applicationContext = this_loadUpcomingEvents.getApplicationContext();
                            PlaceMoments.runInBackground(new MomentTask(applicationContext, personId, 3), callbackDispatcher5);
                            return unitValue;
                        }
                        FriendsUi.showScheduleDialog(this_loadUpcomingEvents, selectedPerson, list, wizardCaption);
                        return unitValue;
                    }
                    ViewUtils.showMessage(this_loadUpcomingEvents, R.string.friendsui_no_permission, this_loadUpcomingEvents);
                    return unitValue;
                }
                return unitValue;
            case 6:
                FeedAdapter this_runOnUiThread4 = (FeedAdapter) obj6;
                ListingViewHolder3 vh = (ListingViewHolder3) obj5;
                FriendCardAdapter cardAdapter = (FriendCardAdapter) obj4;
                FriendItem itemToUpdate = (FriendItem) obj3;
                final boolean liked = ((Boolean) obj).booleanValue();
                final String errorMsg = (String) obj2;
                this_runOnUiThread4.mainHandler.post(new UiTask2(liked, vh, cardAdapter, itemToUpdate, this_runOnUiThread4, errorMsg));
                return unitValue;
            case 7:
                ServerZukaufActivity this$0 = (ServerZukaufActivity) obj6;
                JSONObject jSONObject = (JSONObject) obj5;
                JSONObject jSONObject2 = (JSONObject) obj4;
                ChoiceOption choiceOption = (ChoiceOption) obj3;
                int i3 = ServerZukaufActivity.defaultMode;
                // This runs directly on the calling thread. The two string arguments become the
                // "password" and "code" entries of the map passed to submitPurchase, together with
                // the captured JSON objects and option.
                this$0.submitPurchase(jSONObject, jSONObject2, choiceOption, MapUtils.mapOf(new Pair2[]{new Pair2("password", (String) obj), new Pair2("code", (String) obj2)}));
                return unitValue;
            case 8:
                StoriesViewerActivity this$02 = (StoriesViewerActivity) obj6;
                String storyId = (String) obj5;
                String text = (String) obj4;
                String authorId = (String) obj3;
                // The integer and map arguments go, with the captured story id, text and author
                // id, into a TaskRunnable12 of kind 9 posted on mainHandler.
                int i4 = ((Integer) obj).intValue();
                Map<String, Object> data = (Map) obj2;
                int i5 = StoriesViewerActivity.DEFAULT_INDEX;
                this$02.mainHandler.post(new TaskRunnable12(i4, this$02, data, storyId, text, authorId, 9));
                return unitValue;
            case 9:
                final ActivityCallbacks this$022 = (ActivityCallbacks) obj6;
                final String str = (String) obj5;
                final String url = (String) obj4;
                final OkHttpClient httpClient = (OkHttpClient) obj3;
                // (headOk, contentLength) describe the HEAD answer for str. The first captured
                // value is the callback that receives the final (url, length).
                final boolean headOk = ((Boolean) obj).booleanValue();
                final long contentLength = ((Long) obj2).longValue();
                // the first URL counts only if it answered with at least 1 MB, else the fallback URL is probed
                if (headOk && contentLength >= 1000000L) {
                    // Example: headOk true with 2,500,000 bytes reports (str, 2500000) to the
                    // captured callback; 800,000 bytes falls through to the fallback.
                    this$022.invoke(str, Long.valueOf(contentLength));
                } else if (!StringUtils.isBlank(url) && !url.equals(str)) {
                    // The fallback probe reports through the same branch; with url as its first URL it
                    // has no further fallback, so it ends in (url, length) or (null, 0).
                    ActivityCallbacks keyCallback = new ActivityCallbacks(this$022, url, url, httpClient, 9);
                    // A HEAD request fetches headers only. enqueue returns at once, and the answer
                    // comes back through ClientHolder into the new kind 9 callback.
                    httpClient.newCall(new Request.Builder().url(url).head().build()).enqueue(new ClientHolder(keyCallback, url, 13));
                } else {
                    // Reports (null, 0), so the receiver sees that no URL qualified.
                    this$022.invoke(null, 0L);
                }
                return unitValue;
            case 10:
                UpdateInfo this_run2 = (UpdateInfo) obj6;
                Context contextRef2 = (Context) obj5;
                OkHttpClient httpClient2 = (OkHttpClient) obj4;
                final Activity activity2 = (Activity) obj3;
                final String url2 = (String) obj;
                final long contentLength2 = ((Long) obj2).longValue();
                // Only a non-null URL with at least 1,000,000 bytes is accepted; otherwise the
                // branch just logs and shows no banner.
                if (url2 != null && contentLength2 >= 1000000L) {
                    // When the URL that answered is not the primary one, a copy of UpdateInfo is
                    // made with that URL as downloadUrl and all other fields kept. The silent
                    // download then targets the server that responded.
                    if (!url2.equals(this_run2.downloadUrl)) {
                        this_run2 = new UpdateInfo(this_run2.versionCode, this_run2.wave, this_run2.versionName, url2, this_run2.downloadUrlFallback, this_run2.sha256, this_run2.isCritical);
                    }
                    // The download starts first, and then the banner runnable is queued on the
                    // activity's UI thread with the possibly replaced info.
                    UpdateChecker.downloadUpdateSilently(contextRef2, httpClient2, this_run2);
                    activity2.runOnUiThread(new TaskRunnable10(activity2, this_run2, 24));
                } else {
                    Log.w("UpdateChecker", "APK auf keinem Server erreichbar/zu klein - no banner");
                }
                return unitValue;
            case 11:
                final ResultCallback4 callback = (ResultCallback4) obj6;
                final String walletAddress = (String) obj5;
                String shortId = (String) obj4;
                GroupApi2 this$03 = (GroupApi2) obj3;
                JSONObject jSONObject3 = (JSONObject) obj;
                int httpCode = ((Integer) obj2).intValue();
                // optBoolean gives false when "success" is missing, so a reply without it counts
                // as a failure.
                if (jSONObject3 != null && jSONObject3.optBoolean("success")) {
                    JSONObject optJSONObject = jSONObject3.optJSONObject("pin");
                    // The full "pin" object is preferred. Otherwise a PinItem is built from
                    // "pin_id" (0 if absent) plus the captured wallet address and short id.
                    PinItem parseItem = optJSONObject != null ? GroupApi2.parseItem(optJSONObject) : new PinItem(jSONObject3.optInt("pin_id"), walletAddress, shortId, null, "");
                    callback.invoke(parseItem, Integer.valueOf(httpCode));
                } else {
                    // a failed request that still returned 200 is reported as a server error
                    if (httpCode == 200) {
                        httpCode = 500;
                    }
                    // Example: success false with code 200 calls callback(null, 500); a 404 is
                    // passed on unchanged.
                    callback.invoke(null, Integer.valueOf(httpCode));
                }
                return unitValue;
            case 12:
                WishlistController this_runOnUiThread5 = (WishlistController) obj6;
                FtuiPill btnRetry = (FtuiPill) obj5;
                TextView tvError2 = (TextView) obj4;
                BottomSheetDialog[] adapter = (BottomSheetDialog[]) obj3;
                final WishlistData items = (WishlistData) obj;
                final ApiError error = (ApiError) obj2;
                // This first runnable is posted for every result, with both items and error,
                // whether the load worked or not.
                this_runOnUiThread5.mainHandler.post(new DispatchTask10(this_runOnUiThread5, btnRetry, items, error, tvError2, 8));
                if (items != null) {
                    // When items arrived, a second runnable is queued behind the first on the same
                    // handler. It carries this number and a DispatchThunk wrapping the captured
                    // BottomSheetDialog array.
                    Integer num = 2131966086;
                    DispatchThunk dispatchThunk = new DispatchThunk(16, adapter);
                    this_runOnUiThread5.mainHandler.post(new DispatchTask10(this_runOnUiThread5, items, dispatchThunk, num, null, 7));
                    return unitValue;
                }
                return unitValue;
            default:
                // Every kind not handled above lands here, so a new kind without its own case gets
                // cast to these types. The arguments are (hashToSign, sessionId); they travel with
                // the captured values inside DispatchLambda2 into sendChallenge.
                FragmentActivity this_runOnUiThread6 = (FragmentActivity) obj6;
                String key = (String) obj5;
                String displayName = (String) obj4;
                JSONObject origCtx = (JSONObject) obj3;
                final String hashToSign = (String) obj;
                final String sessionId = (String) obj2;
                ZukaufHelper.sendChallenge(this_runOnUiThread6, key, displayName, new DispatchLambda2(this_runOnUiThread6, origCtx, key, displayName, hashToSign, sessionId, 11));
                return unitValue;
        }
    }

    /**
     * General constructor for every kind: the arguments map in order to first, second, third and
     * fourth, with kind given last.
     */
    public ActivityCallbacks(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * Shortcut for kind 0. The button goes into third and the second activity into second,
     * matching how case 0 reads obj4 and obj5.
     */
    public ActivityCallbacks(AdminDashboardActivity adminDashboardActivity, Button button, AdminDashboardActivity adminDashboardActivity2, AlertDialog alertDialog) {
        this.kind = 0;
        this.first = adminDashboardActivity;
        this.third = button;
        this.second = adminDashboardActivity2;
        this.fourth = alertDialog;
    }
}
