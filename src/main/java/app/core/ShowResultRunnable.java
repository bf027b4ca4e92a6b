/*
 * Carries one deferred UI result and applies it when run: an int kind picks a branch, and two
 * Object slots plus one boolean hold that branch's inputs. run() switches on kind and casts first
 * and second to the types that branch expects. It then updates the given activity, fragment,
 * sheet, adapter or view, in most branches only after checking that the screen is still alive. The
 * object keeps no mutable state of its own, and every change lands on the objects it was handed.
 * The creator must pair each kind with arguments of the matching types, because a mismatch shows
 * up only as a ClassCastException inside run().
 */
package app.core;

import kotlin.collections.IntIterator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveStartActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.NativePQ;
import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.PhotoViewerActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.PrivacyConsentActivity;
import me.velrator.friendstime.ProfileGalleryViewerActivity;
import me.velrator.friendstime.RoomVoiceActivity;
import me.velrator.friendstime.StoryCreateActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.ui.Session;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * All four fields are final, so a built instance can't be retargeted, and run() reads them afresh
 * on each call.
 */
public final class ShowResultRunnable implements Runnable {
    /**
     * Selects the branch in run() and with it how first, second and flag are read; the same slot
     * holds an activity in one kind and a message string in another.
     */
    public final int kind;
    /**
     * Usually the screen or component being updated, but some kinds put data here instead, such as
     * a status object, a call event, a result holder or a plain string.
     */
    public final Object first;
    /**
     * The branch's boolean input, mostly a success or done flag; some kinds read it as a switch
     * state, a visibility request, a refresh marker or whether to animate.
     */
    public final boolean flag;
    /**
     * Second payload: a list, message, map, file, bitmap or a companion screen, depending on kind;
     * several branches accept null here and substitute a string resource.
     */
    public final Object second;

    /**
     * The three constructors assign the same four fields and differ only in where the boolean
     * sits; Java picks the overload by that position, and the stored result is the same whichever
     * one is used.
     */
    public ShowResultRunnable(boolean flag, Object first, Object second, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    /**
     * Boolean in third position; otherwise identical to the other two constructors.
     */
    public ShowResultRunnable(Object first, Object second, boolean flag, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    /**
     * Boolean in second position; otherwise identical to the other two constructors.
     */
    public ShowResultRunnable(Object first, boolean flag, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
    }

    /**
     * Runs exactly one case per call and then returns, since every case ends in a return and none
     * falls through; exceptions not caught inside a branch propagate to whoever calls run().
     */
    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 28 but 19 are listed explicitly (19 was WorkManager's own Processor
        // callback; WorkManager itself is on the classpath). Every other value, including negative
        // ones, falls into the default branch, which expects a StoryCreateActivity and a File.
        switch (this.kind) {
            // Option picker for a live camera screen: nothing happens on a finishing or destroyed
            // activity, a failed load gives an info banner with a duration argument of 3000, and a
            // success builds a dialog from the returned options.
            case 0: {
                LiveCameraActivity activity = (LiveCameraActivity) this.first;
                boolean success = this.flag;
                ArrayList options = (ArrayList) this.second;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (!success) {
                    String string = activity.getString(2131958127);
                    MessageBanner.showInternal(activity, string, NoticeType.INFO, 3000L);
                    return;
                }
                try {
                    String title = activity.getString(2131958256);
                    // With an empty list the subtitle is a plain string; otherwise the format
                    // string receives the option count, e.g. 4 options pass the number 4.
                    TaggedHolder dialog = DialogFactory.create(activity, title, options.isEmpty() ? activity.getString(2131958083) : activity.getString(2131958133, Integer.valueOf(options.size())), true);
                    for (Object next : options) {
                        // Each option is expected as a Triple of an integer id, a label and a
                        // subtitle. A wrong shape is caught below and ends in a toast instead of a
                        // dialog.
                        Triple option = (Triple) next;
                        int optionId = ((Number) option.first).intValue();
                        String label = (String) option.second;
                        String subtitle = (String) option.third;
                        // Each row's action is built with the activity and that option's integer
                        // id, so rows differ only by label, subtitle and id.
                        TaggedHolder.addItem(dialog, 2131231315, label, false, null, subtitle, new LiveCameraAction(activity, optionId, 9), 12);
                    }
                    String rowText = activity.getString(2131957809);
                    dialog.addTextRow(rowText);
                    String cancelText = activity.getString(2131957954);
                    // The cancel row is added last, after every option row and the text row.
                    TaggedHolder.addItem(dialog, 2131231325, cancelText, true, null, null, new LiveCameraActions(activity, 11), 24);
                    dialog.showDialog();
                    return;
                } catch (Throwable ignored) {
                    AppHelpers5.showResToast(activity, 2131958135, activity);
                    return;
                }
            }
            // Forwards a peer's boolean state to the room's mesh listener, keyed by the signal's
            // fromUserId.
            case 1: {
                CallRoom room = (CallRoom) this.first;
                CallSignal signal = (CallSignal) this.second;
                boolean state = this.flag;
                try {
                    CallEventListener callListener = room.meshListener;
                    // An away peer is shown like a muted one.
                    callListener.onMuteChanged(signal.fromUserId, state);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            }
            // Builds one of three dialogs: with no event, either a read-only list of participant
            // names or, when canManage is set, a pickable list of other participants; with an
            // event, a list of its active members whose rows get actions only for a group host or
            // a manager.
            case 2: {
                CallStateEvent event = (CallStateEvent) this.first;
                boolean canManage = this.flag;
                LiveKitCallActivity activity = (LiveKitCallActivity) this.second;
                if (event == null) {
                    if (!canManage) {
                        // Read-only path: names are copied out before the lifecycle check, and
                        // each row is added with a null action.
                        Collection values = activity.participants.values();
                        ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(values, 10));
                        Iterator valueIterator = values.iterator();
                        while (valueIterator.hasNext()) {
                            labels.add(((IndexedEntry) valueIterator.next()).name);
                        }
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        TaggedHolder dialog = DialogFactory.create(activity, activity.getString(2131958373), null, true);
                        Iterator labelIterator = labels.iterator();
                        while (labelIterator.hasNext()) {
                            TaggedHolder.addItem(dialog, 2131231370, (String) labelIterator.next(), false, null, null, null, 28);
                        }
                        dialog.showDialog();
                        return;
                    }
                    // Managed path: the own entry is skipped, and so is any entry whose
                    // participant id is not positive, e.g. an id of 0 or -1 from getParticipantId
                    // leaves that participant out.
                    Set entries = activity.participants.entrySet();
                    ArrayList others = new ArrayList();
                    for (Object obj : entries) {
                        Map.Entry entry = (Map.Entry) obj;
                        if (!Intrinsics.areEqual(entry.getKey(), activity.selfId) && activity.getParticipantId((String) entry.getKey()) > 0) {
                            others.add(obj);
                        }
                    }
                    ArrayList pairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(others, 10));
                    Iterator otherIterator = others.iterator();
                    while (otherIterator.hasNext()) {
                        Object next = otherIterator.next();
                        Map.Entry entry = (Map.Entry) next;
                        // getParticipantId is called a second time for each kept entry, and the
                        // pair holds that id together with the participant's name.
                        pairs.add(new Pair2(Integer.valueOf(activity.getParticipantId((String) entry.getKey())), ((IndexedEntry) entry.getValue()).name));
                    }
                    // This empty check runs before the lifecycle check, so the toast is shown even
                    // if the activity is already finishing.
                    if (pairs.isEmpty()) {
                        String message = activity.getString(2131958372);
                        activity.showToast(message);
                        return;
                    }
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    TaggedHolder dialog = DialogFactory.create(activity, activity.getString(2131958376), null, true);
                    Iterator pairIterator = pairs.iterator();
                    while (pairIterator.hasNext()) {
                        Pair2 pair = (Pair2) pairIterator.next();
                        // Each row's action receives the whole pair, so the chosen participant's
                        // id and name travel together.
                        TaggedHolder.addItem(dialog, 2131231348, (String) pair.second, false, null, null, new ActionCallbackHolder(activity, pair, 29), 28);
                    }
                    dialog.showDialog();
                    return;
                }
                // groupHost, together with canManage, decides whether rows become actionable and
                // whether the lock row appears.
                boolean isAdmin = event.groupHost;
                ArrayList members = event.members;
                ArrayList hosts = new ArrayList();
                Iterator memberIterator = members.iterator();
                while (memberIterator.hasNext()) {
                    Object next = memberIterator.next();
                    // Only members still in the call (is_active) are listed.
                    if (((SessionMember) next).active) {
                        hosts.add(next);
                    }
                }
                // names is built in the same order as hosts, so index i refers to the same member
                // in both lists, and the actionable loop below depends on that.
                ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(hosts, 10));
                Iterator hostIterator = hosts.iterator();
                while (hostIterator.hasNext()) {
                    SessionMember member = (SessionMember) hostIterator.next();
                    String displayName = member.displayName;
                    // The own row: the member's id is the signed-in user's id (the local identity).
                    boolean isSelf = String.valueOf(member.userId).equals(activity.localIdentity);
                    // Only the own row gets the extra suffix string; every other label is just the
                    // display name.
                    String suffix = isSelf ? activity.getString(2131958370) : "";
                    names.add(displayName + suffix);
                }
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // The title counts active members only, e.g. 5 members of whom 3 are active give
                // 3.
                String title = activity.getString(2131958374, Integer.valueOf(hosts.size()));
                TaggedHolder dialog = DialogFactory.create(activity, title, null, true);
                // Neither host nor manager: plain rows with no action.
                if (!isAdmin && !canManage) {
                    Iterator nameIterator = names.iterator();
                    while (nameIterator.hasNext()) {
                        TaggedHolder.addItem(dialog, 2131231370, (String) nameIterator.next(), false, null, null, null, 28);
                    }
                } else {
                    // An index loop reads the member and its label at the same position of the two
                    // parallel lists.
                    int size = hosts.size();
                    int index = 0;
                    while (index < size) {
                        SessionMember member = (SessionMember) hosts.get(index);
                        TaggedHolder.addItem(dialog, 2131231370, (String) names.get(index), false, null, null, new UiActionTask2(activity, member, 0), 28);
                        index++;
                    }
                    // The lock row needs a group host or a true UiUtils.hasLockAccess(); a manager
                    // with neither still gets member actions but no lock row.
                    if (isAdmin || UiUtils.hasLockAccess()) {
                        String lockText = activity.getString(2131958366);
                        TaggedHolder.addItem(dialog, 2131231235, lockText, true, null, null, new LiveKitCallAction2(activity, 1), 24);
                    }
                }
                dialog.showDialog();
                return;
            }
            // When done, only the text changes and the enabled state is left as it is; only the
            // not-done path re-enables the button.
            case 3: {
                boolean done = this.flag;
                MaterialButton button = (MaterialButton) this.first;
                Activity activity = (Activity) this.second;
                if (!done) {
                    button.setEnabled(true);
                    return;
                } else {
                    String text = activity.getString(2131958899);
                    button.setText(text);
                    return;
                }
            }
            case 4: {
                // coverBtn is re-enabled before either banner, so it becomes usable again on both
                // outcomes; a never-initialised coverBtn makes the Kotlin helper throw instead.
                LiveStartActivity activity = (LiveStartActivity) this.first;
                boolean success = this.flag;
                String error = (String) this.second;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                View coverBtn = activity.coverBtn;
                if (coverBtn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("coverBtn");
                    throw null;
                }
                coverBtn.setEnabled(true);
                if (success) {
                    String message = activity.getString(2131960579);
                    MessageBanner.showSuccess(activity, message);
                    return;
                }
                // Null and blank errors both fall back to the same resource string, e.g. "  " is
                // blank, becomes null and then the fallback, while any other text is shown
                // unchanged.
                if (error != null) {
                    if (StringUtils.isBlank(error)) {
                        error = null;
                    }
                    if (error == null) {
                        error = activity.getString(2131960577);
                    }
                } else {
                    error = activity.getString(2131960577);
                }
                MessageBanner.showError(activity, error);
                return;
            }
            case 5: {
                // A non-null status is copied into isFollowed and the button is redrawn; a null
                // status is the failure case.
                FollowStatus status = (FollowStatus) this.first;
                LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) this.second;
                boolean announce = this.flag;
                if (status != null) {
                    activity.isFollowed = status.following;
                    activity.updateFollowButton();
                    // The success banner appears only when flag is set; otherwise the branch just
                    // updates the button.
                    if (announce) {
                        String message = activity.getString(2131958813);
                        MessageBanner.showSuccess(activity, message);
                        return;
                    }
                    return;
                }
                // On failure, isFollowed becomes the inverse of flag before the error banner, e.g.
                // a true flag leaves isFollowed false.
                activity.isFollowed = !announce;
                activity.updateFollowButton();
                String message = activity.getString(2131958683);
                MessageBanner.showError(activity, message);
                return;
            }
            case 6: {
                // Applies a batch of reactions to the player: it tracks the largest reaction id,
                // spawns hearts for other users' reactions and adds their count to the likes
                // total.
                LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) this.first;
                JSONArray reactions = (JSONArray) this.second;
                boolean animate = this.flag;
                try {
                    Session session = activity.session;
                    if (session == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    int userId = session.getUserId();
                    int length = reactions.length();
                    int spawned = 0;
                    for (int index = 0; index < length; index++) {
                        JSONObject reaction = reactions.getJSONObject(index);
                        // guestCount keeps the largest "id" seen, own reactions included; optInt
                        // gives 0 for a missing key, so such entries can't lower it.
                        activity.guestCount = Math.max(activity.guestCount, reaction.optInt("id"));
                        // At most 12 hearts per batch, and only when flag is set, e.g. 20
                        // reactions from others spawn 12 hearts but still add 20 to the count
                        // below.
                        if (reaction.optInt("user_id") != userId && animate && spawned < 12) {
                            activity.spawnHeart(false);
                            spawned++;
                        }
                    }
                    // A second pass over the same indexes counts reactions whose user_id differs
                    // from the signed-in user's id; the empty-collection check skips iterating
                    // when there are no reactions.
                    Iterable range = AppUtils6.untilRange(0, reactions.length());
                    int fromOthers = 0;
                    if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
                        Iterator rangeIterator = range.iterator();
                        while (((IntRangeIterator) rangeIterator).hasRemaining) {
                            // The counter is incremented inside the condition, and a negative
                            // value after that means int overflow, which the Kotlin helper reports
                            // by throwing.
                            if (reactions.getJSONObject(((IntIterator) rangeIterator).nextInt()).optInt("user_id") != userId && (fromOthers = fromOthers + 1) < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    // The count is added only while isLoading is true, e.g. lastSeekPos 10 plus 3
                    // reactions from others becomes 13 and goes to updateLikesCount with the
                    // animate flag.
                    if (fromOthers > 0 && activity.isLoading) {
                        int total = activity.lastSeekPos + fromOthers;
                        activity.lastSeekPos = total;
                        activity.updateLikesCount(total, animate);
                    }
                    // Runs on every batch, even when nothing was added, using the current
                    // lastSeekPos.
                    LiveStreamPlayerActivity.refreshLikesWithDefaults(activity, activity.lastSeekPos, 0, 6);
                } catch (JSONException ex) {
                    throw sneakyThrow(ex);
                }
                return;
            }
            case 7: {
                // Same handling as kind 3, but the second slot must be a LiveStreamPlayerActivity.
                boolean done = this.flag;
                MaterialButton button = (MaterialButton) this.first;
                LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) this.second;
                if (!done) {
                    button.setEnabled(true);
                    return;
                } else {
                    String text = activity.getString(2131958899);
                    button.setText(text);
                    return;
                }
            }
            case 8: {
                // Nothing happens once the sheet is detached; a failure re-enables saveBtn and
                // puts the error text into a format string, using "?" when no error was given.
                MoodPickerSheet sheet = (MoodPickerSheet) this.first;
                boolean success = this.flag;
                String error = (String) this.second;
                if (sheet.isAdded()) {
                    if (!success) {
                        View saveBtn = sheet.saveBtn;
                        if (saveBtn == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("saveBtn");
                            throw null;
                        }
                        saveBtn.setEnabled(true);
                        Context context = sheet.requireContext();
                        String message = sheet.getString(2131959928, error != null ? error : "?");
                        MessageBanner.showError(context, message);
                        return;
                    }
                    // On success the sheet dismisses with state loss allowed, so the dismissal
                    // does not throw if instance state was already saved.
                    Context context = sheet.requireContext();
                    String message = sheet.getString(2131959931);
                    MessageBanner.showSuccess(context, message);
                    MoodPickerSheet.Host host = sheet.repository;
                    // The host is optional. When it is present, it reloads with the saved mood
                    // before the sheet closes.
                    if (host != null) {
                        host.refresh();
                    }
                    sheet.dismissAllowingStateLoss();
                    return;
                }
                return;
            }
            case 9: {
                // The two strings and the flag go straight to NativePQ.report, with no lifecycle
                // or null check.
                String svc = (String) this.first;
                boolean measured = this.flag;
                NativePQ.report(svc, (String) this.second, measured);
                return;
            }
            case 10: {
                // On success the banner is shown before adapter.callback is invoked; a failure
                // only shows a toast and leaves the callback uncalled.
                boolean success = this.flag;
                Context context = (Context) this.first;
                NotificationAdapter adapter = (NotificationAdapter) this.second;
                if (success) {
                    String message = context.getString(2131960265);
                    MessageBanner.showSuccess(context, message);
                    adapter.callback.invoke();
                    return;
                }
                ViewUtils.showToast(context, 2131960231, context);
                return;
            }
            case 11: {
                // Nothing happens once the fragment is detached; success shows the row count and
                // then calls reload(), while failure only shows an error banner.
                NotificationsFragment fragment = (NotificationsFragment) this.first;
                boolean success = this.flag;
                ArrayList rows = (ArrayList) this.second;
                Set set = NotificationsFragment.LIKE_TYPES;
                if (fragment.isAdded()) {
                    if (!success) {
                        Context context = fragment.requireContext();
                        String message = fragment.getString(2131960231);
                        MessageBanner.showError(context, message);
                        return;
                    }
                    fragment.showCount(rows.size());
                    fragment.reload();
                    return;
                }
                return;
            }
            case 12: {
                // A null error falls back to a string resource; success shows a banner and then
                // calls loadQaList().
                PageDetailActivity activity = (PageDetailActivity) this.first;
                boolean success = this.flag;
                String error = (String) this.second;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (!success) {
                    if (error == null) {
                        error = activity.getString(2131962245);
                    }
                    MessageBanner.showError(activity, error);
                    return;
                }
                String message = activity.getString(2131959360);
                MessageBanner.showSuccess(activity, message);
                activity.loadQaList();
                return;
            }
            case 13: {
                PageOwnerInboxActivity activity = (PageOwnerInboxActivity) this.first;
                boolean success = this.flag;
                CommentViewHolder holder = (CommentViewHolder) this.second;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // The holder's cancel button is re-enabled on both outcomes, but messages are
                // reloaded only on success, and a failure shows nothing.
                holder.cancelButton.setEnabled(true);
                if (success) {
                    activity.loadMessages();
                    return;
                }
                return;
            }
            case 14: {
                // A null map ends the branch without changing anything, even when flag is false.
                PhotoViewerActivity activity = (PhotoViewerActivity) this.first;
                Map counts = (Map) this.second;
                boolean success = this.flag;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (counts == null) {
                        return;
                    }
                    if (success) {
                        // On success the map is replaced rather than merged, so a key missing from
                        // the new map disappears.
                        activity.imageCounts.clear();
                        activity.imageCounts.putAll(counts);
                        activity.countsEnabled = true;
                        activity.updateCountPill();
                        return;
                    }
                    // A failure that still has a map switches counts off and hides the pill; a
                    // null countPill is tolerated here.
                    activity.countsEnabled = false;
                    View countPill = activity.countPill;
                    if (countPill != null) {
                        countPill.setVisibility(View.GONE);
                    }
                    return;
                }
                return;
            }
            case 15: {
                // On success only the label changes and the enabled state stays as it was; a
                // failure re-enables the button, restores the other label and shows an error
                // banner.
                boolean success = this.flag;
                ListingViewHolder2 holder = (ListingViewHolder2) this.first;
                Context context = ((FeedAdapter) this.second).context;
                if (success) {
                    holder.actionButton.setText(context.getString(2131956185));
                    return;
                }
                holder.actionButton.setEnabled(true);
                holder.actionButton.setText(context.getString(2131956184));
                String message = context.getString(2131956186);
                MessageBanner.showError(context, message);
                return;
            }
            case 16: {
                FeedAdapter adapterContext = (FeedAdapter) this.first;
                String message = (String) this.second;
                boolean success = this.flag;
                Context context = adapterContext.context;
                // A caller's message is shown as given whatever flag says; flag only chooses
                // between the success and generic error strings when the message is null.
                if (message == null) {
                    String fallback = success ? context.getString(2131956179) : context.getString(2131962245);
                    message = fallback;
                }
                MessageBanner.showWithDefaults(context, message, null, 0L, 12);
                return;
            }
            case 17: {
                PostDetailActivity activity = (PostDetailActivity) this.first;
                String message = (String) this.second;
                boolean success = this.flag;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // Same rule as kind 16, except that the lifecycle check runs first.
                if (message == null) {
                    if (success) {
                        message = activity.getString(2131954688);
                    } else {
                        message = activity.getString(2131962245);
                    }
                }
                MessageBanner.showWithDefaults(activity, message, null, 0L, 12);
                return;
            }
            case 18: {
                PrivacyConsentActivity activity = (PrivacyConsentActivity) this.first;
                // flag marks a refresh: a refresh with a non-null status that needs nothing stores
                // it and calls decline(), and a refresh with a null status or one that needs
                // something does nothing.
                boolean refresh = this.flag;
                PolicyStatus policyStatus = (PolicyStatus) this.second;
                boolean gateActive = PrivacyConsentActivity.gateActive;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (refresh) {
                    if (policyStatus == null || policyStatus.needsAny) {
                        return;
                    }
                    activity.consentData = policyStatus;
                    activity.decline();
                    return;
                }
                // Without a status and outside a refresh, the screen is rebuilt in its error
                // state: content and actions are cleared and a heading is added.
                if (policyStatus == null) {
                    activity.state = ConsentState.ERROR;
                    ViewGroup content = activity.content;
                    if (content == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    content.removeAllViews();
                    ViewGroup actions = activity.actions;
                    if (actions == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actions");
                        throw null;
                    }
                    actions.removeAllViews();
                    ViewGroup headingParent = activity.content;
                    if (headingParent == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    String heading = activity.getString(2131963249);
                    headingParent.addView(activity.createHeading(heading));
                    // The notice view is detached from any current parent first, because a View
                    // can have only one parent and addView throws otherwise.
                    View notice = activity.notice;
                    if (notice != null) {
                        ViewParent parent = notice.getParent();
                        ViewGroup oldParent = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                        if (oldParent != null) {
                            oldParent.removeView(notice);
                        }
                        ViewGroup noticeParent = activity.content;
                        if (noticeParent == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and the top
                        // margin of 14 goes through dp().
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                        layoutParams.topMargin = activity.dp(14);
                        noticeParent.addView(notice, layoutParams);
                        return;
                    }
                    return;
                }
                activity.consentData = policyStatus;
                // A status that needs any decision hands off to showDecision; otherwise the
                // informational layout below is built.
                if (policyStatus.needsAny) {
                    activity.showDecision(policyStatus);
                    return;
                }
                activity.state = ConsentState.INFO;
                ViewGroup content = activity.content;
                if (content == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                content.removeAllViews();
                ViewGroup actions = activity.actions;
                if (actions == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("actions");
                    throw null;
                }
                actions.removeAllViews();
                ViewGroup headingParent = activity.content;
                if (headingParent == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                String heading = activity.getString(2131963249);
                headingParent.addView(activity.createHeading(heading));
                ViewGroup bodyParent = activity.content;
                if (bodyParent == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                String body = activity.getString(2131963233);
                bodyParent.addView(activity.createBodyText(body, 14.0f, -7620924, 10));
                ArrayList docs = policyStatus.docs;
                ArrayList currentDocs = new ArrayList();
                // Only documents with a non-blank currentVersion get a card, e.g. of three
                // documents where one has a blank version, two cards are added.
                for (Object obj : docs) {
                    if (!StringUtils.isBlank(((PolicyDoc) obj).currentVersion)) {
                        currentDocs.add(obj);
                    }
                }
                Iterator docIterator = currentDocs.iterator();
                while (docIterator.hasNext()) {
                    PolicyDoc policyDoc = (PolicyDoc) docIterator.next();
                    ViewGroup cardParent = activity.content;
                    if (cardParent == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    cardParent.addView(activity.buildDocCard(policyDoc));
                }
                ViewGroup buttonParent = activity.actions;
                if (buttonParent == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("actions");
                    throw null;
                }
                String buttonText = activity.getString(2131963222);
                PrivacyConsentAction2 onPrimary = new PrivacyConsentAction2(activity, 1);
                // The Kotlin function type expects a Unit result, so the lambda runs the action
                // and returns Unit.INSTANCE.
                buttonParent.addView(activity.createPrimaryButton(button -> {
                    onPrimary.invoke(button);
                    return kotlin.Unit.INSTANCE;
                }, buttonText));
                return;
            }
            case 20: {
                // pagerReady is cleared before the lifecycle check, so it is reset even when the
                // activity is going away.
                ProfileGalleryViewerActivity activity = (ProfileGalleryViewerActivity) this.first;
                boolean success = this.flag;
                GalleryItem item = (GalleryItem) this.second;
                activity.pagerReady = false;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (!success) {
                    String message = activity.getString(2131953636);
                    MessageBanner.showError(activity, message);
                    return;
                }
                String message = activity.getString(2131953639);
                MessageBanner.showSuccess(activity, message);
                // isOpening and pendingItems are static and so shared across instances;
                // pendingItems receives the same filtered list as items.
                ProfileGalleryViewerActivity.isOpening = true;
                Iterable items = activity.items;
                int postId = item.postId;
                ArrayList remaining = new ArrayList();
                // Every item with the removed item's postId is dropped, not only the first match.
                for (Object obj : items) {
                    if (((GalleryItem) obj).postId != postId) {
                        remaining.add(obj);
                    }
                }
                activity.items = remaining;
                ProfileGalleryViewerActivity.pendingItems = remaining;
                // With nothing left, the viewer finishes instead of showing an empty pager.
                if (remaining.isEmpty()) {
                    activity.finish();
                    return;
                }
                RecyclerView.Adapter pageAdapter = activity.adapter;
                if (pageAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pageAdapter");
                    throw null;
                }
                // The whole dataset is refreshed because any number of positions may have been
                // removed.
                pageAdapter.notifyDataSetChanged();
                activity.updateControls();
                return;
            }
            case 21: {
                ResultHolder2 requested = (ResultHolder2) this.first;
                boolean value = this.flag;
                ActionTask4 openType = (ActionTask4) this.second;
                // The flag is stored in the holder before the action is invoked, so the action
                // sees the new value.
                requested.value = value;
                openType.invoke();
                return;
            }
            case 22: {
                // Only the first reel with a matching reelId is removed, and the success banner
                // appears even when no match was found.
                ReelsFragment fragment = (ReelsFragment) this.first;
                boolean deleted = this.flag;
                Reel reel = (Reel) this.second;
                ArrayList items = fragment.items;
                if (fragment.isAdded()) {
                    if (deleted) {
                        int index = -1;
                        for (int position = 0; position < items.size(); position++) {
                            if (((Reel) items.get(position)).reelId == reel.reelId) {
                                index = position;
                                break;
                            }
                        }
                        if (index >= 0) {
                            items.remove(index);
                            fragment.getAdapter().notifyItemRemoved(index);
                            if (items.isEmpty()) {
                                LinearLayout empty = fragment.emptyLayout;
                                if (empty == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                                    throw null;
                                }
                                ReelsFragment.fadeIn(empty);
                            } else {
                                // The new page is clamped to the last index, e.g. deleting
                                // position 2 of 3 leaves 2 items, so the pager moves to position
                                // 1.
                                int last = items.size() - 1;
                                if (index > last) {
                                    index = last;
                                }
                                View pager = fragment.pager;
                                if (pager == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("pager");
                                    throw null;
                                }
                                final int target = index;
                                final androidx.viewpager2.widget.ViewPager2 reelsPager = fragment.pager;
                                // setCurrentItem is posted to the pager's message queue, so it
                                // runs after this branch has returned.
                                pager.post(() -> reelsPager.setCurrentItem(target));
                            }
                        }
                        Context context = fragment.requireContext();
                        String message = fragment.getString(2131956112);
                        MessageBanner.showSuccess(context, message);
                        return;
                    }
                    // When deleted is false, the list is left untouched and a generic error banner
                    // appears.
                    Context context = fragment.requireContext();
                    String message = fragment.getString(2131962245);
                    MessageBanner.showError(context, message);
                }
                return;
            }
            case 23: {
                Activity activity = (Activity) this.first;
                boolean show = this.flag;
                View layout = (LinearLayout) this.second;
                // The layout is only ever made visible here; a false flag leaves it as it was.
                if (!activity.isFinishing() && !activity.isDestroyed() && show) {
                    layout.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 24: {
                boolean joined = this.flag;
                // Join result for a voice room with three outcomes: joined while the screen is
                // gone, not joined, and joined on a live screen.
                RoomVoiceActivity activity = (RoomVoiceActivity) this.first;
                String error = (String) this.second;
                if (joined && (activity.isFinishing() || activity.isDestroyed())) {
                    // The screen went away while joining, so leave the room again.
                    try {
                        RoomApi client = activity.client;
                        if (client == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                        client.sendRoomRequest("exit_voice", activity.roomId, new AlgorithmId(29));
                    } catch (Throwable ignored) {
                    }
                } else if (!joined) {
                    // findViewById may return null, so the retry click handler is attached only
                    // when the view exists.
                    View retryView = (TextView) activity.findViewById(2131365052);
                    // retryCount stays at 3 after the third retry, so later failures go straight
                    // to the final error path until a successful join resets it to 0.
                    int attempts = activity.retryCount;
                    if (attempts < 3) {
                        activity.retryCount = attempts + 1;
                        activity.statusText = activity.getString(2131957046, Integer.valueOf(activity.retryCount));
                        activity.updateStatusText();
                        // Exponential backoff: 2s, 4s, 8s.
                        activity.handler.postDelayed(new RoomRunnable(activity, 1), 2000L << (activity.retryCount - 1));
                    } else {
                        activity.statusText = activity.getString(2131957040);
                        activity.updateStatusText();
                        if (retryView != null) {
                            retryView.setOnClickListener(activity::retryJoin);
                        }
                        String message = null;
                        if (error != null) {
                            if (!StringUtils.isBlank(error)) {
                                message = error;
                            }
                            if (message == null) {
                                message = activity.getString(2131957045);
                            }
                        } else {
                            message = activity.getString(2131957045);
                        }
                        MessageBanner.showError(activity, message);
                    }
                } else {
                    // A successful join clears the retry count and starts the heartbeat;
                    // heartbeatRunning prevents a second heartbeat callback from being posted on a
                    // repeated join.
                    activity.retryCount = 0;
                    activity.connected = true;
                    if (!activity.heartbeatRunning) {
                        activity.heartbeatRunning = true;
                        activity.heartbeatHandler.postDelayed(activity.heartbeatRunnable, 60000L);
                    }
                    activity.statusText = null;
                    activity.updateStatusText();
                    activity.onJoined();
                }
                return;
            }
            case 25: {
                // Nothing happens unless the heartbeat is running and the activity is alive; a
                // null active matches neither branch, because only Boolean.FALSE is compared.
                RoomVoiceActivity activity = (RoomVoiceActivity) this.first;
                Boolean active = (Boolean) this.second;
                boolean ok = this.flag;
                if (activity.heartbeatRunning && !activity.isFinishing() && !activity.isDestroyed()) {
                    Boolean no = Boolean.FALSE;
                    // Inactive and not ok: the heartbeat is stopped and its pending callback
                    // removed before the room is reported closed.
                    if (Intrinsics.areEqual(active, no) && !ok) {
                        activity.heartbeatRunning = false;
                        activity.heartbeatHandler.removeCallbacks(activity.heartbeatRunnable);
                        activity.handleRoomClosed();
                    } else if (Intrinsics.areEqual(active, no) && activity.connected && !activity.rejoining) {
                        activity.rejoin();
                    }
                }
                return;
            }
            case 26: {
                Fragment fragment = (Fragment) this.first;
                boolean enabled = this.flag;
                View toggle = (SwitchCompat) this.second;
                if (fragment.isAdded()) {
                    Context context = fragment.requireContext();
                    // The text comes from the switch's context and the banner uses the fragment's
                    // context; nothing happens once the fragment is detached.
                    String message = enabled ? toggle.getContext().getString(2131957083) : toggle.getContext().getString(2131957084);
                    MessageBanner.showWithDefaults(context, message, null, 0L, 12);
                }
                return;
            }
            case 27: {
                StatusPickerFragment sheet = (StatusPickerFragment) this.first;
                boolean success = this.flag;
                String error = (String) this.second;
                if (sheet.isAdded()) {
                    // Success reports through deliverResult(null) before dismissing; failure
                    // re-enables clearBtn and shows the error in a format string, using "?" when
                    // it is null.
                    if (success) {
                        Context context = sheet.requireContext();
                        String message = sheet.getString(2131961698);
                        MessageBanner.showSuccess(context, message);
                        sheet.deliverResult(null);
                        sheet.dismissAllowingStateLoss();
                    } else {
                        View clearBtn = sheet.clearBtn;
                        if (clearBtn == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("clearBtn");
                            throw null;
                        }
                        clearBtn.setEnabled(true);
                        Context context = sheet.requireContext();
                        String message = sheet.getString(2131961700, error != null ? error : "?");
                        MessageBanner.showError(context, message);
                    }
                }
                return;
            }
            case 28: {
                // Bakes the filter and then the drawing into mediaFile, and posts both outcomes to
                // mainHandler as a StoryBakeRunnable.
                StoryCreateActivity activity = (StoryCreateActivity) this.first;
                boolean filtered = this.flag;
                Bitmap drawing = (Bitmap) this.second;
                // Whether a bake happened is detected by comparing the mediaFile reference before
                // and after the call. A bake that fails, throws, or leaves the same File object in
                // place counts as not baked.
                File beforeFilter = activity.mediaFile;
                try {
                    activity.bakeFilter();
                } catch (Throwable ex) {
                    AppHelpers5.logError("Filter bake failed: ", ex.getMessage(), "StoryCreate");
                }
                // filterBaked needs both the caller's flag and a changed mediaFile. If the file
                // changes while the flag is false, the filter still counts as not baked.
                boolean filterBaked = filtered && activity.mediaFile != beforeFilter;
                File beforeDrawing = activity.mediaFile;
                if (drawing != null) {
                    try {
                        activity.bakeDrawing(drawing);
                    } catch (Throwable ex) {
                        AppHelpers5.logError("Drawing bake failed: ", ex.getMessage(), "StoryCreate");
                    }
                    try {
                        // The bitmap is recycled right after the bake, even when bakeDrawing
                        // threw, so it can't be used again after being passed here.
                        drawing.recycle();
                    } catch (Throwable ignored) {
                    }
                }
                // drawingBaked compares against the reference taken after the filter step, so a
                // filter change alone does not count as a drawing bake.
                boolean drawingBaked = drawing != null && activity.mediaFile != beforeDrawing;
                activity.mainHandler.post(new StoryBakeRunnable(activity, filterBaked, drawingBaked, 4));
                return;
            }
            default: {
                // Finishes an export: the loader is hidden and the controls shown on both
                // outcomes, before the result is judged.
                StoryCreateActivity activity = (StoryCreateActivity) this.first;
                boolean success = this.flag;
                File output = (File) this.second;
                View loader = activity.loader;
                if (loader == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                loader.setVisibility(View.GONE);
                View controls = activity.controls;
                if (controls == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controls");
                    throw null;
                }
                controls.setVisibility(View.VISIBLE);
                // The output is accepted only if it exists and is larger than 1024 bytes. A
                // smaller file counts as a failure and leaves mediaFile unchanged. Because of the
                // short-circuit, output is only dereferenced when success is true.
                if (success && output.exists() && output.length() > 1024L) {
                    activity.mediaFile = output;
                    String message = activity.getString(2131961333);
                    MessageBanner.showSuccess(activity, message);
                } else {
                    String message = activity.getString(2131956361);
                    MessageBanner.showError(activity, message);
                }
                return;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception escapes unchanged; the
        // caller's throw statement only tells the compiler that the branch ends there.
        throw (T) thrown;
    }
}
