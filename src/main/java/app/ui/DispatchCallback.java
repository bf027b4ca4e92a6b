/*
 * Delivers a two-value result, such as a success flag or loaded data plus a message, to the screen
 * or component that asked for it, from one TwoArgCallback class whose kind is fixed at
 * construction and selects a branch of invoke. The constructor captures two context objects and
 * invoke receives the two result values. Each branch casts all four to the types it expects, so
 * the kind, the captured objects and the argument order must agree or invoke throws
 * ClassCastException. Many branches post a task to a Handler or run it through runOnUiThread and
 * return at once. Others update views, banners, preferences or the network on the calling thread.
 */
package app.ui;

import app.core.ActivityTask4;
import app.core.ApiResponse3;
import app.core.AppHelpers2;
import app.core.AppHelpers5;
import app.core.ButtonAction;
import app.core.CallRoom;
import app.core.CallStateEvent;
import app.core.CallbackInvoker3;
import app.core.DeferredAction;
import app.core.DensityConverter;
import app.core.FeedAdapter2;
import app.core.FileItem;
import app.core.LiveLocationAction;
import app.core.LiveProduct;
import app.core.LocationUpdate;
import app.core.Memory;
import app.core.MessageBanner;
import app.core.MultiTypeHandler;
import app.core.MultiTypeHelper;
import me.velrator.friendstime.NotificationsFragment;
import app.core.PeriodicTask2;
import app.core.ProgressTarget;
import app.core.ScreenTask;
import ft.SetUpdateTask;
import app.core.StoryMenuAction;
import app.core.StreakResult;
import app.core.UnitValue;
import app.core.ViewUtils;

import app.core.LiveVideoManager;
import app.core.MarketplaceBundle;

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
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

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
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.ftui.FtuiSwitchRow;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import app.core.ActionCallback;
import app.core.ChatItem;
import ft.DialogHelper;
import app.core.GroupMember;
import app.core.LiveLocationManager;
import app.core.Result;
import app.core.ServerResponse;
import app.core.TaggedHolder;
import app.core.ShareHelper;
import app.core.ShareTarget;
import app.core.UiUtils;
import app.core.SerializableInt;

/**
 * A single class covers many call sites: kind picks the behaviour, and first and second carry what
 * that behaviour needs. Each instance is immutable after construction.
 */
public final class DispatchCallback implements TwoArgCallback {
    /**
     * Kinds 0 to 28 each have their own case, and any other value, negative ones included, falls
     * to the default branch.
     */
    public final int kind;
    /**
     * These are cast only when invoke runs, so a wrong type for the chosen kind is not caught at
     * construction but fails on the first result.
     */
    public final Object first, second;

    /**
     * The argument order (first, second, kind) differs from the field order. Nothing is checked
     * here.
     */
    public DispatchCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * a1 and a2 are the two result values from the caller. Where a branch unboxes one to boolean
     * or int, a null there throws NullPointerException on the calling thread before anything is
     * posted.
     */
    @Override
    public final Object invoke(Object a1, Object a2) {
        switch (kind) {
            case 0: {
                GroupExtrasActivity a = (GroupExtrasActivity) first;
                app.core.PollOption2 b = (app.core.PollOption2) second;
                app.core.PollOption2 c = (app.core.PollOption2) a1;
                String d = (String) a2;
                // The vote result (app.core.ButtonAction 18), as in the twin app.core.ActionCallback6 1.
                a.runOnMain(new app.core.ButtonAction(a, b, c, d, 18));
                // Cases 0, 1, 3, 26, 27, 28 and default return VoidValue.INSTANCE, and the others
                // return UnitValue.INSTANCE, so the returned object depends on kind.
                return VoidValue.INSTANCE;
            }
            // Same path as case 0, but a1 stays a boxed Integer here, so a null count is passed to
            // ButtonAction without being unboxed.
            case 1: {
                GroupExtrasActivity a = (GroupExtrasActivity) first;
                MaterialButton b = (MaterialButton) second;
                Integer c = (Integer) a1;
                String d = (String) a2;
                a.runOnMain(new app.core.ButtonAction(a, b, c, d, 19));
                return VoidValue.INSTANCE;
            }
            case 2: {
                // first must be a GroupVoiceChannelActivity even though only Activity methods are
                // used, and a1 is unboxed to int before the task is built.
                Activity activity = (GroupVoiceChannelActivity) this.first;
                View view = (View) this.second;
                activity.runOnUiThread(new app.core.UiTaskRunner(view, ((Integer) a1).intValue(), activity, (String) a2, 25));
                return UnitValue.INSTANCE;
            }
            case 3: {
                app.core.VoiceChannelFragment a = (app.core.VoiceChannelFragment) first;
                app.core.GroupVoiceChannel b = (app.core.GroupVoiceChannel) second;
                boolean z = (Boolean) a1;
                String c = (String) a2;
                // Joining a voice channel (app.core.ActionRunnable2 16), as in the twin app.core.ActionCallback6 4.
                a.mainHandler.post(new app.core.ActionRunnable2(a, z, b, c, 16));
                return VoidValue.INSTANCE;
            }
            case 4: {
                HelpSupportActivity helpSupportActivity = (HelpSupportActivity) this.first;
                ProgressTarget tokenManager = (ProgressTarget) this.second;
                app.core.AttachmentData flowCollector = (app.core.AttachmentData) a1;
                String str4 = (String) a2;
                UnitValue unitValue = UnitValue.INSTANCE;
                // The result is dropped if the activity is finishing or destroyed, or if tagLayout
                // no longer holds the target captured at construction, so a result meant for a
                // replaced target never reaches the current one.
                if (helpSupportActivity.isFinishing() || helpSupportActivity.isDestroyed() || helpSupportActivity.tagLayout != tokenManager) {
                    return unitValue;
                }
                // pendingReload is cleared only after the staleness check, so a dropped result
                // leaves it as it was.
                helpSupportActivity.pendingReload = false;
                // Non-null data counts as success: it is stored as currentFilter before onLoaded,
                // and a2 is not read.
                if (flowCollector != null) {
                    helpSupportActivity.currentFilter = flowCollector;
                    tokenManager.onLoaded(flowCollector);
                    return unitValue;
                }
                tokenManager.onFailed();
                // On failure a null message is replaced with a fixed resource string, so the error
                // banner always gets text.
                if (str4 == null) {
                    str4 = helpSupportActivity.getString(2131961799);
                }
                MessageBanner.showError(helpSupportActivity, str4);
                return unitValue;
            }
            case 5: {
                HighlightCreateActivity highlightCreateActivity = (HighlightCreateActivity) this.first;
                String str5 = (String) this.second;
                String str6 = (String) a2;
                // Both strings travel to ErrorTask: str5 was captured at construction and str6 is
                // the result, while a1 stays a boxed Integer.
                highlightCreateActivity.handler.post(new ft.ErrorTask(highlightCreateActivity, (Integer) a1, str5, str6, 14));
                return UnitValue.INSTANCE;
            }
            case 6: {
                IncomingCallActivity incomingCallActivity = (IncomingCallActivity) this.first;
                PeriodicTask2 periodicTask2 = (PeriodicTask2) this.second;
                // Here a1 is the String and a2 the Boolean, the reverse of most other branches, so
                // callers of kind 6 must pass them in this order.
                String str7 = (String) a1;
                boolean booleanValue = ((Boolean) a2).booleanValue();
                // The flag is cleared on the calling thread before the post, so it is already
                // false when the posted task runs.
                incomingCallActivity.isDestroyed = false;
                incomingCallActivity.mainHandler.post(new app.core.ActionRunnable2(incomingCallActivity, str7, booleanValue, periodicTask2));
                return UnitValue.INSTANCE;
            }
            case 7: {
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) this.first;
                LiveProduct liveProduct = (LiveProduct) this.second;
                boolean booleanValue = ((Boolean) a1).booleanValue();
                String str8 = (String) a2;
                liveCameraActivity.mainHandler.post(new app.core.ActionRunnable2(booleanValue, liveCameraActivity, liveProduct, str8, 19));
                return UnitValue.INSTANCE;
            }
            case 8: {
                LiveClipActivity liveClipActivity = (LiveClipActivity) this.first;
                FtuiSwitchRow ftuiSwitchRow = (FtuiSwitchRow) this.second;
                boolean booleanValue2 = ((Boolean) a1).booleanValue();
                boolean booleanValue3 = ((Boolean) a2).booleanValue();
                // isActive gates all UI work. When it is false the result is ignored and the
                // switch is not re-enabled.
                if (liveClipActivity.isActive()) {
                    ftuiSwitchRow.setEnabled(true);
                    // a2 is the state to show and a1 only picks the message. On failure the switch
                    // still moves to whatever a2 reports.
                    ftuiSwitchRow.setCheckedWithAnimation(booleanValue3, true);
                    // Worked: a1 true and a2 true shows the first success string, a1 true and a2
                    // false shows the second, and a1 false shows the error string whatever a2 is.
                    if (booleanValue2) {
                        String string = liveClipActivity.getString(booleanValue3 ? 2131966299 : 2131966298);
                        // getClass() throws NullPointerException if getString returned null, so a
                        // null never reaches the banner.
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
            // Same outcome as case 8 for any Activity, but guarded by isFinishing and isDestroyed
            // instead of isActive, and shown through AppHelpers2 with resource ids instead of
            // resolved strings. Both booleans are unboxed before the guard.
            case 9: {
                Activity activity = (Activity) this.first;
                FtuiSwitchRow ftuiSwitchRow2 = (FtuiSwitchRow) this.second;
                boolean booleanValue4 = ((Boolean) a1).booleanValue();
                boolean booleanValue5 = ((Boolean) a2).booleanValue();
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
            case 10: {
                CallRoom liveGuestMesh = (CallRoom) this.first;
                Runnable meshCallback = (Runnable) this.second;
                List list = (List) a1;
                // One mesh reconcile pass (DispatchTask2 1), as in the twin app.core.ActionCallback6 11.
                liveGuestMesh.mainHandler.post(new app.core.DispatchTask2(liveGuestMesh, list, meshCallback, 1));
                return UnitValue.INSTANCE;
            }
            case 11: {
                SerializableInt serializableInt = (SerializableInt) this.first;
                LiveLocationService liveLocationService = (LiveLocationService) this.second;
                List list3 = (List) a1;
                LocationUpdate locationUpdate = (LocationUpdate) a2;
                // The SerializableInt is a counter shared with other holders of the same instance.
                // Each result decrements it, and evaluating is cleared only when it reaches zero
                // or below. Worked: starting at 2, the first result leaves 1 and evaluating stays
                // set, and the second leaves 0 and clears it.
                serializableInt.value--;
                if (serializableInt.value <= 0) {
                    liveLocationService.evaluating = false;
                }
                // A result that arrives after the service went inactive still counts down but is
                // not forwarded. Every forwarded result from this branch passes false as the third
                // argument.
                if (liveLocationService.serviceActive) {
                    liveLocationService.onUploadResult(list3, locationUpdate, false);
                }
                return UnitValue.INSTANCE;
            }
            case 12: {
                Activity activity = (Activity) this.first;
                TaggedHolder dialog = (TaggedHolder) this.second;
                String str10 = (String) a2;
                // On success the toast is shown first, then the dialog is dismissed. Any Throwable
                // from dismissDialog is swallowed, so the toast stands and invoke still returns
                // normally.
                if (((Boolean) a1).booleanValue()) {
                    AppHelpers2.showToast(activity, 2131955863, activity);
                    try {
                        dialog.dismissDialog();
                    } catch (Throwable unused2) {
                    }
                } else {
                    // On failure a null message falls back to a fixed resource string. The dialog
                    // stays open.
                    if (str10 == null) {
                        str10 = activity.getString(2131955858);
                        str10.getClass();
                    }
                    MessageBanner.showError(activity, str10);
                }
                return UnitValue.INSTANCE;
            }
            case 13: {
                Activity activity = (Activity) this.first;
                CallbackInvoker3 onDone = (CallbackInvoker3) this.second;
                String str11 = (String) a2;
                // onDone runs only on success and after the banner is shown. On failure only the
                // error banner appears.
                if (((Boolean) a1).booleanValue()) {
                    // Success and failure each have their own fallback resource for a null
                    // message.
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
            case 14: {
                Activity act = (Activity) this.first;
                LiveProduct prod = (LiveProduct) this.second;
                boolean flag = ((Boolean) a1).booleanValue();
                String str12 = (String) a2;
                // The lambda captures flag, act, prod and str12 as effectively final locals and
                // builds ActionTask3 only when the UI thread runs it.
                act.runOnUiThread(() -> new app.core.ActionTask3(flag, act, prod, str12).invoke());
                return UnitValue.INSTANCE;
            }
            case 15: {
                MainActivity mainActivity = (MainActivity) this.first;
                String str13 = (String) this.second;
                StreakResult parsed = (StreakResult) a1;
                String str14 = (String) a2;
                UnitValue unitValue2 = UnitValue.INSTANCE;
                // A null parse result ends the branch, so the stored ping date stays unchanged and
                // no UI task is posted.
                if (parsed == null) {
                    return unitValue2;
                }
                // second is the date string recorded here. 0 is Context.MODE_PRIVATE, and apply()
                // commits asynchronously without blocking the calling thread.
                mainActivity.getSharedPreferences("friendstime_streak_prefs", 0).edit().putString("last_streak_ping_date", str13).apply();
                // The preference is written before the post, so it is saved even if the posted
                // task never runs.
                mainActivity.handler.post(new SetUpdateTask(parsed, mainActivity, 6));
                return unitValue2;
            }
            case 16: {
                MarketplaceDetailActivity marketplaceDetailActivity = (MarketplaceDetailActivity) this.first;
                CharSequence date = (CharSequence) this.second;
                String str15 = (String) a1;
                String str15b = (String) a2;
                marketplaceDetailActivity.mainHandler.post(new app.core.BackgroundTask3((Object) marketplaceDetailActivity, (Object) date, (Object) str15, (Object) str15b, 1));
                return UnitValue.INSTANCE;
            }
            case 17: {
                MarketplaceDetailActivity marketplaceDetailActivity2 = (MarketplaceDetailActivity) this.first;
                app.core.MarketplaceBundle marketplaceBundle = (app.core.MarketplaceBundle) this.second;
                // Both results are unboxed before the post, so a null a1 or a2 throws here rather
                // than inside ScreenTask.
                marketplaceDetailActivity2.mainHandler.post(new ScreenTask(marketplaceDetailActivity2, ((Boolean) a1).booleanValue(), ((Integer) a2).intValue(), marketplaceBundle, 10));
                return UnitValue.INSTANCE;
            }
            case 18: {
                MarketplaceDetailActivity detailActivity = (MarketplaceDetailActivity) this.first;
                MarketplaceDetailActivity sourceActivity = (MarketplaceDetailActivity) this.second;
                boolean flag2 = ((Boolean) a1).booleanValue();
                String str16 = (String) a2;
                detailActivity.mainHandler.post(new app.core.ActionRunnable2(flag2, detailActivity, sourceActivity, str16, 23));
                return UnitValue.INSTANCE;
            }
            // Handles a menu choice on a memory card. first supplies context, token, client and
            // pager, and second is the card view.
            case 19: {
                DensityConverter converter = (DensityConverter) this.first;
                View view2 = (MaterialCardView) this.second;
                Memory memory = (Memory) a1;
                StoryMenuAction action = (StoryMenuAction) a2;
                // This branches on the enum's ordinal rather than its constants, so reordering
                // StoryMenuAction changes which action runs. Worked: ordinal 0 opens the post, 1
                // shares it, 2 dismisses it, and anything higher reaches the last branch.
                int ordinal = action.ordinal();
                if (ordinal == 0) {
                    Intent dasIntent = new Intent(converter.context, PostDetailActivity.class);
                    dasIntent.putExtra("post_id", memory.postId);
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when
                    // converter.context is not an Activity.
                    dasIntent.addFlags(268435456);
                    converter.context.startActivity(dasIntent);
                } else if (ordinal == 1) {
                    String str17 = ShareHelper.postViewUrl(memory.postId);
                    int years = memory.yearsAgo;
                    // Worked: yearsAgo 1 uses a resource with no argument, while yearsAgo 3
                    // formats a second resource with 3. The label then goes into both the subject
                    // and the text.
                    String str18 = years == 1 ? converter.context.getString(2131961612) : converter.context.getString(2131961611, new Object[]{Integer.valueOf(years)});
                    str18.getClass();
                    String str19 = converter.context.getString(2131961609, str18);
                    str19.getClass();
                    String str20 = converter.context.getString(2131961610, new Object[]{str18, str17});
                    str20.getClass();
                    Context context2 = converter.context;
                    // ShareHelper is used only from an Activity that is not finishing. Otherwise a
                    // plain ACTION_SEND chooser is started from the bare context, again with the
                    // new-task flag.
                    Activity activity = context2 instanceof Activity ? (Activity) context2 : null;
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
                    // The static nextAllowedTime is set 20000 ms ahead on the elapsedRealtime
                    // clock before the request is built. That clock keeps counting through deep
                    // sleep and ignores wall-clock changes.
                    DensityConverter.nextAllowedTime = SystemClock.elapsedRealtime() + 20000L;
                    Request request = AppHelpers5.newRequestBuilder("https://app.example/ajax/memories.php?action=dismiss").header("Authorization", "Bearer ".concat(converter.token)).post(RequestBody.Companion.create(ViewUtils.withPrefix(i16, "post_id="), MediaType.Companion.get("application/x-www-form-urlencoded"))).build();
                    // enqueue sends the request in the background, so the card is removed locally
                    // below without waiting for the server's reply.
                    converter.client.newCall(request).enqueue(new MultiTypeHelper(6));
                    ViewPager2 vp = converter.pager;
                    // With no pager, no adapter, or an adapter that is not a FeedAdapter2, nothing
                    // is removed from the list, but the request has already been sent.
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
                                // A linear search for the first item with the same postId. Worked:
                                // postIds [5, 9, 12] and a dismissed 9 give index 1, which is
                                // removed and then reported through notifyItemRemoved(1). If no id
                                // matches, index stays -1 and the list is untouched.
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
                    // If throwUnsupportedOperation returns, this path returns null instead of
                    // UnitValue.INSTANCE.
                    MultiTypeHandler.throwUnsupportedOperation();
                    return null;
                }
                return UnitValue.INSTANCE;
            }
            case 20: {
                NativeCallActivity nativeCallActivity = (NativeCallActivity) this.first;
                String int2str = (String) this.second;
                boolean completed = ((Boolean) a1).booleanValue();
                String str21 = (String) a2;
                // The call is posted with no kind argument, so this ActionRunnable2 constructor
                // differs from the kinded ones used in other branches.
                nativeCallActivity.handler.post(new app.core.ActionRunnable2(nativeCallActivity, completed, int2str, str21));
                return UnitValue.INSTANCE;
            }
            case 21: {
                NativeCallActivity nativeCallActivity2 = (NativeCallActivity) this.first;
                Runnable pollTask = (Runnable) this.second;
                // One roster sync (DispatchTask2 22), as in the twin app.core.ActionCallback6 24.
                nativeCallActivity2.handler.post(new app.core.DispatchTask2((List) a1, nativeCallActivity2, pollTask, 22));
                return UnitValue.INSTANCE;
            }
            case 22: {
                NativeCallActivity nativeCallActivity3 = (NativeCallActivity) this.first;
                Handler handler = nativeCallActivity3.handler;
                Runnable pollTask2 = (Runnable) this.second;
                CallStateEvent event = (CallStateEvent) a1;
                String str22 = (String) a2;
                // A null event skips only the UI update. Polling below still continues.
                if (event != null) {
                    handler.post(new ActivityTask4(nativeCallActivity3, event, 17));
                }
                // Each invocation queues one more run of pollTask2 after 4000 ms. This repeats
                // until callEnded is set or groupId is no longer positive, and it is checked on
                // the calling thread at the time of each result.
                if (!nativeCallActivity3.callEnded && nativeCallActivity3.groupId > 0) {
                    handler.postDelayed(pollTask2, 4000L);
                }
                return UnitValue.INSTANCE;
            }
            case 23: {
                LiveLocationAction action2 = (LiveLocationAction) this.first;
                DeferredAction fallback = (DeferredAction) this.second;
                int items = ((Integer) a1).intValue();
                String str23 = (String) a2;
                // Worked: a1 of 3 runs action2, while 0 or a negative count calls fallback with
                // Boolean.FALSE.
                if (items > 0) {
                    action2.invoke();
                } else {
                    fallback.invoke(Boolean.FALSE);
                }
                return UnitValue.INSTANCE;
            }
            case 24: {
                NotificationsFragment notificationsFragment = (NotificationsFragment) this.first;
                String str24 = (String) this.second;
                boolean complete = ((Boolean) a1).booleanValue();
                int items2 = ((Integer) a2).intValue();
                // a1 and a2 are unboxed before the post, and second is the String handed on to
                // ScreenTask.
                notificationsFragment.handler.post(new ScreenTask(notificationsFragment, complete, items2, str24, 15));
                return UnitValue.INSTANCE;
            }
            case 25: {
                OrgActivity orgActivity = (OrgActivity) this.first;
                FileItem fileItem = (FileItem) this.second;
                ApiResponse3 apiResponse = (ApiResponse3) a1;
                // a2 is passed to ButtonAction before the response, an order that differs from the
                // argument order of invoke.
                orgActivity.runOnUi(new ButtonAction(orgActivity, (String) a2, apiResponse, fileItem, 28));
                return UnitValue.INSTANCE;
            }
            case 26: {
                PageDetailActivity a = (PageDetailActivity) first;
                File file = (File) second;
                String msg = (String) a1;
                String err = (String) a2;
                a.mainHandler.post(new TaskRunnable(file, a, msg, err, 8));
                return VoidValue.INSTANCE;
            }
            case 27: {
                Activity a = (Activity) first;
                app.core.ActivityAction b = (app.core.ActivityAction) second;
                boolean ok = (Boolean) a1;
                String err = (String) a2;
                // Posted through the shared main-thread handler rather than a handler owned by the
                // activity; app.core.ActionRunnable2 26 runs b only on success.
                app.core.MainThread.handler.post(new app.core.ActionRunnable2(ok, a, b, err, 26));
                return VoidValue.INSTANCE;
            }
            case 28: {
                app.core.PagesFragment a = (app.core.PagesFragment) first;
                app.core.Page b = (app.core.Page) second;
                Boolean flag = (Boolean) a1;
                // a2 is unboxed to int, so it must be non-null even when the like fails and flag
                // is null.
                int i = (Integer) a2;
                // The page like result (ft.HostInfoTask 7): flag is the new like state, null on
                // failure, and i the new like count.
                a.getHandler().post(new ft.HostInfoTask(a, b, flag, i, 7));
                return VoidValue.INSTANCE;
            }
            // Any kind other than 0 to 28 reaches this branch, so a mistyped kind is treated as an
            // RSVP result and fails on the casts below.
            default: {
                app.core.FeedAdapter a = (app.core.FeedAdapter) first;
                app.core.ListingViewHolder2 b = (app.core.ListingViewHolder2) second;
                boolean ok = (Boolean) a1;
                String err = (String) a2;
                // An event card's RSVP result (app.core.ShowResultRunnable 15, as app.core.RsvpCallback
                // posts it): the card's button shows the new label or is re-enabled with an error.
                a.mainHandler.post(new app.core.ShowResultRunnable(ok, b, a, 15));
                return VoidValue.INSTANCE;
            }
        }
    }
}
