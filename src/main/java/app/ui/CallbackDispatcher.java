/*
 * Runs one-argument callbacks from a single class: mode picks a switch branch, and target is the
 * object that branch casts and drives. Most branches take a JSON server reply and reduce it to a
 * success flag plus an error, item list or object read through the Http helpers, then hand these
 * to the target callback. A null reply counts as failure. The other branches react to UI values:
 * scaling by display density, applying filter, query, shape, colour or period changes, or posting
 * work to a handler or the UI thread. Every branch returns VoidValue.INSTANCE except modes 0 and
 * 10, which return computed values.
 */
package app.ui;


import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.camera.camera2.pipe.internal.GraphSessionLock;

import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import me.velrator.friendstime.FeatureHubActivity;
import me.velrator.friendstime.FollowedHashtagsActivity;
import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.GroupInvitesActivity;
import me.velrator.friendstime.NativePQ;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ActionCallback;
import app.core.BoolCallback;
import ft.DeleteCallback;
import app.core.ErrorCallback;
import app.core.GroupInvite;
import app.core.ListUtils2;
import app.core.StringUtils;
import app.core.UserProfile;
import app.core.EmptyList;
import app.core.ValueTransform;
import app.core.EventAdapter;
import app.core.EventListFragment;
import app.core.TaskRunnable;
import app.core.CaseDispatchFunction;
import app.core.FriendsTabFragment;
import app.core.FriendsTabTask;
import app.core.StoryShare;
import app.core.ColorPaletteView;
import app.core.GroupExtrasSection;
import app.core.SessionCallback;
import app.core.GroupDetailDispatcher;
import app.core.TripleCallback;
import app.core.GroupJoinResult;
import app.core.FlagErrorCallback;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackDispatcher  implements ValueTransform {
    /**
     * Selects the branch of invoke and is fixed at construction. target must have the type that
     * branch casts to, or invoke throws ClassCastException.
     */
    public final int mode;
    public final Object target;

    public CallbackDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override public final Object invoke(Object p1) {
        int mode = this.mode;
        // Shared by the branches: emptyList is the item list for failed replies in mode 17, ok
        // defaults to false so a missing or unsuccessful reply reports false, and unit is the
        // usual return value.
        EmptyList emptyList = EmptyList.INSTANCE;
        boolean ok = false;
        VoidValue unit = VoidValue.INSTANCE;
        Object target = this.target;
        switch (mode) {
            case 0:
                EventAdapter listAdapter = (EventAdapter) target;
                // Scales p1 by the display density and truncates to int. For example, 16 at
                // density 2.75 gives 44.0, so 44. Returns an Integer, not unit.
                return Integer.valueOf((int) (listAdapter.context.getResources().getDisplayMetrics().density * ((float) ((Integer) p1).intValue())));
            case 1:
                EventListFragment fragment = (EventListFragment) target;
                Set<String> set = (Set) p1;
                // getClass on a null set throws NullPointerException here, before the fragment is
                // touched.
                set.getClass();
                // The filter chips of the events list: only a flip of the "invited" filter
                // reloads the list and updates its texts (EventListFragment.applyInvitesFilter).
                fragment.applyInvitesFilter(set.contains("invited"));
                return unit;
            case 2:
                FeatureHubActivity featureHubActivity = (FeatureHubActivity) target;
                String str = (String) p1;
                str.getClass();
                // A repeated query is ignored. A new one is stored and marks the list for a reset
                // before refreshList runs, so the refresh sees the new query and the pending flag
                // together.
                if (!str.equals(featureHubActivity.query)) {
                    featureHubActivity.query = str;
                    featureHubActivity.pendingReset = true;
                    featureHubActivity.refreshList();
                }
                return unit;
            case 3:
                Activity activity = (FollowedHashtagsActivity) target;
                List<String> list = (List) p1;
                // The list is handed to the activity's UI thread inside a TaskRunnable rather than
                // used on the calling thread.
                activity.runOnUiThread(new TaskRunnable((FollowedHashtagsActivity) activity, list, 13));
                return unit;
            case 4:
                BoolCallback function1 = (BoolCallback) target;
                JSONObject response = (JSONObject) p1;
                // Three outcomes reach the callback: null when the reply is null or not
                // successful, otherwise true if hide_from_suggestions is above 0, and false if it
                // is 0 or absent. Example: {"success":true,"hide_from_suggestions":1} gives true.
                Boolean valueOf = response != null && response.optBoolean("success") ? Boolean.valueOf(response.optInt("hide_from_suggestions", 0) > 0) : null;
                function1.invoke(valueOf);
                return unit;
            case 5:
                ToggleCallback toggleCallback = (ToggleCallback) target;
                JSONObject response2 = (JSONObject) p1;
                // ok stays false unless the reply exists and its success flag is true; optBoolean
                // reads a missing flag as false.
                if (response2 != null && response2.optBoolean("success")) {
                    ok = true;
                }
                toggleCallback.invoke(Boolean.valueOf(ok));
                return unit;
            case 6:
                CaseDispatchFunction actionCallback = (CaseDispatchFunction) target;
                JSONObject response3 = (JSONObject) p1;
                if (response3 != null && response3.optBoolean("success")) {
                    ok = true;
                }
                actionCallback.invoke(Boolean.valueOf(ok));
                return unit;
            case 7:
                MultiCaseCallback multiCaseCallback = (MultiCaseCallback) target;
                JSONObject response4 = (JSONObject) p1;
                // Besides the success flag, a message is passed on only when it has real text: a
                // blank message or the literal text "null" becomes null. Example:
                // {"success":false,"message":"null"} gives (false, null).
                Boolean valueOf2 = Boolean.valueOf(response4 != null && response4.optBoolean("success"));
                String str2 = null;
                if (!(response4 == null || (str2 = response4.optString("message")) == null)) {
                    if (StringUtils.isBlank(str2) || str2.equals("null")) {
                        str2 = null;
                    }
                }
                multiCaseCallback.invoke(valueOf2, str2);
                return unit;
            case 8:
                FriendsTabFragment profileLoader = (FriendsTabFragment) target;
                // p1 is ignored. The FriendsTabTask is posted to the main looper, so it runs on
                // the main thread after the current message, whatever thread called invoke.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new FriendsTabTask(profileLoader, 0));
                return unit;
            case 9:
                StoryShare shapeState = (StoryShare) target;
                Set set2 = (Set) p1;
                set2.getClass();
                // Any first element other than "square" selects the rounded shape. An empty set
                // does too, because firstOrNull then gives null. Example: {"square"} gives false,
                // and a set whose first element is any other text gives true.
                boolean rounded = !Intrinsics.areEqual(ListUtils2.firstOrNull(set2), "square");
                // The share is rebuilt only when the shape actually changes; picking the current
                // shape again does nothing.
                if (rounded != shapeState.story) {
                    shapeState.story = rounded;
                    shapeState.buildAndShare();
                }
                return unit;
            case 10:
                // Passes p1, which must be a String, and the target key to NativePQ.unwrapKemPriv,
                // and returns its result directly instead of unit.
                return NativePQ.INSTANCE.unwrapKemPriv((String) p1, (PrivateKey) target);
            case 11:
                ColorPaletteView editor = (ColorPaletteView) target;
                int intValue = ((Integer) p1).intValue();
                // selectedIndex must lie within colors, or the write throws. setColors redraws the
                // stops and the preview bar with the new colour.
                int[] colors = editor.getColors();
                colors[editor.selectedIndex] = intValue;
                editor.setColors(colors);
                kotlin.jvm.functions.Function1 onChanged = editor.onChanged;
                if (onChanged != null) {
                    // The listener gets a copy, so it cannot mutate the palette's array.
                    onChanged.invoke(editor.getColors());
                }
                return unit;
            case 12:
                GroupExtrasSection groupState = (GroupExtrasSection) target;
                // The leaderboard's period selector: the chosen segment becomes the period, and
                // onEmpty runs before the leaderboard loads again for it.
                groupState.periodIndex = (Integer) p1;
                groupState.onEmpty.invoke();
                groupState.loadLeaderboard();
                return unit;
            case 14:
                DeleteCallback deleteCallback = (DeleteCallback) target;
                JSONObject response5 = (JSONObject) p1;
                // Both ok and deleted must be true in the reply; a reply with ok but without
                // deleted reports false.
                deleteCallback.invoke(Boolean.valueOf(response5 != null && response5.optBoolean("ok") && response5.optBoolean("deleted")));
                return unit;
            case 15:
                SessionCallback dataCallback = (SessionCallback) target;
                JSONObject response6 = (JSONObject) p1;
                // On failure the callback gets a null item list with the error. On success it gets
                // the items read by Http.itemsOf, and the error read from the reply is still
                // passed along.
                if (response6 == null || !response6.optBoolean("success")) {
                    dataCallback.invoke((Object) null, Http.errorOf(response6));
                } else {
                    dataCallback.invoke(Http.itemsOf(response6), Http.errorOf(response6));
                }
                return unit;
            case 16:
                GroupDetailDispatcher stateCallback = (GroupDetailDispatcher) target;
                JSONObject response7 = (JSONObject) p1;
                if (response7 != null && response7.optBoolean("success")) {
                    ok = true;
                }
                stateCallback.invoke(Boolean.valueOf(ok));
                return unit;
            case 17:
                TripleCallback errorCallback = (TripleCallback) target;
                JSONObject response8 = (JSONObject) p1;
                // Failure sends no object, the shared empty list and the error. Success sends the
                // object and the items with the error always null.
                if (response8 == null || !response8.optBoolean("success")) {
                    errorCallback.invoke((Object) null, emptyList, Http.errorOf(response8));
                } else {
                    errorCallback.invoke(Http.objectOf(response8), Http.itemsOf(response8), null);
                }
                return unit;
            case 18:
                SessionCallback dataCallback2 = (SessionCallback) target;
                JSONObject response9 = (JSONObject) p1;
                // Same shape as mode 15, but the success value is the single object from
                // Http.objectOf rather than an item list.
                if (response9 == null || !response9.optBoolean("success")) {
                    dataCallback2.invoke((Object) null, Http.errorOf(response9));
                } else {
                    dataCallback2.invoke(Http.objectOf(response9), Http.errorOf(response9));
                }
                return unit;
            case 19:
                MultiCaseCallback function3 = (MultiCaseCallback) target;
                JSONObject response10 = (JSONObject) p1;
                // Modes 19 to 22 and 27 share one pattern: the success flag and the reply's error
                // go to callbacks of different types.
                if (response10 != null && response10.optBoolean("success")) {
                    ok = true;
                }
                function3.invoke(Boolean.valueOf(ok), Http.errorOf(response10));
                return unit;
            case 20:
                MultiTaskFunction taskFunction = (MultiTaskFunction) target;
                JSONObject response11 = (JSONObject) p1;
                if (response11 != null && response11.optBoolean("success")) {
                    ok = true;
                }
                taskFunction.invoke(Boolean.valueOf(ok), Http.errorOf(response11));
                return unit;
            case 21:
                app.core.DispatchCallback function2 = (app.core.DispatchCallback) target;
                JSONObject response12 = (JSONObject) p1;
                if (response12 != null && response12.optBoolean("success")) {
                    ok = true;
                }
                function2.invoke(Boolean.valueOf(ok), Http.errorOf(response12));
                return unit;
            case 22:
                app.core.ActivityCallback requestAction = (app.core.ActivityCallback) target;
                JSONObject response13 = (JSONObject) p1;
                if (response13 != null && response13.optBoolean("success")) {
                    ok = true;
                }
                requestAction.invoke(Boolean.valueOf(ok), Http.errorOf(response13));
                return unit;
            case 23:
                SessionCallback dataCallback3 = (SessionCallback) target;
                JSONObject response14 = (JSONObject) p1;
                // Same handling as mode 15, for a different target type.
                if (response14 == null || !response14.optBoolean("success")) {
                    dataCallback3.invoke((Object) null, Http.errorOf(response14));
                } else {
                    dataCallback3.invoke(Http.itemsOf(response14), Http.errorOf(response14));
                }
                return unit;
            case 24:
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) target;
                JSONObject response15 = (JSONObject) p1;
                // A failed reply reaches the nested dispatcher as null. A successful one always
                // gives a list, possibly empty, so null means failure rather than no invites.
                if (response15 == null || !response15.optBoolean("success")) {
                    callbackDispatcher.invoke((Object) null);
                } else {
                    JSONArray invites = response15.optJSONArray("invites");
                    List arrayList = new ArrayList();
                    if (invites != null) {
                        int length = invites.length();
                        // Entries that are not JSON objects are skipped; each object becomes one
                        // GroupInvite, in reply order.
                        for (int i = 0; i < length; i++) {
                            JSONObject item = invites.optJSONObject(i);
                            if (item != null) {
                                int optInt = item.optInt("invite_id");
                                int optInt2 = item.optInt("group_id");
                                String optString = item.optString("group_name");
                                String image = ShapeFactory.readString(optString, "image", item);
                                // An image that is blank or the literal text "null" is stored as
                                // null. The inviter picture below gets the same treatment.
                                if (StringUtils.isBlank(image) || image.equals("null")) {
                                    image = null;
                                }
                                // privacy defaults to "public" when absent, and members_count and
                                // inviter_id default to 0.
                                String optString2 = item.optString("privacy", "public");
                                optString2.getClass();
                                int optInt3 = item.optInt("members_count", 0);
                                int optInt4 = item.optInt("inviter_id", 0);
                                String optString3 = item.optString("inviter_name");
                                String inviterPic = ShapeFactory.readString(optString3, "inviter_pic", item);
                                if (StringUtils.isBlank(inviterPic) || inviterPic.equals("null")) {
                                    inviterPic = null;
                                }
                                arrayList.add(new GroupInvite(optInt, optInt2, optString, image, optString2, optInt3, optInt4, optString3, inviterPic));
                            }
                        }
                    }
                    // The nested dispatcher runs its own mode's branch with this list.
                    callbackDispatcher.invoke(arrayList);
                }
                return unit;
            case 25:
                app.core.ClickHandler groupIdCallback = (app.core.ClickHandler) target;
                JSONObject response16 = (JSONObject) p1;
                if (response16 == null || !response16.optBoolean("success")) {
                    groupIdCallback.invoke((Integer) null, Http.errorOf(response16));
                } else {
                    // Success reports group_id, read as 0 if the field is missing, with a null
                    // error. Failure reports a null id with the reply's error.
                    groupIdCallback.invoke(Integer.valueOf(response16.optInt("group_id")), null);
                }
                return unit;
            case 26:
                GroupDetailDispatcher joinCallback = (GroupDetailDispatcher) target;
                JSONObject response17 = (JSONObject) p1;
                // Three flags go into GroupJoinResult. success is the success field. Joined needs
                // success, no pending request, and a joined field that is true or absent. pending
                // needs success plus a pending or requested flag. Example:
                // {"success":true,"requested":true} gives success true, joined false and pending
                // true; {"success":true} gives joined true.
                boolean success = response17 != null && response17.optBoolean("success");
                boolean pending = success && ((response17 != null && response17.optBoolean("pending")) || (response17 != null && response17.optBoolean("requested")));
                if (success && !pending && (response17 == null || response17.optBoolean("joined", true))) {
                    ok = true;
                }
                joinCallback.invoke(new GroupJoinResult(Http.errorOf(response17), success, ok, pending));
                return unit;
            case 27:
                FlagErrorCallback leaveCallback = (FlagErrorCallback) target;
                JSONObject response18 = (JSONObject) p1;
                if (response18 != null && response18.optBoolean("success")) {
                    ok = true;
                }
                leaveCallback.invoke(Boolean.valueOf(ok), Http.errorOf(response18));
                return unit;
            case 28:
                GroupExpensesActivity groupExpensesActivity = (GroupExpensesActivity) target;
                Admin admin = (Admin) p1;
                // A null admin fails here with NullPointerException, before any work is posted.
                admin.getClass();
                // The update is posted to the activity's handler, so it runs on that handler's
                // thread with the given admin.
                groupExpensesActivity.handler.post(new UiTaskRunner(groupExpensesActivity, admin, 16));
                return unit;
            // Any mode without its own branch lands here: target is cast to GroupInvitesActivity,
            // and p1 is cast to a List that is posted to the activity's handler.
            default:
                GroupInvitesActivity groupInvitesActivity = (GroupInvitesActivity) target;
                groupInvitesActivity.handler.post(new UiTaskRunner(groupInvitesActivity, (List) p1, 18));
                return unit;
        }
    }
}
