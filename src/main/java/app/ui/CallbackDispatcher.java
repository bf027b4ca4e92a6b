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

/**
 * One callback that dispatches on mode. The types of target and p1 are fixed by the mode, and a
 * mismatch throws ClassCastException. Most JSON cases treat a null response, or a missing or false
 * "success", as failure.
 */
public final class CallbackDispatcher  implements ValueTransform {
    public final int mode;
    public final Object target;

    public CallbackDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override public final Object invoke(Object p1) {
        int mode = this.mode;
        EmptyList emptyList = EmptyList.INSTANCE;
        boolean ok = false;
        ColorStopView stopView = null;
        VoidValue unit = VoidValue.INSTANCE;
        Object target = this.target;
        switch (mode) {
            case 0:
                GroupListAdapter listAdapter = (GroupListAdapter) target;
                // Converts dp to pixels by truncation, not rounding: density 2.75 times 15 gives
                // 41.25, which becomes 41.
                return Integer.valueOf((int) (listAdapter.context.getResources().getDisplayMetrics().density * ((float) ((Integer) p1).intValue())));
            case 1:
                GroupListFragment fragment = (GroupListFragment) target;
                // A null set throws NullPointerException here.
                Set<String> set = (Set) p1;
                set.getClass();
                boolean contains = set.contains("invited");
                // Acts only when the invited filter actually flips, so delivering the same
                // selection twice does nothing.
                if (contains != fragment.invitedOnly) {
                    fragment.invitedOnly = contains;
                    View view = fragment.getView();
                    if (view != null) {
                        TextView textView = (TextView) view.findViewById(2131362174);
                        if (textView != null) {
                            textView.setText(fragment.emptyTitle());
                        }
                        TextView textView2 = (TextView) view.findViewById(2131362176);
                        if (textView2 != null) {
                            textView2.setText(fragment.emptyHint());
                        }
                        TextView textView3 = (TextView) view.findViewById(2131362175);
                        if (textView3 != null) {
                            textView3.setText(fragment.emptySubtitle());
                        }
                        View findViewById = view.findViewById(2131362173);
                        if (findViewById != null) {
                            // ok starts false, so this view is VISIBLE (0) only when the filter
                            // excludes invited; otherwise it is GONE (8).
                            if (!contains) {
                                ok = true;
                            }
                            findViewById.setVisibility(ok ? 0 : 8);
                        }
                    }
                    // The list is cleared before reload so items from the previous filter are not
                    // shown. If the empty or loader view is missing, the method throws after the
                    // adapter is already cleared.
                    GroupListAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        ArrayList arrayList = adapter.items;
                        arrayList.clear();
                        arrayList.addAll(emptyList);
                        adapter.notifyDataSetChanged();
                    }
                    View view2 = fragment.empty;
                    if (view2 != null) {
                        view2.setVisibility(8);
                        View view3 = fragment.loader;
                        if (view3 != null) {
                            view3.setVisibility(0);
                            fragment.reload();
                        } else {
                            Checks.throwUninitialized("loader");
                            throw null;
                        }
                    } else {
                        Checks.throwUninitialized("empty");
                        throw null;
                    }
                }
                return unit;
            case 2:
                FeatureHubActivity featureHubActivity = (FeatureHubActivity) target;
                String str = (String) p1;
                str.getClass();
                // An unchanged query is ignored, so repeated identical text events trigger no
                // refresh.
                if (!str.equals(featureHubActivity.query)) {
                    featureHubActivity.query = str;
                    featureHubActivity.needsRefresh = true;
                    featureHubActivity.applyQuery();
                }
                return unit;
            case 3:
                Activity activity = (FollowedHashtagsActivity) target;
                List<String> list = (List) p1;
                // The list is handed to the UI thread, where views may be touched.
                activity.runOnUiThread(new MessageRunnable2(activity, list, 12));
                return unit;
            case 4:
                BoolCallback function1 = (BoolCallback) target;
                JSONObject response = (JSONObject) p1;
                // Gives three states: null when the request failed, otherwise whether
                // hide_from_suggestions is above 0. A missing key counts as 0.
                Boolean valueOf = response != null && response.optBoolean("success") ? Boolean.valueOf(response.optInt("hide_from_suggestions", 0) > 0) : null;
                function1.invoke(valueOf);
                return unit;
            case 5:
                ToggleCallback toggleCallback = (ToggleCallback) target;
                JSONObject response2 = (JSONObject) p1;
                if (response2 != null && response2.optBoolean("success")) {
                    ok = true;
                }
                toggleCallback.invoke(Boolean.valueOf(ok));
                return unit;
            case 6:
                ActionCallback actionCallback = (ActionCallback) target;
                JSONObject response3 = (JSONObject) p1;
                if (response3 != null && response3.optBoolean("success")) {
                    ok = true;
                }
                actionCallback.invoke(Boolean.valueOf(ok));
                return unit;
            case 7:
                MultiCaseCallback multiCaseCallback = (MultiCaseCallback) target;
                JSONObject response4 = (JSONObject) p1;
                Boolean valueOf2 = Boolean.valueOf(response4 != null && response4.optBoolean("success"));
                String str2 = null;
                // optString returns "" for a missing key. Blank text or the literal "null" becomes
                // null, so callers need to check only for null.
                if (!(response4 == null || (str2 = response4.optString("message")) == null)) {
                    if (StringUtils.isBlank(str2) || str2.equals("null")) {
                        str2 = null;
                    }
                }
                multiCaseCallback.invoke(valueOf2, str2);
                return unit;
            case 8:
                ProfileLoader profileLoader = (ProfileLoader) target;
                UserProfile profile = (UserProfile) p1;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ProfileRefresh(profileLoader, 0));
                return unit;
            case 9:
                AvatarShapeState shapeState = (AvatarShapeState) target;
                Set set2 = (Set) p1;
                set2.getClass();
                // Anything other than a first element of "square" counts as rounded, including an
                // empty set. Which element is first depends on the set's iteration order.
                boolean rounded = !Checks.areEqual(ListUtils2.firstOrNull(set2), "square");
                if (rounded != shapeState.rounded) {
                    shapeState.rounded = rounded;
                    shapeState.apply();
                }
                return unit;
            case 10:
                return NativePQ.INSTANCE.unwrapKemPriv((String) p1, (PrivateKey) target);
            case 11:
                GradientEditor editor = (GradientEditor) target;
                int intValue = ((Integer) p1).intValue();
                int active = editor.activeIndex;
                // An active index outside colors throws. The stop view is recolored only when the
                // child at that position is a ColorStopView.
                editor.colors[active] = intValue;
                View childAt = editor.stopsContainer.getChildAt(active);
                if (childAt instanceof ColorStopView) {
                    stopView = (ColorStopView) childAt;
                }
                if (stopView != null) {
                    stopView.setColor(intValue, editor.positionFor(editor.activeIndex, editor.colors.length));
                }
                GradientPreview preview = editor.preview;
                int[] colors = editor.colors;
                int activeIndex = editor.activeIndex;
                preview.getClass();
                colors.getClass();
                // The preview and the listener each receive their own copy, so later writes to
                // editor.colors do not change the arrays they hold.
                int[] copyOf = Arrays.copyOf(colors, colors.length);
                preview.colors = copyOf;
                preview.activeIndex = activeIndex;
                preview.rebuild();
                preview.invalidate();
                ValueTransform callback = editor.onColorsChanged;
                if (callback != null) {
                    callback.invoke(Arrays.copyOf(editor.colors, editor.colors.length));
                }
                return unit;
            case 12:
                GroupState groupState = (GroupState) target;
                // Selection is assigned before onChange runs, so the listener sees the new value.
                groupState.selection = (Integer) p1;
                groupState.onChange.invoke();
                groupState.refresh();
                return unit;
            case 14:
                DeleteCallback deleteCallback = (DeleteCallback) target;
                JSONObject response5 = (JSONObject) p1;
                // Deletion counts as done only when both "ok" and "deleted" are true; "success" is
                // not read here.
                deleteCallback.invoke(Boolean.valueOf(response5 != null && response5.optBoolean("ok") && response5.optBoolean("deleted")));
                return unit;
            case 15:
                DataCallback dataCallback = (DataCallback) target;
                JSONObject response6 = (JSONObject) p1;
                if (response6 == null || !response6.optBoolean("success")) {
                    // Data is null on failure. The error comes from Http.errorOf on both paths.
                    dataCallback.invoke((Object) null, Http.errorOf(response6));
                } else {
                    dataCallback.invoke(Http.itemsOf(response6), Http.errorOf(response6));
                }
                return unit;
            case 16:
                GroupStateCallback stateCallback = (GroupStateCallback) target;
                JSONObject response7 = (JSONObject) p1;
                if (response7 != null && response7.optBoolean("success")) {
                    ok = true;
                }
                stateCallback.invoke(Boolean.valueOf(ok));
                return unit;
            case 17:
                ErrorCallback errorCallback = (ErrorCallback) target;
                JSONObject response8 = (JSONObject) p1;
                if (response8 == null || !response8.optBoolean("success")) {
                    // On failure this passes an empty list, not null.
                    errorCallback.invoke((Object) null, emptyList, Http.errorOf(response8));
                } else {
                    errorCallback.invoke(Http.objectOf(response8), Http.itemsOf(response8), null);
                }
                return unit;
            case 18:
                DataCallback dataCallback2 = (DataCallback) target;
                JSONObject response9 = (JSONObject) p1;
                if (response9 == null || !response9.optBoolean("success")) {
                    dataCallback2.invoke((Object) null, Http.errorOf(response9));
                } else {
                    dataCallback2.invoke(Http.objectOf(response9), Http.errorOf(response9));
                }
                return unit;
            case 19:
                MultiCaseCallback function3 = (MultiCaseCallback) target;
                JSONObject response10 = (JSONObject) p1;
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
                StatusCallback function2 = (StatusCallback) target;
                JSONObject response12 = (JSONObject) p1;
                if (response12 != null && response12.optBoolean("success")) {
                    ok = true;
                }
                function2.invoke(Boolean.valueOf(ok), Http.errorOf(response12));
                return unit;
            case 22:
                CallRequestAction requestAction = (CallRequestAction) target;
                JSONObject response13 = (JSONObject) p1;
                if (response13 != null && response13.optBoolean("success")) {
                    ok = true;
                }
                requestAction.invoke(Boolean.valueOf(ok), Http.errorOf(response13));
                return unit;
            case 23:
                DataCallback dataCallback3 = (DataCallback) target;
                JSONObject response14 = (JSONObject) p1;
                if (response14 == null || !response14.optBoolean("success")) {
                    dataCallback3.invoke((Object) null, Http.errorOf(response14));
                } else {
                    dataCallback3.invoke(Http.itemsOf(response14), Http.errorOf(response14));
                }
                return unit;
            case 24:
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) target;
                JSONObject response15 = (JSONObject) p1;
                if (response15 == null || !response15.optBoolean("success")) {
                    // The target is another dispatcher. It receives null on failure, but an empty
                    // list on success when "invites" is missing or empty.
                    callbackDispatcher.invoke((Object) null);
                } else {
                    JSONArray invites = response15.optJSONArray("invites");
                    List arrayList = new ArrayList();
                    if (invites != null) {
                        int length = invites.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject item = invites.optJSONObject(i);
                            // Entries that are not objects are skipped. Missing ints become 0,
                            // privacy defaults to "public", and blank or "null" image URLs become
                            // null.
                            if (item != null) {
                                int optInt = item.optInt("invite_id");
                                int optInt2 = item.optInt("group_id");
                                String optString = item.optString("group_name");
                                String image = ShapeFactory.readString(optString, "image", item);
                                if (StringUtils.isBlank(image) || image.equals("null")) {
                                    image = null;
                                }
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
                    callbackDispatcher.invoke(arrayList);
                }
                return unit;
            case 25:
                GroupIdCallback groupIdCallback = (GroupIdCallback) target;
                JSONObject response16 = (JSONObject) p1;
                if (response16 == null || !response16.optBoolean("success")) {
                    groupIdCallback.invoke((Integer) null, Http.errorOf(response16));
                } else {
                    // A success without group_id reports 0.
                    groupIdCallback.invoke(Integer.valueOf(response16.optInt("group_id")), null);
                }
                return unit;
            case 26:
                GroupStateCallback joinCallback = (GroupStateCallback) target;
                JSONObject response17 = (JSONObject) p1;
                boolean success = response17 != null && response17.optBoolean("success");
                // Pending means "pending" or "requested" is true. Joined requires success, not
                // pending, and "joined" not false; a missing key counts as true. For example,
                // success true with requested true gives success and pending, but not joined.
                boolean pending = success && ((response17 != null && response17.optBoolean("pending")) || (response17 != null && response17.optBoolean("requested")));
                if (success && !pending && (response17 == null || response17.optBoolean("joined", true))) {
                    ok = true;
                }
                joinCallback.invoke(new JoinResult(Http.errorOf(response17), success, ok, pending));
                return unit;
            case 27:
                LeaveGroupCallback leaveCallback = (LeaveGroupCallback) target;
                JSONObject response18 = (JSONObject) p1;
                if (response18 != null && response18.optBoolean("success")) {
                    ok = true;
                }
                leaveCallback.invoke(Boolean.valueOf(ok), Http.errorOf(response18));
                return unit;
            case 28:
                GroupExpensesActivity groupExpensesActivity = (GroupExpensesActivity) target;
                Admin admin = (Admin) p1;
                admin.getClass();
                groupExpensesActivity.handler.post(new UiTaskRunner(groupExpensesActivity, admin, 16));
                return unit;
            default:
                GroupInvitesActivity groupInvitesActivity = (GroupInvitesActivity) target;
                // p1 must be a List; it is posted to the activity's handler.
                groupInvitesActivity.handler.post(new UiTaskRunner(groupInvitesActivity, (List) p1, 18));
                return unit;
        }
    }
}
