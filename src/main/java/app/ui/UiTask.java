/*
 * Runs one of many small jobs chosen by an integer id, mostly to deliver a finished background
 * result to an activity, fragment, view holder or view: a server response, a loaded list, a camera
 * provider future, a bitmap or a device location. Each task carries two untyped fields, instance
 * and payload, and each branch casts them to the pair it expects, so the creator must pair the id
 * with matching objects. Most branches first check that the target activity is not finishing or
 * destroyed, so a result that arrives late is dropped instead of touching a dead screen. Several
 * branches start further work of their own: enqueued OkHttp calls, daemon threads, layout
 * animations, or a runOnUiThread post. The longer branches live in private helper methods that
 * read the same two fields, and run() only dispatches to them.
 */
package app.ui;
import app.core.AlphaUpdateListener;
import app.core.AppHelpers;
import app.core.AppUtils6;
import app.core.AttachStateListener;
import app.core.CallSoundManager;
import app.core.ClickDispatcher;
import app.core.DrawableFactory;
import app.core.FriendInfo;
import app.core.HttpClientProvider;
import app.core.HttpClientProvider2;
import app.core.MessageBanner;
import app.core.MotionUtils;
import app.core.ProfileBundle;
import app.core.ProfileCoverCropRunnable;
import app.core.QrScanResultHandler;
import app.core.ResponseCallback;
import app.core.ResponseCallback3;
import app.core.RoomTextMessage;
import app.core.ServerResponse;
import app.core.SortingComparator;
import app.core.StreamUtils;
import app.core.StringUtils;
import app.core.TextConcat;
import app.core.UiUtils;
import app.core.UserProfile;
import app.core.UserRef;
import app.core.ViewHelpers;
import app.core.ViewUtils;
import app.ui.ClickRouter;
import app.ui.EmptyCollection;
import app.ui.FriendItem;
import app.ui.FtUtils;
import app.ui.MainNavigationAction;
import ft.ShowRouteMessage;
import app.core.DialogClickListener;
import app.core.FriendsAdapter;
import app.core.FriendPickerSheet;
import app.core.RelStatusOption;
import app.core.FragmentActionRunner;
import app.core.RoomsResult;
import app.core.RoomItem;
import app.core.RoomsFragment;
import app.core.PostViewHolder;
import app.core.MuteStateHolder;
import app.core.ListenerRouter;
import app.core.MotionPrefs;
import app.core.ImageLoader2;
import app.core.AppHelpers2;



import app.core.MotionSettings;
import app.core.FriendEntry;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Future;

import kotlin.text.StringsKt;
import me.velrator.friendstime.CoverCropOverlayView;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileCoverCropActivity;
import me.velrator.friendstime.ProfileSetupActivity;
import me.velrator.friendstime.QrScanActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ReelComposerActivity;
import me.velrator.friendstime.RegOhneMailActivity;
import me.velrator.friendstime.RelationshipEditActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.RoomVoiceActivity;
import me.velrator.friendstime.RouletteActivity;
import me.velrator.friendstime.StoryDrawingView;
import me.velrator.friendstime.StoryStickerOverlay;
import me.velrator.friendstime.AppNetwork;
import me.velrator.ftui.FtuiEmptyState;

import okhttp3.FormBody;
import okhttp3.Request;
import app.core.CallbackAdapter;
import ft.DialogHelper;
import app.core.RoutePlanner;
import app.core.ChatActions;
import app.core.ClickDispatcher8;
import app.core.TypedPair;
import app.core.UnitValue;
import app.core.ProfileData;
import app.core.ResultCallback;
import app.core.RouletteWheelView;
import app.core.SortComparator;
import app.core.Severity;
import app.core.RequestBuilders;
import androidx.appcompat.app.AppCompatActivity;
import app.core.ApiResult;
import app.core.SessionManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import app.core.Action;
import android.view.Gravity;

/**
 * Runnable that runs one of many small jobs, chosen by id. Each id expects its own pair of types
 * in instance and payload, so a task built with the wrong pair fails with a ClassCastException
 * when it runs. Ids above 28, id 26 and negative ones fall through to the sealed-mail access check
 * in the default branch (case 26 of another app version, a roulette event handed to a callback,
 * stands in UiTaskRoulette, left out).
 */
public final class UiTask implements Runnable {
    /**
     * Selects the switch branch in run(); fixed at construction. Ids with no case of their own,
     * which include 11, 12, 20 and 26 as well as negative values and values above 28, all reach
     * the default branch.
     */
    public final int id;
    /**
     * Data handed to the branch: a response, list, file, bitmap, future, action or view, depending
     * on id. Several branches treat null here as a failed load rather than as an error.
     */
    public final Object payload;
    /**
     * The object the branch acts on, usually the screen that asked for the work. Branch 19 is the
     * exception and reads its list from this field and its fragment from payload.
     */
    public final Object instance;

    /**
     * Arguments come in the order instance, payload, id, which differs from the field order, so
     * swapping the first two gives a task that fails its casts when run.
     */
    public UiTask(Object obj, Object obj2, int i) {
        this.id = i;
        this.instance = obj;
        this.payload = obj2;
    }

    /**
     * Builds the id 4 task, which relabels the first two text views inside the given layout with
     * profile strings; the layout is stored as payload and the activity as instance.
     */
    public UiTask(LinearLayout layout, ProfileActivity activity) {
        this.id = 4;
        this.payload = layout;
        this.instance = activity;
    }

    /**
     * Shows the outcome of a failed registration call on the registration screen: it ends the
     * loading state and then puts one error message on screen, picked from the response.
     */
    private final void showRegistrationResult() {
                RegOhneMailActivity activity = (RegOhneMailActivity) this.instance;
                ServerResponse response = (ServerResponse) this.payload;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Loading is cleared first so the form is usable again whatever message
                    // follows.
                    activity.setLoading(null, false);
                    String message;
                    // The message is chosen in a fixed order: no server answer (fromCache) first, then a
                    // non-blank server message, then a specific text for code 404, then a generic
                    // text.
                    if (response.fromCache) {
                        message = activity.getString(2131961269);
                    } else if (!StringUtils.isNullOrBlank(response.getMessage())) {
                        message = response.getMessage();
                    } else if (response.code == 404) {
                        message = activity.getString(2131961270);
                    } else {
                        message = activity.getString(2131961268);
                    }
                    // Worked case: a live response with a blank message and code 404 gets the 404
                    // text; the same response with fromCache set gets the cache text, whatever its
                    // code or message.
                    activity.showError(message);
                }
                return;
    }

    /**
     * Installs the relationship status options loaded for the edit screen, removing duplicate keys
     * and guaranteeing an empty-key option, then refreshes chips, controls and views in that
     * order.
     */
    private final void applyRelationOptions() {
                RelationshipEditActivity activity = (RelationshipEditActivity) this.instance;
                List entries = (List) this.payload;
                // A null or empty list leaves the options the activity already holds untouched, so
                // a failed load does not wipe a working screen.
                if (!activity.isFinishing() && !activity.isDestroyed() && entries != null && !entries.isEmpty()) {
                    // HashSet.add returns false for a key seen before, so only the first option
                    // with each key is kept and the original order survives. For keys a, b, a,
                    // empty the result is a, b, empty, and no extra entry is inserted later.
                    HashSet seenKeys = new HashSet<>();
                    ArrayList unique = new ArrayList<>();
                    for (Object entry : entries) {
                        if (seenKeys.add(((RelStatusOption) entry).key)) {
                            unique.add(entry);
                        }
                    }
                    ArrayList relationships = new ArrayList<>(unique);
                    // Make sure the list always offers an entry with an empty key.
                    boolean hasEmptyKey = false;
                    for (Object entry : relationships) {
                        if (((RelStatusOption) entry).key.length() == 0) {
                            hasEmptyKey = true;
                            break;
                        }
                    }
                    if (!hasEmptyKey) {
                        // The inserted option goes to the front, takes its label from the
                        // activity's statusLabel for the empty key and is created with false as
                        // its flag.
                        relationships.add(0, new RelStatusOption("", activity.statusLabel(""), false));
                    }
                    // The list must be assigned before upsertEntry and renderStatusChips, which
                    // work from activity.relationships; controls are enabled only when data is
                    // loaded and no save is in progress.
                    activity.relationships = relationships;
                    activity.upsertEntry(activity.state);
                    activity.renderStatusChips();
                    activity.setControlsEnabled(activity.loaded && !activity.busy);
                    activity.refreshViews();
                }
                return;
    }

    /**
     * Hands the friend list loaded for the picker sheet to its UI: a null list shows a tappable
     * empty message, otherwise valid friends are sorted and the sheet's filter runs.
     */
    private final void showFriendPickerResult() {
                FriendPickerSheet sheet = (FriendPickerSheet) this.instance;
                Iterable friendsList = (List) this.payload;
                Dialog dialog = sheet.dialog;
                FragmentActivity activity = sheet.activity;
                // Nothing happens when the sheet's dialog was dismissed or its activity is going
                // away, so a late response cannot reopen or touch stale views.
                if (dialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
                    View loading = sheet.loadingIndicator;
                    if (loading == null) {
                        // throwUninitializedPropertyAccessException from the Kotlin runtime throws
                        // an UninitializedPropertyAccessException naming the field, so the
                        // following throw null is never reached; the same pattern guards every
                        // late-set view field in this class.
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                    loading.setVisibility(View.GONE);
                    // A null list is treated as a failed load, separate from a successful but
                    // empty one, which takes the normal path below and ends in filterFriends.
                    if (friendsList == null) {
                        FriendsAdapter adapter = sheet.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        ArrayList friends = adapter.items;
                        friends.clear();
                        // Clearing and then adding an empty collection leaves the adapter with no
                        // rows before it is told to redraw.
                        friends.addAll(EmptyCollection.INSTANCE);
                        adapter.notifyDataSetChanged();
                        TextView emptyText = sheet.emptyText;
                        if (emptyText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emptyText");
                            throw null;
                        }
                        emptyText.setText(activity.getString(2131953966));
                        View emptyText2 = sheet.emptyText;
                        if (emptyText2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emptyText");
                            throw null;
                        }
                        emptyText2.setVisibility(View.VISIBLE);
                        TextView emptyText3 = sheet.emptyText;
                        if (emptyText3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emptyText");
                            throw null;
                        }
                        // Gives the message a tap target at least 48dp tall; at a density of 2.75
                        // that is 132 pixels, the fraction being cut off by the int cast.
                        emptyText3.setMinHeight((int) (48.0F * activity.getResources().getDisplayMetrics().density));
                        View emptyText4 = sheet.emptyText;
                        if (emptyText4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emptyText");
                            throw null;
                        }
                        // Tapping the message hands the sheet to DialogClickListener with selector
                        // 1; loaded stays false on this path, because only a successful load sets
                        // it.
                        emptyText4.setOnClickListener(new DialogClickListener(sheet, 1));
                        return;
                    }
                    // Entries whose id is zero or negative are dropped before sorting, so they
                    // never reach the sheet's list.
                    ArrayList validFriends = new ArrayList<>();
                    for (Object friend : friendsList) {
                        if (((FriendItem) friend).id > 0) {
                            validFriends.add(friend);
                        }
                    }
                    // sortedWith returns a new sorted list, so sheet.friends never shares the
                    // filtered list; filterFriends then works from that list with loaded already
                    // set.
                    sheet.friends = CollectionsKt.sortedWith(validFriends, new SortingComparator(12));
                    sheet.loaded = true;
                    sheet.filterFriends();
                }
                return;
    }

    /**
     * Replaces a room's message list with a fresh copy, keeps the scroll position unless the
     * reader was at the bottom or just posted, and on the first non-empty load marks the existing
     * messages as seen and starts the entry animation.
     */
    private final void applyRoomMessages() {
                RoomDetailActivity activity = (RoomDetailActivity) this.instance;
                List newMessages = (List) this.payload;
                boolean finishing = activity.isFinishing();
                ArrayList messages = activity.messages;
                if (!finishing && !activity.isDestroyed()) {
                    // Equal lists need no redraw; this also returns early when the same list
                    // object is passed in, which the clear() below would otherwise empty before
                    // copying.
                    if (Intrinsics.areEqual(newMessages, messages)) {
                        activity.updateEmptyState();
                        return;
                    }
                    RecyclerView recyclerView = (RecyclerView) activity.findViewById(2131364842);
                    // The old last id and the at-bottom flag have to be read before the list is
                    // replaced, because afterwards they describe the new data. An empty list
                    // counts as at the bottom.
                    RoomTextMessage lastMessage = (RoomTextMessage) CollectionsKt.lastOrNull(messages);
                    int lastMessageId = lastMessage != null ? lastMessage.messageId : 0;
                    // canScrollVertically(1) is false when nothing lies below the visible area,
                    // that is when the reader is already at the end.
                    boolean wasAtBottom = messages.isEmpty() || !recyclerView.canScrollVertically(1);
                    boolean ownNewMessage = false;
                    messages.clear();
                    messages.addAll(newMessages);
                    RecyclerView.Adapter msgAdapter = activity.msgAdapter;
                    if (msgAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("msgAdapter");
                        throw null;
                    }
                    msgAdapter.notifyDataSetChanged();
                    RoomTextMessage newLast = (RoomTextMessage) CollectionsKt.lastOrNull(messages);
                    // Only a new last message counts, checked by id; a refresh that changes
                    // earlier messages but keeps the last one does not trigger the own-message
                    // rule.
                    if (newLast != null && newLast.messageId != lastMessageId) {
                        int userId = newLast.userId;
                        SessionManager session = activity.session;
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        if (userId == session.getUserId()) {
                            ownNewMessage = true;
                        }
                    }
                    if (!messages.isEmpty()) {
                        // Worked case: the old last id was 40 and the reader had scrolled up; a
                        // new last message 41 from the signed-in user still scrolls to the end,
                        // while 41 from someone else leaves the position alone.
                        if (wasAtBottom || ownNewMessage) {
                            recyclerView.scrollToPosition(messages.size() - 1);
                        }
                        // hasMembers is set once, on the first non-empty load; later loads skip
                        // this block, so only messages that arrive after it are animated.
                        if (!activity.hasMembers) {
                            activity.hasMembers = true;
                            app.core.RoomMessageAdapter roomMessageAdapter = activity.msgAdapter;
                            if (roomMessageAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("msgAdapter");
                                throw null;
                            }
                            // Messages already present on first load are not animated as new.
                            for (RoomTextMessage message : (List<RoomTextMessage>) roomMessageAdapter.items) {
                                roomMessageAdapter.seenIds.add(message.messageId);
                            }
                            roomMessageAdapter.animateNew = true;
                            // Reduced-motion users get no layout animation; a failure to schedule
                            // it is ignored, since the list is already correct.
                            if (!MotionUtils.isReducedMotion(activity)) {
                                try {
                                    recyclerView.scheduleLayoutAnimation();
                                } catch (Throwable e) {
                                }
                            }
                        }
                    }
                    activity.updateEmptyState();
                }
                return;
    }

    /**
     * Shows the voice connection state as status text and remembers whether the last state was
     * FAILED.
     */
    private final void applyVoiceState() {
                RoomVoiceActivity activity = (RoomVoiceActivity) this.instance;
                app.core.ConnectionState3 state = (app.core.ConnectionState3) this.payload;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.hasStatus = state == app.core.ConnectionState3.FAILED;
                    // States are mapped by ordinal, so the four strings follow the declaration
                    // order of ConnectionState3; reordering its constants would swap the texts
                    // shown.
                    int ordinal = state.ordinal();
                    String status;
                    if (ordinal == 0) {
                        status = activity.getString(2131962076);
                    } else if (ordinal == 1) {
                        status = activity.getString(2131962080);
                    } else if (ordinal == 2) {
                        status = activity.getString(2131962084);
                    } else if (ordinal == 3) {
                        status = activity.getString(2131962077);
                    } else {
                        // An ordinal beyond 3 goes to Unreachable.noBranchMatched and returns
                        // without storing a status, leaving the previous text in place.
                        Unreachable.noBranchMatched();
                        return;
                    }
                    activity.lastStatus = status;
                    activity.updateStatusText();
                }
                return;
    }

    /**
     * Removes the room's id from the fragment's pending set.
     */
    private final void clearPendingFriend() {
                RoomsFragment fragment = (RoomsFragment) this.instance;
                RoomItem room = (RoomItem) this.payload;
                fragment.pendingRoomIds.remove(room.id);
                return;
    }

    /**
     * Applies the result of loading the rooms screen: it stops all loading indicators, then either
     * keeps or clears the lists on failure, or replaces both lists and shows headers, an empty
     * state or the start card to match what came back.
     */
    private final void applyFriendsResult() {
                RoomsFragment fragment = (RoomsFragment) this.instance;
                RoomsResult roomsResult = (RoomsResult) this.payload;
                boolean added = fragment.isAdded();
                ArrayList discoverRooms = fragment.discoverRooms;
                ArrayList myRooms = fragment.myRooms;
                if (added && fragment.getView() != null) {
                    SwipeRefreshLayout swipe = fragment.swipe;
                    if (swipe == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swipe");
                        throw null;
                    }
                    // Both refresh indicators and the skeleton are hidden before the outcome is
                    // examined, so every path leaves the screen out of its loading state.
                    swipe.setRefreshing(false);
                    fragment.setRefreshing(false);
                    fragment.setVisibleAnimated(fragment.skeletonContainer, false);
                    // A null result means the load failed.
                    if (roomsResult == null) {
                        // When rooms from an earlier load are still shown they stay in place and
                        // only an error banner appears; the full-screen error is used only when
                        // there is nothing to show.
                        if (!myRooms.isEmpty() || !discoverRooms.isEmpty()) {
                            Context context = fragment.requireContext();
                            String string = fragment.requireContext().getString(2131957032);
                            MessageBanner.showError(context, string);
                            return;
                        }
                        View myHeader = fragment.sectionMyHeader;
                        if (myHeader == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sectionMyHeader");
                            throw null;
                        }
                        myHeader.setVisibility(View.GONE);
                        View discoverHeader = fragment.sectionDiscoverHeader;
                        if (discoverHeader == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sectionDiscoverHeader");
                            throw null;
                        }
                        discoverHeader.setVisibility(View.GONE);
                        View emptyView = fragment.emptyView;
                        if (emptyView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("emptyView");
                            throw null;
                        }
                        emptyView.setVisibility(View.GONE);
                        View root = fragment.getView();
                        if (root != null) {
                            View startCard = (LinearLayout) root.findViewById(2131364998);
                            if (startCard != null) {
                                startCard.setVisibility(View.GONE);
                            }
                        }
                        FtuiEmptyState emptyState = fragment.emptyState;
                        if (emptyState != null) {
                            // The network error state gets a FragmentActionRunner with selector 0
                            // as its action, while the empty-result state below uses selector 1.
                            FtUtils.bindNetworkErrorState(emptyState, new FragmentActionRunner(fragment, 0),
                                    emptyState.getContext().getString(2131956475),
                                    emptyState.getContext().getString(2131957030));
                            fragment.setVisibleAnimated(emptyState, true);
                            return;
                        }
                    } else {
                        // Both lists are replaced in place because the adapters hold these same
                        // ArrayList objects; assigning new lists would leave the adapters showing
                        // old data.
                        myRooms.clear();
                        myRooms.addAll(roomsResult.myRooms);
                        discoverRooms.clear();
                        discoverRooms.addAll(roomsResult.discoverRooms);
                        RecyclerView.Adapter myAdapter = fragment.myAdapter;
                        if (myAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("myAdapter");
                            throw null;
                        }
                        myAdapter.notifyDataSetChanged();
                        RecyclerView.Adapter discoverAdapter = fragment.discoverAdapter;
                        if (discoverAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("discoverAdapter");
                            throw null;
                        }
                        discoverAdapter.notifyDataSetChanged();
                        // Computed once and used both for the empty-state choice and for the start
                        // card at the end.
                        boolean allEmpty = myRooms.isEmpty() && discoverRooms.isEmpty();
                        if (allEmpty) {
                            View myHeader = fragment.sectionMyHeader;
                            if (myHeader == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sectionMyHeader");
                                throw null;
                            }
                            myHeader.setVisibility(View.GONE);
                            View discoverHeader = fragment.sectionDiscoverHeader;
                            if (discoverHeader == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sectionDiscoverHeader");
                                throw null;
                            }
                            discoverHeader.setVisibility(View.GONE);
                            View emptyView = fragment.emptyView;
                            if (emptyView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("emptyView");
                                throw null;
                            }
                            emptyView.setVisibility(View.GONE);
                            View root = fragment.getView();
                            if (root != null) {
                                View startCard = (LinearLayout) root.findViewById(2131364998);
                                if (startCard != null) {
                                    startCard.setVisibility(View.GONE);
                                }
                            }
                            FtuiEmptyState emptyState = fragment.emptyState;
                            if (emptyState != null) {
                                String title = emptyState.getContext().getString(2131957028);
                                String text = emptyState.getContext().getString(2131957027);
                                String actionText = emptyState.getContext().getString(2131957026);
                                FragmentActionRunner retry = new FragmentActionRunner(fragment, 1);
                                try {
                                    // Live region mode 1 is the polite mode, so accessibility
                                    // services announce the empty state when it appears; failure
                                    // here is ignored.
                                    emptyState.setAccessibilityLiveRegion(1);
                                } catch (Throwable e) {
                                }
                                AppHelpers2.configureEmptyState(emptyState, Severity.NEUTRAL, emptyState, 2131231112, title);
                                emptyState.setText(text);
                                emptyState.setAction(actionText, retry);
                                fragment.setVisibleAnimated(emptyState, true);
                            }
                        } else {
                            fragment.setVisibleAnimated(fragment.emptyState, false);
                            View emptyView = fragment.emptyView;
                            if (emptyView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("emptyView");
                                throw null;
                            }
                            emptyView.setVisibility(View.GONE);
                            View myHeader = fragment.sectionMyHeader;
                            if (myHeader == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sectionMyHeader");
                                throw null;
                            }
                            // Each section header is shown only when its own list has rooms: 8 is
                            // View.GONE and 0 is View.VISIBLE.
                            myHeader.setVisibility(myRooms.isEmpty() ? 8 : 0);
                            View discoverHeader = fragment.sectionDiscoverHeader;
                            if (discoverHeader == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sectionDiscoverHeader");
                                throw null;
                            }
                            discoverHeader.setVisibility(discoverRooms.isEmpty() ? 8 : 0);
                            // loaded is set on the first non-empty result either way, so the list
                            // entry animation is attempted at most once per fragment instance and
                            // never under reduced motion.
                            if (!fragment.loaded) {
                                Context context = fragment.requireContext();
                                if (MotionUtils.isReducedMotion(context)) {
                                    fragment.loaded = true;
                                } else {
                                    fragment.loaded = true;
                                    try {
                                        if (!myRooms.isEmpty()) {
                                            ViewGroup myRecycler = fragment.sectionMyRecycler;
                                            if (myRecycler == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("sectionMyRecycler");
                                                throw null;
                                            }
                                            myRecycler.scheduleLayoutAnimation();
                                        }
                                        if (!discoverRooms.isEmpty()) {
                                            ViewGroup discoverRecycler = fragment.sectionDiscoverRecycler;
                                            if (discoverRecycler == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("sectionDiscoverRecycler");
                                                throw null;
                                            }
                                            discoverRecycler.scheduleLayoutAnimation();
                                        }
                                    } catch (Throwable e) {
                                    }
                                }
                            }
                        }
                        // The start card shows only when the user has no rooms of their own but
                        // discover rooms exist. With 0 own rooms and 3 discover rooms it is
                        // visible; with 1 own room, or with both lists empty, it is hidden.
                        View root = fragment.getView();
                        if (root != null) {
                            View startCard = (LinearLayout) root.findViewById(2131364998);
                            if (startCard != null) {
                                startCard.setVisibility(!myRooms.isEmpty() || allEmpty ? 8 : 0);
                            }
                        }
                    }
                }
                return;
    }

    /**
     * Fills the roulette wheel with the loaded friends: null shows the ready state, fewer than two
     * friends disables spinning, and two or more are put on the wheel while their avatars are
     * preloaded.
     */
    private final void applyRouletteFriends() {
                RouletteActivity activity = (RouletteActivity) this.instance;
                List matches = (List) this.payload;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (matches == null) {
                        RouletteActivity.showReadyState(activity);
                        return;
                    }
                    // The wheel needs at least two entries, so a list of zero or one hides the
                    // spin button and shows a message instead.
                    if (matches.size() < 2) {
                        TextView status = activity.statusView;
                        if (status == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("status");
                            throw null;
                        }
                        status.setText(activity.getString(2131956309));
                        View spinBtn = activity.spinButton;
                        if (spinBtn == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("spinBtn");
                            throw null;
                        }
                        spinBtn.setVisibility(View.GONE);
                        return;
                    }
                    activity.friends = matches;
                    TextView status = activity.statusView;
                    if (status == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    status.setText(activity.getString(2131956312));
                    RouletteWheelView wheel = activity.wheelView;
                    if (wheel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("wheel");
                        throw null;
                    }
                    // The wheel holds the same list as activity.friends, and invalidate() makes it
                    // redraw with the new items.
                    wheel.items = matches;
                    wheel.invalidate();
                    View wheel2 = activity.wheelView;
                    if (wheel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("wheel");
                        throw null;
                    }
                    // The content description includes the number of friends, so screen readers
                    // announce the wheel's size.
                    wheel2.setContentDescription(activity.getString(2131965831, Integer.valueOf(matches.size())));
                    // Preload each friend's avatar on a background thread.
                    for (FriendInfo friend : (List<FriendInfo>) matches) {
                        String avatar = friend.avatar;
                        if (avatar != null) {
                            // An avatar that does not start with http is reduced to the text after
                            // its last slash and appended to a fixed base address. For example a
                            // value ending in a/b.jpg becomes the base followed by b.jpg; a value
                            // with no slash is used whole.
                            if (!StringsKt.startsWith(avatar, "http", false)) {
                                avatar = TextConcat.concatTwo("https://app.example/", StringsKt.substringAfterLast(avatar, '/', avatar));
                            }
                            // Each avatar gets its own daemon thread, so pending downloads do not
                            // keep the process alive; TaskRunnable9 receives the activity, the
                            // resolved address, the friend and selector 17.
                            Thread thread = new Thread(new app.core.TaskRunnable9(activity, avatar, friend, 17));
                            thread.setDaemon(true);
                            thread.start();
                        }
                    }
                }
                return;
    }

    /**
     * Takes a device location for route planning: a null location re-enables the locate button and
     * shows an error, while a real one is rounded, clears earlier route lists and starts loading
     * routes.
     */
    private final void applyLocation() {
        RoutePlanner this$04 = (RoutePlanner) this.instance;
        Location location = (Location) this.payload;
        AppCompatActivity baseActivity = this$04.activity;
        if (baseActivity.isFinishing() || baseActivity.isDestroyed()) {
            return;
        }
        // A null location means none could be obtained; loading is cleared so another attempt can
        // start.
        if (location == null) {
            this$04.loading = false;
            View locateButton = this$04.button;
            if (locateButton != null) {
                locateButton.setEnabled(true);
            }
            String string7 = baseActivity.getString(2131961207);
            this$04.showStatus(string7, true);
            return;
        }
        // Coordinates are rounded to four decimal places, about eleven metres of latitude. For
        // example a latitude of 52.520008 becomes 525200.08, rounds to 525200 and divides back to
        // 52.52.
        this$04.listeners = Math.round(location.getLatitude() * 10000.0d) / 10000.0d;
        this$04.receivers = Math.round(location.getLongitude() * 10000.0d) / 10000.0d;
        // Route lists cached for the old position are cleared before routes load for the new one.
        this$04.sensors.clear();
        String string8 = baseActivity.getString(2131964174);
        this$04.showStatus(string8, false);
        this$04.loading = false;
        // first() throws NoSuchElementException when trainCodeMap58 is empty, so this path needs
        // at least one entry there.
        String lang = (String) CollectionsKt.first(this$04.trainCodeMap58);
        // The first routes show as buttons; a result without a page shows its error.
        this$04.loadRoutes(routeResult -> {
            TypedPair typedPair = (TypedPair) routeResult;
            if (typedPair.member == null) {
                this$04.showStatus(this$04.errorMessage(typedPair.roleName), true);
            } else {
                this$04.showRoutes(typedPair.member);
            }
            return UnitValue.INSTANCE;
        }, lang);
    }

    /**
     * Adds a warning banner about safety numbers next to an anchor view of the activity; tapping
     * it hands the ChatActions payload to a click handler. Any exception is logged and the screen
     * is left as it was.
     */
    private final void showSafetyNumberBanner() {
        Activity activity = (Activity) this.instance;
        ChatActions info = (ChatActions) this.payload;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            View anchor = activity.findViewById(2131362405);
            if (anchor != null) {
                // The banner goes into the anchor's parent, so nothing is added when that parent
                // is not a ViewGroup.
                ViewParent parent = anchor.getParent();
                ViewGroup group;
                if (parent instanceof ViewGroup) {
                    group = (ViewGroup) parent;
                } else {
                    group = null;
                }
                // Only add the warning banner once
                if (group != null && group.findViewWithTag("ft_sn_warn") == null) {
                    float density = activity.getResources().getDisplayMetrics().density;
                    TextView banner = new TextView(activity);
                    banner.setTag("ft_sn_warn");
                    banner.setText(activity.getString(2131964033));
                    TextViewCompat.setTextAppearance(banner, 2132017823);
                    banner.setTextColor(ContextCompat.getColor(activity, 2131099800));
                    banner.setBackgroundColor(ContextCompat.getColor(activity, 2131099819));
                    banner.setGravity(Gravity.CENTER_VERTICAL);
                    // Padding is 16dp horizontal and 10dp vertical; at a density of 3 that is 48
                    // and 30 pixels.
                    int horizontal = (int) (16.0F * density);
                    int vertical = (int) (10.0F * density);
                    banner.setPadding(horizontal, vertical, horizontal, vertical);
                    banner.setOnClickListener(new ClickDispatcher8(0, info));
                    // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the banner spans
                    // its container at its text height. It is appended as the last child of the
                    // parent.
                    group.addView(banner, new LinearLayout.LayoutParams(-1, -2));
                }
            }
        } catch (Exception e) {
            // Only the exception class name is logged, not its message.
            Log.w("SafetyNumberUi", "Banner: ".concat(e.getClass().getSimpleName()));
        }
    }

    /**
     * Dispatches on id; each case either does its job inline or calls one of the private helpers
     * above, and every case returns right after.
     */
    @Override
    public final void run() {
        switch (this.id) {
            case 0: {
                // Rebuilds the extra header content on the profile screen: a mutual-friends row, a
                // last-active subtitle and a follow-back card, all added to a container inside the
                // first list item.
                ProfileActivity activity = (ProfileActivity) this.instance;
                ProfileBundle bundle = (ProfileBundle) this.payload;
                RecyclerView recycler = activity.recycler;
                if (recycler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                // The header lives in the item at adapter position 0; when that item is not laid
                // out yet the task ends without doing anything.
                RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(0);
                if (holder == null) {
                    return;
                }
                View itemView = holder.itemView;
                if (itemView == null) {
                    return;
                }
                UserProfile profile = bundle.profile;
                List mutualFriends = bundle.mutualFriends;
                SessionManager session = activity.session;
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = session.getAuthToken();
                // Without a signed-in token none of the header content is built.
                if (authToken == null) {
                    return;
                }
                ViewGroup container = (ViewGroup) itemView.findViewById(2131364735);
                if (container == null) {
                    return;
                }
                // The ResultHandler is created once and reused on later runs, so it keeps its
                // overlay and animator between refreshes.
                if (activity.tabs == null) {
                    activity.tabs = new app.core.ResultHandler(activity, authToken, container);
                }
                // Any row from an earlier run is removed first, so running this task again
                // replaces the header content instead of stacking copies.
                View oldRow = activity.cardView;
                if (oldRow != null) {
                    container.removeView(oldRow);
                }
                activity.cardView = null;
                String lastActive = profile.lastActive;
                // The mutual row is skipped on one's own profile and when there are no mutual
                // friends.
                if (!profile.isSelf && !mutualFriends.isEmpty()) {
                    View row = LayoutInflater.from(activity)
                            .inflate(R.layout.include_profile_mutual_row, container, false);
                    LinearLayout avatars = (LinearLayout) row.findViewById(2131364326);
                    TextView mutualText = (TextView) row.findViewById(2131364328);
                    // Avatars are 32dp with a -10dp start margin; at a density of 2 that gives
                    // 64-pixel circles overlapping by 20 pixels, with the corner radius at half
                    // the size so each is round.
                    float density = activity.getResources().getDisplayMetrics().density;
                    int size = (int) (32.0F * density);
                    int overlap = (int) (-10.0F * density);
                    avatars.removeAllViews();
                    int index = 0;
                    // At most the first five mutual friends get avatars; the count text below
                    // still uses the full list size.
                    for (Object item : CollectionsKt.take(mutualFriends, 5)) {
                        int next = index + 1;
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        UserRef friend = (UserRef) item;
                        ShapeableImageView avatar = new ShapeableImageView(activity, null, 0);
                        float radius = size / 2.0F;
                        avatar.setShapeAppearanceModel(com.google.android.material.shape.ShapeAppearanceModel.builder()
                                .setAllCorners(com.google.android.material.shape.CornerFamily.ROUNDED, radius).build());
                        avatar.setStrokeWidth(2.0F * density);
                        avatar.setStrokeColor(ColorStateList.valueOf(activity.getColor(2131099694)));
                        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        avatar.setImageResource(2131230850);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                        if (index > 0) {
                            // Overlap the avatars so they form a stack.
                            layoutParams.setMarginStart(overlap);
                        }
                        avatar.setLayoutParams(layoutParams);
                        // Elevation falls from 5 to 1 along the row, so each avatar is drawn above
                        // the one after it.
                        avatar.setElevation(5 - index);
                        avatar.setMinimumWidth(size);
                        avatar.setMinimumHeight(size);
                        avatar.setClickable(true);
                        avatar.setFocusable(true);
                        String avatarUrl = friend.avatarUrl;
                        avatar.setContentDescription(activity.getString(2131960956, friend.name));
                        avatar.setOnClickListener(new ClickRouter(activity, friend, 27));
                        if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
                            AppUtils6.loadAvatar(avatar, avatarUrl);
                        }
                        avatars.addView(avatar);
                        index = next;
                    }
                    mutualText.setText(activity.getString(2131960957, mutualFriends.size()));
                    // One click handler with selector 18 is shared by the row, its count text and
                    // its third text view, so any of them opens the same action.
                    app.core.ClickDispatcher5 clickDispatcher = new app.core.ClickDispatcher5(activity, profile, mutualFriends, 18);
                    row.setClickable(true);
                    row.setFocusable(true);
                    row.setBackgroundResource(2131231786);
                    row.setContentDescription(activity.getString(2131960958, mutualFriends.size()));
                    row.setOnClickListener(clickDispatcher);
                    mutualText.setOnClickListener(clickDispatcher);
                    ((TextView) row.findViewById(2131364327)).setOnClickListener(clickDispatcher);
                    // Index 0 puts the row at the top of the container, and it is kept in cardView
                    // so the next run can remove it.
                    container.addView(row, 0);
                    activity.cardView = row;
                    // The profile's userId is what is sent as user_id in the mutual-friends request.
                    int userId = profile.userId;
                    app.core.ResponseHandler handler = new app.core.ResponseHandler(activity, mutualText, 0);
                    SessionManager session2 = activity.session;
                    if (session2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String authToken2 = session2.getAuthToken();
                    if (authToken2 == null) {
                        // Without a token the handler receives null straight away instead of a
                        // network result.
                        handler.invoke(null);
                    } else {
                        // Builds a GET for the mutual-friends action with the user id appended to
                        // the query and a Bearer token header; the response goes to
                        // ResponseCallback with selector 28, which passes it to the handler.
                        Request request = ViewUtils.authorizedRequest("Bearer ", authToken2,
                                AppHelpers2.buildUrl("https://app.example/ajax/api_friends.php?action=mutual&user_id=",
                                        userId, new Request.Builder()),
                                "Authorization");
                        HttpClientProvider2 clientProvider = HttpClientProvider.INSTANCE;
                        Context applicationContext = activity.getApplicationContext();
                        clientProvider.getDefaultClient(applicationContext).newCall(request)
                                .enqueue(new ResponseCallback(28, handler));
                    }
                }
                TextView oldSubtitle = activity.subtitleView;
                if (oldSubtitle != null) {
                    container.removeView(oldSubtitle);
                }
                activity.subtitleView = null;
                // -1 means unknown: it stays when lastActive is blank, fails to parse, or parses
                // to null.
                long secondsAgo = -1L;
                if (lastActive != null && !StringsKt.isBlank(lastActive)) {
                    try {
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Date date = format.parse(lastActive);
                        if (date != null) {
                            secondsAgo = (System.currentTimeMillis() - date.getTime()) / 1000L;
                        }
                    } catch (Throwable e) {
                    }
                }
                String subtitle;
                // Worked ranges: 0 to 300 seconds counts as active now. 7200 seconds is 120
                // minutes and gives 2 hours; 3 days is 4320 minutes and gives 3 days; 20160
                // minutes gives 2 weeks. A negative value from a time in the future matches
                // neither branch.
                if (0L <= secondsAgo && secondsAgo < 301L) {
                    subtitle = activity.getString(2131960962);
                } else if (secondsAgo > 300L) {
                    long minutes = secondsAgo / 60L;
                    String ago;
                    if (minutes < 60L) {
                        ago = activity.getString(2131960854, Long.valueOf(minutes));
                    } else if (minutes < 1440L) {
                        ago = activity.getString(2131960853, Long.valueOf(minutes / 60L));
                    } else if (minutes < 10080L) {
                        ago = activity.getString(2131960852, Long.valueOf(minutes / 1440L));
                    } else {
                        ago = activity.getString(2131960855, Long.valueOf(minutes / 10080L));
                    }
                    subtitle = activity.getString(2131960921, ago);
                } else if ((lastActive == null || StringsKt.isBlank(lastActive)) && profile.isOnline) {
                    subtitle = activity.getString(2131960962);
                } else {
                    subtitle = null;
                }
                if (subtitle != null) {
                    TextView subtitleView = new TextView(activity);
                    TextViewCompat.setTextAppearance(subtitleView, 2132017820);
                    subtitleView.setText(subtitle);
                    subtitleView.setTextColor(activity.getColor(2131099698));
                    subtitleView.setPadding((int) (2.0F * subtitleView.getResources().getDisplayMetrics().density),
                            (int) (4.0F * subtitleView.getResources().getDisplayMetrics().density), 0,
                            (int) (2.0F * subtitleView.getResources().getDisplayMetrics().density));
                    // The active-now text is recognised by comparing with its own string and gets
                    // the accent color instead of the secondary one.
                    if (subtitle.equals(activity.getString(2131960962))) {
                        subtitleView.setTextColor(activity.getColor(2131099694));
                    }
                    container.addView(subtitleView, 0);
                    activity.subtitleView = subtitleView;
                }
                app.core.ResultHandler resultHandler = activity.tabs;
                if (resultHandler != null) {
                    Context context = (Context) resultHandler.target;
                    // Only a profile that follows the viewer while the viewer does not follow back
                    // gets the card; one's own profile and every other case just remove any
                    // earlier overlay.
                    if (profile.isSelf) {
                        resultHandler.dismissOverlay();
                    } else if (profile.isFollowedBy && !profile.isFollowing) {
                        resultHandler.dismissOverlay();
                        CardView cardView = new CardView(context);
                        cardView.setRadius(UiUtils.dpToPx(14, context));
                        cardView.setCardElevation(UiUtils.dpToPx(4, context));
                        cardView.setUseCompatPadding(true);
                        cardView.setCardBackgroundColor(ContextCompat.getColor(context, 2131099690));
                        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
                        marginLayoutParams.setMargins(UiUtils.dpToPx(14, context), UiUtils.dpToPx(6, context),
                                UiUtils.dpToPx(14, context), UiUtils.dpToPx(6, context));
                        cardView.setLayoutParams(marginLayoutParams);
                        LinearLayout content = new LinearLayout(context);
                        content.setOrientation(LinearLayout.VERTICAL);
                        content.setPadding(UiUtils.dpToPx(16, context), UiUtils.dpToPx(16, context),
                                UiUtils.dpToPx(16, context), UiUtils.dpToPx(16, context));
                        content.setGravity(Gravity.CENTER);
                        TextView titleView = new TextView(context);
                        titleView.setText(context.getString(2131956345, profile.displayName));
                        TextViewCompat.setTextAppearance(titleView, 2132017819);
                        titleView.setTextColor(ContextCompat.getColor(context, 2131099697));
                        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
                        titleView.setGravity(Gravity.CENTER);
                        content.addView(titleView);
                        TextView hintView = new TextView(context);
                        hintView.setText(context.getString(2131956341));
                        TextViewCompat.setTextAppearance(hintView, 2132017820);
                        hintView.setTextColor(ContextCompat.getColor(context, 2131099698));
                        hintView.setGravity(Gravity.CENTER);
                        hintView.setPadding(0, UiUtils.dpToPx(4, context), 0, UiUtils.dpToPx(12, context));
                        content.addView(hintView);
                        MaterialButton materialButton = new MaterialButton(context, null);
                        materialButton.setText(context.getString(2131956340));
                        TextViewCompat.setTextAppearance(materialButton, 2132017825);
                        materialButton.setTextColor(-1);
                        materialButton.setBackgroundColor(ContextCompat.getColor(context, 2131099694));
                        materialButton.setCornerRadius(UiUtils.dpToPx(24, context));
                        materialButton.setLayoutParams(new LinearLayout.LayoutParams(-1, UiUtils.dpToPx(48, context)));
                        materialButton.setOnClickListener(new app.core.ActionClickListener13(materialButton, resultHandler, profile, 0));
                        content.addView(materialButton);
                        cardView.addView(content);
                        ViewGroup parent = (ViewGroup) resultHandler.context;
                        int childCount = parent.getChildCount();
                        // getChildCount() is never negative, so the card is always inserted at
                        // index 0, at the top of the container.
                        parent.addView(cardView, childCount >= 0 ? 0 : childCount);
                        resultHandler.result = cardView;
                        // Gentle pulse on the button to draw attention.
                        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 1.02F, 1.0F);
                        animator.setDuration(1800L);
                        animator.setRepeatCount(MotionUtils.isPowerSaveEnabled(context) ? 0 : 3);
                        animator.addUpdateListener(new AlphaUpdateListener(6, materialButton));
                        animator.start();
                        resultHandler.callback = animator;
                        // The animator is stored in resultHandler.callback and also given to an
                        // attach-state listener on the button.
                        materialButton.addOnAttachStateChangeListener(new AttachStateListener(resultHandler, animator, 0));
                    } else {
                        resultHandler.dismissOverlay();
                    }
                }
                return;
            }
            case 1: {
                // Passes the file to CallSoundManager.playStickerSound for the profile screen.
                ProfileActivity activity = (ProfileActivity) this.instance;
                File file = (File) this.payload;
                CallSoundManager.playStickerSound(activity, file);
                return;
            }
            case 2: {
                // Finishes the cover crop screen with the written file: the path goes back in the
                // extra_output_path extra and -1 is RESULT_OK.
                ProfileCoverCropActivity activity = (ProfileCoverCropActivity) this.instance;
                File file = (File) this.payload;
                View progress = activity.progress;
                if (progress == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progress");
                    throw null;
                }
                progress.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.putExtra("extra_output_path", file.getAbsolutePath());
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }
            case 3: {
                // Produces the final cover image: it crops the source bitmap to the overlay's
                // frame, applies an optional color filter, draws the drawing and sticker layers on
                // top, writes a JPEG, and posts success or failure back with runOnUiThread.
                ProfileCoverCropActivity activity = (ProfileCoverCropActivity) this.instance;
                Bitmap source = (Bitmap) this.payload;
                try {
                    CoverCropOverlayView overlay = activity.overlay;
                    if (overlay == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlay");
                        throw null;
                    }
                    // The crop frame is in view coordinates; mapping it through the inverse of the
                    // display matrix gives the same area in source bitmap pixels. With the image
                    // shown at scale 2, a view frame of 100,50 to 500,350 maps to 50,25 to
                    // 250,175, a 200 by 150 crop.
                    RectF cropRect = new RectF(overlay.cropRect);
                    Matrix inverse = new Matrix();
                    activity.matrix.invert(inverse);
                    RectF sourceRect = new RectF(cropRect);
                    inverse.mapRect(sourceRect);
                    // Each edge is clamped to the bitmap, so a frame reaching past the image is
                    // cut to its border.
                    int left = (int) AppUtils6.coerceFloat(sourceRect.left, 0.0F, source.getWidth());
                    int top = (int) AppUtils6.coerceFloat(sourceRect.top, 0.0F, source.getHeight());
                    int right = (int) AppUtils6.coerceFloat(sourceRect.right, 0.0F, source.getWidth());
                    int bottom = (int) AppUtils6.coerceFloat(sourceRect.bottom, 0.0F, source.getHeight());
                    int width = right - left;
                    int height = bottom - top;
                    // Width and height are kept at 2 pixels or more; any exception from
                    // createBitmap ends in the outer catch and the failure runnable.
                    Bitmap bitmap = Bitmap.createBitmap(source, left, top, width < 2 ? 2 : width, height < 2 ? 2 : height);
                    ColorMatrix filterMatrix = activity.filterMatrix;
                    if (filterMatrix != null) {
                        Bitmap filtered = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(filtered);
                        Paint paint = new Paint(2);
                        paint.setColorFilter(new ColorMatrixColorFilter(filterMatrix));
                        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
                        // The source bitmap belongs to the caller and is never recycled here; only
                        // intermediate bitmaps created by this task are freed.
                        if (bitmap != source) {
                            bitmap.recycle();
                        }
                        bitmap = filtered;
                    }
                    StoryDrawingView drawingView = activity.drawingView;
                    if (drawingView != null && !drawingView.isEmpty()) {
                        Bitmap drawing;
                        try {
                            drawing = drawingView.renderToBitmap();
                        } catch (Throwable e) {
                            drawing = null;
                        }
                        if (drawing != null && drawing.getWidth() > 0 && drawing.getHeight() > 0) {
                            try {
                                // The drawing and sticker layers are in view coordinates, so they
                                // are cut with the view-space frame, not the bitmap-space one, and
                                // then stretched over the whole output. Offsets are clamped inside
                                // the layer and sizes to at least 1 pixel.
                                int layerLeft = AppUtils6.coerceInt((int) cropRect.left, 0, drawing.getWidth() - 1);
                                int layerTop = AppUtils6.coerceInt((int) cropRect.top, 0, drawing.getHeight() - 1);
                                Bitmap part = Bitmap.createBitmap(drawing, layerLeft, layerTop,
                                        AppUtils6.coerceInt((int) cropRect.width(), 1, drawing.getWidth() - layerLeft),
                                        AppUtils6.coerceInt((int) cropRect.height(), 1, drawing.getHeight() - layerTop));
                                // A Canvas needs a mutable bitmap, so an immutable result is first
                                // copied to ARGB_8888; paint flag 2 turns on bitmap filtering when
                                // scaling.
                                Bitmap copy = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                new Canvas(copy).drawBitmap(part, (Rect) null,
                                        new RectF(0.0F, 0.0F, copy.getWidth(), copy.getHeight()), new Paint(2));
                                part.recycle();
                                if (copy != bitmap) {
                                    if (bitmap != source) {
                                        bitmap.recycle();
                                    }
                                    bitmap = copy;
                                }
                            } catch (Throwable e) {
                            }
                            // Failures while merging a layer are ignored and the image continues
                            // without it; the rendered layer is freed either way.
                            drawing.recycle();
                        }
                    }
                    StoryStickerOverlay stickerOverlay = activity.stickerOverlay;
                    // The sticker layer is only rendered when the overlay has stickers and a
                    // measured size, since a zero-sized bitmap cannot be created.
                    if (stickerOverlay != null && !CollectionsKt.toList(stickerOverlay.stickerViews).isEmpty()
                            && stickerOverlay.getWidth() > 0 && stickerOverlay.getHeight() > 0) {
                        Bitmap stickers;
                        try {
                            stickers = Bitmap.createBitmap(stickerOverlay.getWidth(), stickerOverlay.getHeight(),
                                    Bitmap.Config.ARGB_8888);
                            stickerOverlay.draw(new Canvas(stickers));
                        } catch (Throwable e) {
                            stickers = null;
                        }
                        if (stickers != null) {
                            try {
                                int layerLeft = AppUtils6.coerceInt((int) cropRect.left, 0, stickers.getWidth() - 1);
                                int layerTop = AppUtils6.coerceInt((int) cropRect.top, 0, stickers.getHeight() - 1);
                                Bitmap part = Bitmap.createBitmap(stickers, layerLeft, layerTop,
                                        AppUtils6.coerceInt((int) cropRect.width(), 1, stickers.getWidth() - layerLeft),
                                        AppUtils6.coerceInt((int) cropRect.height(), 1, stickers.getHeight() - layerTop));
                                Bitmap copy = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                new Canvas(copy).drawBitmap(part, (Rect) null,
                                        new RectF(0.0F, 0.0F, copy.getWidth(), copy.getHeight()), new Paint(2));
                                part.recycle();
                                if (copy != bitmap) {
                                    if (bitmap != source) {
                                        bitmap.recycle();
                                    }
                                    bitmap = copy;
                                }
                            } catch (Throwable e) {
                            }
                            stickers.recycle();
                        }
                    }
                    // The caller's output path is used when given; otherwise a new temporary file
                    // in the cache directory is created.
                    String stringExtra = activity.getIntent().getStringExtra("extra_output_path");
                    String path = stringExtra == null
                            ? File.createTempFile("ft_cover_", ".jpg", activity.getCacheDir()).getAbsolutePath()
                            : stringExtra;
                    File out = new File(path);
                    File parentFile = out.getParentFile();
                    if (parentFile != null) {
                        parentFile.mkdirs();
                    }
                    // On a write error the stream is closed with the error attached and the error
                    // rethrown, which sends it to the outer catch.
                    FileOutputStream stream = new FileOutputStream(out);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        stream.flush();
                    } catch (Throwable e) {
                        StreamUtils.closeFinally(stream, e);
                        throw e;
                    }
                    stream.close();
                    if (bitmap != source) {
                        bitmap.recycle();
                    }
                    // ShowRouteMessage receives the activity, the written file and selector 5.
                    activity.runOnUiThread(new ShowRouteMessage(activity, out, 5));
                    return;
                } catch (Throwable e) {
                    activity.runOnUiThread(new ProfileCoverCropRunnable(activity, 0));
                    return;
                }
            }
            case 4: {
                // Relabels the first two TextViews that ViewHelpers.collectTextViews finds in the
                // layout; when fewer are found, the missing ones are skipped.
                LinearLayout layout = (LinearLayout) this.payload;
                ProfileActivity activity = (ProfileActivity) this.instance;
                ArrayList textViews = new ArrayList<>();
                ViewHelpers.collectTextViews(layout, textViews);
                TextView first = (TextView) CollectionsKt.getOrNull(textViews, 0);
                if (first != null) {
                    first.setText(activity.getString(2131954989));
                }
                TextView second = (TextView) CollectionsKt.getOrNull(textViews, 1);
                if (second != null) {
                    second.setText(activity.getString(2131954990));
                }
                return;
            }
            case 5: {
                // Scales the image view's drawable to fit inside the view without cropping and
                // centres it, writing the result into the given matrix.
                ImageView imageView = (ImageView) this.instance;
                Matrix matrix = (Matrix) this.payload;
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    // Fit the drawable into the view and center it
                    float viewWidth = imageView.getWidth();
                    float viewHeight = imageView.getHeight();
                    float drawableWidth = drawable.getIntrinsicWidth();
                    // Intrinsic sizes below 1, such as -1 for a drawable with no intrinsic size,
                    // are treated as 1 so the division below never divides by zero.
                    float drawableHeight = 1.0F;
                    if (drawableWidth < 1.0F) {
                        drawableWidth = 1.0F;
                    }
                    float intrinsicHeight = drawable.getIntrinsicHeight();
                    if (!(intrinsicHeight < 1.0F)) {
                        drawableHeight = intrinsicHeight;
                    }
                    // The smaller ratio keeps the whole drawable visible. A 1080 by 600 view and a
                    // 2000 by 1000 drawable give ratios 0.54 and 0.6, so scale 0.54, a 1080 by 540
                    // image and an offset of 0,30.
                    float scale = Math.min(viewWidth / drawableWidth, viewHeight / drawableHeight);
                    matrix.reset();
                    matrix.postScale(scale, scale);
                    matrix.postTranslate((viewWidth - drawableWidth * scale) * 0.5F,
                            (viewHeight - drawableHeight * scale) * 0.5F);
                    imageView.setImageMatrix(matrix);
                }
                return;
            }
            case 6: {
                // Prefills the profile setup form from the loaded profile and keeps it as
                // pendingUpload.
                ProfileSetupActivity activity = (ProfileSetupActivity) this.instance;
                UserProfile profile = (UserProfile) this.payload;
                if (!activity.isFinishing() && !activity.isDestroyed() && profile != null) {
                    String profilePic = profile.profilePic;
                    activity.pendingUpload = profile;
                    // The stored picture is shown only when the user has not already picked a new
                    // avatar, so a local choice is not replaced.
                    if (profilePic != null && !StringsKt.isBlank(profilePic) && activity.pickedAvatar == null) {
                        ShapeableImageView avatar = activity.avatarView;
                        if (avatar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("avatar");
                            throw null;
                        }
                        AppUtils6.loadAvatar(avatar, profilePic);
                        ShapeableImageView avatar2 = activity.avatarView;
                        if (avatar2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("avatar");
                            throw null;
                        }
                        activity.fadeIn(avatar2);
                    }
                    AppCompatEditText bioInput = activity.bioInput;
                    if (bioInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bioInput");
                        throw null;
                    }
                    CharSequence bioText = bioInput.getText();
                    // Each text field is filled only when empty, so anything the user typed before
                    // the profile arrived is kept; the location and pronouns fields follow the
                    // same rule below.
                    if (bioText == null || bioText.length() == 0) {
                        TextView bioInput2 = activity.bioInput;
                        if (bioInput2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("bioInput");
                            throw null;
                        }
                        bioInput2.setText(profile.bio);
                    }
                    AppCompatEditText locationInput = activity.locationInput;
                    if (locationInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("locationInput");
                        throw null;
                    }
                    CharSequence locationText = locationInput.getText();
                    if (locationText == null || locationText.length() == 0) {
                        TextView locationInput2 = activity.locationInput;
                        if (locationInput2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("locationInput");
                            throw null;
                        }
                        locationInput2.setText(profile.location);
                    }
                    AppCompatEditText pronounsInput = activity.pronounsInput;
                    if (pronounsInput == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pronounsInput");
                        throw null;
                    }
                    CharSequence pronounsText = pronounsInput.getText();
                    if (pronounsText == null || pronounsText.length() == 0) {
                        TextView pronounsInput2 = activity.pronounsInput;
                        if (pronounsInput2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pronounsInput");
                            throw null;
                        }
                        pronounsInput2.setText(profile.pronouns);
                    }
                }
                return;
            }
            case 7: {
                // Starts the QR camera once the provider future is done: a preview plus an
                // analyzer on the back camera, both bound to the activity's lifecycle.
                QrScanActivity activity = (QrScanActivity) this.instance;
                Future future = (Future) this.payload;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        // Future.get() blocks until the provider is ready; a failure here, or in
                        // binding, shows an error, logs it and finishes the screen.
                        ProcessCameraProvider provider = (ProcessCameraProvider) future.get();
                        activity.cameraProvider = provider;
                        Preview preview = new Preview.Builder().build();
                        PreviewView previewView = activity.previewView;
                        if (previewView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("previewView");
                            throw null;
                        }
                        preview.setSurfaceProvider(previewView.getSurfaceProvider());
                        // Strategy 0 keeps only the latest frame, so the analyzer skips frames
                        // that arrive while it is busy instead of queueing them.
                        ImageAnalysis analysis = new ImageAnalysis.Builder().setBackpressureStrategy(0).build();
                        analysis.setAnalyzer(activity.cameraExecutor, new ListenerRouter(27, activity));
                        // Unbinding everything first releases use cases from an earlier start, so
                        // binding again does not fail or double up.
                        provider.unbindAll();
                        CameraSelector selector = CameraSelector.DEFAULT_BACK_CAMERA;
                        provider.bindToLifecycle(activity, selector, preview, analysis);
                    } catch (Exception e) {
                        Log.w("QrScan", "startCamera failed: " + e.getMessage());
                        String string = activity.getString(2131956983);
                        ToastHelper.showError(activity, string);
                        activity.finish();
                    }
                }
                return;
            }
            case 8: {
                // Handles a decoded QR payload: it stops the camera, then either fails for a
                // missing session or sends the payload to the server to resolve it.
                QrScanActivity activity = (QrScanActivity) this.instance;
                String qrPayload = (String) this.payload;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        // The camera is unbound first so no further codes are decoded while this
                        // one is being resolved; a failure to unbind is ignored.
                        ProcessCameraProvider cameraProvider = activity.cameraProvider;
                        if (cameraProvider != null) {
                            cameraProvider.unbindAll();
                        }
                    } catch (Exception e) {
                    }
                    // The token is read from a new SessionManager for this activity; without one
                    // the screen shows an error and closes.
                    String authToken = new SessionManager(activity).getAuthToken();
                    if (authToken == null) {
                        String string = activity.getString(2131951957);
                        MessageBanner.showError(activity, string);
                        activity.finish();
                    } else {
                        String string = activity.getString(2131957011);
                        MessageBanner.showWithDefaults(activity, string, null, 0L, 12);
                        app.core.FriendsApi api = new app.core.FriendsApi(authToken);
                        QrScanResultHandler qrResolveCallback = new QrScanResultHandler(activity);
                        // The scanned text is sent as the token field of a POST form with a Bearer
                        // header; ResponseCallback3 with selector 3 passes the reply to
                        // QrScanResultHandler.
                        FormBody body = ViewUtils.formBody(null, 1, null, "token", qrPayload);
                        Request request = DrawableFactory.authorizedPost("Bearer ", authToken,
                                RequestBuilders.newRequestBuilder("https://app.example/ajax/api_minor_qr.php?action=resolve"),
                                "Authorization", body);
                        api.getClient().newCall(request).enqueue(new ResponseCallback3(3, qrResolveCallback));
                    }
                }
                return;
            }
            case 9: {
                MuteStateHolder signal = (MuteStateHolder) this.instance;
                Action action = (Action) this.payload;
                // The holder state is checked when the task runs, not when it is posted.
                if (!signal.isEnabled()) {
                    action.invoke();
                }
                return;
            }
            case 10: {
                // Shows a choice dialog built from string resources, after stamping last_hint with
                // the current time; the stamp is written before the dialog, so it is stored even
                // if the dialog fails to show.
                MainActivity activity = (MainActivity) this.instance;
                SharedPreferences prefs = (SharedPreferences) this.payload;
                try {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        prefs.edit().putLong("last_hint", System.currentTimeMillis()).apply();
                        String title = activity.getString(2131961043);
                        String message = activity.getString(2131961042);
                        String positive = activity.getString(2131961043);
                        String choice = activity.getString(2131961034);
                        // The extra choice opts out of the prompt for good ("never", which
                        // RatePromptHelper checks before every prompt).
                        app.core.Action onChoice = () -> {
                            prefs.edit().putBoolean("never", true).apply();
                            return app.core.UnitValue.INSTANCE;
                        };
                        // The dialog gets a positive text, one extra named choice, a second text
                        // with a MainNavigationAction using selector 18, and 904 as its last
                        // argument. Any error while building it is swallowed.
                        EdgeHelper.showChoiceDialog(activity, title, message, null, positive,
                                CollectionsKt.listOf(new app.core.NamedAction(choice, onChoice)),
                                activity.getString(2131962042), new MainNavigationAction(activity, 18), 904);
                    }
                } catch (Throwable e) {
                }
                return;
            }
            case 13: {
                // Delivers an upload reply to the reel composer, but only while it is still busy,
                // so a reply arriving after the upload stopped is ignored. Null means the upload
                // failed.
                ReelComposerActivity activity = (ReelComposerActivity) this.instance;
                String response = (String) this.payload;
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.busy) {
                    if (response == null) {
                        activity.onUploadError();
                        return;
                    }
                    activity.onUploadResponse(response);
                }
                return;
            }
            case 14: {
                // Enlarges the touch area of the post's like icon while it is visible, and removes
                // the delegate when it is not.
                app.core.PostViewHolder2 holder = (app.core.PostViewHolder2) this.instance;
                View parent = (View) this.payload;
                View hitView = holder.likeIcon;
                if (hitView.getVisibility() == 0) {
                    // Enlarge the tappable area of the view by 11dp on every side.
                    Rect rect = new Rect();
                    hitView.getHitRect(rect);
                    // A negative inset grows the rect; at a density of 3 the area gains 33 pixels
                    // on each side. getHitRect gives coordinates in the icon's parent, so the
                    // payload view has to be that parent for the delegate to line up.
                    int inset = -(int) (11.0F * parent.getResources().getDisplayMetrics().density);
                    rect.inset(inset, inset);
                    parent.setTouchDelegate(new TouchDelegate(rect, hitView));
                    return;
                }
                parent.setTouchDelegate(null);
                return;
            }
            case 15: {
                // Shows a status text on the registration screen, only while statusEnabled is set.
                RegOhneMailActivity activity = (RegOhneMailActivity) this.instance;
                String status = (String) this.payload;
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.statusEnabled) {
                    TextView tvStatus = activity.tvStatus;
                    if (tvStatus == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvStatus");
                        throw null;
                    }
                    tvStatus.setText(status);
                    View tvStatus1 = activity.tvStatus;
                    if (tvStatus1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvStatus");
                        throw null;
                    }
                    tvStatus1.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 16:
                showRegistrationResult();
                return;
            case 17:
                applyRelationOptions();
                return;
            case 18:
                showFriendPickerResult();
                return;
            case 19: {
                // The list comes from instance and the fragment from payload here. A null list
                // keeps the items on screen and only calls showEmptyState; a real list replaces
                // them and updates the empty state.
                List list5 = (List) this.instance;
                app.core.RecordingsFragment controller = (app.core.RecordingsFragment) this.payload;
                ArrayList items = controller.items;
                if (list5 == null) {
                    controller.showEmptyState(items.isEmpty());
                } else {
                    items.clear();
                    items.addAll(list5);
                    controller.adapter.notifyDataSetChanged();
                    controller.updateEmptyState(items.isEmpty());
                }
                return;
            }
            case 21:
                applyRoomMessages();
                return;
            case 22:
                applyVoiceState();
                return;
            case 23:
                clearPendingFriend();
                return;
            case 24:
                applyFriendsResult();
                return;
            case 25:
                applyRouletteFriends();
                return;
            case 27:
                applyLocation();
                return;
            case 28:
                showSafetyNumberBanner();
                return;
            default: {
                // Reached by every id without its own case. Instance must be a Context and payload
                // a ValueTransform.
                Context context = (Context) this.instance;
                app.core.ValueTransform callback = (app.core.ValueTransform) this.payload;
                try {
                    // Access is asked for only when sealed messages are unread, the relay is down
                    // and sync is allowed; the callback gets 0 once that is done. When online or
                    // with sync switched off it gets 0 at once. With nothing unread the callback is
                    // never called. Errors are swallowed.
                    if (AppNetwork.unreadCount(context) > 0) {
                        if (!AppNetwork.isOnline() && AppNetwork.isSyncEnabled()) {
                            // The count passed to the access callback is ignored; the transform
                            // always receives 0.
                            AppNetwork.requestAccess(context, count -> callback.invoke(0));
                        } else {
                            callback.invoke(0);
                        }
                    }
                } catch (Throwable e) {
                }
                return;
            }
        }
    }
}
