/*
 * Bundles many unrelated callback bodies into one Runnable. The kind number picks a branch in
 * run(), and three Object slots plus a boolean carry that branch's inputs, which run() casts back
 * to the types the branch expects. Most branches respond to a finished request or file step: they
 * first check that the activity or fragment is still usable, then show a success or error banner
 * through MessageBanner and refresh what the screen shows. Each kind must be built with its
 * arguments in the slot order its branch reads, or the casts in run() throw ClassCastException.
 * The four constructors differ only in which argument position fills which slot.
 */
package app.core;

import ft.ShowRouteMessage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Timebase;
import androidx.camera.video.Recorder;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.RelationshipEditActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.ShopManageActivity;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryDrawingView;
import me.velrator.friendstime.StoryHighlightDetailActivity;
import me.velrator.friendstime.StoryStickerOverlay;
import me.velrator.friendstime.WorkspaceActivity;
import me.velrator.friendstime.ZeitkapselActivity;
import me.velrator.ftui.FtuiCard;
import me.velrator.ftui.FtuiEmptyState;
import me.velrator.ftui.FtuiPill;

import org.json.JSONObject;
import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Outcome of the finished operation. Each branch gives it its own meaning, such as muted,
     * submitted, success, joined, saved or isVideo, and branches test it before they read the
     * other slots.
     */
    public final boolean flag;
    /**
     * The three slots are untyped so that one class can serve every kind. The same slot holds an
     * activity in one kind and a String or a model object in another.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Selects the branch in run(). Values 0 through 12 have their own cases, and any other value
     * falls to the default branch, which casts its slots to ZeitkapselActivity, JSONObject and
     * BooleanCallbackAdapter.
     */
    public final int kind;

    /**
     * Takes the arguments as flag, the three slots, then kind. The other general constructors
     * accept the same values with flag in a different position.
     */
    public MultiTaskRunnable(boolean flag, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every branch returns by the end of its block, so no case falls through into the next
        // one.
        switch (this.kind) {
        case 0: {
            boolean muted = this.flag;
            MuteApiClient muteController = (MuteApiClient) this.first;
            UserProfile userProfile = (UserProfile) this.second;
            ProfileActivity profileActivity = (ProfileActivity) this.third;
            // When muted is already true, the unmute request is sent at once with a
            // ProfileCallback of kind 9. Otherwise the user has to confirm in a dialog before
            // anything is posted.
            if (muted) {
                muteController.postAction("unmute", userProfile.userId, new ProfileCallback(profileActivity, 9));
                return;
            }
            String title = profileActivity.getString(2131960953, userProfile.displayName);
            String message = profileActivity.getString(2131960952, userProfile.displayName);
            String confirm = profileActivity.getString(2131960951);
            // The title and the message both embed the display name. The ItemClickListener of kind
            // 5 carries the controller, the profile and the activity, so the dialog's choice can
            // act on them later.
            ft.DialogHelper.showOptionsDialog(profileActivity, title, message, confirm, profileActivity.getString(2131960865), "🔕", true, false, null, new ItemClickListener(muteController, userProfile, profileActivity, 5), 384);
            return;
        }
        case 1: {
            ProfileHeaderAdapter profileHeaderAdapter = (ProfileHeaderAdapter) this.first;
            boolean submitted = this.flag;
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.second;
            String error = (String) this.third;
            ProfileActivity profileActivity = profileHeaderAdapter.activity;
            // The result can arrive after the activity has started finishing. Updating its views
            // then would act on a screen that is going away, so the branch returns without a
            // message.
            if (profileActivity.isFinishing() || profileActivity.isDestroyed()) {
                return;
            }
            // On success the button shows the submitted label and icon and is disabled, so it
            // can't be pressed a second time. On failure it gets its normal label back and is
            // enabled again, so the user can retry.
            if (submitted) {
                MaterialButton button = ((HighlightViewHolder) viewHolder).actionButton;
                String label = profileActivity.getString(2131960850);
                profileHeaderAdapter.setPrimaryButton(button, label, 2131231257);
                button.setEnabled(false);
                return;
            }
            MaterialButton button = ((HighlightViewHolder) viewHolder).actionButton;
            String label = profileActivity.getString(2131960844);
            profileHeaderAdapter.setPrimaryButton(button, label, 2131231371);
            button.setEnabled(true);
            // A null error, a blank one, or the literal text "null" all count as missing. Each of
            // them is replaced by a generic resource string, so the banner never shows an empty
            // message or the word null.
            if (error == null || StringsKt.isBlank(error) || error.equals("null")) {
                error = profileActivity.getString(2131959436);
            }
            MessageBanner.showError(profileActivity, error);
            return;
        }
        case 2: {
            ProfileActivity profileActivity = (ProfileActivity) this.third;
            boolean success = this.flag;
            RelationshipOption relationshipOption = (RelationshipOption) this.first;
            String targetName = (String) this.second;
            if (profileActivity.isFinishing() || profileActivity.isDestroyed()) {
                return;
            }
            if (success) {
                String message;
                // The option value "none" clears the relationship, so its success text names no
                // one. Any other value uses a text that includes targetName.
                if (relationshipOption.value.equals("none")) {
                    message = profileActivity.getString(2131954968);
                } else {
                    message = profileActivity.getString(2131954969, targetName);
                }
                MessageBanner.showSuccess(profileActivity, message);
                return;
            }
            String failure = profileActivity.getString(2131954965);
            MessageBanner.showError(profileActivity, failure);
            return;
        }
        // Forwards a CameraX surface request to the Recorder together with the stored timebase and
        // flag. This branch does no lifecycle check and shows no banner.
        case 3:
            ((Recorder) this.first).onSurfaceRequested((SurfaceRequest) this.second, (Timebase) this.third, this.flag);
            return;
        case 4: {
            ReelsFragment reelsFragment = (ReelsFragment) this.first;
            boolean success = this.flag;
            FragmentActivity activity = (FragmentActivity) this.second;
            String error = (String) this.third;
            // Fragment branches check isAdded() because requireContext() throws
            // IllegalStateException on a detached fragment. When the fragment is detached, the
            // result is dropped without any message.
            if (reelsFragment.isAdded()) {
                if (success) {
                    Context context = reelsFragment.requireContext();
                    String message = activity.getString(2131956285);
                    MessageBanner.showSuccess(context, message);
                    return;
                }
                Context context = reelsFragment.requireContext();
                // Only null falls back to the default text here. An empty or blank error string is
                // passed to the banner unchanged.
                if (error == null) {
                    error = activity.getString(2131956275);
                }
                MessageBanner.showError(context, error);
                return;
            }
            return;
        }
        case 5: {
            RelationshipEditActivity relationshipEditActivity = (RelationshipEditActivity) this.first;
            boolean success = this.flag;
            String error = (String) this.second;
            RelationshipInfo relationshipInfo = (RelationshipInfo) this.third;
            if (relationshipEditActivity.isFinishing() || relationshipEditActivity.isDestroyed()) {
                return;
            }
            // The loader is hidden only while busy is false. While busy is true, the loader stays
            // visible.
            if (!relationshipEditActivity.busy) {
                View loader = relationshipEditActivity.loader;
                if (loader == null) {
                    // Kotlin's check for an unset late-initialized property. It throws
                    // UninitializedPropertyAccessException naming the field, so the throw null
                    // after it is never reached; the same pattern guards the other late-set views
                    // below.
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                loader.setVisibility(View.GONE);
            }
            // A failed load sets loaded to false and disables the controls, so no edit can be sent
            // for data that was never bound. The error is then shown through showError with its
            // second argument set to true.
            if (!success) {
                relationshipEditActivity.loaded = false;
                relationshipEditActivity.setControlsEnabled(false);
                if (error == null) {
                    error = relationshipEditActivity.getString(2131953952);
                }
                relationshipEditActivity.showError(error, true);
                return;
            }
            // The success order is: mark the screen loaded, clear any earlier error, bind the
            // relationship data, then run fadeInSlide on the preview card. As a result the card
            // animates only once its contents are filled in.
            relationshipEditActivity.loaded = true;
            relationshipEditActivity.hideError();
            relationshipEditActivity.bindState(relationshipInfo);
            MaterialCardView materialCardView = relationshipEditActivity.previewCard;
            if (materialCardView != null) {
                MotionUtils.fadeInSlide(materialCardView, 1.0f);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("previewCard");
                throw null;
            }
        }
        case 6: {
            RecordingsFragment recordingsFragment = (RecordingsFragment) this.first;
            boolean deleted = this.flag;
            String error = (String) this.second;
            LiveStreamInfo streamItem = (LiveStreamInfo) this.third;
            // Cleared even when the fragment is detached, so a later delete can start again.
            recordingsFragment.busy = false;
            // The deleted stream is removed from the list in place, using a predicate built from
            // ActionHandler kind 21 and the deleted item. The adapter is then told that the whole
            // list changed, and the empty state follows the new size of the list.
            ArrayList items = recordingsFragment.items;
            Context context = recordingsFragment.getContext();
            // Views are touched only when the fragment is added and its context is non-null. In
            // every other case, resetting busy above is the only effect of this branch.
            if (recordingsFragment.isAdded() && context != null) {
                // The pull-to-refresh spinner is stopped on both success and failure, before the
                // outcome is handled.
                recordingsFragment.getSwipeRefresh().setRefreshing(false);
                if (deleted) {
                    items.removeIf(o -> (Boolean) new ActionHandler(21, streamItem).invoke(o));
                    recordingsFragment.adapter.notifyDataSetChanged();
                    recordingsFragment.updateEmptyState(items.isEmpty());
                    String message = context.getString(2131960573);
                    MessageBanner.showSuccess(context, message);
                    return;
                }
                if (error == null || StringsKt.isBlank(error) || error.equals("null")) {
                    error = context.getString(2131962245);
                }
                MessageBanner.showError(context, error);
                return;
            }
            return;
        }
        case 7: {
            RoomDetailActivity roomDetailActivity = (RoomDetailActivity) this.first;
            RoomDetail roomDetail = (RoomDetail) this.second;
            boolean silent = this.flag;
            String error = (String) this.third;
            if (roomDetailActivity.isFinishing() || roomDetailActivity.isDestroyed()) {
                return;
            }
            // A non-null roomDetail means the load succeeded. A null one means it failed, with
            // error giving the reason and silent deciding whether a banner may appear.
            if (roomDetail != null) {
                // An error overlay left by an earlier failed load is detached first. The field is
                // cleared before the view is removed, and any exception raised during removal is
                // ignored, so the success path continues either way.
                View previousOverlay = roomDetailActivity.emptyStateContainer;
                if (previousOverlay != null) {
                    roomDetailActivity.emptyStateContainer = null;
                    try {
                        ViewParent parent = previousOverlay.getParent();
                        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                        if (viewGroup != null) {
                            viewGroup.removeView(previousOverlay);
                        }
                    } catch (Throwable ignored) {
                    }
                }
                app.ui.RoomInfo room = roomDetail.room;
                // The activity keeps the room and its members, and later code reads them. Further
                // down, a null room is what tells a failure before the first load apart from a
                // failure while content is already shown.
                roomDetailActivity.room = room;
                ArrayList members = roomDetail.members;
                roomDetailActivity.members = members;
                TextView titleView = (TextView) roomDetailActivity.findViewById(2131364843);
                // The title as the rooms list shows it: emoji, then name.
                String title = room.iconEmoji + " " + room.name;
                // Owners and mods see the open invites of the room.
                int joinCount = room.openInvites;
                boolean isOpen = room.isPublic;
                int maxMembers = room.maxMembers;
                // The room detail carries no subtitle, so its line stays hidden.
                String subtitle = null;
                String category = room.category;
                String role = room.myRole;
                titleView.setText(title);
                ((TextView) roomDetailActivity.findViewById(2131364836)).setText(room.description);
                try {
                    // Color.parseColor throws for a malformed or missing value; the catch ignores
                    // this, so both backgrounds stay unchanged. Masking with 16777215 (0xFFFFFF)
                    // keeps only the RGB part, and the hero gets alpha 0x66 while the second view
                    // gets 0x22. For example, "#FF8800" gives 0x66FF8800 and 0x22FF8800.
                    int parseColor = Color.parseColor(room.colorHex);
                    View heroView = roomDetailActivity.findViewById(2131364837);
                    int rgb = 16777215 & parseColor;
                    heroView.setBackgroundColor(rgb | 1711276032);
                    roomDetailActivity.findViewById(2131364835).setBackgroundColor(rgb | 570425344);
                } catch (Throwable ignored) {
                }
                TextView metaView = (TextView) roomDetailActivity.findViewById(2131364833);
                // The category line is visible only for a non-blank category, and shows the
                // localized label from CategoryLabels. A blank category hides the line, so no
                // empty row is left behind.
                if (!StringUtils.isBlank(category)) {
                    metaView.setVisibility(View.VISIBLE);
                    metaView.setText(CategoryLabels.categoryLabel(roomDetailActivity, category));
                } else {
                    metaView.setVisibility(View.GONE);
                }
                TextView subtitleView = (TextView) roomDetailActivity.findViewById(2131364834);
                if (!StringUtils.isBlank(subtitle)) {
                    subtitleView.setVisibility(View.VISIBLE);
                    subtitleView.setText(subtitle);
                } else {
                    subtitleView.setVisibility(View.GONE);
                }
                // Online are the members in the voice room.
                int onlineCount = room.voiceCount;
                // The online suffix is added only when someone is in the voice room. With a voice
                // count of 0 it is the empty string, and the members line ends after the member
                // count and the maximum.
                String onlineText = onlineCount > 0 ? roomDetailActivity.getString(2131961223, Integer.valueOf(onlineCount)) : "";
                ((TextView) roomDetailActivity.findViewById(2131364845)).setText(Texts.concat("👥 ", members.size(), "/", maxMembers, onlineText));
                // For an open room that is not closed, the members line is rebuilt around the
                // pending invites count, replacing the text set just above.
                // (The room detail has no closed state: every open room counts as not closed.)
                if (isOpen) {
                    TextView membersView = (TextView) roomDetailActivity.findViewById(2131364845);
                    String invitesLabel = roomDetailActivity.getString(2131961159);
                    // For example, with 3 open invites, 5 members and a maximum of 12, this gives
                    // "📩 3 <invites label> · 👥 5/12" followed by the online text.
                    membersView.setText(new StringBuilder("📩 ").append(room.openInvites).append(' ').append(invitesLabel).append(" · 👥 ").append(members.size()).append('/').append(maxMembers).append(onlineText).toString());
                }
                // The invites suffix is added only when at least one invite is open and the role
                // is owner or mod. append keeps whatever text the lines above have already set.
                if (joinCount > 0 && (Intrinsics.areEqual(role, "owner") || Intrinsics.areEqual(role, "mod"))) {
                    TextView membersView = (TextView) roomDetailActivity.findViewById(2131364845);
                    membersView.append(" · " + roomDetailActivity.getString(2131961169, Integer.valueOf(joinCount)));
                }
                MaterialButton joinButton = (MaterialButton) roomDetailActivity.findViewById(2131364838);
                // Look up the current user's membership entry
                RoomMember self = null;
                // self stays null when the session user is not among the members. The first member
                // with a matching userId is used, and the loop stops there.
                int memberCount = members.size();
                for (int index = 0; index < memberCount; index++) {
                    RoomMember member = (RoomMember) members.get(index);
                    SessionManager sessionManager = roomDetailActivity.session;
                    if (sessionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    if (member.userId == sessionManager.getUserId()) {
                        self = member;
                        break;
                    }
                }
                // Chooses one of four labels: not a member of an open room, not a member of a room
                // that isn't open, a member who is in voice, or a member who is not in voice.
                joinButton.setText(self == null && isOpen ? roomDetailActivity.getString(2131961157)
                        : self == null ? roomDetailActivity.getString(2131961203)
                        : self.isInVoice ? roomDetailActivity.getString(2131961222) : roomDetailActivity.getString(2131961221));
                RoomMemberAdapter roomMemberAdapter = roomDetailActivity.membersAdapter;
                if (roomMemberAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("membersAdapter");
                    throw null;
                }
                // The owner's row is the highlighted one.
                int highlightedId = room.ownerUserId;
                SessionManager sessionManager = roomDetailActivity.session;
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                int userId = sessionManager.getUserId();
                boolean canModerate = Intrinsics.areEqual(role, "owner") || Intrinsics.areEqual(role, "mod");
                // The adapter gets the owner's id as the highlighted row and the current user as
                // the selected row, and allows reordering only for owners and mods. Its list is
                // cleared and refilled with the members before notifyDataSetChanged runs.
                roomMemberAdapter.highlightedId = highlightedId;
                roomMemberAdapter.selectedId = userId;
                roomMemberAdapter.reorderEnabled = canModerate;
                ArrayList adapterItems = roomMemberAdapter.items;
                adapterItems.clear();
                adapterItems.addAll(members);
                roomMemberAdapter.notifyDataSetChanged();
                // hasMessages is set to true on the first non-empty member load even when reduced
                // motion skips the animation. So the list entry animation plays at most once, and
                // any error it raises is ignored.
                if (!roomDetailActivity.hasMessages && !members.isEmpty()) {
                    roomDetailActivity.hasMessages = true;
                    if (!MotionUtils.isReducedMotion(roomDetailActivity)) {
                        try {
                            ((RecyclerView) roomDetailActivity.findViewById(2131364839)).scheduleLayoutAnimation();
                        } catch (Throwable ignored) {
                        }
                    }
                }
                // Every successful load recomputes the empty state and then calls loadMessages,
                // including reloads started from the retry pill below.
                roomDetailActivity.updateEmptyState();
                roomDetailActivity.loadMessages();
                return;
            }
            // When a room is already shown, a failed reload keeps the old content and at most
            // shows a banner, which silent suppresses. When no room has been loaded yet, a failure
            // covers the screen with an overlay instead.
            if (roomDetailActivity.room != null) {
                if (!silent) {
                    if (error == null || StringsKt.isBlank(error)) {
                        error = roomDetailActivity.getString(2131961190);
                    }
                    MessageBanner.showError(roomDetailActivity, error);
                }
            } else if (!roomDetailActivity.isFinishing() && !roomDetailActivity.isDestroyed() && roomDetailActivity.emptyStateContainer == null) {
                // The overlay is built only while emptyStateContainer is null, so repeated
                // failures don't stack overlays. It is added to the activity's content frame, and
                // a missing frame skips it.
                ViewGroup content = (FrameLayout) roomDetailActivity.findViewById(android.R.id.content);
                if (content != null) {
                    FrameLayout overlay = new FrameLayout(roomDetailActivity);
                    overlay.setBackgroundColor(ContextCompat.getColor(roomDetailActivity, 2131099691));
                    // A clickable overlay consumes touches, so the controls underneath can't be
                    // used while it is shown. The 24 dp padding on each side keeps the card away
                    // from the screen edges.
                    overlay.setClickable(true);
                    overlay.setPadding(roomDetailActivity.dpToPx(24), roomDetailActivity.dpToPx(24), roomDetailActivity.dpToPx(24), roomDetailActivity.dpToPx(24));
                    LinearLayout column = new LinearLayout(roomDetailActivity);
                    column.setOrientation(LinearLayout.VERTICAL);
                    column.setGravity(Gravity.CENTER_HORIZONTAL);
                    column.setPadding(0, 0, 0, roomDetailActivity.dpToPx(20));
                    FtuiEmptyState ftuiEmptyState = new FtuiEmptyState(roomDetailActivity);
                    String goneTitle = roomDetailActivity.getString(2131961191);
                    // The same fallback rule as the banner path applies: a null or blank error
                    // becomes the generic load-failure text before it is shown in the empty state.
                    if (error == null || StringsKt.isBlank(error)) {
                        error = roomDetailActivity.getString(2131961190);
                    }
                    String backLabel = roomDetailActivity.getString(2131961189);
                    // Back leaves the screen of the room that is gone.
                    Action backAction = () -> {
                        roomDetailActivity.finish();
                        return UnitValue.INSTANCE;
                    };
                    Severity severity = Severity.WARN;
                    try {
                        // Live region 1 is the polite mode, so accessibility services announce the
                        // new error text when the overlay appears. Any failure while setting it is
                        // ignored.
                        ftuiEmptyState.setAccessibilityLiveRegion(1);
                    } catch (Throwable ignored) {
                    }
                    ftuiEmptyState.setTone(severity);
                    ftuiEmptyState.setIconRes(2131231112);
                    ftuiEmptyState.setTitle(goneTitle);
                    ftuiEmptyState.setText(error);
                    ftuiEmptyState.setAction(backLabel, backAction);
                    // Here -1 is MATCH_PARENT and -2 is WRAP_CONTENT. The empty state spans the
                    // column, while the retry pill added below only wraps its text.
                    column.addView(ftuiEmptyState, new LinearLayout.LayoutParams(-1, -2));
                    FtuiPill ftuiPill = new FtuiPill(roomDetailActivity);
                    ftuiPill.setText(roomDetailActivity.getString(2131961224));
                    ftuiPill.setPillStyle(1);
                    ftuiPill.setPillSize(2);
                    // The pill asks for the room again.
                    ftuiPill.setOnClickListener(v -> roomDetailActivity.loadRoomDetails(false));
                    column.addView(ftuiPill, new LinearLayout.LayoutParams(-2, -2));
                    ViewGroup ftuiCard = new FtuiCard(roomDetailActivity);
                    ftuiCard.addView(column);
                    // Gravity 17 is CENTER, so the card sits in the middle of the overlay, which
                    // fills the content frame.
                    overlay.addView(ftuiCard, new FrameLayout.LayoutParams(-1, -2, 17));
                    content.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
                    // Storing the overlay lets the next successful load find and remove it. It
                    // also keeps a further failure from adding a second overlay.
                    roomDetailActivity.emptyStateContainer = overlay;
                    // The overlay fades in from transparent over 180 ms. With reduced motion it
                    // appears at full opacity at once.
                    if (!MotionUtils.isReducedMotion(roomDetailActivity)) {
                        overlay.setAlpha(0.0f);
                        overlay.animate().alpha(1.0f).setDuration(180L).start();
                    }
                }
            }
            return;
        }
        case 8: {
            RoomsFragment roomsFragment = (RoomsFragment) this.first;
            RoomItem room = (RoomItem) this.second;
            boolean joined = this.flag;
            String error = (String) this.third;
            // The room id is removed from pendingRoomIds when the fragment is detached and when
            // the join fails. On success this branch leaves the id in the set.
            boolean added = roomsFragment.isAdded();
            Set pendingRoomIds = roomsFragment.pendingRoomIds;
            if (!added) {
                pendingRoomIds.remove(room.id);
                return;
            }
            if (!joined) {
                pendingRoomIds.remove(room.id);
                Context context = roomsFragment.requireContext();
                if (error == null || StringsKt.isBlank(error)) {
                    error = roomsFragment.requireContext().getString(2131957029);
                }
                MessageBanner.showError(context, error);
                return;
            }
            // After a successful join the room opens right away. A ShowRouteMessage of kind 26 for
            // the same room is posted to the main handler to run 1000 ms later.
            roomsFragment.openRoom(room.id);
            roomsFragment.mainHandler.postDelayed(new ShowRouteMessage(roomsFragment, room, 26), 1000L);
            return;
        }
        case 9: {
            LoadingIndicator loadingIndicator = (LoadingIndicator) this.first;
            boolean deleted = this.flag;
            ShopManageActivity shopManageActivity = (ShopManageActivity) this.second;
            String error = (String) this.third;
            loadingIndicator.setLoading(true);
            // On success the branch shows a banner, hides the indicator and reloads the product
            // list. On failure it only shows the error banner.
            if (deleted) {
                String message = shopManageActivity.getString(2131956335);
                MessageBanner.showSuccess(shopManageActivity, message);
                loadingIndicator.hide();
                shopManageActivity.loadProducts();
                return;
            }
            if (error == null) {
                error = shopManageActivity.getString(2131956334);
            }
            MessageBanner.showError(shopManageActivity, error);
            return;
        }
        case 10: {
            StoryCreateActivity storyCreateActivity = (StoryCreateActivity) this.first;
            File file = (File) this.second;
            boolean isVideo = this.flag;
            StringHolder stringHolder = (StringHolder) this.third;
            // The loader and the empty state are hidden and the chosen file is stored as mediaFile
            // before the preview is filled. Later editing steps read mediaFile and isVideo from
            // the activity.
            View loader = storyCreateActivity.loader;
            if (loader == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loader");
                throw null;
            }
            loader.setVisibility(View.GONE);
            storyCreateActivity.mediaFile = file;
            View emptyState = storyCreateActivity.emptyState;
            if (emptyState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("emptyState");
                throw null;
            }
            emptyState.setVisibility(View.GONE);
            ImageView preview = storyCreateActivity.preview;
            if (preview == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preview");
                throw null;
            }
            preview.setVisibility(View.VISIBLE);
            // For a video, a thumbnail bitmap held in stringHolder.value is shown when present.
            // Without one, and always for images, the preview loads the file through a file Uri.
            if (isVideo) {
                Object thumbnail = stringHolder.value;
                ImageView previewView = storyCreateActivity.preview;
                if (thumbnail != null) {
                    if (previewView != null) {
                        previewView.setImageBitmap((Bitmap) thumbnail);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("preview");
                        throw null;
                    }
                } else if (previewView != null) {
                    previewView.setImageURI(Uri.fromFile(file));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("preview");
                    throw null;
                }
            } else {
                ImageView previewView = storyCreateActivity.preview;
                if (previewView != null) {
                    previewView.setImageURI(Uri.fromFile(file));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("preview");
                    throw null;
                }
            }
            View controls = storyCreateActivity.controls;
            if (controls == null) {
                Intrinsics.throwUninitializedPropertyAccessException("controls");
                throw null;
            }
            controls.setVisibility(View.VISIBLE);
            // New media resets filterIndex to 0 and removes the preview's color filter, so a
            // filter chosen for the previous media doesn't carry over.
            storyCreateActivity.isVideo = isVideo;
            storyCreateActivity.filterIndex = 0;
            ImageView filteredPreview = storyCreateActivity.preview;
            if (filteredPreview == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preview");
                throw null;
            }
            filteredPreview.setColorFilter(null);
            // This runs only for video and only when the drawing view exists: the drawing is
            // cleared and disabled, the view with that id is hidden, and stickers stay editable.
            // For images the drawing state is left as it was.
            if (isVideo) {
                StoryDrawingView storyDrawingView = storyCreateActivity.drawingView;
                if (storyDrawingView != null) {
                    storyDrawingView.clear();
                    storyCreateActivity.isDrawing = false;
                    StoryDrawingView drawingView = storyCreateActivity.drawingView;
                    if (drawingView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("drawingView");
                        throw null;
                    }
                    drawingView.setDrawingEnabled(false);
                    storyCreateActivity.findViewById(2131365112).setVisibility(View.GONE);
                    StoryStickerOverlay storyStickerOverlay = storyCreateActivity.stickerOverlay;
                    if (storyStickerOverlay != null) {
                        storyStickerOverlay.setEditable(true);
                    }
                }
            }
            // Filters apply only to images. Video hides the filter row, while an image shows it
            // and calls selectFilter(0), matching the reset index above.
            View filterRow = storyCreateActivity.filterRow;
            if (isVideo) {
                if (filterRow != null) {
                    filterRow.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("filterRow");
                    throw null;
                }
            } else if (filterRow != null) {
                filterRow.setVisibility(View.VISIBLE);
                storyCreateActivity.selectFilter(0);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("filterRow");
                throw null;
            }
        }
        case 11: {
            StoryHighlightDetailActivity storyHighlightDetailActivity = (StoryHighlightDetailActivity) this.first;
            boolean success = this.flag;
            String highlightTitle = (String) this.second;
            String error = (String) this.third;
            if (storyHighlightDetailActivity.isFinishing() || storyHighlightDetailActivity.isDestroyed()) {
                return;
            }
            if (success) {
                String message = storyHighlightDetailActivity.getString(2131961591);
                MessageBanner.showSuccess(storyHighlightDetailActivity, message);
                // highlight_id defaults to 0 when the extra is absent. setResult(-1) is RESULT_OK,
                // so the caller sees a change in both cases: a positive id reloads that highlight
                // with highlightTitle, and otherwise the screen closes.
                int highlightId = storyHighlightDetailActivity.getIntent().getIntExtra("highlight_id", 0);
                storyHighlightDetailActivity.setResult(-1);
                if (highlightId > 0) {
                    storyHighlightDetailActivity.loadHighlight(highlightId, highlightTitle);
                    return;
                } else {
                    storyHighlightDetailActivity.finish();
                    return;
                }
            }
            if (error == null) {
                error = storyHighlightDetailActivity.getString(2131961588);
            }
            MessageBanner.showError(storyHighlightDetailActivity, error);
            // After the error banner, showItem is called again with the current index.
            storyHighlightDetailActivity.showItem(storyHighlightDetailActivity.index);
            return;
        }
        case 12: {
            WorkspaceActivity workspaceActivity = (WorkspaceActivity) this.first;
            ApiResult2 apiResult2 = (ApiResult2) this.second;
            boolean accepted = this.flag;
            InviteInfo inviteInfo = (InviteInfo) this.third;
            // Nothing happens unless isAlive() reports true. A result that is not ok shows the
            // text built by errorText and closes the screen, whatever accepted holds.
            if (workspaceActivity.isAlive()) {
                if (!apiResult2.ok) {
                    MessageBanner.showError(workspaceActivity, workspaceActivity.errorText(apiResult2));
                    workspaceActivity.finish();
                    return;
                } else if (accepted) {
                    String message = workspaceActivity.getString(2131964783);
                    MessageBanner.showSuccess(workspaceActivity, message);
                    // Accepting switches the screen to the invited page. Its id and name are
                    // copied, the title becomes "<workspace label> · <page name>", and loadPages
                    // refreshes the list.
                    workspaceActivity.pageId = inviteInfo.pageId;
                    workspaceActivity.pageName = inviteInfo.pageName;
                    TextView titleView = workspaceActivity.titleView;
                    if (titleView != null) {
                        titleView.setText(workspaceActivity.getString(2131964828) + " · " + workspaceActivity.pageName);
                        workspaceActivity.loadPages();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("titleView");
                    throw null;
                } else {
                    // When accepted is false, a different success message is shown and the screen
                    // closes.
                    String message = workspaceActivity.getString(2131964785);
                    MessageBanner.showSuccess(workspaceActivity, message);
                    workspaceActivity.finish();
                    return;
                }
            }
            return;
        }
        default: {
            boolean saved = this.flag;
            ZeitkapselActivity zeitkapselActivity = (ZeitkapselActivity) this.first;
            JSONObject errorJson = (JSONObject) this.second;
            BooleanCallbackAdapter booleanCallbackAdapter = (BooleanCallbackAdapter) this.third;
            if (saved) {
                String message = zeitkapselActivity.getString(2131966867);
                MessageBanner.showSuccess(zeitkapselActivity, message);
                zeitkapselActivity.loadCapsules();
            } else {
                // On failure the server's "message" field is preferred. org.json's optString
                // returns an empty string for a missing key, so the blank check also covers an
                // absent field, and a null JSON or blank text falls back to the resource string.
                String message = null;
                if (errorJson != null) {
                    String serverMessage = errorJson.optString("message");
                    if (serverMessage != null && !StringsKt.isBlank(serverMessage)) {
                        message = serverMessage;
                    }
                }
                if (message == null) {
                    message = zeitkapselActivity.getString(2131966851);
                }
                MessageBanner.showError(zeitkapselActivity, message);
            }
            // The adapter receives the outcome on both paths, always after the banner has been
            // shown.
            booleanCallbackAdapter.invoke(saved);
            return;
        }
        }
    }

    /**
     * Fixed to kind 2. The option goes to first, the target name to second and the activity to
     * third, matching the casts in that case.
     */
    public MultiTaskRunnable(ProfileActivity profileActivity, boolean flag, RelationshipOption relationshipOption, String targetName) {
        this.kind = 2;
        this.third = profileActivity;
        this.flag = flag;
        this.first = relationshipOption;
        this.second = targetName;
    }

    /**
     * Fixed to kind 3. Recorder, request and timebase fill the slots in the order case 3 passes
     * them to onSurfaceRequested.
     */
    public MultiTaskRunnable(Recorder recorder, SurfaceRequest surfaceRequest, Timebase timebase, boolean flag) {
        this.kind = 3;
        this.first = recorder;
        this.second = surfaceRequest;
        this.third = timebase;
        this.flag = flag;
    }

    /**
     * Fills the same slots as the first constructor, but takes flag between second and third. The
     * kind given here must match the slot order its case reads.
     */
    public MultiTaskRunnable(Object first, Object second, boolean flag, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.third = third;
    }

    /**
     * Takes flag right after first, before the other two slots, and otherwise stores the arguments
     * unchanged.
     */
    public MultiTaskRunnable(Object first, boolean flag, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
    }
}
