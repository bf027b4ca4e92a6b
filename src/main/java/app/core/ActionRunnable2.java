/*
 * Turns one finished request into updates on the screen or callback that started it. Each
 * constructor stores a discriminator `kind`, up to three object slots and one boolean, and `run()`
 * switches on `kind` and casts the slots back to the types that branch expects. Most branches
 * first check that the activity or fragment is still alive. On success they change local lists,
 * counters or fields and show a success banner; on failure they show an error banner with a server
 * message or a fixed fallback string. Six kinds are handed to private helpers: the live-camera
 * moderator sheet, marketplace results, call status banners, network changes during a call, feed
 * post edits and comment deletion. Several constructors put the same role into different slots, so
 * each branch must read the slots in the layout its caller's constructor used.
 */
package app.core;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FriendsFragment;

import ft.FallListOwner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Network;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.AccountDataActivity;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.ExpertApplyActivity;
import me.velrator.friendstime.FriendActivityActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.GroupRequestsActivity;
import me.velrator.friendstime.GroupVoiceChannelActivity;
import me.velrator.friendstime.IncomingCallActivity;
import me.velrator.friendstime.LinktreeDesignActivity;
import me.velrator.friendstime.LinktreePreviewView;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.MarketplaceListActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.SignalSocket;
import me.velrator.friendstime.SpotlightFrameLayout;

import org.json.JSONObject;
import org.webrtc.PeerConnection;
import app.ui.FtUtils;
import android.graphics.Typeface;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Delivers the result of a background request back on the UI thread; {@code kind} selects the handler.
 */
public final class ActionRunnable2 implements Runnable {
    /**
     * Chooses the branch of `run()`. The dedicated constructors fix it at 0, 6, 15, 17, 24 or 27,
     * and the generic ones take it from the caller. Any value outside 0 to 28 falls to the default
     * branch, which reads the slots as a profile note.
     */
    public final int kind;
    /**
     * First object slot. Its meaning depends on `kind`: the activity in kinds 8, 13 and 15, the
     * adapter in kind 27, the post in kind 1 and the reason string in kind 24.
     */
    public final Object first;
    /**
     * Second object slot. It usually holds the owning activity or fragment, or an error, status or
     * message string, and branches cast it to the type their constructor stored.
     */
    public final Object second;
    /**
     * Third object slot. It usually holds the payload the request worked on, such as a post,
     * comment, list, callback or network. In kind 24 it holds the call activity.
     */
    public final Object third;
    /**
     * The single outcome bit. It is usually success, but it means `hasPassword` in kind 0,
     * `hasMore` in kind 8, failure in kind 9, avatar-versus-background in kind 18, `canManage` in
     * kind 20, `switched` in kind 25 and the choice of message in kind 24.
     */
    public final boolean flag;

    /**
     * Kind 0 layout: `body` goes to `second`, the activity to `third`, `hasPassword` to `flag` and
     * the entered code to `first`.
     */
    public ActionRunnable2(String body, AccountDataActivity accountDataActivity, boolean hasPassword, String code) {
        this.kind = 0;
        this.second = body;
        this.third = accountDataActivity;
        this.flag = hasPassword;
        this.first = code;
    }

    /**
     * Kind 15 layout: the activity goes to `first`, the join request to `third`, the action string
     * to `second` and the outcome to `flag`.
     */
    public ActionRunnable2(GroupRequestsActivity groupRequestsActivity, GroupJoinRequest groupJoinRequest, boolean success,
            String action) {
        this.kind = 15;
        this.first = groupRequestsActivity;
        this.third = groupJoinRequest;
        this.flag = success;
        this.second = action;
    }

    /**
     * Reads `kind` once and dispatches. Each case casts the slots back to the types its
     * constructor was given, so a caller that used the wrong constructor for a kind fails here
     * with a `ClassCastException`.
     */
    @Override
    public final void run() {
        int kind = this.kind;
        // These scratch locals are shared across cases. `index` serves the linear searches in
        // kinds 1 and 15, and `foundIndex` is used only by kind 1. `text` holds the error message
        // in kind 14 and is still null when kind 17 passes it as the caller name. `gone` is the
        // `View.GONE` value used by kind 9.
        String emptyText = "";
        int gone = 8;
        int index = 0;
        Integer foundIndex = null;
        String text = null;
        switch (kind) {
            case 0:
                {
                    // Kind 0 parses the response body as JSON. When `success` is false or missing,
                    // `optBoolean` yields false, so the branch re-enables `btnRequestDelete` and
                    // reports the reason; a true `success` clears the session.
                    String body = (String) this.second;
                    AccountDataActivity accountDataActivity = (AccountDataActivity) this.third;
                    boolean hasPassword = this.flag;
                    String code = (String) this.first;
                    try {
                        JSONObject response = new JSONObject(body);
                        if (!response.optBoolean("success")) {
                            // The button's enabled state and label are restored before the
                            // liveness check, so the button is reset even when no banner can be
                            // shown.
                            View button = accountDataActivity.btnRequestDelete;
                            if (button == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("btnRequestDelete");
                                throw null;
                            }
                            button.setEnabled(true);
                            TextView buttonText = accountDataActivity.btnRequestDelete;
                            if (buttonText == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("btnRequestDelete");
                                throw null;
                            }
                            buttonText.setText(accountDataActivity.getString(2131951932));
                            if (!accountDataActivity.isFinishing() && !accountDataActivity.isDestroyed()) {
                                // Known error codes each pick their own reaction and return early.
                                // Unknown codes break out of the switch and use the response's
                                // `message` field below.
                                String errorCode = response.optString("code");
                                if (errorCode != null) {
                                    switch (errorCode) {
                                        case "rate_limited":
                                            {
                                                String message = accountDataActivity.getString(2131962137);
                                                MessageBanner.showError(accountDataActivity, message);
                                                return;
                                            }
                                        case "password_wrong":
                                            {
                                                String message = accountDataActivity.getString(2131962761);
                                                MessageBanner.showError(accountDataActivity, message);
                                                accountDataActivity.showConfirmDialog("", hasPassword);
                                                return;
                                            }
                                        case "twofa_required":
                                            // Both two-factor cases reopen the dialog with the
                                            // code the user already typed and force the second
                                            // argument to true; only the wrong-code case also
                                            // shows a banner.
                                            accountDataActivity.showConfirmDialog(code, true);
                                            return;
                                        case "twofa_wrong":
                                            {
                                                String message = accountDataActivity.getString(2131961995);
                                                MessageBanner.showError(accountDataActivity, message);
                                                accountDataActivity.showConfirmDialog(code, true);
                                                return;
                                            }
                                        case "password_required":
                                            // A missing password reopens the dialog like the
                                            // wrong-password case, but without an error banner.
                                            accountDataActivity.showConfirmDialog("", hasPassword);
                                            return;
                                        default:
                                            break;
                                    }
                                }
                                // This is the fallback for any other code: the response's
                                // `message` field, or a fixed string when that field is absent.
                                String message = response.optString("message", accountDataActivity.getString(2131962245));
                                MessageBanner.showError(accountDataActivity, message);
                            }
                            return;
                        }
                        // On success the session is cleared first, then cookies are removed and
                        // flushed. A failure while touching cookies is swallowed, so it never
                        // blocks the dialog or the login redirect that follows.
                        SessionStore sessionManager = accountDataActivity.session;
                        if (sessionManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        sessionManager.clearSession();
                        try {
                            CookieManager.getInstance().removeAllCookies(null);
                            CookieManager.getInstance().flush();
                        } catch (Exception unused) {
                        }
                        // While the activity is alive, a dialog shows `scheduled_for` formatted
                        // into its message, with an `AccountDataAction` built with 3 passed as its
                        // callback, and the method returns. Only a finishing or destroyed activity
                        // reaches the redirect below.
                        if (!accountDataActivity.isFinishing() && !accountDataActivity.isDestroyed()) {
                            String title = accountDataActivity.getString(2131951946);
                            String message = accountDataActivity.getString(2131951945, response.optString("scheduled_for"));
                            String confirm = accountDataActivity.getString(2131951928);
                            FtUtils.showOptionsDialog(accountDataActivity, title, message, confirm, null, "\ud83d\uddd1\ufe0f", true,
                                    false, null, new AccountDataAction(accountDataActivity, 3), 256);
                            return;
                        }
                    } catch (Exception failure) {
                        // Any exception in the try, including a JSON parse failure, resets the
                        // button and shows the exception message formatted into an error string.
                        // The empty `emptyText` is used when `getMessage` returns null.
                        View button = accountDataActivity.btnRequestDelete;
                        if (button == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("btnRequestDelete");
                            throw null;
                        }
                        button.setEnabled(true);
                        TextView buttonText = accountDataActivity.btnRequestDelete;
                        if (buttonText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("btnRequestDelete");
                            throw null;
                        }
                        buttonText.setText(accountDataActivity.getString(2131951932));
                        String messageString = failure.getMessage();
                        String message = accountDataActivity.getString(2131951958,
                                messageString != null ? messageString : emptyText);
                        MessageBanner.showError(accountDataActivity, message);
                        return;
                    }
                    // The activity is already gone: open the login screen from the application context.
                    try {
                        Intent intent = new Intent(accountDataActivity.getApplicationContext(), LoginActivity.class);
                        // 268468224 is `FLAG_ACTIVITY_NEW_TASK` combined with
                        // `FLAG_ACTIVITY_CLEAR_TASK`, so login starts in a fresh task with the old
                        // stack removed. Any failure to start it is ignored.
                        intent.setFlags(268468224);
                        accountDataActivity.startActivity(intent);
                    } catch (Throwable unused) {
                    }
                    return;
                }
            case 1:
                {
                    // Kind 1 reports saving `item` into `collection`. On success the post id is
                    // mapped to the collection id in `savedToCollection`, a banner names the
                    // collection, and the collection's card in the list is replaced with one whose
                    // `bookmarkCount` is one higher.
                    BookmarksActivity bookmarksActivity = (BookmarksActivity) this.second;
                    boolean saved = this.flag;
                    Post item = (Post) this.first;
                    BookmarkCollection collection = (BookmarkCollection) this.third;
                    int collectionId = collection.id;
                    int appPrefs = BookmarksActivity.appPrefs;
                    boolean isFinishing = bookmarksActivity.isFinishing();
                    ArrayList collections = bookmarksActivity.collections;
                    if (!isFinishing && !bookmarksActivity.isDestroyed()) {
                        if (saved) {
                            Map map = bookmarksActivity.savedToCollection;
                            Integer postId = item.postId;
                            Object[] formatArgs = new Object[1];
                            String name = collection.name;
                            formatArgs[0] = name;
                            map.put(postId, collectionId);
                            String message = bookmarksActivity.getString(2131952502, formatArgs);
                            MessageBanner.showSuccess(bookmarksActivity, message);
                            // This is a linear search for the collection's position by id. With
                            // `collections` holding ids [5, 9] and `collectionId` 9, the first
                            // entry bumps `index` to 1 and the second matches, so the target is 1.
                            // If nothing matches, `index` becomes -1 and `foundIndex` stays null,
                            // so the list is left unchanged.
                            int size = collections.size();
                            int position = 0;
                            while (true) {
                                if (position >= size) {
                                    index = -1;
                                    break;
                                }
                                Object entry = collections.get(position);
                                position++;
                                if (((BookmarkCollection) entry).id == collectionId) {
                                    break;
                                }
                                index++;
                            }
                            Integer boxedIndex = index;
                            if (index >= 0) {
                                foundIndex = boxedIndex;
                            }
                            if (foundIndex != null) {
                                int target = foundIndex.intValue();
                                // The new card is built from the passed `collection`, not from the
                                // list entry. Its count is therefore the caller's count plus one:
                                // a collection passed with 3 becomes 4, whatever the list entry
                                // held.
                                int bookmarkCount = collection.bookmarkCount + 1;
                                int id = collection.id;
                                Integer coverPostId = collection.coverPostId;
                                String coverImageUrl = collection.coverImageUrl;
                                String createdAt = collection.createdAt;
                                collections.set(target,
                                        new BookmarkCollection(id, name, coverPostId, coverImageUrl, bookmarkCount, createdAt));
                                // `renderCollections` runs only when the card was found and
                                // replaced; a save into a collection missing from the list only
                                // updates the map and shows the banner.
                                bookmarksActivity.renderCollections();
                            }
                            return;
                        }
                        // A failed save shows only an error; `savedToCollection` and the list stay
                        // as they were.
                        String message = bookmarksActivity.getString(2131960846);
                        MessageBanner.showError(bookmarksActivity, message);
                    }
                    return;
                }
            case 2:
                {
                    // DispatchCallback 4 builds this with (activity, ok, row, error): the row's
                    // action lands in first, the activity in second and the error in third.
                    ChatActivity chatActivity = (ChatActivity) this.second;
                    // On success the row's `chatActionHandler` is invoked. On failure a non-blank
                    // `reason` is formatted into the error string; otherwise a fixed fallback is
                    // shown.
                    boolean success = this.flag;
                    ChatActionHandler2 chatActionHandler = (ChatActionHandler2) this.first;
                    String reason = (String) this.third;
                    int none = ChatActivity.NONE;
                    if (!chatActivity.isFinishing() && !chatActivity.isDestroyed()) {
                        if (success) {
                            chatActionHandler.invoke();
                        } else {
                            String message;
                            if (reason != null && !StringsKt.isBlank(reason)) {
                                message = chatActivity.getString(2131952782, reason);
                            } else {
                                message = chatActivity.getString(2131962245);
                            }
                            MessageBanner.showError(chatActivity, message);
                        }
                    }
                    return;
                }
            case 3:
                {
                    // Kind 3 settles a community-note action. The note id leaves `votedIds` before
                    // the liveness check, so that set is updated even when the screen has gone.
                    CommunityNotesController communityNotesController = (CommunityNotesController) this.second;
                    CommunityNote note = (CommunityNote) this.first;
                    boolean success = this.flag;
                    Failure result = (Failure) this.third;
                    HashSet votedIds = (HashSet) communityNotesController.votedIds;
                    Context context = (PostDetailActivity) communityNotesController.activity;
                    int noteId = note.id;
                    votedIds.remove(noteId);
                    if (!communityNotesController.isActivityGone()) {
                        if (success) {
                            // On success the note is filtered out of `notes` by id into a new
                            // list, which is rendered at once. After the banner, `loadNotes` is
                            // called to load the list again.
                            Iterable notes = (List) communityNotesController.notes;
                            ArrayList remaining = new ArrayList<>();
                            for (Object entry : notes) {
                                if (((CommunityNote) entry).id != noteId) {
                                    remaining.add(entry);
                                }
                            }
                            communityNotesController.notes = remaining;
                            communityNotesController.render();
                            String message = context.getString(2131965994);
                            MessageBanner.showSuccess(context, message);
                            communityNotesController.loadNotes();
                        } else {
                            // On failure the list is re-rendered unchanged, and `getErrorMessage`
                            // turns the failure into text, using the given string resource as its
                            // default.
                            communityNotesController.render();
                            MessageBanner.showError(context, communityNotesController.getErrorMessage(result, 2131965991));
                        }
                    }
                    return;
                }
            case 4:
                {
                    // Kind 4 completes an E2EE prompt flow with no liveness check of its own.
                    // `E2eePrompts.isActive` only decides whether feedback is shown. Every path
                    // except reauth_failed on an active prompt ends in `E2eePrompts.finish` with
                    // the response.
                    boolean success = this.flag;
                    Activity activity = (Activity) this.first;
                    ValueTransform response = (ValueTransform) this.third;
                    String error = (String) this.second;
                    boolean pending = E2eePrompts.pending;
                    if (success) {
                        if (E2eePrompts.isActive(activity)) {
                            AppHelpers2.showToast(activity, 2131963391, activity);
                        }
                        E2eePrompts.finish(true, response);
                    } else if (Intrinsics.areEqual(error, "reauth_failed")) {
                        if (E2eePrompts.isActive(activity)) {
                            String message = activity.getString(2131963393);
                            MessageBanner.showError(activity, message);
                            E2eePrompts.showSetupPrompt(activity, response);
                        } else {
                            E2eePrompts.finish(false, response);
                        }
                    } else {
                        // Any other failure shows a message only when the prompt is active, then
                        // finishes with false.
                        if (E2eePrompts.isActive(activity)) {
                            AppHelpers2.showMessage(activity, 2131963383, activity);
                        }
                        E2eePrompts.finish(false, response);
                    }
                    return;
                }
            case 5:
                {
                    // Kind 5 only forwards its slots to `E2EEManager.completeSetup`, with no
                    // liveness check. `flag` and `password` pass through unchanged.
                    ResultCallback4 resultCallback4 = (ResultCallback4) this.first;
                    Context context = (Context) this.third;
                    String password = (String) this.second;
                    E2EEManager.completeSetup(context, resultCallback4, this.flag, password);
                    return;
                }
            case 6:
                {
                    // Kind 6 ends an expert application submit. `loaded` is reset before the
                    // liveness check. The button, when present, is re-enabled and its saved
                    // `label` restored. Success then sets the static `sActive`, shows a banner and
                    // calls `loadStatus`.
                    ExpertApplyActivity expertApplyActivity = (ExpertApplyActivity) this.second;
                    MaterialButton materialButton = (MaterialButton) this.first;
                    CharSequence label = (CharSequence) this.third;
                    boolean success = this.flag;
                    expertApplyActivity.loaded = false;
                    if (!expertApplyActivity.isFinishing() && !expertApplyActivity.isDestroyed()) {
                        if (materialButton != null) {
                            materialButton.setEnabled(true);
                        }
                        if (materialButton != null) {
                            materialButton.setText(label);
                        }
                        if (success) {
                            ExpertApplyActivity.sActive = true;
                            String message = expertApplyActivity.getString(2131965936);
                            MessageBanner.showSuccess(expertApplyActivity, message);
                            expertApplyActivity.loadStatus();
                        } else {
                            String message = expertApplyActivity.getString(2131965931);
                            MessageBanner.showError(expertApplyActivity, message);
                        }
                    }
                    return;
                }
            case 7:
                {
                    // Kind 7 closes a spotlight overlay. It is detached from its parent only when
                    // that parent is a `ViewGroup`, and any failure is ignored. `overlayView` is
                    // then cleared either way, so the owner no longer references it.
                    View overlay = (View) this.second;
                    FallListOwner feedTour = (FallListOwner) this.first;
                    boolean advance = this.flag;
                    View anchor = (ImageButton) this.third;
                    try {
                        ViewParent parent = ((SpotlightFrameLayout) overlay).getParent();
                        ViewGroup viewGroup;
                        if (parent instanceof ViewGroup) {
                            viewGroup = (ViewGroup) parent;
                        } else {
                            viewGroup = null;
                        }
                        if (viewGroup != null) {
                            viewGroup.removeView(overlay);
                        }
                    } catch (Throwable unused) {
                    }
                    feedTour.overlayView = null;
                    // `advance` moves on through `showDialog`. Otherwise accessibility event type
                    // 8 (`TYPE_VIEW_FOCUSED`) is sent from the anchor button, and a failure is
                    // ignored.
                    if (advance) {
                        feedTour.showDialog();
                    } else {
                        try {
                            anchor.sendAccessibilityEvent(8);
                        } catch (Throwable unused) {
                        }
                    }
                    return;
                }
            case 8:
                {
                    // Kind 8 applies a load of the friend activity list. On a live screen the
                    // loader is hidden, the refresh spinner stopped and `loading` cleared before
                    // the result is looked at.
                    FriendActivityActivity friendActivityActivity = (FriendActivityActivity) this.first;
                    String error = (String) this.second;
                    List loaded = (List) this.third;
                    boolean hasMore = this.flag;
                    int zero = FriendActivityActivity.ZERO;
                    boolean isFinishing = friendActivityActivity.isFinishing();
                    ArrayList items = friendActivityActivity.items;
                    if (!isFinishing && !friendActivityActivity.isDestroyed()) {
                        View loader = friendActivityActivity.loader;
                        if (loader == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("loader");
                            throw null;
                        }
                        loader.setVisibility(View.GONE);
                        SwipeRefreshLayout swipe = friendActivityActivity.swipe;
                        if (swipe == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("swipe");
                            throw null;
                        }
                        swipe.setRefreshing(false);
                        friendActivityActivity.loading = false;
                        // Success needs both a null error and a non-null list. The items are
                        // replaced rather than appended, and `page` becomes the new item count, so
                        // 20 loaded items set `page` to 20.
                        if (error == null && loaded != null) {
                            items.clear();
                            items.addAll(loaded);
                            friendActivityActivity.page = items.size();
                            friendActivityActivity.hasMore = hasMore;
                            RecyclerView.Adapter adapter = friendActivityActivity.adapter;
                            if (adapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A failure with nothing on screen turns off `hasMore` and shows the
                            // warning empty state with a retry listener built with 1. It returns
                            // early, so the empty-state block further down is skipped.
                            if (items.isEmpty()) {
                                friendActivityActivity.hasMore = false;
                                View emptyView = friendActivityActivity.emptyContainer;
                                if (emptyView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("emptyContainer");
                                    throw null;
                                }
                                emptyView.setVisibility(View.VISIBLE);
                                LinearLayout linearLayout = friendActivityActivity.emptyContainer;
                                if (linearLayout == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("emptyContainer");
                                    throw null;
                                }
                                String message = friendActivityActivity.getString(2131954023);
                                RetryClickListener retryClickListener = new RetryClickListener(friendActivityActivity, 1);
                                Context context = linearLayout.getContext();
                                FileTransferUtils.showWarningEmptyState(linearLayout, message, context.getString(2131954047),
                                        context.getString(2131954050), retryClickListener);
                                return;
                            }
                            // A failure while items are already listed keeps them and only shows a
                            // banner. The block below then hides the empty container, because the
                            // list is not empty.
                            String message = friendActivityActivity.getString(2131954023);
                            MessageBanner.showError(friendActivityActivity, message);
                        }
                        // This tail runs for success and for a failure that kept items. An empty
                        // result shows the plain empty state with its own retry listener built
                        // with 2; a non-empty one hides the container.
                        boolean empty = items.isEmpty();
                        View emptyView = friendActivityActivity.emptyContainer;
                        if (!empty) {
                            if (emptyView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("emptyContainer");
                                throw null;
                            }
                            emptyView.setVisibility(View.GONE);
                        } else {
                            if (emptyView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("emptyContainer");
                                throw null;
                            }
                            emptyView.setVisibility(View.VISIBLE);
                            LinearLayout linearLayout = friendActivityActivity.emptyContainer;
                            if (linearLayout == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("emptyContainer");
                                throw null;
                            }
                            FileTransferUtils.showEmptyState(linearLayout, 2131231088, friendActivityActivity.getString(2131953489),
                                    friendActivityActivity.getString(2131953488), friendActivityActivity.getString(2131953487),
                                    new RetryClickListener(friendActivityActivity, 2), 32);
                        }
                    }
                    return;
                }
            case 9:
                {
                    // Kind 9 applies a friends load. Here `flag` means failure, the reverse of
                    // most kinds. Because the owner is a fragment, liveness means `isAdded` plus a
                    // non-null view.
                    FriendsFragment friendsFragment = (FriendsFragment) this.second;
                    boolean failed = this.flag;
                    List friends = (List) this.first;
                    List requests = (List) this.third;
                    boolean added = friendsFragment.isAdded();
                    ArrayList items = friendsFragment.items;
                    if (added && friendsFragment.getView() != null) {
                        View loader = friendsFragment.loader;
                        if (loader == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("loader");
                            throw null;
                        }
                        loader.setVisibility(View.GONE);
                        SwipeRefreshLayout swipe = friendsFragment.swipe;
                        if (swipe == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("swipe");
                            throw null;
                        }
                        swipe.setRefreshing(false);
                        // A failure keeps the current list. With nothing listed it renders the
                        // warning empty state, whose retry action calls `load` again; otherwise it
                        // only shows a banner.
                        if (failed) {
                            if (items.isEmpty()) {
                                LinearLayout emptyLayout = friendsFragment.empty;
                                if (emptyLayout == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                                    throw null;
                                }
                                FileTransferUtils.showWarningEmptyState(emptyLayout, friendsFragment.getString(2131962245),
                                        friendsFragment.getString(2131954047), friendsFragment.getString(2131954050),
                                        (Action) () -> { friendsFragment.load(); return null; });
                                View emptyView = friendsFragment.empty;
                                if (emptyView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                                    throw null;
                                }
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                Context requireContext = friendsFragment.requireContext();
                                String message = friendsFragment.getString(2131955958);
                                MessageBanner.showError(requireContext, message);
                            }
                        } else {
                            // Success stores `friends` and calls `onFriendsLoaded`, then rebuilds
                            // `items` as a header plus the friends, followed by a header plus each
                            // request wrapped as an `OutgoingFriendRequest`. For example, 2
                            // friends and 1 request give 5 rows: header, friend, friend, header,
                            // request. An empty group gets no header.
                            friendsFragment.friends = friends;
                            friendsFragment.onFriendsLoaded();
                            items.clear();
                            if (!friends.isEmpty()) {
                                items.add(new SectionHeader(friendsFragment.getString(2131965217), friends.size()));
                                items.addAll(friends);
                            }
                            if (!requests.isEmpty()) {
                                items.add(new SectionHeader(friendsFragment.getString(2131965218), requests.size()));
                                ArrayList outgoing = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(requests, 10));
                                for (FriendRequest friendRequest : (List<FriendRequest>) requests) {
                                    outgoing.add(new OutgoingFriendRequest(friendRequest));
                                }
                                items.addAll(outgoing);
                            }
                            RecyclerView.Adapter adapter = friendsFragment.adapter;
                            if (adapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            adapter.notifyDataSetChanged();
                            // `onListEmpty` runs only after the adapter has seen the cleared list.
                            // The empty container is then shown (0 is `VISIBLE`) or hidden
                            // (`gone`) to match.
                            if (items.isEmpty()) {
                                friendsFragment.onListEmpty();
                            }
                            View emptyView = friendsFragment.empty;
                            if (emptyView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("empty");
                                throw null;
                            }
                            emptyView.setVisibility(items.isEmpty() ? 0 : gone);
                        }
                    }
                    return;
                }
            case 10:
                {
                    // The timeout step of CameraX's Futures.makeTimeoutFuture: the completer gets the
                    // default value, and the late future is cancelled when asked to.
                    CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.second;
                    completer.set(this.first);
                    if (this.flag) {
                        ((com.google.common.util.concurrent.ListenableFuture) this.third).cancel(true);
                    }
                }
                return;
            case 11:
                {
                    // Kind 11 reports a GIF action and acts only while the sheet still has a view.
                    // Success calls `loadMyGifs` only when tab 2 is selected. Failure shows
                    // `error`, or a fixed string when it is null.
                    GifPickerSheet gifPickerSheet = (GifPickerSheet) this.first;
                    boolean success = this.flag;
                    Context context = (Context) this.third;
                    String error = (String) this.second;
                    if (gifPickerSheet.getView() != null) {
                        if (success) {
                            if (gifPickerSheet.selectedTab == 2) {
                                gifPickerSheet.loadMyGifs();
                            }
                        } else {
                            if (error == null) {
                                error = gifPickerSheet.getString(2131954532);
                            }
                            MessageBanner.showError(context, error);
                        }
                    }
                    return;
                }
            case 12:
                {
                    // Kind 12 reports a pin change on a group post. The success text is chosen by
                    // `post.isPinned` as the caller passed it, then `loadGroup` reloads the group.
                    // A null `error` falls back to a fixed string.
                    GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.first;
                    boolean success = this.flag;
                    GroupPost post = (GroupPost) this.third;
                    String error = (String) this.second;
                    int noValue = GroupDetailActivity.NO_VALUE;
                    if (!groupDetailActivity.isFinishing() && !groupDetailActivity.isDestroyed()) {
                        if (success) {
                            String message = groupDetailActivity.getString(post.isPinned ? 2131965491 : 2131965473);
                            MessageBanner.showSuccess(groupDetailActivity, message);
                            groupDetailActivity.loadGroup();
                        } else {
                            if (error == null) {
                                error = groupDetailActivity.getString(2131962245);
                            }
                            MessageBanner.showError(groupDetailActivity, error);
                        }
                    }
                    return;
                }
            case 13:
                {
                    // Kind 13 shows a post's edit history. `pendingReview` is cleared before the
                    // liveness check, so it is reset even when the screen is closing.
                    GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.first;
                    String error = (String) this.second;
                    List versions = (List) this.third;
                    boolean hasHistory = this.flag;
                    Integer smallPadding = 4;
                    groupDetailActivity.pendingReview = false;
                    if (!groupDetailActivity.isFinishing() && !groupDetailActivity.isDestroyed()) {
                        // An error or a null list shows a banner. A list that is empty, or
                        // `hasHistory` being false, shows the options dialog with the no-history
                        // texts. Only a non-empty list with `hasHistory` builds the version
                        // dialog.
                        if (error == null && versions != null) {
                            if (!versions.isEmpty() && hasHistory) {
                                GroupDetailDispatcher dp = new GroupDetailDispatcher(groupDetailActivity, 1);
                                LinearLayout layout = new LinearLayout(groupDetailActivity);
                                layout.setOrientation(LinearLayout.VERTICAL);
                                // Layout padding and header spacing are computed by passing 4, 8
                                // and 14 through `dp`, which returns a `Number` that is read as an
                                // int.
                                layout.setPadding(((Number) dp.invoke(smallPadding)).intValue(), 0,
                                        ((Number) dp.invoke(smallPadding)).intValue(), ((Number) dp.invoke(8)).intValue());
                                for (PostVersion version : (List<PostVersion>) versions) {
                                    boolean isCurrent = version.isCurrent;
                                    String content = version.content;
                                    String label;
                                    // The current version uses a fixed label; older versions
                                    // format their `versionNumber` into another string.
                                    if (isCurrent) {
                                        label = groupDetailActivity.getString(2131956249);
                                    } else {
                                        label = groupDetailActivity.getString(2131956250, String.valueOf(version.versionNumber));
                                    }
                                    // Each header joins the label, `editedAt` passed through
                                    // `DialogFactory.orDefault`, and `editorName`, separated by a
                                    // middle dot. Parts for which `StringUtils.isBlank` is true
                                    // are dropped, so a version with no date and no editor shows
                                    // only its label.
                                    String[] parts = new String[3];
                                    parts[0] = label;
                                    parts[1] = DialogFactory.orDefault(version.editedAt, "");
                                    TextView header = new TextView(groupDetailActivity);
                                    parts[2] = version.editorName;
                                    Iterable partList = ArraysKt.asList(parts);
                                    ArrayList visibleParts = new ArrayList<>();
                                    for (Object part : partList) {
                                        if (!StringUtils.isBlank((String) part)) {
                                            visibleParts.add(part);
                                        }
                                    }
                                    AppHelpers2.styleText(header,
                                            CollectionsKt.joinToString(visibleParts, " \u00b7 ", "", "", -1, "...", null), header,
                                            2132017820, -7620924);
                                    header.setPadding(0, ((Number) dp.invoke(14)).intValue(), 0,
                                            ((Number) dp.invoke(smallPadding)).intValue());
                                    header.setTypeface(header.getTypeface(), Typeface.BOLD);
                                    layout.addView(header);
                                    TextView body = new TextView(groupDetailActivity);
                                    // A blank version body is replaced with a fixed placeholder
                                    // string before styling.
                                    if (StringUtils.isBlank(content)) {
                                        content = groupDetailActivity.getString(2131956235);
                                    }
                                    AppHelpers2.styleText(body, content, body, 2132017819, -1639425);
                                    body.setTextIsSelectable(true);
                                    layout.addView(body);
                                }
                                // The finished column becomes the content of a dialog titled with
                                // the history string, and the dialog is shown.
                                TaggedHolder builder = DialogFactory.createDialog(groupDetailActivity,
                                        groupDetailActivity.getString(2131956231), null, true);
                                TaggedHolder.setContentView(builder, layout, 0, 0, 6);
                                builder.showDialog();
                            } else {
                                String title = groupDetailActivity.getString(2131956231);
                                String emptyTitle = groupDetailActivity.getString(2131956236);
                                String emptyBody = groupDetailActivity.getString(2131956237);
                                FtUtils.showOptionsDialog(groupDetailActivity, title, emptyTitle, emptyBody, null, "\ud83d\udd53",
                                        false, false, null, new ServiceFactory(27), 448);
                            }
                        } else {
                            String message = groupDetailActivity.getString(2131956230);
                            MessageBanner.showError(groupDetailActivity, message);
                        }
                    }
                    return;
                }
            case 14:
                {
                    // Kind 14 reports an event action. Success shows a banner and reloads events.
                    // Failure uses the response's non-blank `message` field, or a fixed fallback
                    // when the response, the field or its text is missing.
                    GroupEventsActivity groupEventsActivity = (GroupEventsActivity) this.second;
                    boolean success = this.flag;
                    JSONObject response = (JSONObject) this.first;
                    BooleanCallbackAdapter callback = (BooleanCallbackAdapter) this.third;
                    if (!groupEventsActivity.isFinishing() && !groupEventsActivity.isDestroyed()) {
                        if (success) {
                            String message = groupEventsActivity.getString(2131954485);
                            MessageBanner.showSuccess(groupEventsActivity, message);
                            groupEventsActivity.loadEvents();
                        } else {
                            if (response != null) {
                                String serverMessage = response.optString("message");
                                if (serverMessage != null) {
                                    if (!StringUtils.isBlank(serverMessage)) {
                                        text = serverMessage;
                                    }
                                    if (text == null) {
                                        text = groupEventsActivity.getString(2131962245);
                                    }
                                } else {
                                    text = groupEventsActivity.getString(2131962245);
                                }
                            } else {
                                text = groupEventsActivity.getString(2131962245);
                            }
                            MessageBanner.showError(groupEventsActivity, text);
                        }
                        // `callback` receives the outcome after the banner, but only while the
                        // activity is alive.
                        callback.invoke(success);
                    }
                    return;
                }
            case 15:
                {
                    // Kind 15 finishes approving or rejecting a join request. The request id
                    // leaves `handledRequestIds` before the liveness check, so that set is updated
                    // even when the screen is closing.
                    GroupRequestsActivity groupRequestsActivity = (GroupRequestsActivity) this.first;
                    GroupJoinRequest request = (GroupJoinRequest) this.third;
                    boolean success = this.flag;
                    String action = (String) this.second;
                    HashSet inFlightIds = groupRequestsActivity.handledRequestIds;
                    ArrayList requests = groupRequestsActivity.requests;
                    int requestId = request.requestId;
                    inFlightIds.remove(requestId);
                    if (!groupRequestsActivity.isFinishing() && !groupRequestsActivity.isDestroyed()) {
                        if (success) {
                            // Only the approved action gets a success banner; any other action
                            // gets the neutral banner from `showWithDefaults`.
                            if (action.equals("approved")) {
                                String message = groupRequestsActivity.getString(2131954710);
                                MessageBanner.showSuccess(groupRequestsActivity, message);
                            } else {
                                String message = groupRequestsActivity.getString(2131954723);
                                MessageBanner.showWithDefaults(groupRequestsActivity, message, null, 0L, 12);
                            }
                            // The row is found by `requestId`, removed and reported to the adapter
                            // at the same index. A request already gone from the list skips the
                            // removal but still updates the header.
                            int size = requests.size();
                            int position = 0;
                            while (true) {
                                if (position >= size) {
                                    index = -1;
                                    break;
                                }
                                Object entry = requests.get(position);
                                position++;
                                if (((GroupJoinRequest) entry).requestId == requestId) {
                                    break;
                                }
                                index++;
                            }
                            if (index >= 0) {
                                requests.remove(index);
                                RecyclerView.Adapter adapter = groupRequestsActivity.adapter;
                                if (adapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                adapter.notifyItemRemoved(index);
                            }
                            TextView subtitle = groupRequestsActivity.headerText;
                            if (subtitle == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("subtitle");
                                throw null;
                            }
                            // There are three header variants: fixed strings for 0 and 1
                            // remaining, and any other count formatted in, so 5 remaining gives
                            // the plural string with 5. `showEmptyState` then follows the same
                            // emptiness.
                            int remaining = requests.size();
                            String subtitleText;
                            int resId;
                            if (remaining != 0) {
                                if (remaining != 1) {
                                    subtitleText = groupRequestsActivity.getString(2131954711, Integer.valueOf(requests.size()));
                                } else {
                                    resId = 2131954712;
                                    subtitleText = groupRequestsActivity.getString(resId);
                                }
                            } else {
                                resId = 2131954713;
                                subtitleText = groupRequestsActivity.getString(resId);
                            }
                            subtitle.setText(subtitleText);
                            groupRequestsActivity.showEmptyState(requests.isEmpty());
                            return;
                        }
                        String message = groupRequestsActivity.getString(2131954720);
                        MessageBanner.showError(groupRequestsActivity, message);
                    }
                    return;
                }
            case 16:
                {
                    // Kind 16 reacts to joining a voice channel. A detached fragment only clears
                    // `requesting`. Success opens `GroupVoiceChannelActivity` with `channel_id`
                    // and `group_id` extras and leaves `requesting` set. Failure clears it and
                    // shows `error` or a fixed fallback.
                    VoiceChannelFragment voiceChannelFragment = (VoiceChannelFragment) this.first;
                    boolean success = this.flag;
                    GroupVoiceChannel channel = (GroupVoiceChannel) this.third;
                    String error = (String) this.second;
                    if (!voiceChannelFragment.isAdded()) {
                        voiceChannelFragment.requesting = false;
                    } else if (success) {
                        Intent intent = new Intent(voiceChannelFragment.requireContext(), GroupVoiceChannelActivity.class);
                        intent.putExtra("channel_id", channel.channelId);
                        intent.putExtra("group_id", voiceChannelFragment.groupId);
                        voiceChannelFragment.startActivity(intent);
                    } else {
                        voiceChannelFragment.requesting = false;
                        Context requireContext = voiceChannelFragment.requireContext();
                        if (error == null) {
                            error = voiceChannelFragment.requireContext().getString(2131956691);
                        }
                        MessageBanner.showError(requireContext, error);
                    }
                    return;
                }
            case 17:
                {
                    // Kind 17 is one tick of the incoming-call status poll. Once `callEnded` is
                    // set or the activity is closing, nothing happens here and the poll is not
                    // re-posted.
                    IncomingCallActivity incomingCallActivity = (IncomingCallActivity) this.first;
                    String status = (String) this.second;
                    boolean ok = this.flag;
                    PeriodicTask2 poll = (PeriodicTask2) this.third;
                    if (!incomingCallActivity.callEnded && !incomingCallActivity.isFinishing()
                            && !incomingCallActivity.isDestroyed()) {
                        // A positive `group_id` extra marks a group call. An active status ends
                        // the ringing screen only for a one-to-one call.
                        boolean isGroupCall = incomingCallActivity.getIntent().getIntExtra("group_id", 0) > 0;
                        // Ringing ends when `status` is non-null and either the request failed or
                        // the status is ended, declined or missed, or active on a one-to-one call.
                        // A null status always keeps polling, even when `ok` is false.
                        if (status != null && (!ok || status.equals("ended") || status.equals("declined")
                                || status.equals("missed") || status.equals("active") && !isGroupCall)) {
                            // `callEnded` is set before resources are released, so any later tick
                            // stops at the first check.
                            incomingCallActivity.callEnded = true;
                            incomingCallActivity.releaseResources();
                            // A queued `pendingIntent` is consumed: it replaces the current intent
                            // and the activity recreates itself for it instead of finishing.
                            Intent pendingIntent = incomingCallActivity.pendingIntent;
                            if (pendingIntent != null) {
                                incomingCallActivity.pendingIntent = null;
                                incomingCallActivity.setIntent(pendingIntent);
                                incomingCallActivity.recreate();
                            } else {
                                try {
                                    // The banner text depends on whether the status is active or
                                    // some other ending. A failure to show it is ignored, so
                                    // `finish` still runs.
                                    String message = status.equals("active") ? incomingCallActivity.getString(2131956722)
                                            : incomingCallActivity.getString(2131956725);
                                    MessageBanner.showWithDefaults(incomingCallActivity, message, null, 0L, 12);
                                } catch (Throwable unused) {
                                }
                                // A missed-call notification is raised only for one-to-one calls
                                // that ended or were missed. The caller name is passed as null
                                // when `callerNameMissing` is set, and any failure is ignored.
                                if (!isGroupCall && (status.equals("ended") || status.equals("missed"))) {
                                    try {
                                        int callId = incomingCallActivity.callId;
                                        int callerId = incomingCallActivity.getIntent().getIntExtra("caller_id", 0);
                                        MissedCallNotifier.showMissedCallNotification(incomingCallActivity,
                                                !incomingCallActivity.callerNameMissing ? incomingCallActivity.callerName : text,
                                                callId, callerId, incomingCallActivity.callType);
                                    } catch (Throwable unused) {
                                    }
                                }
                                incomingCallActivity.finish();
                            }
                        } else {
                            // Polling continues every 9000 ms while `SignalSocket` is connected,
                            // and otherwise after `ringingDelayMillis`.
                            incomingCallActivity.mainHandler.postDelayed(poll,
                                    SignalSocket.INSTANCE.isConnected() ? 9000L : incomingCallActivity.ringingDelayMillis);
                        }
                    }
                    return;
                }
            case 18:
                {
                    // Kind 18 finishes an image upload in the design screen. `flag` picks avatar
                    // versus background. Loading stops once the screen is known to be alive, and a
                    // failed outcome maps `errorCode` through `uploadErrorMessage`.
                    LinktreeDesignActivity linktreeDesignActivity = (LinktreeDesignActivity) this.second;
                    boolean avatar = this.flag;
                    Bitmap bitmap = (Bitmap) this.first;
                    Outcome3 outcome = (Outcome3) this.third;
                    if (!linktreeDesignActivity.isFinishing() && !linktreeDesignActivity.isDestroyed()) {
                        linktreeDesignActivity.setLoading(false);
                        if (!outcome.ok) {
                            MessageBanner.showError(linktreeDesignActivity, linktreeDesignActivity.uploadErrorMessage(outcome.errorCode));
                        } else {
                            // Avatar success sets `hasAvatar`, increments `savedMode` and shows
                            // the uploaded bitmap in `preview`.
                            if (avatar) {
                                linktreeDesignActivity.hasAvatar = true;
                                linktreeDesignActivity.savedMode++;
                                LinktreePreviewView linktreePreviewView = linktreeDesignActivity.preview;
                                if (linktreePreviewView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("preview");
                                    throw null;
                                }
                                linktreePreviewView.setAvatarBitmap(bitmap);
                            } else {
                                // Background success takes `bg_image_url` from the response JSON.
                                // A null JSON or a null result becomes an empty string.
                                JSONObject json = outcome.json;
                                String imageUrl;
                                if (json != null) {
                                    imageUrl = json.optString("bg_image_url");
                                } else {
                                    imageUrl = null;
                                }
                                if (imageUrl == null) {
                                    imageUrl = "";
                                }
                                Design design = linktreeDesignActivity.currentFields;
                                // The same `Design.copy` call, with the image value and the new
                                // URL, is applied to both `currentFields` and `initialFields`.
                                // Each stays null if it was null.
                                linktreeDesignActivity.currentFields = design != null
                                        ? Design.copy(design, null, null, null, null, 0, false, null, "image", null, null, imageUrl,
                                                0, null, null, 0, null, null, null, null, false, false, 2095999) : null;
                                Design initial = linktreeDesignActivity.initialFields;
                                linktreeDesignActivity.initialFields = initial != null
                                        ? Design.copy(initial, null, null, null, null, 0, false, null, "image", null, null, imageUrl,
                                                0, null, null, 0, null, null, null, null, false, false, 2095999) : null;
                                // `savedCount` is incremented and the preview shows the bitmap.
                                // Both paths then rebind the fields and show the same success
                                // banner.
                                linktreeDesignActivity.savedCount++;
                                LinktreePreviewView linktreePreviewView = linktreeDesignActivity.preview;
                                if (linktreePreviewView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("preview");
                                    throw null;
                                }
                                linktreePreviewView.setBackgroundBitmap(bitmap);
                            }
                            linktreeDesignActivity.bindFields();
                            String message = linktreeDesignActivity.getString(2131959167);
                            MessageBanner.showSuccess(linktreeDesignActivity, message);
                        }
                    }
                    return;
                }
            case 19:
                {
                    // Kind 19 reports adding a product during a live session, with no liveness
                    // check. Success names `product.name` in the banner; failure falls back to a
                    // fixed string when `error` is null.
                    boolean success = this.flag;
                    Context liveCameraActivity = (LiveCameraActivity) this.first;
                    LiveProduct product = (LiveProduct) this.third;
                    String error = (String) this.second;
                    int productRequestCode = LiveCameraActivity.PRODUCT_REQUEST_CODE;
                    if (success) {
                        String message = liveCameraActivity.getString(2131958121, product.name);
                        MessageBanner.showSuccess(liveCameraActivity, message);
                    } else {
                        if (error == null) {
                            error = liveCameraActivity.getString(2131958120);
                        }
                        MessageBanner.showError(liveCameraActivity, error);
                    }
                    return;
                }
            case 20:
                renderModeratorSheet();
                return;
            case 21:
                {
                    // Kind 21 settles a follow toggle. The button is re-enabled in every case. On
                    // failure the held boolean is flipped and `FollowButtons.update` redraws the
                    // button from it before the error banner.
                    MaterialButton materialButton = (MaterialButton) this.second;
                    boolean success = this.flag;
                    BooleanHolder booleanHolder = (BooleanHolder) this.first;
                    Activity activity = (Activity) this.third;
                    materialButton.setEnabled(true);
                    if (!success) {
                        booleanHolder.value ^= true;
                        FollowButtons.update(materialButton, activity, booleanHolder);
                        String message = activity.getString(2131958682);
                        MessageBanner.showError(activity, message);
                    }
                    return;
                }
            case 22:
                {
                    // Kind 22 passes `success`, `results` and `message` straight to the callback,
                    // with no checks.
                    TripleParamFunction callback = (TripleParamFunction) this.first;
                    boolean success = this.flag;
                    ArrayList results = (ArrayList) this.third;
                    String message = (String) this.second;
                    callback.invoke(success, results, message);
                    return;
                }
            case 23:
                handleMarketplaceResult();
                return;
            case 24:
                showReconnectMessage();
                return;
            case 25:
                handleNetworkAvailable();
                return;
            case 26:
                {
                    // Kind 26 uses `ViewBuilders.isActivityAlive` as its liveness check. Success
                    // shows a banner and then runs `action`. Failure shows whatever
                    // `textOrDefault` returns for `error`.
                    Activity activity = (Activity) this.first;
                    boolean success = this.flag;
                    ActivityAction action = (ActivityAction) this.third;
                    String error = (String) this.second;
                    if (ViewBuilders.isActivityAlive(activity)) {
                        if (success) {
                            String message = activity.getString(2131965778);
                            MessageBanner.showSuccess(activity, message);
                            action.run();
                        } else {
                            MessageBanner.showError(activity, ViewBuilders.textOrDefault(activity, error));
                        }
                    }
                    return;
                }
            case 27:
                applyPostUpdate();
                return;
            case 28:
                handleCommentDeleted();
                return;
            default:
                {
                    boolean success = this.flag;
                    // KeyCallback's default case builds this with (activity, ok, profile, note): the
                    // profile lands in first, the activity in second and the note text in third.
                    Context profileActivity = (ProfileActivity) this.second;
                    UserProfile userProfile = (UserProfile) this.first;
                    String link = (String) this.third;
                    int flagNone = ProfileActivity.FLAG_NONE;
                    // On success the note is stored locally before the success banner. This branch has
                    // no liveness check.
                    if (success) {
                        ProfileLinkFactory.storeNote(profileActivity, userProfile.userId, link, userProfile.displayName);
                        String message = profileActivity.getString(2131960960);
                        MessageBanner.showSuccess(profileActivity, message);
                    } else {
                        String message = profileActivity.getString(2131964878);
                        MessageBanner.showError(profileActivity, message);
                    }
                    return;
                }
        }
    }

    /**
     * Builds the moderator sheet for kind 20. A null list means the load failed, so only a banner
     * appears. Any list, even an empty one, replaces the open `overlayDialog` with a new sheet.
     * Any exception while building the sheet is logged under `logTag` and turned into a generic
     * error banner.
     */
    private final void renderModeratorSheet() {
        LiveCameraActivity liveCameraActivity = (LiveCameraActivity) this.first;
        List moderators = (List) this.third;
        String error = (String) this.second;
        if (!liveCameraActivity.isFinishing() && !liveCameraActivity.isDestroyed()) {
            if (moderators == null) {
                if (error == null) {
                    error = liveCameraActivity.getString(2131958044);
                }
                MessageBanner.showError(liveCameraActivity, error);
                return;
            }
            try {
                // The previous overlay is dismissed, ignoring errors, and the field is cleared
                // before a new dialog is created, so only the newest sheet is stored.
                AppCompatDialog dialog = liveCameraActivity.overlayDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Throwable unused) {
            }
            liveCameraActivity.overlayDialog = null;
            try {
                // The sheet's subtitle is a fixed no-moderators text for an empty list; otherwise
                // the size is formatted in, so 3 moderators give the count string with 3.
                TaggedHolder builder = DialogFactory.createDialog(liveCameraActivity, liveCameraActivity.getString(2131958054),
                        moderators.isEmpty() ? liveCameraActivity.getString(2131958080)
                                : liveCameraActivity.getString(2131958052, Integer.valueOf(moderators.size())),
                        true);
                // `builder.second` holds the `SheetDialog`. It is stored as `overlayDialog` and
                // gets a `LiveCameraDismissListener` built with the builder and 1.
                SheetDialog sheetDialog = (SheetDialog) builder.second;
                liveCameraActivity.overlayDialog = sheetDialog;
                sheetDialog.setOnDismissListener(new LiveCameraDismissListener(liveCameraActivity, builder, 1));
                boolean canManage = this.flag;
                // `flag` is `canManage` here. Managers get a hint row and an add row wired to
                // `LiveCameraAction2` with 27; others get a message view instead.
                if (canManage) {
                    String hint = liveCameraActivity.getString(2131956763);
                    builder.addTextRow(hint);
                    String addLabel = liveCameraActivity.getString(2131957819);
                    TaggedHolder.addCustomView(builder, 2131231343, addLabel, false, null,
                            liveCameraActivity.getString(2131957820), new LiveCameraAction2(liveCameraActivity, 27), 12);
                } else {
                    String emptyText = liveCameraActivity.getString(2131958096);
                    TaggedHolder.setContentView(builder, liveCameraActivity.buildMessageView(emptyText), 0, 0, 6);
                }
                if (!moderators.isEmpty()) {
                    String listHint = liveCameraActivity.getString(2131956762);
                    builder.addTextRow(listHint);
                    for (LiveModerator moderationTarget : (List<LiveModerator>) moderators) {
                        // Rights are listed in the order of `moderationRights`, not the
                        // moderator's own order, and only those the moderator holds. With
                        // `moderationRights` [a, b, c] and rights containing c and a, the row
                        // shows a then c, each passed through `localizeAction` and joined with
                        // commas.
                        String[] moderationRights = liveCameraActivity.moderationRights;
                        ArrayList granted = new ArrayList<>();
                        for (String right : moderationRights) {
                            if (moderationTarget.rights.contains(right)) {
                                granted.add(right);
                            }
                        }
                        ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(granted, 10));
                        int size = granted.size();
                        int position = 0;
                        while (position < size) {
                            Object right = granted.get(position);
                            position++;
                            labels.add(liveCameraActivity.localizeAction((String) right));
                        }
                        StringBuilder sb = new StringBuilder();
                        // A moderator holding none of the listed rights shows a fixed text. A
                        // moderator whose source is app gets an extra suffix string appended.
                        sb.append(labels.isEmpty() ? liveCameraActivity.getString(2131958073)
                                : CollectionsKt.joinToString(labels, ", ", "", "", -1, "...", null));
                        if (moderationTarget.source.equals("app")) {
                            sb.append(liveCameraActivity.getString(2131957823));
                        }
                        String actionLabel = sb.toString();
                        // Each moderator row carries an `ActionTask` built with the moderator and
                        // `canManage`, so the row's action knows whether managing is allowed.
                        TaggedHolder.addCustomView(builder, 2131231348, moderationTarget.name, false, null, actionLabel,
                                new ActionTask(liveCameraActivity, moderationTarget, canManage, 9), 12);
                    }
                }
                // A closing message view goes after the rows, then the sheet is shown and the
                // method returns before the catch.
                String closeLabel = liveCameraActivity.getString(2131958022);
                TaggedHolder.setContentView(builder, liveCameraActivity.buildMessageView(closeLabel), 0, 0, 6);
                builder.showDialog();
                return;
            } catch (Throwable th) {
                Log.w(liveCameraActivity.logTag, "renderModeratorSheet: " + th.getMessage());
                String message = liveCameraActivity.getString(2131958055);
                MessageBanner.showError(liveCameraActivity, message);
            }
        }
    }

    /**
     * Handles kind 23, a marketplace item result. On success the static `lastListingChange` is
     * stamped before the `isActive` check, so it is set even when the detail screen has gone.
     */
    private final void handleMarketplaceResult() {
        boolean success = this.flag;
        MarketplaceDetailActivity marketplaceDetailActivity = (MarketplaceDetailActivity) this.first;
        Context context = (MarketplaceDetailActivity) this.third;
        String error = (String) this.second;
        int none = MarketplaceDetailActivity.INITIAL_VALUE;
        if (success) {
            MarketplaceListActivity.lastListingChange = System.currentTimeMillis();
        }
        if (!marketplaceDetailActivity.isActive()) {
            return;
        }
        // On a live screen, success stamps the time, shows a banner and calls `loadItem`. Failure
        // shows `error`, or a fixed fallback when it is null.
        if (success) {
            MarketplaceListActivity.lastListingChange = System.currentTimeMillis();
            String message = context.getString(2131956003);
            MessageBanner.showSuccess(context, message);
            marketplaceDetailActivity.loadItem();
            return;
        }
        if (error == null) {
            error = context.getString(2131962245);
        }
        MessageBanner.showError(context, error);
    }

    /**
     * Handles kind 24, a call status banner, with no liveness check. When `flag` is set,
     * `peerName` is formatted into one string. Otherwise the reason, or a fixed fallback for a
     * null reason, is formatted into another. The result is shown through `showWithDefaults`.
     */
    private final void showReconnectMessage() {
        Context nativeCallActivity = (NativeCallActivity) this.third;
        String peerName = (String) this.second;
        String reason = (String) this.first;
        int noFlags = NativeCallActivity.NO_FLAGS;
        String message;
        if (this.flag) {
            message = nativeCallActivity.getString(2131960136, peerName);
        } else {
            if (reason == null) {
                reason = nativeCallActivity.getString(2131960168);
            }
            message = nativeCallActivity.getString(2131960114, reason);
        }
        MessageBanner.showWithDefaults(nativeCallActivity, message, null, 0L, 12);
    }

    /**
     * Handles kind 25, a network becoming available during a call. It collects the peers whose ICE
     * state is `DISCONNECTED` or `FAILED`, logs a network-change event, and requests ICE restarts.
     * A failure in either the collection or the restart stage is logged as a warning and ends the
     * method.
     */
    private final void handleNetworkAvailable() {
        NativeCallActivity nativeCallActivity = (NativeCallActivity) this.second;
        NetworkChangeCallback target = (NetworkChangeCallback) this.first;
        Network next = (Network) this.third;
        LinkedHashMap peersSnapshot;
        List broken;
        try {
            peersSnapshot = nativeCallActivity.peerConnections;
            // `brokenPeers` is a `LinkedHashMap`, so `broken` keeps the iteration order of
            // `peerConnections`.
            LinkedHashMap brokenPeers = new LinkedHashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) peersSnapshot.entrySet()) {
                PeerConnection.IceConnectionState state = ((PeerConnection) entry.getValue()).iceConnectionState();
                if (state != PeerConnection.IceConnectionState.DISCONNECTED
                        && state != PeerConnection.IceConnectionState.FAILED) {
                    continue;
                }
                brokenPeers.put(entry.getKey(), entry.getValue());
            }
            broken = CollectionsKt.toList(brokenPeers.keySet());
        } catch (Throwable th) {
            String tag = nativeCallActivity.tag;
            AppHelpers5.logWarning("onAvailable body failed: ", th.getMessage(), tag);
            return;
        }
        boolean switched = this.flag;
        try {
            // When the network did not switch and no peer is broken, nothing is logged or
            // restarted.
            if (switched || !broken.isEmpty()) {
                broken.size();
                // The event records the previous network from `target`, the new network,
                // `switched`, the broken count and the total count. For example, 3 peers with one
                // `FAILED` and no switch log `broken_peers` 1 and `peer_count` 3.
                Pair2[] fields = new Pair2[5];
                String fromNet = String.valueOf(target.currentNetwork);
                fields[0] = new Pair2("from_net", fromNet);
                String toNet = next.toString();
                fields[1] = new Pair2("to_net", toNet);
                Boolean switchedValue = switched;
                fields[2] = new Pair2("switched", switchedValue);
                Integer brokenCount = broken.size();
                fields[3] = new Pair2("broken_peers", brokenCount);
                Integer peerCount = peersSnapshot.size();
                fields[4] = new Pair2("peer_count", peerCount);
                NativeCallActivity.logEvent(nativeCallActivity, "network-change", null, null, null, null,
                        MapUtils.mapOf(fields), 30);
                // A network switch restarts every peer with reason network-switch; otherwise only
                // the broken peers restart, with network-regained. In the example above, only the
                // `FAILED` peer restarts. Keys are read as `Number` and passed on as int peer ids.
                for (Iterator iterator = (switched ? CollectionsKt.toList(peersSnapshot.keySet()) : broken).iterator();
                        iterator.hasNext();) {
                    Number number = (Number) iterator.next();
                    nativeCallActivity.attemptIceRestart(number.intValue(), switched ? "network-switch" : "network-regained");
                }
            }
            return;
        } catch (Throwable th) {
            String tag = nativeCallActivity.tag;
            AppHelpers5.logWarning("onAvailable body failed: ", th.getMessage(), tag);
        }
    }

    /**
     * Handles kind 27, an edited value for a post in the feed. On success the post is found by
     * `postId` and replaced with a copy from `Post.copyWith` that carries `value`, then the
     * adapter is notified at the index `adapterPosition` returns for that list position. Failure
     * shows a toast.
     */
    private final void applyPostUpdate() {
        FeedAdapter feedAdapter = (FeedAdapter) this.first;
        Context context = feedAdapter.context;
        List posts = feedAdapter.posts;
        String value = (String) this.second;
        Post item = (Post) this.third;
        if (this.flag) {
            // The iterator search leaves `position` at -1 when no post matches. The list is then
            // left alone, but the success banner still shows.
            Iterator iterator = posts.iterator();
            int position = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    position = -1;
                    break;
                }
                if (((Post) iterator.next()).postId == item.postId) {
                    break;
                }
                position++;
            }
            if (position >= 0) {
                posts.set(position, Post.copyWith((Post) posts.get(position), 0, null, 0, null, null, null, false, false, null, null,
                        null, false, null, null, value, null, null, null, null, 0, 0, false, 0, null, false, null, null, 0, null,
                        null, null, 0, null, 0, null, null, null, null, null, null, null, -131073, -1, 131071));
                feedAdapter.notifyItemChanged(feedAdapter.adapterPosition(position));
            }
            String message = context.getString(2131956208);
            MessageBanner.showSuccess(context, message);
            return;
        }
        app.ui.ToastHelper.show(context, 2131956103, context);
    }

    /**
     * Handles kind 28, a deleted comment. On a live screen with success, the comment is found by
     * id and removed. The post's `commentsCount`, the cache entry, and either the parent's reply
     * count or the root count are then lowered, and the list is redrawn. The success banner shows
     * even when the comment was not in the list.
     */
    private final void handleCommentDeleted() {
        PostDetailActivity postDetailActivity = (PostDetailActivity) this.first;
        Comment comment = (Comment) this.third;
        String error = (String) this.second;
        int requestCode = PostDetailActivity.REQUEST_CODE;
        boolean isFinishing = postDetailActivity.isFinishing();
        ArrayList comments = postDetailActivity.comments;
        if (!isFinishing && !postDetailActivity.isDestroyed()) {
            if (this.flag) {
                int size = comments.size();
                int minimum = 0;
                int index = 0;
                int position = 0;
                while (true) {
                    if (position >= size) {
                        index = -1;
                        break;
                    }
                    Object entry = comments.get(position);
                    position++;
                    if (((Comment) entry).id == comment.id) {
                        break;
                    }
                    index++;
                }
                if (index >= 0) {
                    comments.remove(index);
                    Post post = postDetailActivity.post;
                    Post updated;
                    if (post != null) {
                        // Counts are clamped at 0, so a post already showing 0 comments stays at 0
                        // instead of going to -1. A null `post` stays null.
                        int commentsCount = post.commentsCount - 1;
                        updated = Post.copyWith(post, 0, null, 0, null, null, null, false, false, null, null, null, false, null, null,
                                null, null, null, null, null, 0, 0, false, commentsCount < 0 ? 0 : commentsCount, null, false, null,
                                null, 0, null, null, null, 0, null, 0, null, null, null, null, null, null, null, -33554433, -1,
                                131071);
                    } else {
                        updated = null;
                    }
                    postDetailActivity.post = updated;
                    // Outside preview mode, the new `commentsCount` is put into `SequencedCache`
                    // under `postId`.
                    if (!postDetailActivity.isPreviewMode()) {
                        Post current = postDetailActivity.post;
                        if (current != null) {
                            ConcurrentHashMap entries = SequencedCache.entries;
                            SequencedCache.put(postDetailActivity.postId, current.commentsCount);
                        }
                    }
                    // A positive `parentId` marks a reply. The parent is found in `comments` and
                    // its `replyCount` is lowered in place, with a floor of 0, and a missing
                    // parent changes nothing. Otherwise `rootCommentCount` is lowered, also with a
                    // floor of 0.
                    Integer parentId = comment.parentId;
                    if (parentId != null && parentId.intValue() > 0) {
                        int size1 = comments.size();
                        int cursor = 0;
                        Object candidate;
                        do {
                            if (cursor >= size1) {
                                candidate = null;
                                break;
                            }
                            candidate = comments.get(cursor);
                            cursor++;
                        } while (((Comment) candidate).id != parentId.intValue());
                        Comment parent = (Comment) candidate;
                        if (parent != null) {
                            int replyCount = parent.replyCount - 1;
                            parent.replyCount = replyCount >= 0 ? replyCount : minimum;
                        }
                    } else {
                        int rootCount = postDetailActivity.rootCommentCount - 1;
                        postDetailActivity.rootCommentCount = rootCount >= 0 ? rootCount : minimum;
                    }
                    // The recycler's adapter, when set, is refreshed as a whole, which covers both
                    // the removed row and any parent row whose count changed.
                    RecyclerView recycler = postDetailActivity.recycler;
                    if (recycler == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    RecyclerView.Adapter adapter = recycler.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                String message = postDetailActivity.getString(2131961665);
                MessageBanner.showSuccess(postDetailActivity, message);
                return;
            }
            // Failure shows `error`, or a fixed fallback when it is null; the list and counts are
            // left untouched.
            if (error == null) {
                error = postDetailActivity.getString(2131962245);
            }
            MessageBanner.showError(postDetailActivity, error);
        }
    }

    /**
     * Generic form (`target`, `payload`, `text`, `success`): `target` goes to `first`, `payload`
     * to `third` and `text` to `second`. This is the same slot layout as the (`target`, `success`,
     * `payload`, `text`) and (`success`, `activity`, `payload`, `text`) forms.
     */
    public ActionRunnable2(Object target, Object payload, String text, boolean success, int kind) {
        this.kind = kind;
        this.first = target;
        this.third = payload;
        this.second = text;
        this.flag = success;
    }

    /**
     * Generic form (`owner`, `target`, `success`, `payload`): `owner` goes to `second`, `target`
     * to `first` and `payload` to `third`.
     */
    public ActionRunnable2(Object owner, Object target, boolean success, Object payload, int kind) {
        this.kind = kind;
        this.second = owner;
        this.first = target;
        this.flag = success;
        this.third = payload;
    }

    /**
     * Same slot layout as the previous form; only the argument order differs.
     */
    public ActionRunnable2(Object owner, boolean success, Object target, Object payload, int kind) {
        this.kind = kind;
        this.second = owner;
        this.flag = success;
        this.first = target;
        this.third = payload;
    }

    /**
     * Generic form (`target`, `success`, `payload`, `text`): `target` goes to `first`, `text` to
     * `second` and `payload` to `third`.
     */
    public ActionRunnable2(Object target, boolean success, Object payload, String text, int kind) {
        this.kind = kind;
        this.first = target;
        this.flag = success;
        this.third = payload;
        this.second = text;
    }

    /**
     * Kind 6 layout: the activity goes to `second`, the button to `first`, the label to restore to
     * `third` and the outcome to `flag`.
     */
    public ActionRunnable2(ExpertApplyActivity expertApplyActivity, MaterialButton materialButton, CharSequence charSequence,
            boolean success) {
        this.kind = 6;
        this.second = expertApplyActivity;
        this.first = materialButton;
        this.third = charSequence;
        this.flag = success;
    }

    /**
     * List-load form: the host goes to `first`, the error to `second`, the nullable list to
     * `third` and `hasMore` to `flag`. This matches the slot reads of kinds 8, 13 and 20.
     */
    public ActionRunnable2(ActionHost themedActivity, String error, List list, boolean hasMore, int kind) {
        this.kind = kind;
        this.first = themedActivity;
        this.second = error;
        this.third = list;
        this.flag = hasMore;
    }

    /**
     * Kind 17 layout: the activity goes to `first`, the status to `second`, the request outcome to
     * `flag` and the poll task to re-post to `third`.
     */
    public ActionRunnable2(IncomingCallActivity incomingCallActivity, String status, boolean ok, PeriodicTask2 periodicTask2) {
        this.kind = 17;
        this.first = incomingCallActivity;
        this.second = status;
        this.flag = ok;
        this.third = periodicTask2;
    }

    /**
     * Kind 24 layout: the call activity goes to `third`, the peer name to `second` and the reason
     * to `first`.
     */
    public ActionRunnable2(NativeCallActivity nativeCallActivity, boolean fatal, String peerName, String reason) {
        this.kind = 24;
        this.third = nativeCallActivity;
        this.flag = fatal;
        this.second = peerName;
        this.first = reason;
    }

    /**
     * Generic form led by the outcome: `activity` goes to `first`, `payload` to `third` and `text`
     * to `second`.
     */
    public ActionRunnable2(boolean success, Activity activity, Object payload, String text, int kind) {
        this.kind = kind;
        this.flag = success;
        this.first = activity;
        this.third = payload;
        this.second = text;
    }

    /**
     * Kind 27 layout: the adapter goes to `first`, the new value to `second` and the edited post
     * to `third`.
     */
    public ActionRunnable2(boolean success, FeedAdapter feedAdapter, String value, Post post) {
        this.kind = 27;
        this.flag = success;
        this.first = feedAdapter;
        this.second = value;
        this.third = post;
    }
}
