/*
 * Adapts one single-argument callback to many call sites: classId picks a branch of invoke, which
 * casts target and the incoming value to the types that branch expects. Most branches turn a JSON
 * server reply into a success flag, a parsed result or a message and pass it to target's own
 * invoke. Others update a screen's state and refresh it, or post work to a main-thread Handler.
 * Every branch except classId 9 returns Unit. The classId and target must match, since a target of
 * the wrong type fails with ClassCastException inside the chosen branch.
 */
package app.core;

import kotlin.Unit;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FeatureHubActivity;
import me.velrator.friendstime.FollowedHashtagsActivity;
import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.GroupInvitesActivity;
import me.velrator.friendstime.GroupPostComposerActivity;
import me.velrator.friendstime.NativePQ;
import me.velrator.friendstime.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DispatchLambda implements ValueTransform {
    /**
     * Chooses the branch in invoke; ids without a case of their own, such as 12 or anything above
     * 28, fall to the default branch.
     */
    public final int classId;
    /**
     * Receiver of the result, whose runtime type is fixed by classId, from an EventListFragment
     * for 0 to a GroupPostComposerActivity for the default branch.
     */
    public final Object target;

    public DispatchLambda(int i, Object obj) {
        this.classId = i;
        this.target = obj;
    }

    /**
     * Runs the branch for classId with obj as input; in the JSON branches a null reply is treated
     * the same as a reply without success true.
     */
    @Override
    public final Object invoke(Object obj) {
        int i = this.classId;
        EmptyList emptyList = EmptyList.INSTANCE;
        Unit unit = Unit.INSTANCE;
        final Object obj2 = this.target;
        switch (i) {
            case 0:
                Set set = (Set) obj;
                // getClass throws NullPointerException on a null set, so nothing reaches the
                // fragment in that case.
                set.getClass();
                EventListFragment eventListFragment = (EventListFragment) obj2;
                // The filter chips of the events list: only a flip of the "invited" filter
                // reloads the list and updates its texts.
                eventListFragment.applyInvitesFilter(set.contains("invited"));
                return unit;
            case 1:
                String str = (String) obj;
                str.getClass();
                FeatureHubActivity featureHubActivity = (FeatureHubActivity) obj2;
                // Only a changed query sets pendingReset and refreshes the list; sending the same
                // text again does nothing.
                if (!str.equals(featureHubActivity.query)) {
                    featureHubActivity.query = str;
                    featureHubActivity.pendingReset = true;
                    featureHubActivity.refreshList();
                }
                return unit;
            case 2:
                List list2 = (List) obj;
                FollowedHashtagsActivity followedHashtagsActivity = (FollowedHashtagsActivity) obj2;
                // The list is applied on the UI thread through runOnUiThread, using TaskRunnable
                // variant 13.
                followedHashtagsActivity.runOnUiThread(new TaskRunnable(followedHashtagsActivity, list2, 13));
                return unit;
            case 3:
                JSONObject jSONObject = (JSONObject) obj;
                // Success needs a non-null reply with success true; on failure the callback gets
                // null rather than false, which keeps an error apart from a real "not hidden".
                boolean z = jSONObject != null && jSONObject.optBoolean("success");
                AccountSettingsCallback accountSettingsCallback = (AccountSettingsCallback) obj2;
                // Example: {"success":true,"hide_from_suggestions":2} gives TRUE, while a
                // successful reply without that key reads 0 and gives FALSE.
                accountSettingsCallback.invoke(!z ? null : Boolean.valueOf(jSONObject.optInt("hide_from_suggestions", 0) > 0));
                return unit;
            case 4:
                JSONObject jSONObject2 = (JSONObject) obj;
                ((ValueTransform) obj2).invoke(Boolean.valueOf(jSONObject2 != null && jSONObject2.optBoolean("success")));
                return unit;
            case 5:
                JSONObject jSONObject3 = (JSONObject) obj;
                ((CaseDispatchFunction) obj2).invoke(Boolean.valueOf(jSONObject3 != null && jSONObject3.optBoolean("success")));
                return unit;
            case 6:
                JSONObject jSONObject4 = (JSONObject) obj;
                Boolean valueOf = Boolean.valueOf(jSONObject4 != null && jSONObject4.optBoolean("success"));
                // optString is read only from a non-null reply; blank text and the literal string
                // "null" both become null before the callback sees them.
                String optString = jSONObject4 != null ? jSONObject4.optString("message") : null;
                if (optString == null || StringsKt.isBlank(optString) || optString.equals("null")) {
                    optString = null;
                }
                ((KeyCallback) obj2).invoke(valueOf, optString);
                return unit;
            case 7:
                ResponseData responseData = (ResponseData) obj;
                FriendsTabFragment friendsTabFragment = (FriendsTabFragment) obj2;
                // The reply's content is not read here; FriendsTabTask is posted to the main
                // looper so its work runs on the UI thread.
                new Handler(Looper.getMainLooper()).post(new FriendsTabTask(friendsTabFragment, 0));
                return unit;
            case 8:
                Set<? extends String> set2 = (Set) obj;
                set2.getClass();
                StoryShare storyShare = (StoryShare) obj2;
                // Story mode is on unless the first chosen item is "square"; an empty set gives
                // null from firstOrNull and so counts as story. The share is rebuilt only when the
                // mode flips.
                boolean z2 = !Intrinsics.areEqual(CollectionsKt.firstOrNull(set2), "square");
                if (z2 != storyShare.story) {
                    storyShare.story = z2;
                    storyShare.buildAndShare();
                }
                return unit;
            case 9:
                String str2 = (String) obj;
                str2.getClass();
                // The one branch whose result is not Unit: it returns what NativePQ.unwrapKemPriv
                // produces from the string and the PrivateKey held in target.
                return NativePQ.INSTANCE.unwrapKemPriv(str2, (PrivateKey) obj2);
            case 10:
                int intValue = ((Integer) obj).intValue();
                ColorPaletteView colorPaletteView = (ColorPaletteView) obj2;
                // selectedIndex must lie within colors, or the write throws. setColors redraws the
                // stops and the preview bar with the new colour.
                int[] colors = colorPaletteView.getColors();
                colors[colorPaletteView.selectedIndex] = intValue;
                colorPaletteView.setColors(colors);
                kotlin.jvm.functions.Function1 onChanged = colorPaletteView.onChanged;
                if (onChanged != null) {
                    // The listener gets a copy, so it cannot mutate the palette's array.
                    onChanged.invoke(colorPaletteView.getColors());
                }
                return unit;
            case 11:
                GroupExtrasSection groupExtrasSection = (GroupExtrasSection) obj2;
                // The leaderboard's period selector: the chosen segment becomes the period, and
                // onEmpty runs before the leaderboard loads again for it.
                groupExtrasSection.periodIndex = (Integer) obj;
                groupExtrasSection.onEmpty.invoke();
                groupExtrasSection.loadLeaderboard();
                return unit;
            case 13:
                JSONObject jSONObject5 = (JSONObject) obj;
                ((GratitudeInvoker) obj2).invoke(Boolean.valueOf(jSONObject5 != null && jSONObject5.optBoolean("ok") && jSONObject5.optBoolean("deleted")));
                return unit;
            case 14:
                JSONObject jSONObject6 = (JSONObject) obj;
                SessionCallback sessionCallback = (SessionCallback) obj2;
                // On success the parsed word filters go out with the message; on failure the
                // filters are null and only the message carries information. Case 22 repeats this
                // split.
                if (jSONObject6 != null && jSONObject6.optBoolean("success")) {
                    sessionCallback.invoke(ApiHelpers.parseWordFilters(jSONObject6), ApiHelpers.optMessage(jSONObject6));
                } else {
                    sessionCallback.invoke(null, ApiHelpers.optMessage(jSONObject6));
                }
                return unit;
            case 15:
                JSONObject jSONObject7 = (JSONObject) obj;
                ((GroupDetailDispatcher) obj2).invoke(Boolean.valueOf(jSONObject7 != null && jSONObject7.optBoolean("success")));
                return unit;
            case 16:
                JSONObject jSONObject8 = (JSONObject) obj;
                TripleCallback tripleCallback = (TripleCallback) obj2;
                // Failure passes null settings, an empty list rather than null for the filters,
                // and the message; success passes a null message instead.
                if (jSONObject8 != null && jSONObject8.optBoolean("success")) {
                    tripleCallback.invoke(ApiHelpers.parseGroupSettings(jSONObject8), ApiHelpers.parseWordFilters(jSONObject8), null);
                } else {
                    tripleCallback.invoke(null, emptyList, ApiHelpers.optMessage(jSONObject8));
                }
                return unit;
            case 17:
                JSONObject jSONObject9 = (JSONObject) obj;
                SessionCallback sessionCallback2 = (SessionCallback) obj2;
                // Same success and failure split as the word-filter replies, but success carries
                // parsed group settings.
                if (jSONObject9 != null && jSONObject9.optBoolean("success")) {
                    sessionCallback2.invoke(ApiHelpers.parseGroupSettings(jSONObject9), ApiHelpers.optMessage(jSONObject9));
                } else {
                    sessionCallback2.invoke(null, ApiHelpers.optMessage(jSONObject9));
                }
                return unit;
            case 18:
                // The message is passed on both outcomes beside the success flag; cases 19 to 21
                // and 26 follow the same shape.
                JSONObject jSONObject10 = (JSONObject) obj;
                ((ResultCallback4) obj2).invoke(Boolean.valueOf(jSONObject10 != null && jSONObject10.optBoolean("success")), ApiHelpers.optMessage(jSONObject10));
                return unit;
            case 19:
                JSONObject jSONObject11 = (JSONObject) obj;
                ((UiUpdateAction) obj2).invoke(Boolean.valueOf(jSONObject11 != null && jSONObject11.optBoolean("success")), ApiHelpers.optMessage(jSONObject11));
                return unit;
            case 20:
                JSONObject jSONObject12 = (JSONObject) obj;
                ((DispatchCallback) obj2).invoke(Boolean.valueOf(jSONObject12 != null && jSONObject12.optBoolean("success")), ApiHelpers.optMessage(jSONObject12));
                return unit;
            case 21:
                JSONObject jSONObject13 = (JSONObject) obj;
                ((ActivityCallback) obj2).invoke(Boolean.valueOf(jSONObject13 != null && jSONObject13.optBoolean("success")), ApiHelpers.optMessage(jSONObject13));
                return unit;
            case 22:
                JSONObject jSONObject14 = (JSONObject) obj;
                SessionCallback sessionCallback3 = (SessionCallback) obj2;
                if (jSONObject14 != null && jSONObject14.optBoolean("success")) {
                    sessionCallback3.invoke(ApiHelpers.parseWordFilters(jSONObject14), ApiHelpers.optMessage(jSONObject14));
                } else {
                    sessionCallback3.invoke(null, ApiHelpers.optMessage(jSONObject14));
                }
                return unit;
            case 23:
                JSONObject jSONObject15 = (JSONObject) obj;
                DispatchLambda dispatchLambda = (DispatchLambda) obj2;
                // A successful reply without an invites array still yields an empty, non-null
                // list; only a failed or null reply sends null on to the target.
                if (jSONObject15 != null && jSONObject15.optBoolean("success")) {
                    JSONArray optJSONArray = jSONObject15.optJSONArray("invites");
                    ArrayList arrayList = new ArrayList();
                    if (optJSONArray != null) {
                        int length = optJSONArray.length();
                        for (int i8 = 0; i8 < length; i8++) {
                            JSONObject optJSONObject = optJSONArray.optJSONObject(i8);
                            // Array entries that are not JSON objects are skipped, so the result
                            // can be shorter than the array.
                            if (optJSONObject != null) {
                                // Numeric fields missing from an entry read as 0.
                                int optInt = optJSONObject.optInt("invite_id");
                                int optInt2 = optJSONObject.optInt("group_id");
                                String optString2 = optJSONObject.optString("group_name");
                                // An image value that is blank or the literal string "null"
                                // becomes null, and the inviter picture below is cleaned the same
                                // way.
                                String stringField = DrawableFactory.readStringField(optString2, "image", optJSONObject);
                                if (StringUtils.isBlank(stringField) || stringField.equals("null")) {
                                    stringField = null;
                                }
                                // Privacy defaults to "public" when the key is absent.
                                String optString3 = optJSONObject.optString("privacy", "public");
                                optString3.getClass();
                                int optInt3 = optJSONObject.optInt("members_count", 0);
                                int optInt4 = optJSONObject.optInt("inviter_id", 0);
                                String optString4 = optJSONObject.optString("inviter_name");
                                String stringField2 = DrawableFactory.readStringField(optString4, "inviter_pic", optJSONObject);
                                if (StringUtils.isBlank(stringField2) || stringField2.equals("null")) {
                                    stringField2 = null;
                                }
                                arrayList.add(new GroupInvite(optInt, optInt2, optString2, stringField, optString3, optInt3, optInt4, optString4, stringField2));
                            }
                        }
                    }
                    // The target is another DispatchLambda, so the list continues through that
                    // instance's own branch for its classId.
                    dispatchLambda.invoke(arrayList);
                } else {
                    dispatchLambda.invoke(null);
                }
                return unit;
            case 24:
                JSONObject jSONObject16 = (JSONObject) obj;
                ClickHandler callbackDispatcher8 = (ClickHandler) obj2;
                // Success reports group_id, which reads 0 if absent, with a null message; failure
                // reports a null id and the message.
                if (jSONObject16 != null && jSONObject16.optBoolean("success")) {
                    callbackDispatcher8.invoke(Integer.valueOf(jSONObject16.optInt("group_id")), null);
                } else {
                    callbackDispatcher8.invoke(null, ApiHelpers.optMessage(jSONObject16));
                }
                return unit;
            case 25:
                JSONObject jSONObject17 = (JSONObject) obj;
                boolean success = jSONObject17 != null && jSONObject17.optBoolean("success");
                // A join that still waits for approval is reported as pending, not joined
                boolean pending = success && (jSONObject17.optBoolean("pending") || jSONObject17.optBoolean("requested"));
                // joined defaults to true when its key is absent. Example:
                // {"success":true,"requested":true} gives pending true and joined false;
                // {"success":true} gives joined true and pending false; a null reply gives all
                // three false.
                boolean joined = success && !pending && jSONObject17.optBoolean("joined", true);
                ((GroupDetailDispatcher) obj2).invoke(new GroupJoinResult(ApiHelpers.optMessage(jSONObject17), success, joined, pending));
                return unit;
            case 26:
                JSONObject jSONObject18 = (JSONObject) obj;
                ((FlagErrorCallback) obj2).invoke(Boolean.valueOf(jSONObject18 != null && jSONObject18.optBoolean("success")), ApiHelpers.optMessage(jSONObject18));
                return unit;
            case 27:
                FeedBaseEntity apiResult = (FeedBaseEntity) obj;
                GroupExpensesActivity groupExpensesActivity = (GroupExpensesActivity) obj2;
                int i9 = GroupExpensesActivity.INIT_MARKER;
                // A null result fails here with NullPointerException, before anything is posted.
                apiResult.getClass();
                // The result is handled later on the activity's handler by CaseRunnable variant
                // 18.
                groupExpensesActivity.handler.post(new CaseRunnable(groupExpensesActivity, apiResult, 18));
                return unit;
            case 28:
                GroupInvitesActivity groupInvitesActivity = (GroupInvitesActivity) obj2;
                // The list is handed to CaseRunnable variant 20 on the activity's handler, with no
                // null check at this point.
                groupInvitesActivity.handler.post(new CaseRunnable(groupInvitesActivity, (List) obj, 20));
                return unit;
            // Reached by every classId without its own case; the target must then be a
            // GroupPostComposerActivity, and the list goes to CaseRunnable variant 23 on its main
            // handler.
            default:
                List list = (List) obj;
                GroupPostComposerActivity groupPostComposerActivity = (GroupPostComposerActivity) obj2;
                groupPostComposerActivity.mainHandler.post(new CaseRunnable(groupPostComposerActivity, list, 23));
                return unit;
        }
    }
}
