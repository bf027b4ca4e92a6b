/*
 * first and second are fixed at construction, and the four invoke arguments are cast to the types
 * the chosen handler expects. A caller that passes other types gets a ClassCastException. Kinds 0,
 * 3 and 5 post a task to the activity's UI thread, kind 1 posts to the popup's handler, kind 2
 * posts to the main looper, and kind 4 shows a toast directly. Any other kind parses a JSON bundle
 * into a ProfileBundle for a ProfileCallback. Every path returns UnitValue.INSTANCE.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;
import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;

import org.json.JSONArray;
import org.json.JSONObject;

// Four-argument result callback; kind selects which screen's handler runs.
public final class SwitchedCallback implements QuadCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Every branch assigns the same three fields, so kind only matters in invoke; values above 5
     * and negatives fall to the default.
     */
    public SwitchedCallback(Object first, Object second, int kind) {
        switch (kind) {
            case 0:
                this.kind = kind;
                this.first = first;
                this.second = second;
                break;
            case 1:
                this.kind = kind;
                this.first = first;
                this.second = second;
                break;
            case 2:
                this.kind = kind;
                this.first = first;
                this.second = second;
                break;
            case 3:
                this.kind = kind;
                this.first = first;
                this.second = second;
                break;
            case 4:
                this.kind = kind;
                this.first = first;
                this.second = second;
                break;
            case 5:
                this.kind = kind;
                this.first = first;
                this.second = second;
                break;
            default:
                this.kind = kind;
                this.first = first;
                this.second = second;
                break;
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        // Kinds 0, 1, 3, 4 and 5 unbox some of p1 to p4, so a null in any unboxed position throws
        // NullPointerException before the handler runs.
        switch (this.kind) {
            case 0:
                handleCoinShop((CoinShopActivity) this.first, (CoinPackage) this.second, ((Boolean) p1).booleanValue(), (String) p2, ((Integer) p3).intValue(), ((Double) p4).doubleValue());
                return UnitValue.INSTANCE;
            case 1:
                handleReaction(
                        (ReactionPopup) this.first,
                        (Comment) this.second,
                        (Map) p1,
                        (String) p2,
                        ((Integer) p3).intValue(),
                        (String) p4);
                return UnitValue.INSTANCE;
            case 2:
                // The numbers stay boxed here, so nulls are accepted for this kind.
                handleButton((MaterialButton) this.first, (ResultHandler) this.second, (Boolean) p1, (Integer) p2, (Integer) p3, (String) p4);
                return UnitValue.INSTANCE;
            case 3:
                handleLiveCamera(
                        (LiveCameraActivity) this.first,
                        (String) this.second,
                        ((Boolean) p1).booleanValue(),
                        ((Integer) p2).intValue(),
                        ((Integer) p3).intValue(),
                        (String) p4);
                return UnitValue.INSTANCE;
            case 4:
                handleLiveKitCall((LiveKitCallActivity) this.first, (IndexedEntry) this.second, ((Boolean) p1).booleanValue(), ((Integer) p2).intValue(), ((Integer) p3).intValue(), (String) p4);
                return UnitValue.INSTANCE;
            case 5:
                handleLiveStream((LiveStreamPlayerActivity) this.first, (String) this.second, ((Boolean) p1).booleanValue(), ((Integer) p2).intValue(), ((Integer) p3).intValue(), (String) p4);
                return UnitValue.INSTANCE;
            default:
                // Here p1 is the profile, p2 the posts, p3 an error text and p4 the extra JSON
                // bundle.
                handleProfile((ProfileCallback) this.first, (FriendsApi) this.second, (UserProfile) p1, (List) p2, (String) p3, (JSONObject) p4);
                return UnitValue.INSTANCE;
        }
    }

    /**
     * The UI work happens in CoinShopUiTask, run on the main thread.
     */
    private static final void handleCoinShop(CoinShopActivity activity, CoinPackage p, boolean isYearly, String billingKey, int serverCoins, double serverBalance) {
        int flags = CoinShopActivity.ZERO;
        // Everything, the package included, goes to CoinShopUiTask; nothing else happens off the
        // UI thread.
        activity.runOnUiThread(new CoinShopUiTask(activity, isYearly, billingKey, serverCoins, serverBalance, p));
    }

    private static final void handleReaction(ReactionPopup popup, Comment comment, Map map, String sumStr, int userNeg, String error) {
        // Runs on popup.mainHandler, so the comment's fields are written on that handler's thread.
        popup.mainHandler.post(() -> {
            // A failure leaves the comment unchanged and shows the server's message.
            if (error != null) {
                // No toast is shown when getActivity returns null, and the comment is left
                // unchanged either way.
                Activity activity = popup.getActivity();
                if (activity != null) {
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // map: emoji to count, sumStr: own reaction (null for none), userNeg: total count.
            comment.reactions = map;
            comment.myReaction = sumStr;
            comment.reactionsTotal = userNeg;
            // Runs only on success, after all three fields have been set.
            popup.deleteAction.invoke();
        });
    }

    private static final void handleButton(
            MaterialButton button,
            ResultHandler resultHandler,
            Boolean removed,
            Integer sumShort,
            Integer userReaction,
            String emoji) {
        // Builds a new main-looper Handler on each call and hands TaskRunnable13, with kind 9, the
        // emoji, button and result handler.
        new Handler(Looper.getMainLooper())
                .post(
                        new TaskRunnable13(
                                emoji, button, resultHandler, 9));
    }

    private static final void handleLiveCamera(LiveCameraActivity activity, String newLink, boolean hadLinkBeforeAction, int likeUps, int likeDowns, String myReaction) {
        int flags = LiveCameraActivity.NO_FLAGS;
        // Only newLink and the flag reach ToastRunnable3, which runs with kind 1.
        activity.runOnUiThread(new ToastRunnable3(1, activity, newLink, hadLinkBeforeAction));
    }

    private static final void handleLiveKitCall(LiveKitCallActivity activity, IndexedEntry out, boolean hadLinkBeforeAction, int likeUps, int likeDowns, String myReaction) {
        int flags = LiveKitCallActivity.NO_FLAGS;
        // On success the message formats profile_copied with the guest's name. Otherwise it formats
        // profile_copy_failed with myReaction.
        int resId = hadLinkBeforeAction ? R.string.profile_copied : R.string.profile_copy_failed;
        String arg = myReaction;
        String message;
        if (hadLinkBeforeAction) {
            // out is read only on this path, so it may be null when hadLinkBeforeAction is false.
            message = activity.getString(resId, new Object[] { out.name });
        } else {
            if (myReaction == null) {
                // Without this, the message would contain the text null, since formatting renders
                // a null argument that way.
                arg = "";
            }
            message = activity.getString(resId, new Object[] { arg });
        }
        activity.showToast(message);
    }

    private static final void handleLiveStream(LiveStreamPlayerActivity activity, String newLink, boolean hadLinkBeforeAction, int likeUps, int likeDowns, String error) {
        int flags = LiveStreamPlayerActivity.NO_FLAGS;
        // OverlayTask runs with kind 0 and receives the flag, the activity and newLink.
        activity.runOnUiThread(new OverlayTask(hadLinkBeforeAction, activity, newLink, 0));
    }

    private static final void handleProfile(
            ProfileCallback callback,
            FriendsApi api,
            UserProfile u,
            List posts,
            String error,
            JSONObject bundle) {
        ProfileBundle result;
        // A null profile means failure: the callback gets null and the error, and the posts and
        // bundle are ignored.
        if (u == null) {
            callback.invoke(null, error);
        } else {
            EmptyItemList empty = EmptyItemList.INSTANCE;
            try {
                if (bundle == null) {
                    // An empty object makes every opt lookup below return its default instead of
                    // failing.
                    bundle = new JSONObject();
                }
                List gallery;
                JSONArray gArr = bundle.optJSONArray("gallery");
                gallery = FriendsApi.parsePosts(gArr);
                List mutual = FriendsApi.parseFriends(bundle.optJSONArray("mutual_friends"));
                List online = FriendsApi.parseFriends(bundle.optJSONArray("online_friends"));
                JSONArray pinnedArr = bundle.optJSONArray("pinned_post_ids");
                List pinned;
                if (pinnedArr != null) {
                    // A non-numeric entry reads as 0 through optInt, so [12, "x", 7] gives [12, 0,
                    // 7].
                    ArrayList tmpArr = new ArrayList(pinnedArr.length());
                    int i = 0;
                    for (int i2 = pinnedArr.length(); i < i2; i++) {
                        tmpArr.add(Integer.valueOf(pinnedArr.optInt(i)));
                    }
                    pinned = tmpArr;
                } else {
                    pinned = empty;
                }
                // Missing limits default to 3 pins and 5 links, the same values the catch branch
                // uses.
                int pinMax = bundle.optInt("pin_max", 3);
                JSONObject musicObj = bundle.optJSONObject("profile_music");
                ProfileMusic pm = null;
                if (musicObj != null)
                    if (!musicObj.isNull("music_id")) {
                        int mId = musicObj.optInt("music_id");
                        int startS = musicObj.optInt("start_sec");
                        String title = musicObj.optString("music_title");
                        String artist = musicObj.optString("music_artist");
                        String audio = musicObj.optString("music_audio_url");
                        String cover = musicObj.optString("music_cover_url");
                        // An empty or blank cover, or the literal text null that optString gives
                        // for a JSON null, means no cover, so "", " " and "null" all become null.
                        String coverUrl =
                                (cover == null || StringsKt.isBlank(cover) || cover.equals("null"))
                                        ? null
                                        : cover;
                        int dur = musicObj.optInt("music_duration_sec");
                        pm = new ProfileMusic(mId, startS, dur, title, artist, audio, coverUrl);
                    }
                List links = parseBioLinks(bundle.optJSONArray("bio_links"));
                int linksMax = bundle.optInt("bio_links_max", 5);
                List safePosts;
                if (posts == null) {
                    safePosts = empty;
                } else {
                    safePosts = posts;
                }
                result =
                        new ProfileBundle(
                                u,
                                safePosts,
                                gallery,
                                mutual,
                                online,
                                pinned,
                                pinMax,
                                pm,
                                links,
                                linksMax);
            } catch (Exception e) {
                // Any exception during parsing keeps the profile and posts but drops all parsed
                // extras to empty lists, no music and the default limits.
                List safePosts2;
                if (posts == null) {
                    safePosts2 = empty;
                } else {
                    safePosts2 = posts;
                }
                result =
                        new ProfileBundle(
                                u,
                                safePosts2,
                                empty,
                                empty,
                                empty,
                                empty,
                                3,
                                null,
                                empty,
                                5);
            }
            // The error is passed as null here, so an error string that arrives with a non-null
            // profile is dropped.
            callback.invoke(result, null);
        }
    }

    /** The profile's bio links as the bio_links endpoint sends them; a missing icon_slug reads as "web". */
    private static List parseBioLinks(JSONArray arr) {
        // A missing array gives the shared empty list rather than a new one.
        if (arr == null) return EmptyItemList.INSTANCE;
        ArrayList links = new ArrayList(arr.length());
        for (int i = 0; i < arr.length(); i++) {
            JSONObject link = arr.optJSONObject(i);
            // Entries that are not objects are skipped, so [{...}, 5] yields one link.
            if (link == null) continue;
            // A missing label or url becomes an empty string through optString, and a missing id
            // or position becomes 0.
            links.add(new BioLink(link.optString("label"), link.optInt("id"), link.optString("url"),
                    link.optInt("position"), link.optString("icon_slug", "web")));
        }
        return links;
    }
}
