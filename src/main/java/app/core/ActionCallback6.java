/*
 * Turns two-value results from many screens into one ResultCallback4, where kind picks one of 29
 * numbered behaviours and any other value falls to a page-detail default. Each instance carries
 * two captured objects, ref and arg, whose types differ per kind. invoke casts them, together with
 * p0 and p1, to the types its branch expects. Most branches pass the values to a task posted on
 * the owning screen's handler or run on its UI thread. Others update views, preferences, counters
 * or nested callbacks directly. Kind and the captured pair must be chosen together when the
 * callback is built, because a mismatch only shows up as a cast failure when the result arrives.
 */
package app.core;

import ft.SetUpdateTask;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.GroupVoiceChannelActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.HighlightCreateActivity;
import me.velrator.friendstime.IncomingCallActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveClipActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.ftui.FtuiSwitchRow;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import app.ui.DeferredTask;
import kotlin.collections.ArraysKt;

// Two-argument result callback; kind selects which screen handles the result.
public final class ActionCallback6 implements ResultCallback4 {
    /**
     * Selects the branch in invoke. Values 0 through 28 each have their own case, and every other
     * value, negatives included, runs the default page-detail branch.
     */
    public final int kind;
    /**
     * Captured context whose type depends on kind. In some cases it is the screen, in others a
     * view, string, runnable or callback, so its role is only known from the matching case.
     */
    public final Object ref;
    /**
     * Second captured object, also typed per kind. For cases 3 onward it is usually the screen,
     * while cases 0 to 2 keep the screen in ref instead.
     */
    public final Object arg;

    /**
     * Takes ref before arg and types ref as ActionHost. The stored fields are the same as in the
     * other constructor, so only the argument order and static type differ.
     */
    public ActionCallback6(ActionHost ref, Object arg, int kind) {
        this.kind = kind;
        this.ref = ref;
        this.arg = arg;
    }

    /**
     * Takes arg before ref, the reverse order of the ActionHost constructor. Callers must pass
     * each object in the slot its kind casts from.
     */
    public ActionCallback6(Object arg, Object ref, int kind) {
        this.kind = kind;
        this.ref = ref;
        this.arg = arg;
    }

    /**
     * p0 and p1 are the two result values, and their types vary per kind. Every branch returns
     * UnitValue.INSTANCE except the unsupported-action path of case 22, which returns null.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                // The file held in arg is deleted first and any failure is swallowed, so the UI
                // task is posted whether or not the delete worked.
                try {
                    ((File) this.arg).delete();
                } catch (Throwable unused) {
                }
                GroupExtrasActivity activity = (GroupExtrasActivity) this.ref;
                activity.mainHandler.post(new UiTaskRunnable(activity, (GxFile) p0, (String) p1, 3));
                return UnitValue.INSTANCE;
            }
            case 1: {
                GroupExtrasActivity activity = (GroupExtrasActivity) this.ref;
                String str = (String) p1;
                // arg holds the poll as it was when the request started, and p0 holds the poll the
                // result produced. ButtonAction variant 18 receives both along with the message in
                // p1.
                PollData2 oldPoll = (PollData2) this.arg;
                PollData2 newPoll = (PollData2) p0;
                activity.runOnMain(new ButtonAction(activity, oldPoll, newPoll, str, 18));
                return UnitValue.INSTANCE;
            }
            case 2: {
                GroupExtrasActivity activity = (GroupExtrasActivity) this.ref;
                String str2 = (String) p1;
                activity.runOnMain(new ButtonAction(activity, (MaterialButton) this.arg, (Integer) p0, str2, 19));
                return UnitValue.INSTANCE;
            }
            case 3: {
                // Here the screen sits in arg and the view in ref, the reverse of cases 0 to 2. p0
                // is unboxed to an int before it reaches UiTaskRunner variant 25.
                Activity activity = (GroupVoiceChannelActivity) this.arg;
                View view = (View) this.ref;
                activity.runOnUiThread(new UiTaskRunner(view, ((Integer) p0).intValue(), activity, (String) p1, 25));
                return UnitValue.INSTANCE;
            }
            case 4: {
                VoiceChannelFragment fragment = (VoiceChannelFragment) this.arg;
                GroupVoiceChannel groupVoiceChannel = (GroupVoiceChannel) this.ref;
                String str3 = (String) p1;
                Handler handler = fragment.mainHandler;
                // p0 arrives as a Boolean and is unboxed, so a null p0 would fail here before
                // anything is posted.
                handler.post(new ActionRunnable2(fragment, ((Boolean) p0).booleanValue(), groupVoiceChannel, str3, 16));
                return UnitValue.INSTANCE;
            }
            case 5: {
                HelpSupportActivity helpSupportActivity = (HelpSupportActivity) this.arg;
                ProgressTarget tokenManager = (ProgressTarget) this.ref;
                AttachmentData flowCollector = (AttachmentData) p0;
                String str4 = (String) p1;
                UnitValue unitValue = UnitValue.INSTANCE;
                // The result is dropped when the activity is closing, or when its tagLayout is no
                // longer the same object as ref. A response for a target that has since been
                // replaced then cannot overwrite the newer one.
                if (helpSupportActivity.isFinishing() || helpSupportActivity.isDestroyed() || helpSupportActivity.tagLayout != tokenManager) {
                    return unitValue;
                }
                // pendingReload is cleared only for a live, current target, before either outcome
                // is handled.
                helpSupportActivity.pendingReload = false;
                // A non-null attachment is stored as currentFilter and reported through onLoaded.
                // A null one reports onFailed and shows p1, or a fallback resource string when p1
                // is null.
                if (flowCollector != null) {
                    helpSupportActivity.currentFilter = flowCollector;
                    tokenManager.onLoaded(flowCollector);
                    return unitValue;
                }
                tokenManager.onFailed();
                if (str4 == null) {
                    str4 = helpSupportActivity.getString(2131961799);
                }
                MessageBanner.showError(helpSupportActivity, str4);
                return unitValue;
            }
            case 6: {
                HighlightCreateActivity highlightCreateActivity = (HighlightCreateActivity) this.arg;
                String str5 = (String) this.ref;
                String str6 = (String) p1;
                // ref is a String in this case and is passed to ErrorTask variant 14 together with
                // the Integer in p0 and the message in p1.
                highlightCreateActivity.handler.post(new ft.ErrorTask(highlightCreateActivity, (Integer) p0, str5, str6, 14));
                return UnitValue.INSTANCE;
            }
            case 7: {
                IncomingCallActivity incomingCallActivity = (IncomingCallActivity) this.arg;
                PeriodicTask2 periodicTask2 = (PeriodicTask2) this.ref;
                // Unlike cases 4 and 8, p0 is the String and p1 the Boolean here. isDestroyed is
                // reset before the task is posted.
                String str7 = (String) p0;
                boolean booleanValue = ((Boolean) p1).booleanValue();
                incomingCallActivity.isDestroyed = false;
                incomingCallActivity.mainHandler.post(new ActionRunnable2(incomingCallActivity, str7, booleanValue, periodicTask2));
                return UnitValue.INSTANCE;
            }
            case 8: {
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) this.arg;
                LiveProduct liveProduct = (LiveProduct) this.ref;
                boolean booleanValue = ((Boolean) p0).booleanValue();
                String str8 = (String) p1;
                liveCameraActivity.mainHandler.post(new ActionRunnable2(booleanValue, liveCameraActivity, liveProduct, str8, 19));
                return UnitValue.INSTANCE;
            }
            case 9: {
                LiveClipActivity liveClipActivity = (LiveClipActivity) this.arg;
                FtuiSwitchRow ftuiSwitchRow = (FtuiSwitchRow) this.ref;
                boolean booleanValue2 = ((Boolean) p0).booleanValue();
                boolean booleanValue3 = ((Boolean) p1).booleanValue();
                // Nothing changes unless the activity reports isActive. The switch is then
                // re-enabled and animated to the state in p1.
                if (liveClipActivity.isActive()) {
                    ftuiSwitchRow.setEnabled(true);
                    ftuiSwitchRow.setCheckedWithAnimation(booleanValue3, true);
                    // p0 is the outcome. On success, the banner text is one of two strings picked
                    // by the new state in p1. On failure, a single error string is shown while the
                    // switch still moves to p1.
                    if (booleanValue2) {
                        String string = liveClipActivity.getString(booleanValue3 ? 2131966299 : 2131966298);
                        string.getClass();
                        MessageBanner.showSuccess(liveClipActivity, string);
                    } else {
                        String string2 = liveClipActivity.getString(2131966295);
                        string2.getClass();
                        MessageBanner.showError(liveClipActivity, string2);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 10: {
                Activity activity = (Activity) this.arg;
                FtuiSwitchRow ftuiSwitchRow2 = (FtuiSwitchRow) this.ref;
                boolean booleanValue4 = ((Boolean) p0).booleanValue();
                boolean booleanValue5 = ((Boolean) p1).booleanValue();
                // Same switch handling as case 9 for a plain Activity, but the guard is
                // finishing/destroyed, and feedback goes through AppHelpers2 toast and message
                // calls.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return UnitValue.INSTANCE;
                }
                ftuiSwitchRow2.setEnabled(true);
                ftuiSwitchRow2.setCheckedWithAnimation(booleanValue5, true);
                if (booleanValue4) {
                    AppHelpers2.showToast(activity, booleanValue5 ? 2131966299 : 2131966298, activity);
                    return UnitValue.INSTANCE;
                }
                AppHelpers2.showMessage(activity, 2131966295, activity);
                return UnitValue.INSTANCE;
            }
            case 11: {
                CallRoom liveGuestMesh = (CallRoom) this.arg;
                Runnable meshCallback = (Runnable) this.ref;
                List list = (List) p0;
                // One mesh reconcile pass with the server's participant list (DispatchTask2 1),
                // which reschedules meshCallback while the room runs.
                liveGuestMesh.mainHandler.post(new DispatchTask2(liveGuestMesh, list, meshCallback, 1));
                return UnitValue.INSTANCE;
            }
            case 12: {
                List list2 = (List) this.arg;
                CallbackAdapter fileCallback = (CallbackAdapter) this.ref;
                int intValue2 = ((Integer) p0).intValue();
                JSONObject jSONObject = (JSONObject) p1;
                // The backfill upload is recorded with the integer code in p0, and it counts as
                // successful only when the JSON is non-null and its success flag is true.
                LiveLocationStats.recordUpload(intValue2, "backfill", jSONObject != null && jSONObject.optBoolean("success"));
                if (jSONObject != null && jSONObject.optBoolean("success")) {
                    // On success, the size of the list in arg is added to redeliveredCount. An
                    // empty list adds nothing.
                    int size = list2.size();
                    if (size > 0) {
                        LiveLocationStats.redeliveredCount.addAndGet(size);
                    }
                }
                if (jSONObject != null && jSONObject.optBoolean("success")) {
                    // Success calls back with true plus the response's ended flag, which defaults
                    // to false. For example, {"success":true,"ended":true} gives (true, true).
                    fileCallback.invoke(true, Boolean.valueOf(jSONObject.optBoolean("ended", false)));
                } else {
                    // On failure, the second callback value tells a permanent error apart from a
                    // retryable one. {"success":false,"error_code":"bad_input"} gives (false,
                    // true), while a null response or an unlisted code such as "timeout" gives
                    // (false, false).
                    Set permanentErrors = ArraysKt.toSet(new String[]{"not_found", "e2ee_mismatch", "bad_input"});
                    String errorCode;
                    if (jSONObject == null || (errorCode = jSONObject.optString("error_code")) == null) {
                        errorCode = "";
                    }
                    if (permanentErrors.contains(errorCode)) {
                        fileCallback.invoke(false, true);
                    } else {
                        fileCallback.invoke(false, false);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 13: {
                String str9 = (String) this.arg;
                ResultHandler callback = (ResultHandler) this.ref;
                int intValue3 = ((Integer) p0).intValue();
                JSONObject jSONObject2 = (JSONObject) p1;
                // The sync state is parsed from the code and JSON, and the "alive" upload counts
                // as successful only when a state exists and is not ended.
                LocationUpdate parseSyncState = LiveLocationApi.parseSyncState(intValue3, jSONObject2);
                LiveLocationStats.recordUpload(intValue3, "alive", (parseSyncState == null || parseSyncState.ended) ? false : true);
                // lastFailReason is overwritten with the string in arg on every result, success or
                // not, and the parsed state, possibly null, is then handed to callback.
                LiveLocationStats.lastFailReason = str9;
                callback.invoke(parseSyncState);
                return UnitValue.INSTANCE;
            }
            case 14: {
                SerializableInt serializableInt = (SerializableInt) this.arg;
                LiveLocationService liveLocationService = (LiveLocationService) this.ref;
                List list3 = (List) p0;
                LocationUpdate locationUpdate = (LocationUpdate) p1;
                // The shared counter in arg is decremented once per result. For example, starting
                // at 2, the first result leaves 1 and evaluating untouched, and the second reaches
                // 0 and clears evaluating.
                serializableInt.value--;
                if (serializableInt.value <= 0) {
                    liveLocationService.evaluating = false;
                }
                // The upload result is forwarded only while the service is still active, but the
                // counter and flag above are updated in any case.
                if (liveLocationService.serviceActive) {
                    liveLocationService.onUploadResult(list3, locationUpdate, false);
                }
                return UnitValue.INSTANCE;
            }
            case 15: {
                Activity activity = (Activity) this.arg;
                TaggedHolder dialog = (TaggedHolder) this.ref;
                String str10 = (String) p1;
                // On success, a toast is shown and the dialog dismissed, with any dismiss failure
                // ignored. On failure, p1 is shown, or a fallback resource string when p1 is null.
                if (((Boolean) p0).booleanValue()) {
                    AppHelpers2.showToast(activity, 2131955863, activity);
                    try {
                        dialog.dismissDialog();
                    } catch (Throwable unused2) {
                    }
                } else {
                    if (str10 == null) {
                        str10 = activity.getString(2131955858);
                        str10.getClass();
                    }
                    MessageBanner.showError(activity, str10);
                }
                return UnitValue.INSTANCE;
            }
            case 16: {
                Activity activity = (Activity) this.arg;
                CallbackInvoker3 onDone = (CallbackInvoker3) this.ref;
                String str11 = (String) p1;
                // onDone runs only after a successful result. Both outcomes fall back to their own
                // resource string when p1 is null.
                if (((Boolean) p0).booleanValue()) {
                    if (str11 == null) {
                        str11 = activity.getString(2131955895);
                        str11.getClass();
                    }
                    MessageBanner.showSuccess(activity, str11);
                    onDone.invoke();
                } else {
                    if (str11 == null) {
                        str11 = activity.getString(2131955891);
                        str11.getClass();
                    }
                    MessageBanner.showError(activity, str11);
                }
                return UnitValue.INSTANCE;
            }
            case 17: {
                Activity act = (Activity) this.arg;
                LiveProduct prod = (LiveProduct) this.ref;
                boolean flag = ((Boolean) p0).booleanValue();
                String str12 = (String) p1;
                // The values are captured into a lambda that builds and invokes an ActionTask3 on
                // the activity's UI thread.
                act.runOnUiThread(() -> new ActionTask3(flag, act, prod, str12).invoke());
                return UnitValue.INSTANCE;
            }
            case 18: {
                MainActivity mainActivity = (MainActivity) this.arg;
                String str13 = (String) this.ref;
                StreakResult parsed = (StreakResult) p0;
                String str14 = (String) p1;
                UnitValue unitValue2 = UnitValue.INSTANCE;
                // A null parse result leaves everything unchanged, including the stored date. ref
                // holds the date string saved under last_streak_ping_date once a result exists.
                if (parsed == null) {
                    return unitValue2;
                }
                // The date is written with apply, so it is saved asynchronously before the parsed
                // result is posted to SetUpdateTask variant 6.
                mainActivity.getSharedPreferences("friendstime_streak_prefs", 0).edit().putString("last_streak_ping_date", str13).apply();
                mainActivity.handler.post(new SetUpdateTask(parsed, mainActivity, 6));
                return unitValue2;
            }
            case 19: {
                MarketplaceDetailActivity marketplaceDetailActivity = (MarketplaceDetailActivity) this.arg;
                CharSequence date = (CharSequence) this.ref;
                String str15 = (String) p0;
                String str15b = (String) p1;
                marketplaceDetailActivity.mainHandler.post(new BackgroundTask3((Object) marketplaceDetailActivity, (Object) date, (Object) str15, (Object) str15b, 1));
                return UnitValue.INSTANCE;
            }
            case 20: {
                MarketplaceDetailActivity marketplaceDetailActivity2 = (MarketplaceDetailActivity) this.arg;
                MarketplaceBundle marketplaceBundle = (MarketplaceBundle) this.ref;
                // p0 is a Boolean and p1 an Integer here. Both are unboxed before ScreenTask
                // variant 10 is posted with the bundle from ref.
                marketplaceDetailActivity2.mainHandler.post(new ScreenTask(marketplaceDetailActivity2, ((Boolean) p0).booleanValue(), ((Integer) p1).intValue(), marketplaceBundle, 10));
                return UnitValue.INSTANCE;
            }
            case 21: {
                MarketplaceDetailActivity detailActivity = (MarketplaceDetailActivity) this.arg;
                MarketplaceDetailActivity sourceActivity = (MarketplaceDetailActivity) this.ref;
                boolean flag2 = ((Boolean) p0).booleanValue();
                String str16 = (String) p1;
                // arg and ref are both MarketplaceDetailActivity instances. arg supplies the
                // handler, and both go to ActionRunnable2 variant 23.
                detailActivity.mainHandler.post(new ActionRunnable2(flag2, detailActivity, sourceActivity, str16, 23));
                return UnitValue.INSTANCE;
            }
            case 22: {
                DensityConverter converter = (DensityConverter) this.arg;
                View view2 = (MaterialCardView) this.ref;
                Memory memory = (Memory) p0;
                StoryMenuAction action = (StoryMenuAction) p1;
                // The memory card action is chosen by the ordinal of p1. Ordinal 0 opens the post,
                // 1 shares it, 2 dismisses it, and anything else goes to the unsupported path.
                int ordinal = action.ordinal();
                if (ordinal == 0) {
                    Intent dasIntent = new Intent(converter.context, PostDetailActivity.class);
                    dasIntent.putExtra("post_id", memory.postId);
                    dasIntent.addFlags(268435456);
                    converter.context.startActivity(dasIntent);
                } else if (ordinal == 1) {
                    String str17 = ShareHelper.postViewUrl(memory.postId);
                    int years = memory.yearsAgo;
                    // The label is a singular string when yearsAgo is 1. Otherwise the count is
                    // formatted into the plural string, so yearsAgo 3 passes 3. Subject and body
                    // are both built from this label, and the body also carries the link.
                    String str18 = years == 1 ? converter.context.getString(2131961612) : converter.context.getString(2131961611, new Object[]{Integer.valueOf(years)});
                    str18.getClass();
                    String str19 = converter.context.getString(2131961609, str18);
                    str19.getClass();
                    String str20 = converter.context.getString(2131961610, new Object[]{str18, str17});
                    str20.getClass();
                    Context context2 = converter.context;
                    Activity activity = context2 instanceof Activity ? (Activity) context2 : null;
                    // ShareHelper is used only when the context is a live Activity. Otherwise a
                    // plain-text SEND chooser is started directly from the context.
                    if (activity != null && !activity.isFinishing()) {
                        ShareHelper.shareLink(activity, str17, str19, str20);
                    } else {
                        Intent sh = new Intent("android.intent.action.SEND");
                        sh.setType("text/plain");
                        sh.putExtra("android.intent.extra.SUBJECT", str19);
                        sh.putExtra("android.intent.extra.TEXT", str20);
                        Intent chooser = Intent.createChooser(sh, converter.context.getString(2131961604));
                        chooser.addFlags(268435456);
                        converter.context.startActivity(chooser);
                    }
                } else if (ordinal == 2) {
                    int i16 = memory.postId;
                    // A static, shared nextAllowedTime is set 20000 ms ahead on the
                    // elapsed-realtime clock. For example, at 100000 ms of uptime it becomes
                    // 120000.
                    DensityConverter.nextAllowedTime = SystemClock.elapsedRealtime() + 20000L;
                    // The dismiss request is sent as a form POST carrying the post id and the
                    // bearer token, and it is enqueued asynchronously. The local removal below
                    // does not wait for its response.
                    Request request = AppHelpers5.newRequestBuilder("https://app.example/ajax/memories.php?action=dismiss").header("Authorization", "Bearer ".concat(converter.token)).post(RequestBody.Companion.create(ViewUtils.withPrefix(i16, "post_id="), MediaType.Companion.get("application/x-www-form-urlencoded"))).build();
                    converter.client.newCall(request).enqueue(new MultiTypeHelper(6));
                    ViewPager2 vp = converter.pager;
                    if (vp != null) {
                        RecyclerView.Adapter adapter = vp.getAdapter();
                        FeedAdapter2 feedAdapter = adapter instanceof FeedAdapter2 ? (FeedAdapter2) adapter : null;
                        if (feedAdapter != null) {
                            // With more than one item, only the matching memory is removed. With a
                            // single item left, the card fades out over 220 ms and SetUpdateTask runs at
                            // the end.
                            if (feedAdapter.items.size() > 1) {
                                int targetId = memory.postId;
                                ArrayList items = feedAdapter.items;
                                int index = -1;
                                int size = items.size();
                                // Linear search by postId that stops at the first match. If no
                                // item matches, index stays -1 and nothing is removed or notified.
                                for (int position = 0; position < size; position++) {
                                    if (((Memory) items.get(position)).postId == targetId) {
                                        index = position;
                                        break;
                                    }
                                }
                                if (index >= 0) {
                                    items.remove(index);
                                    feedAdapter.notifyItemRemoved(index);
                                }
                            } else {
                                view2.animate().alpha(0.0f).setDuration(220L).withEndAction(new SetUpdateTask(view2, converter, 24)).start();
                            }
                        }
                    }
                } else {
                    // Any ordinal beyond 2 goes to throwUnsupportedOperation, and this branch
                    // returns null instead of UnitValue.
                    MultiTypeHandler.throwUnsupportedOperation();
                    return null;
                }
                return UnitValue.INSTANCE;
            }
            case 23: {
                NativeCallActivity nativeCallActivity = (NativeCallActivity) this.arg;
                String int2str = (String) this.ref;
                boolean completed = ((Boolean) p0).booleanValue();
                String str21 = (String) p1;
                // This ActionRunnable2 constructor takes no variant number. It gets the activity,
                // the completion flag from p0, the string in ref and the message in p1.
                nativeCallActivity.handler.post(new ActionRunnable2(nativeCallActivity, completed, int2str, str21));
                return UnitValue.INSTANCE;
            }
            case 24: {
                NativeCallActivity nativeCallActivity2 = (NativeCallActivity) this.arg;
                Runnable pollTask = (Runnable) this.ref;
                // One roster sync (DispatchTask2 22), which reschedules pollTask while signalling
                // is open.
                nativeCallActivity2.handler.post(new DispatchTask2((List) p0, nativeCallActivity2, pollTask, 22));
                return UnitValue.INSTANCE;
            }
            case 25: {
                NativeCallActivity nativeCallActivity3 = (NativeCallActivity) this.arg;
                Handler handler = nativeCallActivity3.handler;
                Runnable pollTask2 = (Runnable) this.ref;
                CallStateEvent event = (CallStateEvent) p0;
                String str22 = (String) p1;
                // A non-null event is applied through ActivityTask4 variant 17. A null event skips
                // that but still reaches the reschedule check.
                if (event != null) {
                    handler.post(new ActivityTask4(nativeCallActivity3, event, 17));
                }
                // Polling continues every 4000 ms only while the call has not ended and groupId is
                // positive. With groupId 0, or after callEnded is set, the chain stops.
                if (!nativeCallActivity3.callEnded && nativeCallActivity3.groupId > 0) {
                    handler.postDelayed(pollTask2, 4000L);
                }
                return UnitValue.INSTANCE;
            }
            case 26: {
                LiveLocationAction action2 = (LiveLocationAction) this.arg;
                DeferredAction fallback = (DeferredAction) this.ref;
                int items = ((Integer) p0).intValue();
                String str23 = (String) p1;
                // p0 is a count: any positive value runs the action in arg, and zero or negative
                // calls the fallback with false.
                if (items > 0) {
                    action2.invoke();
                } else {
                    fallback.invoke(Boolean.FALSE);
                }
                return UnitValue.INSTANCE;
            }
            case 27: {
                NotificationsFragment notificationsFragment = (NotificationsFragment) this.arg;
                String str24 = (String) this.ref;
                boolean complete = ((Boolean) p0).booleanValue();
                int items2 = ((Integer) p1).intValue();
                // p0 is the completion flag and p1 an integer count, posted with the string in ref
                // to ScreenTask variant 15.
                notificationsFragment.handler.post(new ScreenTask(notificationsFragment, complete, items2, str24, 15));
                return UnitValue.INSTANCE;
            }
            case 28: {
                OrgActivity orgActivity = (OrgActivity) this.arg;
                FileItem fileItem = (FileItem) this.ref;
                ApiResponse3 apiResponse = (ApiResponse3) p0;
                // The message in p1 comes before the response in ButtonAction's arguments, and the
                // task runs through the activity's runOnUi.
                orgActivity.runOnUi(new ButtonAction(orgActivity, (String) p1, apiResponse, fileItem, 28));
                return UnitValue.INSTANCE;
            }
            default: {
                // Reached by every kind without a case. ref is the page screen and arg the file,
                // and both go with the two strings to BackgroundTask3 variant 7.
                PageDetailActivity pageDetailActivity = (PageDetailActivity) this.ref;
                File file = (File) this.arg;
                String str25 = (String) p0;
                String str26 = (String) p1;
                pageDetailActivity.mainHandler.post(new BackgroundTask3(file, pageDetailActivity, str25, str26, 7));
                return UnitValue.INSTANCE;
            }
        }
    }
}
