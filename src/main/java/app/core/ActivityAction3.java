/*
 * Packs a mode number, an int and a target object into one Action, and invoke runs the small
 * screen task that mode selects. The tasks are loading a queue or wiki page, deleting a bookmark
 * collection, bot conversation or story on the server, opening a decision or profile screen,
 * dropping a clip from a list, running one entry of an action list, forwarding to a task,
 * requesting a coin conversion, or checking a self-test id. The target is cast to the type the
 * chosen branch needs. Most branches return Unit.INSTANCE, but mode 11 returns a Boolean.
 */
package app.core;
import app.ui.SwitchCallback;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import me.velrator.friendstime.AdminModSchreibtischActivity;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.DecisionsActivity;
import me.velrator.friendstime.FriendsBotPanelActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.ImprintServiceActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveClipActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.PayoutRequestActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.SelfTestActivity;
import me.velrator.friendstime.StoriesFeedActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityAction3 implements Action {
    /**
     * Selects the branch in invoke. Values 0 to 11 have their own case, and any other value falls
     * to the story-deletion default, which casts target to StoriesFeedActivity.
     */
    public final int mode;
    /**
     * The int passed to the chosen task: an id for server calls and screens, a list position in
     * mode 6, the coin amount in mode 10 and the id compared in mode 11.
     */
    public final int index;
    /**
     * The cast happens only in invoke, so a target whose type does not fit the mode fails with
     * ClassCastException when the action runs, not when it is built.
     */
    public final Object target;

    /**
     * Fixes mode 11, so the action answers whether index still matches the self-test activity.
     */
    public ActivityAction3(int i, SelfTestActivity selfTestActivity) {
        this.mode = 11;
        this.index = i;
        this.target = selfTestActivity;
    }

    /**
     * Parameters arrive as (target, index, mode), an order that differs from the other constructor
     * and from the field order, so check callers when adding modes.
     */
    public ActivityAction3(Object target, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    /** elapsedRealtime of the last accepted tap that opened a decision (debounce of mode 2). */
    private static long lastDecisionOpenAt;

    @Override // app.core.Action
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                AdminModSchreibtischActivity activity = (AdminModSchreibtischActivity) this.target;
                int index = this.index;
                activity.loadQueue(index);
                return Unit.INSTANCE;
            case 1:
                BookmarksActivity activity2 = (BookmarksActivity) this.target;
                int index2 = this.index;
                // A null store means the lateinit client was never assigned. The Kotlin helper
                // throws, so the throw null after it is never reached.
                BookmarkRequest bookmarkRequest = activity2.store;
                if (bookmarkRequest == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("collectionsClient");
                    throw null;
                }
                SwitchCallback callback = new SwitchCallback(activity2, index2, 15);
                // The id travels as the form field "id" of a POST body, and the reply goes to a
                // SwitchCallback bound to the same activity and id.
                FormBody requestBody = DrawableFactory.addIntField(index2, new FormBody.Builder(), "id");
                HttpClient.send(bookmarkRequest.activity, "https://app.example/ajax/bookmark_collections.php?action=delete", bookmarkRequest.text, "POST", requestBody, new ApiResponseHandler(28, callback));
                return Unit.INSTANCE;
            case 2:
                DecisionsActivity activity3 = (DecisionsActivity) this.target;
                int index3 = this.index;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Ignore taps that follow the previous one too closely
                if (elapsedRealtime - lastDecisionOpenAt >= 700) {
                    // The stamp is static and moves only on accepted taps, so the 700 ms window is
                    // shared by every instance. For example, taps at 1000 and 1500 ms open once,
                    // because 500 is under 700, and a tap at 1700 opens again.
                    lastDecisionOpenAt = elapsedRealtime;
                    try {
                        // The detail of one decision: the same screen with its id.
                        activity3.startActivity(new Intent(activity3, DecisionsActivity.class).putExtra("decision_id", index3));
                    } catch (Throwable unused) {
                        // If starting the screen throws, a string resource is shown as an error
                        // banner instead. getClass serves only as a null check.
                        String string2 = activity3.getString(2131953333);
                        string2.getClass();
                        MessageBanner.showError(activity3, string2);
                    }
                }
                return Unit.INSTANCE;
            case 3:
                FriendsBotPanelActivity activity4 = (FriendsBotPanelActivity) this.target;
                int index4 = this.index;
                int i3 = FriendsBotPanelActivity.staticState;
                Unit unit = Unit.INSTANCE;
                // Without a token nothing is sent, and the branch still returns Unit.
                String token = activity4.readToken();
                if (token != null) {
                    // The conversation id is sent as text in "conv_id" together with action
                    // "delete", and the result is handled by FriendsBotClickHandler.
                    ApiRequests.postRequest(activity4, token, activity4.endpoint, MapUtils.toMap(new Pair2("action", "delete"), new Pair2("conv_id", String.valueOf(index4))), new FriendsBotClickHandler(activity4, 0));
                }
                return unit;
            case 4:
                GroupExtrasActivity activity5 = (GroupExtrasActivity) this.target;
                int index5 = this.index;
                int i4 = GroupExtrasActivity.staticState;
                activity5.loadWikiPage(index5);
                return Unit.INSTANCE;
            case 5:
                ImprintServiceActivity activity6 = (ImprintServiceActivity) this.target;
                int index6 = this.index;
                // Shows a busy state with a string resource, then runs a SwitchCallback bound to
                // the activity and the id.
                ImprintServiceActivity.showBusyAndRun(activity6, 2131955317, new SwitchCallback(activity6, index6, 24));
                return Unit.INSTANCE;
            case 6:
                ArrayList actions = (ArrayList) this.target;
                int index7 = this.index;
                int i5 = LiveCameraActivity.staticState;
                ((Action) actions.get(index7)).invoke();
                return Unit.INSTANCE;
            case 7:
                LiveClipActivity activity7 = (LiveClipActivity) this.target;
                int index8 = this.index;
                ArrayList items = activity7.getItems();
                int size = items.size();
                // Position of the clip with the given id, or -1
                int position = 0;
                // position counts the items skipped while i6 advances. For ids [4, 9, 7] and index
                // 9, item 4 raises position to 1, and item 9 breaks with position 1. If nothing
                // matches, position is -1 and nothing changes.
                int i6 = 0;
                while (true) {
                    if (i6 >= size) {
                        position = -1;
                        break;
                    }
                    Object item = items.get(i6);
                    i6++;
                    if (((LiveClipInfo) item).clipId == index8) {
                        break;
                    }
                    position++;
                }
                if (position >= 0) {
                    // The item is removed from the backing list before notifyItemRemoved, so the
                    // adapter's count already agrees when RecyclerView reacts.
                    items.remove(position);
                    activity7.getAdapter().notifyItemRemoved(position);
                    // The list offset drops by one per removed clip but never below zero: 20
                    // becomes 19, while 0 stays 0.
                    int i7 = activity7.getListOffset();
                    if (i7 > 0) {
                        activity7.setListOffset(i7 - 1);
                    }
                    activity7.updateEmptyState();
                }
                return Unit.INSTANCE;
            case 8:
                LiveKitCallActivity activity8 = (LiveKitCallActivity) this.target;
                int index9 = this.index;
                int i8 = LiveKitCallActivity.staticState;
                // Opens ProfileActivity with the index as the "user_id" extra.
                activity8.startActivity(new Intent(activity8, ProfileActivity.class).putExtra("user_id", index9));
                return Unit.INSTANCE;
            case 9:
                ((LiveCameraTask2) this.target).invoke(this.index);
                return Unit.INSTANCE;
            case 10:
                PayoutRequestActivity activity9 = (PayoutRequestActivity) this.target;
                int index10 = this.index;
                SessionManager sessionManager = activity9.getSession();
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = sessionManager.getAuthToken();
                // With no token the button is left untouched and no request is made.
                if (authToken != null) {
                    View view = activity9.getConvertButton();
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("convertBtn");
                        throw null;
                    }
                    // The button is disabled and relabelled before the call is enqueued, so it
                    // takes no further clicks while this conversion is pending.
                    view.setEnabled(false);
                    TextView textView = activity9.getConvertButton();
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("convertBtn");
                        throw null;
                    }
                    textView.setText(activity9.getString(2131963457));
                    ServiceFactory2 factory = new ServiceFactory2(27);
                    // The lazy is local and read once below, where its value is cast to
                    // OkHttpClient to run the call.
                    SynchronizedLazy lazy = new SynchronizedLazy(factory);
                    PayoutRequestCallback callback2 = new PayoutRequestCallback(activity9, 1);
                    // The index is sent as the "coins" form field.
                    FormBody requestBody2 = DrawableFactory.addIntField(index10, new FormBody.Builder(), "coins");
                    // Builds the POST with an "Authorization: Bearer <token>" header. The response
                    // reaches PayoutRequestCallback through ResponseCallback7.
                    Request request = DrawableFactory.buildAuthorizedPost("Bearer ", authToken, AppHelpers5.newRequestBuilder("https://app.example/ajax/coin_payout.php?action=convert"), "Authorization", requestBody2);
                    ((OkHttpClient) lazy.getValue()).newCall(request).enqueue(new ResponseCallback7(0, callback2));
                }
                return Unit.INSTANCE;
            case 11:
                int index11 = this.index;
                SelfTestActivity selfTestActivity = (SelfTestActivity) this.target;
                // True only when index equals expectedId and the activity is neither finishing nor
                // destroyed. For example, with expectedId 3, index 3 on a live activity gives
                // true, while index 2, or a finishing activity, gives false.
                return !(index11 != selfTestActivity.expectedId || selfTestActivity.isFinishing() || selfTestActivity.isDestroyed());
            default:
                StoriesFeedActivity activity10 = (StoriesFeedActivity) this.target;
                int index12 = this.index;
                Unit unit2 = Unit.INSTANCE;
                // A missing session throws, while a present session with no token silently skips
                // the deletion.
                SessionManager sessionManager2 = activity10.session;
                if (sessionManager2 != null) {
                    String authToken2 = sessionManager2.getAuthToken();
                    if (authToken2 != null) {
                        new StoriesClient(authToken2).deleteStory(index12, new StoriesFeedCallback(activity10, 0));
                    }
                    return unit2;
                }
                Intrinsics.throwUninitializedPropertyAccessException("session");
                throw null;
        }
    }
}
