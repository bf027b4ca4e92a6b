package app.ui;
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
import me.velrator.friendstime.SyncManager;
import me.velrator.ftui.FtuiEmptyState;

import okhttp3.FormBody;
import okhttp3.Request;
import app.core.CallbackAdapter;
import ft.DialogHelper;
import app.core.MapController;
import app.core.ProfileData;
import app.core.ResultCallback;
import app.core.RouletteWheelView;
import app.core.SortComparator;
import app.core.Severity;
import app.core.RequestBuilders;
import androidx.appcompat.app.AppCompatActivity;
import app.core.ApiResult;
import app.core.SessionManager;

/**
 * Runnable that runs one of many small jobs, chosen by id. Each id expects its own pair of types
 * in instance and payload, so a task built with the wrong pair fails with a ClassCastException
 * when it runs. Ids above 28, and negative ones, fall through to the sync check in the default
 * branch.
 */
public final class UiTask implements Runnable {
    public final int id;
    public final Object payload;
    public final Object instance;

    public UiTask(Object obj, Object obj2, int i) {
        this.id = i;
        this.instance = obj;
        this.payload = obj2;
    }

    /**
     * Shortcut for id 4, which fills the texts of the given layout.
     */
    public UiTask(LinearLayout layout, ProfileActivity activity) {
        this.id = 4;
        this.payload = layout;
        this.instance = activity;
    }

    private final void showRegistrationResult() {
        RegOhneMailActivity activity = (RegOhneMailActivity) this.instance;
        ApiResult result = (ApiResult) this.payload;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.setLoading(null, false);
            String message;
            // Message precedence: network failure first, then the result's own message, then the
            // 404 text, then the generic one.
            if (result.networkFailure) {
                message = activity.getString(2131961157);
            } else if (!p16.D0(result.message())) {
                message = result.message();
            } else if (result.code == 404) {
                message = activity.getString(2131961158);
            } else {
                message = activity.getString(2131961156);
            }
            activity.showError(message);
        }
    }

    private final void applyRelationOptions() {
        RelationshipEditActivity activity = (RelationshipEditActivity) this.instance;
        List received = (List) this.payload;
        // A null or empty list leaves the current options untouched.
        if (!activity.isFinishing() && !activity.isDestroyed() && received != null && !received.isEmpty()) {
            // Drop entries with a key that was already seen
            HashSet seen = new HashSet<>();
            ArrayList unique = new ArrayList<>();
            Iterator iterator = received.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                // The first entry for a key wins, and the original order is kept.
                if (seen.add(((RelStatusOption) next).key)) {
                    unique.add(next);
                }
            }
            ArrayList options = new ArrayList<>(unique);
            // Make sure an option with an empty key exists
            boolean hasEmptyKey = false;
            int size = options.size();
            for (int index = 0; index < size; index++) {
                if (((RelStatusOption) options.get(index)).key.length() == 0) {
                    hasEmptyKey = true;
                    break;
                }
            }
            // The empty-key option is put first when the received list has none.
            if (!hasEmptyKey) {
                options.add(0, new RelStatusOption("", activity.statusLabel(""), false));
            }
            activity.relationships = options;
            // The current status is merged in again after the options are replaced, then the chips
            // and views are redrawn from the new options.
            activity.upsertEntry(activity.state);
            activity.renderStatusChips();
            // The controls stay enabled only once loaded and while no request is running.
            activity.setControlsEnabled(activity.loaded && !activity.busy);
            activity.refreshViews();
        }
    }

    private final void showFriendPickerResult() {
        FriendPickerSheet friendAdapterHolder = (FriendPickerSheet) this.instance;
        Iterable friends = (List) this.payload;
        Dialog dialog = friendAdapterHolder.dialog;
        FragmentActivity activity = friendAdapterHolder.activity;
        // A result that arrives after the dialog closed or the activity ended is dropped.
        if (!dialog.isShowing() || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        View loading = friendAdapterHolder.loadingIndicator;
        if (loading == null) {
            bn2.r0("loading");
            throw null;
        }
        loading.setVisibility(8);
        // A null list is treated as a load failure. The list is emptied and the error text becomes
        // tappable with a 48dp minimum height, which is 132px at density 2.75.
        if (friends == null) {
            FriendsAdapter friendAdapter = friendAdapterHolder.adapter;
            if (friendAdapter == null) {
                bn2.r0("adapter");
                throw null;
            }
            ArrayList items = friendAdapter.items;
            items.clear();
            items.addAll(w81.b);
            friendAdapter.notifyDataSetChanged();
            TextView emptyText = friendAdapterHolder.emptyText;
            if (emptyText == null) {
                bn2.r0("emptyText");
                throw null;
            }
            emptyText.setText(activity.getString(2131953956));
            TextView emptyText1 = friendAdapterHolder.emptyText;
            if (emptyText1 == null) {
                bn2.r0("emptyText");
                throw null;
            }
            emptyText1.setVisibility(0);
            TextView emptyText2 = friendAdapterHolder.emptyText;
            if (emptyText2 == null) {
                bn2.r0("emptyText");
                throw null;
            }
            emptyText2.setMinHeight((int) (48.0F * activity.getResources().getDisplayMetrics().density));
            TextView emptyText3 = friendAdapterHolder.emptyText;
            if (emptyText3 == null) {
                bn2.r0("emptyText");
                throw null;
            }
            emptyText3.setOnClickListener(new DialogClickListener(friendAdapterHolder, 1));
            return;
        }
        ArrayList withId = new ArrayList<>();
        for (Object next : friends) {
            // Entries without a positive id are dropped before sorting.
            if (((FriendItem) next).id > 0) {
                withId.add(next);
            }
        }
        friendAdapterHolder.friends = ko0.o1(withId, new SortComparator(12));
        // The loaded flag is set before render.
        friendAdapterHolder.loaded = true;
        friendAdapterHolder.filterFriends();
    }

    private final void applyRoomMessages() {
        RoomDetailActivity activity = (RoomDetailActivity) this.instance;
        List received = (List) this.payload;
        boolean finishing = activity.isFinishing();
        ArrayList messages = activity.messages;
        if (finishing || activity.isDestroyed()) {
            return;
        }
        // When bn2.b holds for the received and current lists, the adapter is left alone and only
        // onMessagesUpdated runs.
        if (bn2.b(received, messages)) {
            activity.onMessagesUpdated();
            return;
        }
        RecyclerView recycler = (RecyclerView) activity.findViewById(2131364842);
        RoomMessage last = (RoomMessage) ko0.e1(messages);
        boolean ownNewMessage = false;
        int lastId = last != null ? last.id : 0;
        // The scroll position is read before the list is replaced. An empty list counts as being
        // at the bottom.
        boolean atBottom = messages.isEmpty() || !recycler.canScrollVertically(1);
        messages.clear();
        messages.addAll(received);
        MessageAdapter msgAdapter = activity.msgAdapter;
        if (msgAdapter == null) {
            bn2.r0("msgAdapter");
            throw null;
        }
        msgAdapter.notifyDataSetChanged();
        RoomMessage newLast = (RoomMessage) ko0.e1(messages);
        // A new last message sent by the current user scrolls to the end even when the reader had
        // scrolled up. When there was no previous message, lastId is 0.
        if (newLast != null && newLast.id != lastId) {
            int senderId = newLast.senderId;
            SessionManager session = activity.session;
            if (session == null) {
                bn2.r0("session");
                throw null;
            }
            if (senderId == session.getUserId()) {
                ownNewMessage = true;
            }
        }
        if (!messages.isEmpty()) {
            if (atBottom || ownNewMessage) {
                recycler.scrollToPosition(messages.size() - 1);
            }
            // On the first non-empty load, every current id is marked seen and the whole list
            // animates once. Later loads do not animate all items.
            if (!activity.animatedIn) {
                activity.animatedIn = true;
                MessageAdapter adapter = activity.msgAdapter;
                if (adapter == null) {
                    bn2.r0("msgAdapter");
                    throw null;
                }
                for (RoomMessage message : (List<RoomMessage>) adapter.messages) {
                    adapter.seenIds.add(message.id);
                }
                adapter.animateAll = true;
                if (!MotionSettings.isReducedMotion(activity)) {
                    // Failures from starting the layout animation are ignored.
                    try {
                        recycler.scheduleLayoutAnimation();
                    } catch (Throwable e) {
                    }
                }
            }
        }
        activity.onMessagesUpdated();
    }

    private final void applyVoiceState() {
        RoomVoiceActivity activity = (RoomVoiceActivity) this.instance;
        ConnectionState connectionState = (ConnectionState) this.payload;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.failed = connectionState == ConnectionState.FAILED;
            // The status mapping depends on the declaration order of ConnectionState. Reordering
            // its constants changes which text is shown. The failed flag is set even when the
            // ordinal has no mapping and the method returns early.
            int ordinal = connectionState.ordinal();
            String status;
            if (ordinal == 0) {
                status = activity.getString(2131961964);
            } else if (ordinal == 1) {
                status = activity.getString(2131961968);
            } else if (ordinal == 2) {
                status = activity.getString(2131961972);
            } else if (ordinal == 3) {
                status = activity.getString(2131961965);
            } else {
                i.e();
                return;
            }
            activity.statusText = status;
            activity.renderStatus();
        }
    }

    /**
     * Removes the entry id from the pending set. There is no lifecycle check, because only
     * fragment state is touched.
     */
    private final void clearPendingFriend() {
        RoomsFragment fragment = (RoomsFragment) this.instance;
        RoomItem entry = (RoomItem) this.payload;
        fragment.pendingRoomIds.remove(entry.id);
    }

    private final void applyFriendsResult() {
        RoomsFragment this$03 = (RoomsFragment) this.instance;
        RoomsResult friendsResult = (RoomsResult) this.payload;
        boolean added = this$03.isAdded();
        ArrayList discoverList = this$03.discoverRooms;
        ArrayList myList = this$03.myRooms;
        if (!added || this$03.getView() == null) {
            return;
        }
        SwipeRefreshLayout swipeRefreshLayout2 = this$03.swipe;
        if (swipeRefreshLayout2 == null) {
            bn2.r0("swipe");
            throw null;
        }
        swipeRefreshLayout2.setRefreshing(false);
        this$03.setRefreshing(false);
        this$03.setVisibleAnimated(this$03.skeletonContainer, false);
        // A null result is a failed load. If data is already shown it stays and only a toast
        // appears. Otherwise all sections are hidden and the empty state shows the error with a
        // retry listener.
        if (friendsResult == null) {
            if (!myList.isEmpty() || !discoverList.isEmpty()) {
                Context context = this$03.requireContext();
                String string3 = this$03.requireContext().getString(2131957007);
                ToastHelper.showError(context, string3);
                return;
            }
            View view4 = this$03.sectionMyHeader;
            if (view4 == null) {
                bn2.r0("sectionMyHeader");
                throw null;
            }
            view4.setVisibility(8);
            View view5 = this$03.sectionDiscoverHeader;
            if (view5 == null) {
                bn2.r0("sectionDiscoverHeader");
                throw null;
            }
            view5.setVisibility(8);
            View view6 = this$03.emptyView;
            if (view6 == null) {
                bn2.r0("emptyView");
                throw null;
            }
            view6.setVisibility(8);
            View view7 = this$03.getView();
            if (view7 != null) {
                View section = (LinearLayout) view7.findViewById(2131364998);
                if (section != null) {
                    section.setVisibility(8);
                }
            }
            FtuiEmptyState ftuiEmptyState = this$03.emptyState;
            if (ftuiEmptyState == null) {
                return;
            }
            ConfirmDialog.applyError(ftuiEmptyState, new FragmentActionRunner(this$03, 0),
                    ftuiEmptyState.getContext().getString(2131956450),
                    ftuiEmptyState.getContext().getString(2131957005));
            this$03.setVisibleAnimated(ftuiEmptyState, true);
            return;
        }
        myList.clear();
        myList.addAll(friendsResult.myRooms);
        discoverList.clear();
        discoverList.addAll(friendsResult.discoverRooms);
        RecyclerView.Adapter adapter = this$03.myAdapter;
        if (adapter == null) {
            bn2.r0("myAdapter");
            throw null;
        }
        adapter.notifyDataSetChanged();
        RecyclerView.Adapter adapter2 = this$03.discoverAdapter;
        if (adapter2 == null) {
            bn2.r0("discoverAdapter");
            throw null;
        }
        adapter2.notifyDataSetChanged();
        // Both lists empty hides both headers and shows the neutral empty state with its action.
        boolean isEmpty = myList.isEmpty() && discoverList.isEmpty();
        if (isEmpty) {
            View view8 = this$03.sectionMyHeader;
            if (view8 == null) {
                bn2.r0("sectionMyHeader");
                throw null;
            }
            view8.setVisibility(8);
            View view9 = this$03.sectionDiscoverHeader;
            if (view9 == null) {
                bn2.r0("sectionDiscoverHeader");
                throw null;
            }
            view9.setVisibility(8);
            View view10 = this$03.emptyView;
            if (view10 == null) {
                bn2.r0("emptyView");
                throw null;
            }
            view10.setVisibility(8);
            View view11 = this$03.getView();
            if (view11 != null) {
                View section = (LinearLayout) view11.findViewById(2131364998);
                if (section != null) {
                    section.setVisibility(8);
                }
            }
            FtuiEmptyState ftuiEmptyState2 = this$03.emptyState;
            if (ftuiEmptyState2 != null) {
                String string4 = ftuiEmptyState2.getContext().getString(2131957003);
                String string5 = ftuiEmptyState2.getContext().getString(2131957002);
                String string6 = ftuiEmptyState2.getContext().getString(2131957001);
                FragmentActionRunner clickListener = new FragmentActionRunner(this$03, 1);
                DialogHelper.applyState(ftuiEmptyState2, Severity.NEUTRAL, ftuiEmptyState2, 2131231112, string4);
                ftuiEmptyState2.setText(string5);
                ftuiEmptyState2.setAction(string6, clickListener);
                this$03.setVisibleAnimated(ftuiEmptyState2, true);
            }
        } else {
            // The empty state is passed even when null, so setShown receives null in that case.
            this$03.setVisibleAnimated(this$03.emptyState, false);
            View view12 = this$03.emptyView;
            if (view12 == null) {
                bn2.r0("emptyView");
                throw null;
            }
            view12.setVisibility(8);
            View view13 = this$03.sectionMyHeader;
            if (view13 == null) {
                bn2.r0("sectionMyHeader");
                throw null;
            }
            view13.setVisibility(myList.isEmpty() ? 8 : 0);
            View view14 = this$03.sectionDiscoverHeader;
            if (view14 == null) {
                bn2.r0("sectionDiscoverHeader");
                throw null;
            }
            view14.setVisibility(discoverList.isEmpty() ? 8 : 0);
            // animatedIn is set even when motion is reduced, so the entry animation is never tried
            // later.
            if (!this$03.loaded) {
                Context requireContext2 = this$03.requireContext();
                if (MotionSettings.isReducedMotion(requireContext2)) {
                    this$03.loaded = true;
                } else {
                    this$03.loaded = true;
                    try {
                        if (!myList.isEmpty()) {
                            ViewGroup viewGroup7 = this$03.sectionMyRecycler;
                            if (viewGroup7 == null) {
                                bn2.r0("sectionMyRecycler");
                                throw null;
                            }
                            viewGroup7.scheduleLayoutAnimation();
                        }
                        if (!discoverList.isEmpty()) {
                            ViewGroup viewGroup8 = this$03.sectionDiscoverRecycler;
                            if (viewGroup8 == null) {
                                bn2.r0("sectionDiscoverRecycler");
                                throw null;
                            }
                            viewGroup8.scheduleLayoutAnimation();
                        }
                    } catch (Throwable unused3) {
                    }
                }
            }
        }
        View view15 = this$03.getView();
        if (view15 != null) {
            View section = (LinearLayout) view15.findViewById(2131364998);
            if (section != null) {
                // This section shows only when myList is empty and discoverList is not.
                section.setVisibility((!myList.isEmpty() || isEmpty) ? 8 : 0);
            }
        }
    }

    private final void applyRouletteFriends() {
        RouletteActivity rouletteActivity = (RouletteActivity) this.instance;
        List list6 = (List) this.payload;
        if (rouletteActivity.isFinishing() || rouletteActivity.isDestroyed()) {
            return;
        }
        if (list6 == null) {
            RouletteActivity.showLoadError(rouletteActivity);
            return;
        }
        // At least two friends are needed to spin. With fewer, the spin button is hidden and the
        // wheel is not updated.
        if (list6.size() < 2) {
            TextView textView14 = rouletteActivity.statusView;
            if (textView14 == null) {
                bn2.r0("status");
                throw null;
            }
            textView14.setText(rouletteActivity.getString(2131956284));
            View view16 = rouletteActivity.spinButton;
            if (view16 == null) {
                bn2.r0("spinBtn");
                throw null;
            }
            view16.setVisibility(8);
            return;
        }
        rouletteActivity.friends = list6;
        TextView textView15 = rouletteActivity.statusView;
        if (textView15 == null) {
            bn2.r0("status");
            throw null;
        }
        textView15.setText(rouletteActivity.getString(2131956287));
        RouletteWheelView wheel = rouletteActivity.wheelView;
        if (wheel == null) {
            bn2.r0("wheel");
            throw null;
        }
        wheel.friends = list6;
        wheel.invalidate();
        View view17 = rouletteActivity.wheelView;
        if (view17 == null) {
            bn2.r0("wheel");
            throw null;
        }
        view17.setContentDescription(rouletteActivity.getString(2131965719, Integer.valueOf(list6.size())));
        for (RouletteFriend friend : (List<RouletteFriend>) list6) {
            String avatarUrl = friend.avatarUrl;
            if (avatarUrl != null) {
                // Values that fail the x16.n0 check against "http" are joined to the site base
                // with k36.j.
                if (!x16.n0(avatarUrl, "http", false)) {
                    avatarUrl = k36.j("https://social.example/", p16.h1(avatarUrl, '/'));
                }
                Thread thread = new Thread(new DeferredTask(rouletteActivity, avatarUrl, friend, 15));
                // Daemon threads do not keep the process alive. One thread is started per avatar
                // that has a URL.
                thread.setDaemon(true);
                thread.start();
            }
        }
    }

    private final void deliverRouletteEvent() {
        ((bx1) instance).invoke((RouletteEvent) payload);
    }

    private final void applyLocation() {
        MapController this$04 = (MapController) this.instance;
        Location location = (Location) this.payload;
        AppCompatActivity baseActivity = this$04.activity;
        if (baseActivity.isFinishing() || baseActivity.isDestroyed()) {
            return;
        }
        // Without a location the locate button is enabled again and an error status is shown.
        if (location == null) {
            this$04.locating = false;
            View locateButton = this$04.locateButton;
            if (locateButton != null) {
                locateButton.setEnabled(true);
            }
            String string7 = baseActivity.getString(2131961207);
            this$04.showStatus(string7, true);
            return;
        }
        // Coordinates are rounded to 4 decimals. For example, 13.404954 becomes 13.405.
        this$04.latitude = Math.round(location.getLatitude() * 10000.0d) / 10000.0d;
        this$04.longitude = Math.round(location.getLongitude() * 10000.0d) / 10000.0d;
        // Old markers are cleared before new data loads for the new position.
        this$04.markers.clear();
        String string8 = baseActivity.getString(2131964174);
        this$04.showStatus(string8, false);
        this$04.locating = false;
        String lang = (String) ko0.V0(this$04.languages);
        this$04.loadData(new ResultCallback(26, this$04), lang);
    }

    private final void showSafetyNumberBanner() {
        Activity activity = (Activity) this.instance;
        SafetyNumberInfo info = (SafetyNumberInfo) this.payload;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            View anchor = activity.findViewById(2131362405);
            if (anchor != null) {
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
                    banner.setGravity(16);
                    int horizontal = (int) (16.0F * density);
                    int vertical = (int) (10.0F * density);
                    banner.setPadding(horizontal, vertical, horizontal, vertical);
                    banner.setOnClickListener(new BannerClickListener(29, info));
                    group.addView(banner, new LinearLayout.LayoutParams(-1, -2));
                }
            }
        } catch (Exception e) {
            // Only the exception class name is logged, not its message.
            Log.w("SafetyNumberUi", "Banner: ".concat(e.getClass().getSimpleName()));
        }
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0: {
                ProfileActivity profileActivity = (ProfileActivity) this.instance;
                ProfileData profileData = (ProfileData) this.payload;
                RecyclerView recyclerView = profileActivity.recycler;
                if (recyclerView == null) {
                    bn2.r0("recycler");
                    throw null;
                }
                RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(0);
                // Nothing is drawn until the header at adapter position 0 has a view holder, so
                // the task must run again after layout to take effect.
                if (findViewHolderForAdapterPosition == null) {
                    return;
                }
                View itemView = findViewHolderForAdapterPosition.itemView;
                if (itemView == null) {
                    return;
                }
                UserSummary userSummary2 = profileData.user;
                List list = profileData.mutualFriends;
                Session session = profileActivity.session;
                if (session == null) {
                    bn2.r0("session");
                    throw null;
                }
                String token = session.token();
                // Without a session token the whole header update is skipped, including last-seen
                // and the friend-request card.
                if (token == null) {
                    return;
                }
                ViewGroup viewGroup2 = (ViewGroup) itemView.findViewById(2131364735);
                if (viewGroup2 == null) {
                    return;
                }
                // The banner controller is created once and keeps the first token and container it
                // was given.
                if (profileActivity.banner == null) {
                    profileActivity.banner = new ProfileBannerController(profileActivity, token, viewGroup2);
                }
                // The views from an earlier run are removed first, so running this task again
                // replaces them instead of stacking duplicates.
                View view2 = profileActivity.mutualRow;
                if (view2 != null) {
                    viewGroup2.removeView(view2);
                }
                profileActivity.mutualRow = null;
                String str = userSummary2.lastSeen;
                if (!userSummary2.self && !list.isEmpty()) {
                    View viewGroup3 = LayoutInflater.from(profileActivity)
                            .inflate(R.layout.include_profile_mutual_row, viewGroup2, false);
                    ViewGroup linearLayout = (LinearLayout) viewGroup3.findViewById(2131364326);
                    TextView textView3 = (TextView) viewGroup3.findViewById(2131364328);
                    float f = profileActivity.getResources().getDisplayMetrics().density;
                    // The avatar size is 32dp and the overlap is -10dp. At density 2 that gives
                    // 64px avatars, each shifted 20px over the previous one.
                    int i = (int) (32.0F * f);
                    int i2 = (int) (-10.0F * f);
                    linearLayout.removeAllViews();
                    Iterator iterator = ko0.q1(list, 5).iterator();
                    int i3 = 0;
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        int i4 = i3 + 1;
                        if (i3 < 0) {
                            lo0.D0();
                            throw null;
                        }
                        MutualFriend mutualFriend = (MutualFriend) next;
                        ShapeableImageView shapeableImageView = new ShapeableImageView(profileActivity, null, 0);
                        // A radius of half the side on every corner makes each avatar a circle.
                        float radius = i / 2.0F;
                        com.google.android.material.shape.ShapeAppearanceModel shape = com.google.android.material.shape.ShapeAppearanceModel.builder()
                                .setAllCorners(com.google.android.material.shape.CornerFamily.ROUNDED, radius).build();
                        shapeableImageView.setShapeAppearanceModel(shape);
                        shapeableImageView.setStrokeWidth(2.0F * f);
                        shapeableImageView.setStrokeColor(ColorStateList.valueOf(profileActivity.getColor(2131099694)));
                        shapeableImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        shapeableImageView.setImageResource(2131230850);
                        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(i, i);
                        // Avatars after the first overlap the previous one
                        if (i3 > 0) {
                            layoutParams.setMarginStart(i2);
                        }
                        shapeableImageView.setLayoutParams(layoutParams);
                        // Elevation falls from 5 for the first avatar, so each avatar is drawn
                        // above the next one that overlaps it.
                        shapeableImageView.setElevation(5 - i3);
                        shapeableImageView.setMinimumWidth(i);
                        shapeableImageView.setMinimumHeight(i);
                        shapeableImageView.setClickable(true);
                        shapeableImageView.setFocusable(true);
                        String str2 = mutualFriend.avatar;
                        shapeableImageView.setContentDescription(profileActivity.getString(2131960844, mutualFriend.name));
                        shapeableImageView.setOnClickListener(new ClickHandler(profileActivity, mutualFriend, 25));
                        if (str2 != null && !p16.D0(str2)) {
                            ImageLoader2.load(shapeableImageView, str2);
                        }
                        linearLayout.addView(shapeableImageView);
                        i3 = i4;
                    }
                    textView3.setText(profileActivity.getString(2131960845, list.size()));
                    ActionClickListener7 actionClickListener7 = new ActionClickListener7(profileActivity, userSummary2, list, 12);
                    viewGroup3.setClickable(true);
                    viewGroup3.setFocusable(true);
                    viewGroup3.setBackgroundResource(2131231784);
                    viewGroup3.setContentDescription(profileActivity.getString(2131960846, list.size()));
                    viewGroup3.setOnClickListener(actionClickListener7);
                    textView3.setOnClickListener(actionClickListener7);
                    ((TextView) viewGroup3.findViewById(2131364327)).setOnClickListener(actionClickListener7);
                    // The mutual row and, later, the last-seen view are both inserted at index 0,
                    // so last-seen ends up above the mutual row.
                    viewGroup2.addView(viewGroup3, 0);
                    profileActivity.mutualRow = viewGroup3;
                    int userId = userSummary2.id;
                    ResponseHandler2 callback = new ResponseHandler2(profileActivity, textView3, 16);
                    Session session2 = profileActivity.session;
                    if (session2 == null) {
                        bn2.r0("session");
                        throw null;
                    }
                    // The token is read again for the mutual-count request. With no token the
                    // callback receives null instead of a response.
                    String j2 = session2.token();
                    if (j2 == null) {
                        callback.invoke(null);
                    } else {
                        Request request = RequestOutlines.withBearer("Bearer ", j2,
                                AppHelpers2.buildUrl("https://social.example/ajax/api_friends.php?action=mutual&user_id=",
                                userId, new Request.Builder()), "Authorization");
                        ZipUtils zipUtils = ZipUtils.INSTANCE;
                        Context applicationContext = profileActivity.getApplicationContext();
                        zipUtils.getHttpClient(applicationContext).newCall(request).enqueue(new ResponseHandler(29, callback));
                    }
                }
                TextView textView6 = profileActivity.lastSeenView;
                if (textView6 != null) {
                    viewGroup2.removeView(textView6);
                }
                profileActivity.lastSeenView = null;
                long j3 = -1L;
                if (str != null && !p16.D0(str)) {
                    try {
                        // The timestamp is read as UTC with Locale.US, so the device's locale and
                        // zone do not change how it parses.
                        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Date parse = simpleDateFormat.parse(str);
                        if (parse != null) {
                            j3 = (System.currentTimeMillis() - parse.getTime()) / 1000L;
                        }
                    } catch (Throwable e) {
                    }
                }
                String eTime = null;
                // j3 is the number of seconds since lastSeen. It stays -1 when the value is empty
                // or fails to parse. Up to 300 seconds shows the same label as online. Beyond
                // that, minutes are bucketed at 60 (hours), 1440 (days) and 10080 (weeks). For
                // example, 9000 s is 150 min, which is shown as 2 hours.
                if (0L <= j3 && j3 < 301L) {
                    eTime = profileActivity.getString(2131960850);
                } else if (j3 > 300L) {
                    long j4 = j3 / 60L;
                    String ago;
                    if (j4 < 60L) {
                        ago = profileActivity.getString(2131960742, Long.valueOf(j4));
                    } else if (j4 < 1440L) {
                        ago = profileActivity.getString(2131960741, Long.valueOf(j4 / 60L));
                    } else if (j4 < 10080L) {
                        ago = profileActivity.getString(2131960740, Long.valueOf(j4 / 1440L));
                    } else {
                        ago = profileActivity.getString(2131960743, Long.valueOf(j4 / 10080L));
                    }
                    eTime = profileActivity.getString(2131960809, ago);
                } else if ((str == null || p16.D0(str)) && userSummary2.online) {
                    eTime = profileActivity.getString(2131960850);
                }
                if (eTime != null) {
                    TextView textView7 = new TextView(profileActivity);
                    TextViewCompat.setTextAppearance(textView7, 2132017820);
                    textView7.setText(eTime);
                    textView7.setTextColor(profileActivity.getColor(2131099698));
                    textView7.setPadding((int) (textView7.getResources().getDisplayMetrics().density * 2.0F),
                            (int) (4.0F * textView7.getResources().getDisplayMetrics().density), 0,
                            (int) (textView7.getResources().getDisplayMetrics().density * 2.0F));
                    // The label is compared with the just-now text so that only that case gets the
                    // accent colour.
                    if (eTime.equals(profileActivity.getString(2131960850))) {
                        textView7.setTextColor(profileActivity.getColor(2131099694));
                    }
                    viewGroup2.addView(textView7, 0);
                    profileActivity.lastSeenView = textView7;
                }
                ProfileBannerController bannerController = profileActivity.banner;
                if (bannerController == null) {
                    return;
                }
                Context obj = (Context) bannerController.context;
                if (userSummary2.self) {
                    bannerController.removeBanner();
                } else if (userSummary2.requestable && !userSummary2.friend) {
                    bannerController.removeBanner();
                    CardView cardView = new CardView(obj);
                    cardView.setRadius(AppUtils.dp(14, obj));
                    cardView.setCardElevation(AppUtils.dp(4, obj));
                    cardView.setUseCompatPadding(true);
                    cardView.setCardBackgroundColor(ContextCompat.getColor(obj, 2131099690));
                    ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
                    marginLayoutParams.setMargins(AppUtils.dp(14, obj), AppUtils.dp(6, obj), AppUtils.dp(14, obj), AppUtils.dp(6, obj));
                    cardView.setLayoutParams(marginLayoutParams);
                    LinearLayout linearLayout4 = new LinearLayout(obj);
                    linearLayout4.setOrientation(1);
                    linearLayout4.setPadding(AppUtils.dp(16, obj), AppUtils.dp(16, obj), AppUtils.dp(16, obj), AppUtils.dp(16, obj));
                    linearLayout4.setGravity(17);
                    TextView textView8 = new TextView(obj);
                    textView8.setText(obj.getString(2131956320, userSummary2.name));
                    TextViewCompat.setTextAppearance(textView8, 2132017819);
                    textView8.setTextColor(ContextCompat.getColor(obj, 2131099697));
                    textView8.setTypeface(textView8.getTypeface(), 1);
                    textView8.setGravity(17);
                    linearLayout4.addView(textView8);
                    TextView textView9 = new TextView(obj);
                    textView9.setText(obj.getString(2131956316));
                    TextViewCompat.setTextAppearance(textView9, 2132017820);
                    textView9.setTextColor(ContextCompat.getColor(obj, 2131099698));
                    textView9.setGravity(17);
                    textView9.setPadding(0, AppUtils.dp(4, obj), 0, AppUtils.dp(12, obj));
                    linearLayout4.addView(textView9);
                    MaterialButton materialButton = new MaterialButton(obj, null);
                    materialButton.setText(obj.getString(2131956315));
                    TextViewCompat.setTextAppearance(materialButton, 2132017825);
                    materialButton.setTextColor(-1);
                    materialButton.setBackgroundColor(ContextCompat.getColor(obj, 2131099694));
                    materialButton.setCornerRadius(AppUtils.dp(24, obj));
                    materialButton.setLayoutParams(new LinearLayout.LayoutParams(-1, AppUtils.dp(48, obj)));
                    materialButton.setOnClickListener(new CardClickListener(materialButton, bannerController, userSummary2, 28));
                    linearLayout4.addView(materialButton);
                    cardView.addView(linearLayout4);
                    ViewGroup viewGroup6 = (ViewGroup) bannerController.container;
                    int childCount = viewGroup6.getChildCount();
                    // getChildCount is never negative, so the card always goes in at index 0.
                    viewGroup6.addView(cardView, childCount >= 0 ? 0 : childCount);
                    bannerController.card = cardView;
                    // Short pulse on the button, skipped when motion is reduced
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0F, 1.02F, 1.0F);
                    ofFloat.setDuration(1800L);
                    // With animations disabled the repeat count is 0, so the pulse still plays
                    // once. Otherwise it plays 4 times, 7.2 s in all.
                    ofFloat.setRepeatCount(MotionPrefs.animationsDisabled(obj) ? 0 : 3);
                    ofFloat.addUpdateListener(new PulseUpdateListener(6, materialButton));
                    ofFloat.start();
                    bannerController.animator = ofFloat;
                    materialButton.addOnAttachStateChangeListener(new AnimatorAttachListener(bannerController, ofFloat, 0));
                } else {
                    bannerController.removeBanner();
                }
                return;
            }
            case 1: {
                ProfileActivity activity = (ProfileActivity) this.instance;
                File file = (File) this.payload;
                FileActions.open(activity, file);
                return;
            }
            case 2: {
                ProfileCoverCropActivity activity = (ProfileCoverCropActivity) this.instance;
                File file = (File) this.payload;
                View progress = activity.progress;
                if (progress == null) {
                    bn2.r0("progress");
                    throw null;
                }
                progress.setVisibility(8);
                Intent intent = new Intent();
                // The cover path goes back under "extra_output_path" with result code -1, which is
                // RESULT_OK.
                intent.putExtra("extra_output_path", file.getAbsolutePath());
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }
            case 3: {
                ProfileCoverCropActivity activity = (ProfileCoverCropActivity) this.instance;
                Bitmap source = (Bitmap) this.payload;
                try {
                    CoverCropOverlayView overlayView = activity.overlay;
                    if (overlayView == null) {
                        bn2.r0("overlay");
                        throw null;
                    }
                    RectF crop = new RectF(overlayView.cropRect);
                    Matrix inverse = new Matrix();
                    activity.imageMatrix.invert(inverse);
                    RectF mapped = new RectF(crop);
                    inverse.mapRect(mapped);
                    // The crop rect is in view coordinates. Mapping it through the inverse of
                    // imageMatrix gives source bitmap pixels, which are then clamped to the bitmap
                    // bounds before truncation to int.
                    int left = (int) jr1.M(mapped.left, 0.0F, source.getWidth());
                    int top = (int) jr1.M(mapped.top, 0.0F, source.getHeight());
                    int right = (int) jr1.M(mapped.right, 0.0F, source.getWidth());
                    int bottom = (int) jr1.M(mapped.bottom, 0.0F, source.getHeight());
                    int width = right - left;
                    int height = bottom - top;
                    // A crop narrower or shorter than 2 pixels is widened to 2. For example,
                    // mapped left 10.4 and right 11.2 give left 10, right 11 and width 1, which
                    // becomes 2.
                    Bitmap bitmap = Bitmap.createBitmap(source, left, top, width < 2 ? 2 : width, height < 2 ? 2 : height);
                    ColorMatrix colorFilter = activity.colorFilter;
                    if (colorFilter != null) {
                        Bitmap filtered = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(filtered);
                        Paint paint = new Paint(2);
                        paint.setColorFilter(new ColorMatrixColorFilter(colorFilter));
                        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
                        // Only intermediate bitmaps are recycled, never source, because
                        // Bitmap.createBitmap may hand back the source itself.
                        if (bitmap != source) {
                            bitmap.recycle();
                        }
                        bitmap = filtered;
                    }
                    StoryDrawingView drawing = activity.drawing;
                    if (drawing != null && !drawing.isEmpty()) {
                        Bitmap layer;
                        try {
                            layer = drawing.renderToBitmap();
                        } catch (Throwable e) {
                            layer = null;
                        }
                        if (layer != null && layer.getWidth() > 0 && layer.getHeight() > 0) {
                            try {
                                // The drawing layer is in view coordinates, so the unmapped crop
                                // rect is used here. The origin is clamped inside the layer and
                                // the size is clamped to at least 1 pixel and to what remains past
                                // the origin. The part is then stretched over the whole target.
                                int x = jr1.N((int) crop.left, 0, layer.getWidth() - 1);
                                int y = jr1.N((int) crop.top, 0, layer.getHeight() - 1);
                                Bitmap part = Bitmap.createBitmap(layer, x, y,
                                        jr1.N((int) crop.width(), 1, layer.getWidth() - x),
                                        jr1.N((int) crop.height(), 1, layer.getHeight() - y));
                                Bitmap target;
                                // Canvas needs a mutable bitmap, so an immutable result is copied
                                // first. The copy replaces bitmap only after the draw succeeds.
                                if (bitmap.isMutable()) {
                                    target = bitmap;
                                } else {
                                    target = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                }
                                new Canvas(target).drawBitmap(part, null,
                                        new RectF(0.0F, 0.0F, target.getWidth(), target.getHeight()), new Paint(2));
                                part.recycle();
                                if (target != bitmap) {
                                    if (bitmap != source) {
                                        bitmap.recycle();
                                    }
                                    bitmap = target;
                                }
                            } catch (Throwable e) {
                            }
                            layer.recycle();
                        }
                    }
                    StoryStickerOverlay stickers = activity.stickers;
                    if (stickers != null && !ko0.w1(stickers.stickerViews).isEmpty() && stickers.getWidth() > 0
                            && stickers.getHeight() > 0) {
                        Bitmap layer;
                        try {
                            layer = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(),
                                    Bitmap.Config.ARGB_8888);
                            stickers.draw(new Canvas(layer));
                        } catch (Throwable e) {
                            layer = null;
                        }
                        if (layer != null) {
                            try {
                                // The sticker layer is rendered at the overlay's view size and cut
                                // the same way as the drawing layer.
                                int x = jr1.N((int) crop.left, 0, layer.getWidth() - 1);
                                int y = jr1.N((int) crop.top, 0, layer.getHeight() - 1);
                                Bitmap part = Bitmap.createBitmap(layer, x, y,
                                        jr1.N((int) crop.width(), 1, layer.getWidth() - x),
                                        jr1.N((int) crop.height(), 1, layer.getHeight() - y));
                                Bitmap target;
                                if (bitmap.isMutable()) {
                                    target = bitmap;
                                } else {
                                    target = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                }
                                new Canvas(target).drawBitmap(part, null,
                                        new RectF(0.0F, 0.0F, target.getWidth(), target.getHeight()), new Paint(2));
                                part.recycle();
                                if (target != bitmap) {
                                    if (bitmap != source) {
                                        bitmap.recycle();
                                    }
                                    bitmap = target;
                                }
                            } catch (Throwable e) {
                            }
                            layer.recycle();
                        }
                    }
                    // The result is written to the caller's path when one was given, otherwise to
                    // a new temp file in the cache directory.
                    String stringExtra = activity.getIntent().getStringExtra("extra_output_path");
                    String path = stringExtra == null
                            ? File.createTempFile("ft_cover_", ".jpg", activity.getCacheDir()).getAbsolutePath()
                            : stringExtra;
                    File file = new File(path);
                    File parentFile = file.getParentFile();
                    if (parentFile != null) {
                        // The mkdirs result is not checked. A directory that cannot be created
                        // surfaces as an exception from FileOutputStream, which ends in the
                        // failure callback.
                        parentFile.mkdirs();
                    }
                    // On a write error the exception is rethrown, so the outer catch posts the
                    // failure callback and the stream is not closed on this path.
                    FileOutputStream stream = new FileOutputStream(file);
                    try {
                        // JPEG quality 90.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        stream.flush();
                    } catch (Throwable e) {
                        app.core.Closeables.closeFinally(stream, e);
                        throw e;
                    }
                    stream.close();
                    if (bitmap != source) {
                        bitmap.recycle();
                    }
                    // Success is reported through case 2 with the written file, via runOnUiThread.
                    // Any throwable in this case reaches the failure callback below instead.
                    activity.runOnUiThread(new UiTask(activity, file, 2));
                    return;
                } catch (Throwable e) {
                }
                activity.runOnUiThread(new CoverCropCallback(activity, 0));
                return;
            }
            case 4: {
                LinearLayout layout = (LinearLayout) this.payload;
                Context context = (ProfileActivity) this.instance;
                ArrayList textViews = new ArrayList<>();
                jr1.P(layout, textViews);
                TextView first = (TextView) ko0.Y0(0, textViews);
                if (first != null) {
                    first.setText(context.getString(2131954964));
                }
                // Only the first two collected TextViews get texts, and the rest are left alone.
                TextView second = (TextView) ko0.Y0(1, textViews);
                if (second != null) {
                    second.setText(context.getString(2131954965));
                }
                return;
            }
            case 5: {
                ImageView imageView = (ImageView) this.instance;
                Matrix matrix = (Matrix) this.payload;
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    // Fit the drawable into the view and center it
                    float viewWidth = imageView.getWidth();
                    float viewHeight = imageView.getHeight();
                    float drawableWidth = drawable.getIntrinsicWidth();
                    // Intrinsic sizes below 1, including -1 for drawables without one, are treated
                    // as 1 to avoid dividing by zero.
                    float drawableHeight = 1.0F;
                    if (drawableWidth < 1.0F) {
                        drawableWidth = 1.0F;
                    }
                    float intrinsicHeight = drawable.getIntrinsicHeight();
                    if (!(intrinsicHeight < 1.0F)) {
                        drawableHeight = intrinsicHeight;
                    }
                    // The smaller ratio fits the whole drawable and the offset centres it. For a
                    // 1080x600 view and a 2000x1000 drawable, scale is 0.54, giving 1080x540
                    // shifted down by 30.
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
                ProfileSetupActivity activity = (ProfileSetupActivity) this.instance;
                UserSummary profile = (UserSummary) this.payload;
                // Only empty inputs are filled, so text the user already typed is kept. The avatar
                // is loaded only when the user has not picked one.
                if (!activity.isFinishing() && !activity.isDestroyed() && profile != null) {
                    String avatarUrl = profile.avatar;
                    activity.profile = profile;
                    if (avatarUrl != null && !p16.D0(avatarUrl) && activity.pickedAvatar == null) {
                        ShapeableImageView avatar = activity.avatarView;
                        if (avatar == null) {
                            bn2.r0("avatar");
                            throw null;
                        }
                        ImageLoader2.load(avatar, avatarUrl);
                        ShapeableImageView avatar1 = activity.avatarView;
                        if (avatar1 == null) {
                            bn2.r0("avatar");
                            throw null;
                        }
                        activity.fadeIn(avatar1);
                    }
                    AppCompatEditText bioInput = activity.bioInput;
                    if (bioInput == null) {
                        bn2.r0("bioInput");
                        throw null;
                    }
                    CharSequence bio = bioInput.getText();
                    if (bio == null || bio.length() == 0) {
                        TextView bioInput1 = activity.bioInput;
                        if (bioInput1 == null) {
                            bn2.r0("bioInput");
                            throw null;
                        }
                        bioInput1.setText(profile.bio);
                    }
                    AppCompatEditText locationInput = activity.locationInput;
                    if (locationInput == null) {
                        bn2.r0("locationInput");
                        throw null;
                    }
                    CharSequence location = locationInput.getText();
                    if (location == null || location.length() == 0) {
                        TextView locationInput1 = activity.locationInput;
                        if (locationInput1 == null) {
                            bn2.r0("locationInput");
                            throw null;
                        }
                        locationInput1.setText(profile.location);
                    }
                    AppCompatEditText pronounsInput = activity.pronounsInput;
                    if (pronounsInput == null) {
                        bn2.r0("pronounsInput");
                        throw null;
                    }
                    CharSequence pronouns = pronounsInput.getText();
                    if (pronouns == null || pronouns.length() == 0) {
                        TextView pronounsInput1 = activity.pronounsInput;
                        if (pronounsInput1 == null) {
                            bn2.r0("pronounsInput");
                            throw null;
                        }
                        pronounsInput1.setText(profile.pronouns);
                    }
                }
                return;
            }
            case 7: {
                QrScanActivity activity = (QrScanActivity) this.instance;
                Future future = (Future) this.payload;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        // get() waits for the provider. Any failure while binding shows an error
                        // and closes the scanner.
                        ProcessCameraProvider provider = (ProcessCameraProvider) future.get();
                        activity.cameraProvider = provider;
                        Preview preview = new Preview.Builder().build();
                        PreviewView previewView = activity.previewView;
                        if (previewView == null) {
                            bn2.r0("previewView");
                            throw null;
                        }
                        preview.setSurfaceProvider(previewView.getSurfaceProvider());
                        // Backpressure strategy 0 keeps only the latest frame, so slow analysis
                        // drops frames instead of queuing them.
                        ImageAnalysis analysis = new ImageAnalysis.Builder().setBackpressureStrategy(0).build();
                        analysis.setAnalyzer(activity.cameraExecutor, new ListenerRouter(27, activity));
                        // Existing bindings are cleared first, so starting again does not bind the
                        // same use cases twice. The binding follows the activity lifecycle.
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
                QrScanActivity activity = (QrScanActivity) this.instance;
                String qrToken = (String) this.payload;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        ProcessCameraProvider provider = activity.cameraProvider;
                        if (provider != null) {
                            // The camera is unbound first so no further frames are scanned once a
                            // token was read. A failure here is ignored.
                            provider.unbindAll();
                        }
                    } catch (Exception e) {
                    }
                    String token = new Session(activity).token();
                    // Resolving a QR token needs a signed-in session. Without one the scanner
                    // shows an error and closes.
                    if (token == null) {
                        String string = activity.getString(2131951957);
                        ToastHelper.showError(activity, string);
                        activity.finish();
                    } else {
                        String string = activity.getString(2131956986);
                        ToastHelper.showInfo(activity, string, null, 0L, 12);
                        AuthedClient authedClient = new AuthedClient(token);
                        app.core.QrScanResultHandler callback = new app.core.QrScanResultHandler(activity);
                        FormBody body = RequestOutlines.formOf(null, 1, null, "token", qrToken);
                        Request request = PostRequests.withBearer("Bearer ", token,
                                RequestBuilders.forUrl("https://social.example/ajax/api_minor_qr.php?action=resolve"),
                                "Authorization", body);
                        authedClient.client().newCall(request).enqueue(new app.core.ResponseCallback3(3, callback));
                    }
                }
                return;
            }
            case 9: {
                MuteStateHolder signal = (MuteStateHolder) this.instance;
                zw1 action = (zw1) this.payload;
                // The holder state is checked when the task runs, not when it is posted.
                if (!signal.isEnabled()) {
                    action.invoke();
                }
                return;
            }
            case 10: {
                Activity mainActivity = (MainActivity) this.instance;
                SharedPreferences safePrefs7 = (SharedPreferences) this.payload;
                try {
                    if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                        // The hint time is stored before the dialog is shown, so it counts as
                        // shown even if showing throws.
                        safePrefs7.edit().putLong("last_hint", System.currentTimeMillis()).apply();
                        new AlertDialogBuilder(mainActivity, 0).title(2131960931).message(2131960930)
                                .positive(2131960931, new DialogActionListener(6, mainActivity)).negative(2131961930, null)
                                .neutral(2131960922, new DialogActionListener(7, safePrefs7)).show();
                    }
                } catch (Throwable unused2) {
                }
                return;
            }
            case 13: {
                ReelComposerActivity activity = (ReelComposerActivity) this.instance;
                String path = (String) this.payload;
                // A result that arrives when no export is running is ignored. A null path means
                // the export failed.
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.exporting) {
                    if (path == null) {
                        activity.onExportFailed();
                    } else {
                        activity.onExportDone(path);
                    }
                }
                return;
            }
            case 14: {
                PostViewHolder this$0 = (PostViewHolder) this.instance;
                View parent = (View) this.payload;
                View target = this$0.hitTarget;
                if (target.getVisibility() == 0) {
                    // Enlarge the touch area of the target by 11dp on each side
                    Rect rect = new Rect();
                    target.getHitRect(rect);
                    // A negative inset grows the rect. At density 3 each side gains 33px, so a
                    // 48x48 hit rect becomes 114x114. getHitRect uses the coordinates of target's
                    // parent, so parent must be that direct parent.
                    int i6 = -(int) (11.0F * parent.getResources().getDisplayMetrics().density);
                    rect.inset(i6, i6);
                    parent.setTouchDelegate(new TouchDelegate(rect, target));
                } else {
                    // A hidden target clears the delegate. This also removes any other delegate
                    // set on parent.
                    parent.setTouchDelegate(null);
                }
                return;
            }
            case 15: {
                RegOhneMailActivity activity = (RegOhneMailActivity) this.instance;
                String status = (String) this.payload;
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.statusEnabled) {
                    TextView tvStatus = activity.tvStatus;
                    if (tvStatus == null) {
                        bn2.r0("tvStatus");
                        throw null;
                    }
                    tvStatus.setText(status);
                    View tvStatus1 = activity.tvStatus;
                    if (tvStatus1 == null) {
                        bn2.r0("tvStatus");
                        throw null;
                    }
                    tvStatus1.setVisibility(0);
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
                // Here the roles are swapped: instance holds the list and payload holds the
                // controller. A null list means loading failed, and the current items are kept.
                List list5 = (List) this.instance;
                ListController controller = (ListController) this.payload;
                ArrayList items = controller.items;
                if (list5 == null) {
                    controller.onLoadFailed(items.isEmpty());
                } else {
                    items.clear();
                    items.addAll(list5);
                    controller.adapter.notifyDataSetChanged();
                    controller.onLoaded(items.isEmpty());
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
            case 26:
                deliverRouletteEvent();
                return;
            case 27:
                applyLocation();
                return;
            case 28:
                showSafetyNumberBanner();
                return;
            default: {
                Context context = (Context) this.instance;
                CountCallback callback = (CountCallback) this.payload;
                try {
                    // Sync starts only when work is pending, none is running and it is allowed. If
                    // it is already running or not allowed, the callback gets 0. With nothing
                    // pending the callback is never called. Errors are swallowed.
                    if (SyncManager.pendingCount(context) > 0) {
                        if (!SyncManager.isRunning() && SyncManager.isAllowed()) {
                            SyncManager.start(new ResultCallback(27, callback), context);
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
