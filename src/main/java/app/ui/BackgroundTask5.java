/*
 * Runs one of many unrelated UI and background jobs, chosen by an integer kind and fed by three
 * untyped slots that each branch casts back to the types it needs. The constructors only store the
 * slots; run() switches on the kind and either handles the case inline or hands off to a private
 * helper that reads the same fields. Most UI branches first check that the target activity is
 * neither finishing nor destroyed, so a result that arrives late is dropped. Kinds 6, 7 and 11 do
 * blocking work and hand their outcome back through a Handler post or a CountDownLatch. The others
 * update views, lists and activity fields from a result that has already been computed.
 */
package app.ui;

import app.core.SessionStore;


import app.core.AuthResult;
import app.core.MarketplaceBundle;

import ft.ApiState;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.opengl.EGLContext;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.core.impl.utils.MappingRedirectableLiveData;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.LiveData;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MarketplaceCreateActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.MarketplaceListActivity;
import me.velrator.friendstime.MediaGalleryActivity;
import me.velrator.friendstime.MemoriesActivity;
import me.velrator.friendstime.MutedFriendsListActivity;
import me.velrator.friendstime.MutedListActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.friendstime.PageCreateActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PasskeyManagerActivity;
import me.velrator.ftui.FtuiAvatarView;
import me.velrator.ftui.FtuiChipGroup;
import app.core.NotificationPref;
import app.core.PageReviewsBundle;
import app.core.ViewHelper;
import app.core.SuggestionClickListener;
import app.core.Pair2;
import app.core.MemoriesClickListener;
import app.core.ItemAdapter;
import app.core.DrawableFactory;
import app.core.DensityConverter;
import app.core.AppUtils6;
import app.core.RequestUtils;
import app.core.FileTransferUtils;
import app.core.LambdaDispatcher;
import app.core.MessageBanner;
import app.core.NotificationPrefsClient;
import app.core.NotificationSettingsAction2;
import me.velrator.ftui.FtuiStateHost;
import me.velrator.ftui.FtuiSwitchRow;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.EglBase;
import app.core.CallParticipant;
import ft.Units;
import app.core.DismissClickListener;
import app.core.DispatchEvent;
import app.core.FixedCornerSize;
import app.core.GalleryItem;
import app.core.ImageLoader2;
import app.core.InviteClickListener;
import app.core.Listing;
import app.core.PageReview;
import app.core.RemoteConfig;
import app.core.StringUtils;
import app.core.SuggestedUser;
import me.velrator.friendstime.R;
import app.core.MapUtils;
import androidx.appcompat.app.AppCompatActivity;
import app.core.ValueTransform;
import app.core.Toasts;
import app.core.TextJoin;
import app.core.BiCallback;
import app.core.UiHelper;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ByteStreamsKt;

/**
 * Each instance holds one kind code and three Object slots. run() casts them with types chosen by
 * the kind, so a slot holding the wrong type fails with ClassCastException only when run()
 * executes, not when the task is built.
 */
public final class BackgroundTask5 implements Runnable {
    /**
     * Picks the branch in run() and so fixes what each of the three slots must contain. A value
     * with no case makes run() return without doing anything.
     */
    public final int kind;
    /**
     * What this slot holds depends on the kind: usually the activity or callback, but kind 9 puts
     * the JSON response here and kind 20 the roster list.
     */
    public final Object first;
    public final Object third;
    /**
     * Usually a string such as a status, login or error message, but kind 6 stores a Handler here
     * and kind 14 an error holder.
     */
    public final Object second;

    /**
     * The string goes into second and the extra object into third, so a branch built through this
     * constructor reads its text from second even though it was passed last.
     */
    public BackgroundTask5(AppCompatActivity activity, Object extra, String text, int kind) {
        this.kind = kind;
        this.first = activity;
        this.third = extra;
        this.second = text;
    }

    /**
     * The Serializable is stored in second and the callback in first, so the argument order
     * differs from the slot order.
     */
    public BackgroundTask5(Serializable serializable, KeyEvent.Callback callback, Object extra, int kind) {
        this.kind = kind;
        this.second = serializable;
        this.first = callback;
        this.third = extra;
    }

    /**
     * Stores the arguments in slot order, without reordering.
     */
    public BackgroundTask5(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 15: first is a MemoriesActivity, second the section's root view, third a list of Pair2
     * whose first is a friend JSONObject and whose second is a memory count. It builds a row plus
     * divider for each of at most eight friends, then a call-to-action row, and only then makes
     * the section visible.
     */
    private void renderMemoriesFriends() {
        String string;
        String string2;
        String str2;
        MemoriesActivity this$0 = (MemoriesActivity) this.first;
        View sectionRoot = (View) this.second;
        ArrayList items = (ArrayList) this.third;
        // If the activity is finishing or destroyed, nothing is rendered and the section keeps its
        // previous visibility.
        if (!this$0.isFinishing() && !this$0.isDestroyed()) {
            LinearLayout container = (LinearLayout) sectionRoot.findViewById(2131364116);
            LayoutInflater inf2 = LayoutInflater.from(this$0);
            int dividerPx = this$0.getResources().getDimensionPixelSize(2131165389);
            // Divider start inset: the 44dp avatar column plus the spacing dimension, plus a
            // second dimension on the next line. For example, with dpToPx(44)=132 and a 16px
            // spacing the divider begins 148px plus that second dimension from the row start, so
            // it lines up under the text and not under the avatar.
            int statIconLeftPx = this$0.dpToPx(44) + dividerPx;
            int dividerEndPx = this$0.getResources().getDimensionPixelSize(2131165390) + statIconLeftPx;
            TextView textView = (TextView) sectionRoot.findViewById(2131364117);
            String string3 = this$0.getString(2131963553);
            textView.setText(MemoriesActivity.stripLeadingSymbols(string3));
            // Clearing first lets the method be called again without stacking duplicate rows from
            // an earlier render.
            container.removeAllViews();
            // take() caps the list at eight entries and returns all of them when there are fewer,
            // so a short or empty list needs no special case.
            for (Pair2 memoryPeer : (List<Pair2>) CollectionsKt.take(items, 8)) {
                JSONObject obj2 = (JSONObject) memoryPeer.first;
                int memCount = ((Number) memoryPeer.second).intValue();
                int days = obj2.optInt("milestone_days");
                // The milestone label uses whole years only for exact multiples of 365. Otherwise
                // it uses months when days is at least 30, and days below that, including 0.
                // Traces: 730 gives 2 years; 400 is not a multiple, so 400/30=13.33 rounds to 13
                // months; 45/30=1.5 rounds to 2 months, because Math.round rounds halves up.
                if (days > 0 && days % 365 == 0) {
                    Resources resources = this$0.getResources();
                    int i2 = days / 365;
                    string = resources.getQuantityString(2131820561, i2, new Object[]{Integer.valueOf(i2)});
                } else if (days >= 30) {
                    Resources resources2 = this$0.getResources();
                    float f = days / 30.0F;
                    int round = Math.round(f);
                    string = resources2.getQuantityString(2131820560, round, new Object[]{Integer.valueOf(Math.round(f))});
                } else {
                    string = this$0.getResources().getQuantityString(2131820558, days, new Object[]{Integer.valueOf(days)});
                }
                // Count wording: 0 and 1 each have a fixed string, and any other count goes
                // through the plural resource with the number. A negative count also takes the
                // plural path.
                if (memCount == 0) {
                    string2 = this$0.getString(2131963554);
                } else if (memCount != 1) {
                    string2 = this$0.getResources().getQuantityString(2131820559, memCount, new Object[]{Integer.valueOf(memCount)});
                } else {
                    string2 = this$0.getString(2131963555);
                }
                // The looked-up value becomes null when it is blank or the literal text "null",
                // and then falls back to a default string. So a row always has a non-null name for
                // both the initials and the title.
                String name = DrawableFactory.optStringOf(string2, "name", obj2);
                if (StringUtils.isBlank(name) || name.equals("null")) {
                    name = null;
                }
                if (name == null) {
                    name = this$0.getString(2131956909);
                }
                String avatarUrl = obj2.optString("avatar");
                // org.json's optString returns the text "null" for a JSON null, so that text is
                // treated like a missing avatar and no image load is started.
                if (StringUtils.isBlank(avatarUrl) || avatarUrl.equals("null")) {
                    str2 = null;
                } else {
                    str2 = avatarUrl;
                }
                int friendId = obj2.optInt("friend_id");
                // Inflating with attachToRoot false returns the row itself with the container's
                // layout params. The row is added explicitly further down, after the divider
                // logic.
                View row = inf2.inflate(R.layout.item_memories_friend, container, false);
                FtuiAvatarView ftuiAvatarView = (FtuiAvatarView) row.findViewById(2131364164);
                ftuiAvatarView.setInitials(name);
                // Without an avatar URL the view keeps the initials set just above.
                if (str2 != null) {
                    AppUtils6.load(ftuiAvatarView.getImageView(), str2);
                }
                ((TextView) row.findViewById(2131364174)).setText(name);
                ((TextView) row.findViewById(2131364175)).setText(this$0.getString(2131952128, string, string2));
                // Only a positive friend id opens a profile. A missing id reads as 0 through
                // optInt, so that row gets no click listener, and its background is cleared to
                // drop the pressed-state feedback.
                if (friendId > 0) {
                    // friendId is passed to ProfileActivity as the int extra "user_id".
                    row.setOnClickListener(v -> this$0.startActivity(new Intent(this$0, me.velrator.friendstime.ProfileActivity.class).putExtra("user_id", friendId)));
                } else {
                    row.setBackground(null);
                }
                container.addView(row);
                // A divider follows every friend row, including the last one, which therefore
                // separates the friends from the call-to-action row. Each divider is match_parent
                // wide and 1dp high.
                View divider = new View(this$0);
                divider.setBackgroundColor(ContextCompat.getColor(this$0, 2131099718));
                LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(-1, this$0.dpToPx(1));
                dlp.setMarginStart(dividerEndPx);
                container.addView(divider, dlp);
            }
            // The call-to-action reuses the friend row layout: it hides the avatar and the
            // subtitle and shows a third child view instead.
            View cta = inf2.inflate(R.layout.item_memories_friend, container, false);
            cta.findViewById(2131364164).setVisibility(View.GONE);
            cta.findViewById(2131364175).setVisibility(View.GONE);
            cta.findViewById(2131364165).setVisibility(View.VISIBLE);
            TextView ctaName = (TextView) cta.findViewById(2131364174);
            String string4 = this$0.getString(2131963551);
            // Strips spaces, non-breaking spaces and left or right arrows from both ends of the
            // label, so a string that carries decorative arrows shows plain text here.
            ctaName.setText(StringsKt.trim(string4, ' ', '\u00a0', '\u2192', '\u2190'));
            ctaName.setTextColor(ContextCompat.getColor(this$0, 2131099694));
            cta.setOnClickListener(new MemoriesClickListener(this$0, 1));
            container.addView(cta);
            // The section is made visible even when the list is empty; it then shows only the
            // call-to-action row.
            sectionRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Kind 18: first is a MutedFriendsListActivity, second the full friends list or null when
     * loading failed, third the set of muted ids. A null list shows a warning empty state with a
     * retry action; otherwise the adapter list is replaced with the friends whose ids are in the
     * set.
     */
    private void applyMutedFriendsFilter() {
        MutedFriendsListActivity this$0 = (MutedFriendsListActivity) this.first;
        List friends = (List) this.second;
        Set mids = (Set) this.third;
        int i2 = MutedFriendsListActivity.zeroValue;
        if (!this$0.isFinishing() && !this$0.isDestroyed()) {
            // Null means the load failed. An empty list is a success and goes to the filtering
            // branch, which then shows a count of 0.
            if (friends == null) {
                // Each Intrinsics throw below fires when a view field was never assigned, so this
                // method requires the activity's views to be bound first.
                TextView textView = this$0.heroSubtitle;
                if (textView != null) {
                    String string = this$0.getString(2131956063);
                    AppUtils.setTextAnimated(textView, string);
                    LinearLayout linearLayout = this$0.emptyView;
                    if (linearLayout != null) {
                        FileTransferUtils.showWarningEmptyState(linearLayout, this$0.getString(2131956062), this$0.getString(2131956064), this$0.getString(2131956068), new LambdaDispatcher(18, this$0));
                        LinearLayout linearLayout2 = this$0.emptyView;
                        if (linearLayout2 != null) {
                            AppUtils.crossfadeViews(linearLayout2, this$0.contentLayout);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("empty");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("heroSubtitle");
                    throw null;
                }
            } else {
                this$0.items.clear();
                ArrayList mutedFriends = new ArrayList();
                for (Object element : friends) {
                    // Membership is tested with the decimal string of userId, so the set must hold
                    // ids as strings; an Integer 42 in the set would not match the string "42".
                    if (mids.contains(String.valueOf(((FriendItem) element).userId))) {
                        mutedFriends.add(element);
                    }
                }
                this$0.items.addAll(mutedFriends);
                // Positions change after the list is replaced, so any remembered selection is
                // reset to -1 and never points at a different friend.
                this$0.selectedIndex = -1;
                RecyclerView.Adapter adapter = this$0.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    // The count is taken from the filtered items, after the adapter has been
                    // notified.
                    this$0.updateCount(this$0.items.size());
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        }
    }

    /**
     * Kind 19: first is a MutedListActivity, second the last error text, third the rows or null on
     * failure. Null rows show an error empty state. Otherwise the list, subtitle and empty state
     * are refreshed from the rows.
     */
    private void showMutedList() {
        MutedListActivity this$0 = (MutedListActivity) this.first;
        List rows = (List) this.third;
        String lastError = (String) this.second;
        // z ends up true when the activity is finishing or destroyed, and then the whole method
        // does nothing.
        boolean z = true;
        if (!this$0.isFinishing() && !this$0.isDestroyed()) {
            z = false;
        }
        if (!z) {
            if (rows == null) {
                TextView textView = this$0.subtitle;
                if (textView != null) {
                    String string = this$0.getString(2131956479);
                    AppUtils.setTextAnimated(textView, string);
                    // The title includes the error text only when it is non-blank; otherwise a
                    // fixed title is used.
                    String titleStr = lastError != null && !StringsKt.isBlank(lastError) ? this$0.getString(2131956937, lastError) : this$0.getString(2131956936);
                    LinearLayout linearLayout = this$0.empty;
                    if (linearLayout != null) {
                        FileTransferUtils.showWarningEmptyState(linearLayout, titleStr, this$0.getString(2131956934), this$0.getString(2131956476), new LambdaDispatcher(19, this$0));
                        LinearLayout linearLayout2 = this$0.empty;
                        if (linearLayout2 != null) {
                            AppUtils.crossfadeViews(linearLayout2, this$0.container);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("empty");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("heroSubtitle");
                    throw null;
                }
            } else {
                // The list is replaced in place, so the adapter, which holds this same list, sees
                // the new rows after notifyDataSetChanged.
                this$0.mutedUsers.clear();
                this$0.mutedUsers.addAll(rows);
                // Reset to -1 so that no row is still marked as having a request in flight after
                // the data changes.
                this$0.pendingRequest = -1;
                RecyclerView.Adapter adapter = this$0.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    TextView textView2 = this$0.subtitle;
                    if (textView2 != null) {
                        int i3 = this$0.mutedUsers.size();
                        // Subtitle by count: 0 and 1 have their own strings, and larger counts are
                        // formatted with the number. For example, 5 rows produce the formatted
                        // string with 5.
                        String string3 = i3 != 0 ? i3 != 1 ? this$0.getString(2131956939, new Object[]{Integer.valueOf(this$0.mutedUsers.size())}) : this$0.getString(2131956941) : this$0.getString(2131956940);
                        AppUtils.setTextAnimated(textView2, string3);
                        // An empty but successful result shows the informational empty state, not
                        // the error state from the null-rows path.
                        if (this$0.mutedUsers.isEmpty()) {
                            LinearLayout linearLayout3 = this$0.empty;
                            if (linearLayout3 != null) {
                                FileTransferUtils.showInfoEmptyState(linearLayout3, 2131231065, this$0.getString(2131956940), this$0.getString(2131956935), null, null, 112);
                                LinearLayout linearLayout4 = this$0.empty;
                                if (linearLayout4 != null) {
                                    AppUtils.crossfadeViews(linearLayout4, this$0.container);
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("empty");
                                throw null;
                            }
                        } else {
                            LinearLayout linearLayout5 = this$0.container;
                            LinearLayout linearLayout6 = this$0.empty;
                            if (linearLayout6 != null) {
                                // With rows present, the three-argument crossfadeViews overload is
                                // called with the container ahead of the empty view, the reverse
                                // of the two-argument calls above.
                                AppUtils.crossfadeViews(null, linearLayout5, linearLayout6);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("empty");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("heroSubtitle");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
        }
    }

    /**
     * Kind 20: first is the server roster or null, second the NativeCallActivity, third the poll
     * runnable to reschedule. It records names and avatars for the other participants, starts
     * offers toward newly seen peers, hangs up on peers that have left the roster, and then
     * schedules the next poll.
     */
    private void handleRosterUpdate() {
        List roster = (List) this.first;
        NativeCallActivity activity = (NativeCallActivity) this.second;
        Runnable poller = (Runnable) this.third;
        // A null roster skips all peer bookkeeping but still reaches the rescheduling below, so
        // one failed poll does not stop polling.
        if (roster != null) {
            // knownPeerIds lives on the activity, so the set of seen peers persists across polls.
            // The set is modified in place below.
            LinkedHashSet<Integer> seenPeers = activity.knownPeerIds;
            ArrayList<CallParticipant> others = new ArrayList<>();
            for (Object element : roster) {
                // The local user is filtered out, so it is never offered to or hung up on.
                if (((CallParticipant) element).userId != activity.selfUserId) {
                    others.add((CallParticipant) element);
                }
            }
            // The header count uses the full roster size, which includes the local user.
            activity.updateParticipantHeader(roster.size());
            for (CallParticipant p2 : others) {
                Map<Integer, String> map = activity.peerNames;
                int userId = p2.userId;
                String avatar = p2.avatar;
                // Names are refreshed on every poll, so a changed display name replaces the stored
                // one.
                map.put(Integer.valueOf(userId), p2.getDisplayName());
                // Avatars are stored only when present and not the text "null", so a later poll
                // without an avatar keeps the earlier one.
                if (!StringUtils.isBlank(avatar) && !avatar.equals("null")) {
                    activity.peerAvatars.put(Integer.valueOf(userId), avatar);
                }
                // Only the first sighting of a peer is logged and may start an offer. Later polls
                // only update the name and avatar.
                if (!seenPeers.contains(userId)) {
                    seenPeers.add(userId);
                    p2.getDisplayName();
                    Pair2[] details = new Pair2[2];
                    details[0] = new Pair2("name", p2.getDisplayName());
                    details[1] = new Pair2("total_participants", Integer.valueOf(roster.size()));
                    NativeCallActivity.logEvent(activity, "peer-joined-roster", Integer.valueOf(userId), null, null, null, MapUtils.mapOf(details), 28);
                    // The peer with the lower id sends the offer
                    if (activity.selfUserId < userId) {
                        activity.sendOffer(userId);
                    }
                }
            }
            // The size argument only presizes the list; a collection's size is used directly.
            ArrayList<Integer> otherIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(others, 10));
            for (CallParticipant p2 : others) {
                otherIds.add(Integer.valueOf(p2.userId));
            }
            Set serverIds = CollectionsKt.toSet(otherIds);
            ArrayList<Object> gonePeers = new ArrayList<>();
            // Trace: self 3, seen {5,7}, roster {3,5,9}. The others are {5,9}; 9 is new, so it is
            // added, logged and, since 3<9, offered. 7 is missing from the server ids and is hung
            // up. The gone list is built first so that hangupPeer never runs while the set is
            // being iterated; if it removes ids from the set, iterating directly would throw
            // ConcurrentModificationException.
            for (Object element : seenPeers) {
                if (!serverIds.contains(((Number) element).intValue())) {
                    gonePeers.add(element);
                }
            }
            for (Object element : gonePeers) {
                activity.hangupPeer(((Number) element).intValue(), null);
            }
        }
        // Polling repeats every 4000 ms only while signalingOpen is true; once it is false, this
        // is the last run and nothing is scheduled.
        if (activity.signalingOpen) {
            activity.handler.postDelayed(poller, 4000L);
        }
    }

    /**
     * Kind 21: first is the list of nearby users, second the card title, third the
     * NearbyCardController, whose stack field is used as the Context and whose buffer field is the
     * container. It shows a horizontal card of up to five users when there is something to show,
     * and otherwise only removes the current card.
     */
    private void showFriendsCard() {
        Collection suggestions = (List) this.first;
        String title = (String) this.second;
        app.core.NearbyCardController section = (app.core.NearbyCardController) this.third;
        Context context = (Context) section.stack;
        // All four conditions must hold to show a card: a non-null and non-empty list, a non-blank
        // title, and no dismissal today. If any fails, control falls through to the final
        // removeCardView call.
        if (suggestions != null && !suggestions.isEmpty() && title != null && !StringsKt.isBlank(title)
                && !section.isDismissedToday()) {
            // removeCardView is also called before a new card is built, so repeated calls do not
            // leave two cards in the container.
            section.removeCardView();
            CardView cardView = new CardView(context);
            cardView.setRadius(Units.dp(12, context));
            cardView.setCardElevation(Units.dp(2, context));
            cardView.setUseCompatPadding(true);
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, 2131099690));
            ViewGroup.MarginLayoutParams cardParams = new ViewGroup.MarginLayoutParams(-1, -2);
            cardParams.setMargins(Units.dp(12, context), Units.dp(4, context), Units.dp(12, context),
                    Units.dp(4, context));
            cardView.setLayoutParams(cardParams);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(Units.dp(14, context), Units.dp(12, context), Units.dp(14, context),
                    Units.dp(12, context));
            TextView header = new TextView(context);
            header.setText(context.getString(2131956327, title));
            TextViewCompat.setTextAppearance(header, 2132017824);
            header.setTextColor(ContextCompat.getColor(context, 2131099694));
            header.setTypeface(header.getTypeface(), Typeface.BOLD);
            header.setLetterSpacing(0.1F);
            content.addView(header);
            HorizontalScrollView scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setPadding(0, Units.dp(10, context), 0, 0);
            ViewGroup row = UiHelper.linearLayout(0, context);
            // take(…, 5) shows at most the first five users and fewer when the list is shorter.
            for (app.core.NearbyUser user : (List<app.core.NearbyUser>) CollectionsKt.take(suggestions, 5)) {
                LinearLayout item = app.core.DrawableFactory.newLinearLayout(context, 1, 1);
                item.setPadding(Units.dp(4, context), 0, Units.dp(4, context), 0);
                ViewGroup.MarginLayoutParams itemParams = new LinearLayout.LayoutParams(Units.dp(80, context), -2);
                itemParams.setMarginEnd(Units.dp(6, context));
                item.setLayoutParams(itemParams);
                item.setClickable(true);
                item.setFocusable(true);
                // The tapped user and the controller are passed to ClickRouter2 with code 5.
                item.setOnClickListener(new app.core.ClickRouter2(section, user, 5));
                ShapeableImageView avatarView = new ShapeableImageView(context, null, 0);
                // A corner radius of 30dp on a 60dp square avatar makes it a circle.
                float radius = Units.dp(30, context);
                ViewGroup itemGroup = item;
                avatarView.setShapeAppearanceModel(com.google.android.material.shape.ShapeAppearanceModel.builder()
                        .setAllCorners(com.google.android.material.shape.CornerFamily.ROUNDED, radius).build());
                // The placeholder is set first, so it stays visible when there is no URL or while
                // the image loads.
                avatarView.setImageResource(2131755010);
                avatarView.setLayoutParams(new LinearLayout.LayoutParams(Units.dp(60, context), Units.dp(60, context)));
                String avatarUrl = user.profilePic;
                if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
                    ImageLoader2.load(avatarView, user.profilePic);
                }
                itemGroup.addView(avatarView);
                TextView nameView = new TextView(context);
                // Shows only the text before the first space of displayName, so a two-word name
                // shows its first word. The username is used when that lookup yields null.
                String firstName = (String) CollectionsKt.firstOrNull(
                        StringsKt.split(user.displayName, new String[]{" "}, false, 0));
                if (firstName == null) {
                    firstName = user.username;
                }
                nameView.setText(firstName);
                TextViewCompat.setTextAppearance(nameView, 2132017820);
                nameView.setTextColor(ContextCompat.getColor(context, 2131099697));
                nameView.setMaxLines(1);
                nameView.setGravity(Gravity.CENTER);
                nameView.setPadding(0, Units.dp(6, context), 0, 0);
                // One line with an end ellipsis keeps long names within the 80dp column.
                nameView.setEllipsize(TextUtils.TruncateAt.END);
                itemGroup.addView(nameView);
                row.addView(itemGroup);
            }
            scrollView.addView(row);
            ViewGroup contentGroup = content;
            contentGroup.addView(scrollView);
            cardView.addView(contentGroup);
            TextView closeButton = new TextView(context);
            closeButton.setText("\u2715");
            TextViewCompat.setTextAppearance(closeButton, 2132017819);
            closeButton.setTextColor(ContextCompat.getColor(context, 2131099697));
            closeButton.setPadding(Units.dp(12, context), Units.dp(8, context), Units.dp(12, context),
                    Units.dp(8, context));
            closeButton.setClickable(true);
            closeButton.setFocusable(true);
            closeButton.setContentDescription(context.getString(2131956321));
            // The close button dismisses through ActivityClickListener with code 4 on the same
            // controller.
            closeButton.setOnClickListener(new app.core.ActivityClickListener(4, section));
            // Gravity 8388661 is Gravity.TOP | Gravity.END, which places the close button in the
            // card's top-end corner above the content.
            cardView.addView(closeButton, new FrameLayout.LayoutParams(-2, -2, 8388661));
            ViewGroup container = (ViewGroup) section.buffer;
            int childCount = container.getChildCount();
            // Inserts at index min(2, childCount): with one existing child the card is appended at
            // index 1, and with five children it goes to index 2, after the first two.
            container.addView(cardView, 2 > childCount ? childCount : 2);
            // The new card is stored on the controller's source field.
            section.source = cardView;
            return;
        }
        section.removeCardView();
    }

    /**
     * Kind 22: first is a NotificationSettingsActivity, second the last error text, third the
     * loaded preferences or null. On success it rebuilds the preference list and the
     * header-interleaved adapter list and syncs the switches from the client. On failure it shows
     * a banner when old data exists and a full error state when none exists.
     */
    private void applyNotificationSettings() {
        NotificationSettingsActivity activity = (NotificationSettingsActivity) this.first;
        List adapterList = (List) this.third;
        String lastError = (String) this.second;
        int i2 = NotificationSettingsActivity.DEFAULT_STATE;
        boolean finishing = activity.isFinishing();
        ArrayList items = activity.items;
        // Once the activity is alive, the loader is hidden on every path, whether the load
        // succeeded or failed.
        if (!finishing && !activity.isDestroyed()) {
            View loader = activity.loader;
            if (loader == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loader");
                throw null;
            }
            loader.setVisibility(View.GONE);
            if (adapterList != null) {
                // items is the activity's own list, cleared and refilled in place, so other
                // holders of the reference see the new data.
                items.clear();
                items.addAll(adapterList);
                ArrayList adapterItems = activity.adapterItems;
                adapterItems.clear();
                // A section header is inserted whenever the section changes
                String previousGroup = null;
                // Trace: prefs in sections a,a,b, all with labels, give labelA,p1,p2,labelB,p3.
                // previousGroup starts null, so the first labelled pref always gets a header. A
                // pref with a blank label gets no header and leaves previousGroup unchanged. A
                // section that appears again later (a,b,a) gets a second header.
                for (Object element : items) {
                    NotificationPref notificationPref = (NotificationPref) element;
                    String str = notificationPref.sectionLabel;
                    String str2 = notificationPref.section;
                    if (!StringUtils.isBlank(str) && !str2.equals(previousGroup)) {
                        adapterItems.add(notificationPref.sectionLabel);
                        previousGroup = str2;
                    }
                    adapterItems.add(notificationPref);
                }
                NotificationPrefsClient notificationPrefsClient = activity.client;
                if (notificationPrefsClient != null) {
                    // The client's push and email flags are copied to activity fields, and
                    // isLoaded is set true before the switches are touched.
                    boolean pushEnabled = activity.autoRefresh = notificationPrefsClient.pushEnabled;
                    activity.isReady = notificationPrefsClient.emailEnabled;
                    activity.isLoaded = true;
                    // While isBlocked is set the main switch is not overwritten with the server
                    // value, and isLimited does the same for the fallback switch.
                    if (!activity.isBlocked) {
                        FtuiSwitchRow ftuiSwitchRow = activity.mainSwitch;
                        if (ftuiSwitchRow != null) {
                            ftuiSwitchRow.setChecked(pushEnabled);
                        }
                    }
                    if (!activity.isLimited) {
                        FtuiSwitchRow ftuiSwitchRow2 = activity.fallbackSwitch;
                        if (ftuiSwitchRow2 != null) {
                            NotificationPrefsClient notificationPrefsClient2 = activity.client;
                            if (notificationPrefsClient2 != null) {
                                ftuiSwitchRow2.setChecked(notificationPrefsClient2.pending);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("client");
                                throw null;
                            }
                        }
                    }
                    activity.updateSwitchStates();
                    // Resets the remembered index to -1, since positions in adapterItems may have
                    // shifted.
                    activity.lastIndex = -1;
                    RecyclerView recyclerView = activity.recycler;
                    if (recyclerView != null) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // The empty check uses items, the preferences only, not adapterItems, so
                        // headers alone never count as content.
                        boolean empty = items.isEmpty();
                        FtuiStateHost ftuiStateHost = activity.stateHost;
                        if (empty) {
                            if (ftuiStateHost != null) {
                                FtuiStateHost.showEmpty$default(ftuiStateHost, 2131231063, activity.getString(2131960252), activity.getString(2131960251), activity.getString(2131960240), new NotificationSettingsAction2(activity, 2), 16);
                            }
                        } else if (ftuiStateHost != null) {
                            ftuiStateHost.showContent();
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
            } else if (!items.isEmpty()) {
                String str3 = lastError;
                if (str3 == null) {
                    str3 = activity.getString(2131960239);
                }
                MessageBanner.showError(activity, str3);
            } else {
                // With nothing loaded, a full error state with a retry action replaces the
                // content. The message includes the error text only when it is non-blank.
                String message;
                if (lastError != null && !StringsKt.isBlank(lastError)) {
                    message = activity.getString(2131960244, lastError);
                } else {
                    message = activity.getString(2131960243);
                }
                FtuiStateHost ftuiStateHost3 = activity.stateHost;
                if (ftuiStateHost3 != null) {
                    FtuiStateHost.showError(ftuiStateHost3, activity.getString(2131960249), message, activity.getString(2131960241), new NotificationSettingsAction2(activity, 0));
                }
            }
        }
    }

    /**
     * Kind 23: first is a PageCreateActivity, second an error text, third the new page id or null.
     * A non-null id means the page was created; otherwise an error banner is shown.
     */
    private void handlePageCreated() {
        String str;
        PageCreateActivity this$0 = (PageCreateActivity) this.first;
        Integer pageId = (Integer) this.third;
        String errMsg = (String) this.second;
        int i2 = PageCreateActivity.UNSET_VALUE;
        if (!this$0.isFinishing() && !this$0.isDestroyed()) {
            // Loading is turned off before either outcome, so the form is usable again on failure.
            this$0.setLoading(false);
            if (pageId != null) {
                String string = this$0.getString(2131956076);
                MessageBanner.showSuccess(this$0, string);
                Intent i3 = new Intent(this$0, PageDetailActivity.class);
                i3.putExtra("page_id", pageId.intValue());
                this$0.startActivity(i3);
                // Finishing after starting PageDetailActivity removes the form from the back
                // stack, so Back does not return to an already-submitted form.
                this$0.finish();
                return;
            }
            // An error text that is null, blank or the literal "null" is replaced by the generic
            // failure string.
            if (errMsg != null) {
                if (!StringUtils.isBlank(errMsg) && !errMsg.equals("null")) {
                    str = errMsg;
                } else {
                    str = null;
                }
                if (str == null) {
                    str = this$0.getString(2131962245);
                }
            } else {
                str = this$0.getString(2131962245);
            }
            MessageBanner.showError(this$0, str);
        }
    }

    /**
     * Kind 24: first is a PageDetailActivity, second the review bundle or null, third the editor
     * intent. When the user already has a review, its rating, text and recommendation are added as
     * extras so the editor opens prefilled.
     */
    private void launchRatingEditor() {
        PageDetailActivity pageDetailActivity = (PageDetailActivity) this.first;
        PageReviewsBundle reviewState = (PageReviewsBundle) this.second;
        Intent intent = (Intent) this.third;
        if (!pageDetailActivity.isFinishing() && !pageDetailActivity.isDestroyed()) {
            if (reviewState != null) {
                PageReview ownReview = reviewState.myReview;
                if (ownReview != null) {
                    intent.putExtra("existing_rating", ownReview.rating);
                    intent.putExtra("existing_text", ownReview.reviewText);
                    intent.putExtra("existing_recommended", ownReview.isRecommended);
                }
            }
            // The editor's result comes back to onActivityResult under request code 9876, so that
            // handler must test for the same number.
            pageDetailActivity.startActivityForResult(intent, 9876);
        }
    }

    /**
     * Kind 25: first is a PageDetailActivity, second an error text, third the submit result. A
     * non-null result is a success whose true or false value picks one of two messages, and the
     * page list is reloaded from the first page.
     */
    private void showRatingResult() {
        PageDetailActivity pageDetailActivity = (PageDetailActivity) this.first;
        Boolean result = (Boolean) this.third;
        String error = (String) this.second;
        if (!pageDetailActivity.isFinishing() && !pageDetailActivity.isDestroyed()) {
            if (result != null) {
                String message = pageDetailActivity.getString(result.booleanValue() ? 2131953656 : 2131953655);
                Toasts.success(pageDetailActivity, message);
                pageDetailActivity.loadFirstPage();
                return;
            }
            if (error != null) {
                // Blank or literal "null" error text falls back to the generic failure string, as
                // does a null error.
                if (StringUtils.isBlank(error) || error.equals("null")) {
                    error = null;
                }
                if (error == null) {
                    error = pageDetailActivity.getString(2131962133);
                }
            } else {
                error = pageDetailActivity.getString(2131962133);
            }
            Toasts.error(pageDetailActivity, error);
        }
    }

    /**
     * Handles the server response to a passkey registration. The response is JSON with "success"
     * and, on failure, "message". A body that is not JSON is shown as a failure with the fallback
     * text. Any other exception is swallowed.
     */
    private void handlePasskeyRegistration() {
        PasskeyManagerActivity this$0 = (PasskeyManagerActivity) this.first;
        String body = (String) this.second;
        String domain = (String) this.third;
        int i2 = PasskeyManagerActivity.initialFlag;
        // The busy state ends before parsing, so the UI is released even when parsing fails.
        this$0.setBusy(false);
        JSONObject resp;
        boolean optBoolean;
        try {
            // A null body is parsed as "{}", so it counts as a failure and the message falls back
            // to the default text.
            resp = new JSONObject(body == null ? "{}" : body);
            optBoolean = resp.optBoolean("success");
        } catch (Throwable th) {
            resp = new JSONObject();
            // An unparseable body becomes an empty object with success false, so the failure
            // branch runs with the default message.
            optBoolean = false;
        }
        TextView textView = this$0.emptyText;
        try {
            if (optBoolean) {
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusView");
                    throw null;
                }
                // Success shows a text formatted with the domain, a success banner, and then
                // reloads the passkey list.
                textView.setText(this$0.getString(2131960749, domain));
                String string = this$0.getString(2131960737);
                MessageBanner.showSuccess(this$0, string);
                this$0.loadPasskeys();
                return;
            }
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusView");
                throw null;
            }
            // The server's "message" is used when present; otherwise RequestUtils.getStringOr
            // supplies the text, with "Fehler" as its literal default.
            textView.setText(this$0.getString(2131960750, resp.optString("message", RequestUtils.getStringOr(2131953296, "Fehler"))));
        } catch (Throwable th) {
        }
    }

    /**
     * Kind 27: first is a PasskeyManagerActivity, second the server response body, third the
     * removed passkey. On success it shows a confirmation, deletes the matching stored private key
     * and reloads the list. On failure it shows the server message.
     */
    private void handlePasskeyRemoval() {
        String response = (String) this.second;
        PasskeyManagerActivity passkeyActivity = (PasskeyManagerActivity) this.first;
        app.core.PasskeyData passkey = (app.core.PasskeyData) this.third;
        try {
            JSONObject object;
            try {
                // A null body is treated as "{}" and an unparseable one as an empty object; both
                // read success as false.
                object = new JSONObject(response == null ? "{}" : response);
            } catch (Throwable th) {
                object = new JSONObject();
            }
            boolean success = object.optBoolean("success");
            TextView statusView = passkeyActivity.statusView;
            if (!success) {
                if (statusView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statusView");
                    throw null;
                }
                statusView.setText(object.optString("message", Ids.getString(2131953296, "Fehler")));
                return;
            }
            if (statusView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusView");
                throw null;
            }
            statusView.setText(passkeyActivity.getString(2131960628));
            // Drop the locally stored private key of the removed passkey
            try {
                // The master key and both encryption schemes must match the ones used when
                // "passkey_keys" was written; otherwise EncryptedSharedPreferences cannot read the
                // file and create() throws, which is caught here.
                MasterKey key = new MasterKey.Builder(passkeyActivity).setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build();
                EncryptedSharedPreferences.create(passkeyActivity, "passkey_keys", key,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM).edit()
                        .remove("priv_".concat(passkey.credentialId)).apply();
            } catch (Throwable ignored) {
            }
            // The list is reloaded even when deleting the local key threw, because that failure is
            // caught by the inner block.
            passkeyActivity.loadPasskeys();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Kind 28: passes second and third to the callback in first. Anything the callback throws is
     * caught and discarded, so the posting thread is not affected.
     */
    private void invokeCallback() {
        app.core.ResultCallback4 callback = (app.core.ResultCallback4) this.first;
        Object value = this.second;
        app.core.LabelInfo payload = (app.core.LabelInfo) this.third;
        try {
            callback.invoke(value, payload);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Dispatches on kind. Kinds 15 and 18 to 28 go to the helpers above. Any kind not listed does
     * nothing (its item click branch was moved out to BackgroundTask5ItemClick).
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                LiveKitCallActivity liveKitCallActivity = (LiveKitCallActivity) this.first;
                String key = (String) this.second;
                Runnable timeoutTask = (Runnable) this.third;
                // Trace: a timeout task A is registered under key k, then replaced by B. When A
                // runs, the == test fails and nothing happens, so only the most recent task for a
                // key can fire. The entry is removed after the handler call.
                HashMap pendingTimeouts = liveKitCallActivity.pendingTimeouts;
                // Only act if this task is still the one registered for the key
                if (pendingTimeouts.get(key) == timeoutTask) {
                    liveKitCallActivity.onParticipantTimeout(key);
                    pendingTimeouts.remove(key);
                }
                return;
            }
            case 1: {
                // Kind 1: ids and names are parallel lists, so names must hold at least as many
                // entries as ids; names.get(index) pairs them by position.
                ArrayList ids = (ArrayList) this.second;
                LiveKitCallActivity liveKitCallActivity = (LiveKitCallActivity) this.first;
                ArrayList names = (ArrayList) this.third;
                // An empty id list shows a message instead of an empty sheet, and does so without
                // checking whether the activity is still alive.
                if (ids.isEmpty()) {
                    liveKitCallActivity.showMessage(liveKitCallActivity.getString(2131958346));
                } else if (!liveKitCallActivity.isFinishing() && !liveKitCallActivity.isDestroyed()) {
                    app.core.TaggedHolder sheet = app.core.DialogFactory.create(liveKitCallActivity,
                            liveKitCallActivity.getString(2131958342), null, true);
                    int size = ids.size();
                    for (int index = 0; index < size; index++) {
                        int id = ((Number) ids.get(index)).intValue();
                        String name = (String) names.get(index);
                        // Each entry's action gets the participant's id and name along with code
                        // 4, so the tap knows which person was chosen.
                        app.core.TaggedHolder.addItem(sheet, 2131231369, name, false, null, null,
                                new app.core.LiveKitCallAction(liveKitCallActivity, id, name, 4), 28);
                    }
                    sheet.showDialog();
                }
                return;
            }
            case 2: {
                String status = (String) this.second;
                TextView textView = (TextView) this.first;
                LiveStreamPlayerActivity liveStreamPlayerActivity = (LiveStreamPlayerActivity) this.third;
                // Kind 2: only "reconnecting" and "lost" show the label, each with its own text.
                // Any other status, including "", hides it.
                if (status.equals("reconnecting")) {
                    textView.setText(liveStreamPlayerActivity.getString(2131958776));
                    textView.setVisibility(View.VISIBLE);
                } else if (status.equals("lost")) {
                    textView.setText(liveStreamPlayerActivity.getString(2131958558));
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
                return;
            }
            case 3: {
                LiveStreamPlayerActivity liveStreamPlayerActivity = (LiveStreamPlayerActivity) this.first;
                app.core.LiveVideoManager guestSession = (app.core.LiveVideoManager) this.third;
                String status = (String) this.second;
                // Kind 3: the status is acted on only while this session object is still the
                // activity's current one, so a status from a replaced guest session is ignored.
                if (!liveStreamPlayerActivity.isFinishing() && !liveStreamPlayerActivity.isDestroyed()
                        && liveStreamPlayerActivity.chatAdapter2 == guestSession) {
                    HealthLogger.log("livekit_guest", "status ".concat(status));
                    LiveStreamPlayerActivity.onGuestStatusChanged(liveStreamPlayerActivity);
                }
                return;
            }
            case 4: {
                LiveStreamPlayerActivity liveStreamPlayerActivity = (LiveStreamPlayerActivity) this.first;
                JSONObject details = (JSONObject) this.second;
                JSONArray segments = (JSONArray) this.third;
                // Kind 4: each view update has its own try block, so a missing view or bad field
                // skips only that field and the rest are still shown.
                if (details != null) {
                    try {
                        ((TextView) liveStreamPlayerActivity.findViewById(2131363867)).setText(details.optString("title"));
                    } catch (Throwable ignored) {
                    }
                    try {
                        String category = details.optString("category");
                        TextView categoryView = (TextView) liveStreamPlayerActivity.findViewById(2131363794);
                        if (!StringUtils.isBlank(category)) {
                            categoryView.setText(category);
                            categoryView.setVisibility(View.VISIBLE);
                        } else {
                            categoryView.setVisibility(View.GONE);
                        }
                    } catch (Throwable ignored) {
                    }
                    try {
                        ((TextView) liveStreamPlayerActivity.findViewById(2131363865))
                                .setText(details.optString("streamer_name"));
                    } catch (Throwable ignored) {
                    }
                    try {
                        // The null default makes a missing key yield null. A blank value or the
                        // text "null" is also cleared, so only a real URL is stored and loaded.
                        String avatar = details.optString("streamer_avatar", null);
                        if (avatar == null || StringsKt.isBlank(avatar) || avatar.equals("null")) {
                            avatar = null;
                        }
                        if (avatar != null && !StringsKt.isBlank(avatar)) {
                            liveStreamPlayerActivity.streamerAvatarUrl = avatar;
                            View avatarView = liveStreamPlayerActivity.findViewById(2131363863);
                            ImageLoader2.load((ImageView) avatarView, avatar);
                        }
                    } catch (Throwable ignored) {
                    }
                }
                // With no segments the player is left alone: the loader is hidden and a notice is
                // shown instead.
                if (segments != null && segments.length() != 0) {
                    Player player = liveStreamPlayerActivity.player;
                    // When player is null nothing in this block runs, so the loader stays as it
                    // was.
                    if (player != null) {
                        try {
                            ArrayList list = new ArrayList<>(segments.length());
                            int length = segments.length();
                            for (int index = 0; index < length; index++) {
                                JSONObject segment = segments.getJSONObject(index);
                                String url = segment.optString("url");
                                // Segments with a blank url are skipped, and a missing "seq" reads
                                // as 0 through optInt.
                                if (!StringUtils.isBlank(url)) {
                                    Integer sequence = segment.optInt("seq");
                                    list.add(new CategoryItem(sequence, url));
                                }
                            }
                            // Sorting is skipped for zero or one entries, which are already in
                            // order.
                            if (list.size() > 1) {
                                CollectionsKt.sortWith(list, new app.core.SortComparator3(15));
                            }
                            // If every segment was skipped, only the loader is hidden; no notice
                            // is shown and the player is not touched.
                            if (list.isEmpty()) {
                                View loader = liveStreamPlayerActivity.loader;
                                if (loader == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                                    throw null;
                                }
                                loader.setVisibility(View.GONE);
                            } else {
                                ArrayList<MediaItem> mediaItems = new ArrayList<>(
                                        CollectionsKt.collectionSizeOrDefault(list, 10));
                                int size = list.size();
                                int index = 0;
                                while (index < size) {
                                    Object item = list.get(index);
                                    index++;
                                    // Each media item comes from the segment URL stored in the
                                    // pair's second field, in the sorted order.
                                    mediaItems.add(MediaItem.fromUri(Uri.parse((String) ((CategoryItem) item).second)));
                                }
                                player.setMediaItems(mediaItems);
                                player.prepare();
                                // The items are set, prepared and set to play automatically before
                                // onVodPrepared is called, so that callback sees a prepared
                                // player.
                                player.setPlayWhenReady(true);
                                liveStreamPlayerActivity.onVodPrepared();
                            }
                        } catch (Exception e) {
                            UiHelper.logError("renderVod error: ", e.getMessage(), "LivePlayer");
                            View loader = liveStreamPlayerActivity.loader;
                            if (loader == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("loader");
                                throw null;
                            }
                            loader.setVisibility(View.GONE);
                            liveStreamPlayerActivity.handlePlaybackFailure();
                        }
                    }
                } else {
                    View loader = liveStreamPlayerActivity.loader;
                    if (loader == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }
                    loader.setVisibility(View.GONE);
                    try {
                        TextView notice = (TextView) liveStreamPlayerActivity.findViewById(2131363851);
                        notice.setVisibility(View.VISIBLE);
                        notice.setText(liveStreamPlayerActivity.getString(2131958706));
                    } catch (Throwable ignored) {
                    }
                }
                return;
            }
            case 5: {
                LiveStreamPlayerActivity liveStreamPlayerActivity = (LiveStreamPlayerActivity) this.first;
                JSONObject status = (JSONObject) this.third;
                String origin = (String) this.second;
                // Kind 5: the running flag is cleared before the liveness check, so a later status
                // check can start even if this result is dropped.
                liveStreamPlayerActivity.statusCheckRunning = false;
                if (!liveStreamPlayerActivity.isFinishing() && !liveStreamPlayerActivity.isDestroyed()) {
                    // The branch on success runs only for a non-null response whose "success" is
                    // true. Any other response is routed by origin at the end.
                    if (status != null && status.optBoolean("success")) {
                        // "laeuft" wins when present, and "is_live" is only its fallback.
                        // canRejoin defaults to the live value when its key is missing.
                        boolean live = status.optBoolean("laeuft", status.optBoolean("is_live", false));
                        boolean canRejoin = status.optBoolean("kann_wieder_beitreten", live);
                        String hint = status.optString("hinweis", "");
                        int missedChats = status.optInt("verpasste_chats", 0);
                        // Either ban flag is enough to treat the viewer as banned.
                        boolean banned = status.optBoolean("stream_bann", false)
                                || status.optBoolean("netzwerk_bann", false);
                        JSONObject health = status.optJSONObject("health");
                        if (health != null) {
                            // Missing health fields keep the current values, so a partial health
                            // object updates only what it carries.
                            liveStreamPlayerActivity.healthLevel = health.optString("ampel",
                                    liveStreamPlayerActivity.healthLevel);
                            liveStreamPlayerActivity.healthText = health.optString("text",
                                    liveStreamPlayerActivity.healthText);
                            liveStreamPlayerActivity.updateHealthBadge();
                        }
                        // Ban takes priority over the live state: even a live stream shows the ban
                        // overlay and marks the viewer inactive.
                        if (banned) {
                            liveStreamPlayerActivity.active = false;
                            String title = liveStreamPlayerActivity.getString(2131958784);
                            String body;
                            if (StringUtils.isBlank(hint)) {
                                body = liveStreamPlayerActivity.getString(2131958527);
                            } else {
                                body = hint;
                            }
                            liveStreamPlayerActivity.showOverlay(title, body, null, null);
                            // hint is reused for the toast, so a blank hint is replaced by the
                            // same fallback used for the overlay body.
                            if (StringUtils.isBlank(hint)) {
                                hint = liveStreamPlayerActivity.getString(2131958527);
                            }
                            Toasts.warning(liveStreamPlayerActivity, hint);
                        } else if (live && canRejoin) {
                            String title = liveStreamPlayerActivity.getString(2131958518);
                            if (StringUtils.isBlank(hint)) {
                                hint = liveStreamPlayerActivity.getString(2131958856);
                            }
                            liveStreamPlayerActivity.showOverlay(title, hint, null, null);
                            // A LiveStreamTask5 is scheduled 6000 ms later, independent of the re-entry
                            // attempt below.
                            liveStreamPlayerActivity.handler.postDelayed(new app.core.LiveStreamTask5(liveStreamPlayerActivity, 10), 6000L);
                            if (missedChats > 0) {
                                // Missed chat count: exactly 1 uses a fixed string, and larger
                                // counts are formatted with the number. 0 shows no toast.
                                String missedText = missedChats == 1 ? liveStreamPlayerActivity.getString(2131958731)
                                        : liveStreamPlayerActivity.getString(2131958678, Integer.valueOf(missedChats));
                                Toasts.info(liveStreamPlayerActivity, missedText, null, 0L, 12);
                            }
                            // Besides the lifecycle check, re-entry is skipped while the user is
                            // leaving or the screen is closed, so no reconnection starts during
                            // shutdown.
                            if (!liveStreamPlayerActivity.isFinishing() && !liveStreamPlayerActivity.isDestroyed()
                                    && !liveStreamPlayerActivity.leaving && !liveStreamPlayerActivity.closed) {
                                int attempt = liveStreamPlayerActivity.reenterAttempts + 1;
                                liveStreamPlayerActivity.reenterAttempts = attempt;
                                // The attempt counter is not reset here, so repeated checks
                                // accumulate. With maxReenterAttempts 3, the fourth check makes
                                // attempt 4 > 3 and shows the lost overlay instead of
                                // reconnecting.
                                if (attempt > liveStreamPlayerActivity.maxReenterAttempts) {
                                    liveStreamPlayerActivity.setConnectionStatus("lost");
                                    try {
                                        View loader = liveStreamPlayerActivity.loader;
                                        if (loader == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("loader");
                                            throw null;
                                        }
                                        loader.setVisibility(View.GONE);
                                    } catch (Throwable ignored) {
                                    }
                                    String lostTitle = liveStreamPlayerActivity.getString(2131958561);
                                    String lostBody = liveStreamPlayerActivity.getString(2131956829);
                                    liveStreamPlayerActivity.showOverlay(lostTitle, lostBody,
                                            liveStreamPlayerActivity.getString(2131958866),
                                            new app.core.StreamAction(4, origin, liveStreamPlayerActivity));
                                } else {
                                    try {
                                        HealthLogger.log("viewer_resume", "reenter #" + attempt + " after " + origin);
                                    } catch (Throwable ignored) {
                                    }
                                    try {
                                        // Playback is stopped before reconnecting. A failure here
                                        // is ignored so the reconnect still proceeds.
                                        liveStreamPlayerActivity.stopPlayback();
                                    } catch (Throwable ignored) {
                                    }
                                    liveStreamPlayerActivity.setConnectionStatus("reconnecting");
                                    // Chat, polling and events are each started only if not
                                    // already running, so repeated re-entries do not start them
                                    // twice.
                                    if (!liveStreamPlayerActivity.chatStarted) {
                                        liveStreamPlayerActivity.startChat();
                                    }
                                    if (!liveStreamPlayerActivity.pollingStarted) {
                                        liveStreamPlayerActivity.startPolling();
                                    }
                                    if (!liveStreamPlayerActivity.eventsStarted) {
                                        liveStreamPlayerActivity.startEvents();
                                    }
                                    // With neither a room connection nor a stream session, the
                                    // stream is started fresh with retry and error counters at 0.
                                    // Otherwise the existing room is reconnected after its
                                    // reconnect state is cleared.
                                    if (liveStreamPlayerActivity.roomConnection == null
                                            && liveStreamPlayerActivity.streamSession == null) {
                                        liveStreamPlayerActivity.retryCount = 0;
                                        liveStreamPlayerActivity.errorCount = 0;
                                        try {
                                            View loader = liveStreamPlayerActivity.loader;
                                            if (loader == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("loader");
                                                throw null;
                                            }
                                            loader.setVisibility(View.VISIBLE);
                                        } catch (Throwable ignored) {
                                        }
                                        liveStreamPlayerActivity.startStream();
                                    } else {
                                        liveStreamPlayerActivity.reconnectScheduled = false;
                                        liveStreamPlayerActivity.reconnectAttempt = 0;
                                        liveStreamPlayerActivity.reconnectFailed = false;
                                        try {
                                            View loader = liveStreamPlayerActivity.loader;
                                            if (loader == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("loader");
                                                throw null;
                                            }
                                            loader.setVisibility(View.VISIBLE);
                                        } catch (Throwable ignored) {
                                        }
                                        liveStreamPlayerActivity.reconnectRoom();
                                    }
                                }
                            }
                        } else {
                            // Not live or not rejoinable: the stream is treated as ended. Clearing
                            // the polling and events flags lets a later re-entry start them again.
                            liveStreamPlayerActivity.active = false;
                            liveStreamPlayerActivity.pollingStarted = false;
                            liveStreamPlayerActivity.eventsStarted = false;
                            try {
                                View loader = liveStreamPlayerActivity.loader;
                                if (loader == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                                    throw null;
                                }
                                loader.setVisibility(View.GONE);
                            } catch (Throwable ignored) {
                            }
                            liveStreamPlayerActivity.setConnectionStatus("");
                            try {
                                String notice;
                                if (StringUtils.isBlank(hint)) {
                                    notice = liveStreamPlayerActivity.getString(2131958648);
                                } else {
                                    notice = hint;
                                }
                                liveStreamPlayerActivity.showEndedNotice(notice, false);
                            } catch (Throwable ignored) {
                            }
                            liveStreamPlayerActivity.updateHealthBadge();
                            // onStreamEnded gets a different fallback string than the ended notice
                            // above when the hint is blank.
                            if (StringUtils.isBlank(hint)) {
                                hint = liveStreamPlayerActivity.getString(2131958855);
                            }
                            liveStreamPlayerActivity.onStreamEnded(hint);
                        }
                    } else if (origin.equals("detail")) {
                        liveStreamPlayerActivity.handlePlaybackFailure();
                    } else {
                        String title = liveStreamPlayerActivity.getString(2131958699);
                        String body = liveStreamPlayerActivity.getString(2131958851);
                        liveStreamPlayerActivity.showOverlay(title, body, liveStreamPlayerActivity.getString(2131958866),
                                new app.core.StreamAction(10, origin, liveStreamPlayerActivity));
                    }
                }
                return;
            }
            case 6: {
                // Kind 6: first is the cache prefs, second a Handler, third the task to post when
                // done. The loop does blocking network I/O, so this must not run on the main
                // thread, where Android throws NetworkOnMainThreadException.
                SharedPreferences sharedPreferences = (SharedPreferences) this.first;
                Handler handler = (Handler) this.second;
                app.core.TaskRunnable11 loadedTask = (app.core.TaskRunnable11) this.third;
                // Try each source in turn until one returns a JSON object
                for (String source : (List<String>) app.core.LiveUiConfig.configUrls) {
                    HttpURLConnection connection = null;
                    try {
                        URLConnection urlConnection = new URL(source).openConnection();
                        connection = (HttpURLConnection) urlConnection;
                        // Two-second connect and read limits keep one slow source from holding up
                        // the others for long.
                        connection.setConnectTimeout(2000);
                        connection.setReadTimeout(2000);
                        InputStream inputStream = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(inputStream, kotlin.text.Charsets.UTF_8), 8192);
                        String body;
                        try {
                            body = kotlin.io.TextStreamsKt.readText(reader);
                        } catch (Throwable th) {
                            // closeFinally closes the reader while keeping the original exception,
                            // which is then rethrown to the outer catch and moves the loop on to
                            // the next source.
                            CloseableKt.closeFinally(reader, th);
                            throw th;
                        }
                        reader.close();
                        connection.disconnect();
                        // Only a non-blank body that starts with "{" after trimming counts. An
                        // HTML error page or empty reply falls through to the next URL.
                        if (!StringUtils.isBlank(body)
                                && StringsKt.startsWith(StringsKt.trim(body).toString(), "{", false)) {
                            // applyJson runs before the body is cached, so a body that applyJson
                            // rejects by throwing is never saved and the next source is tried.
                            app.core.LiveUiConfig.applyJson(body);
                            sharedPreferences.edit().putString("json", body).apply();
                            break;
                        }
                    } catch (Throwable ignored) {
                        if (connection != null) {
                            // connection is null only if opening the URL failed. Otherwise it is
                            // disconnected before the next source is tried.
                            connection.disconnect();
                        }
                    }
                }
                // The done task is posted even when every source failed, so the waiting side
                // always continues and can use whatever config it already has.
                handler.post(loadedTask);
                return;
            }
            case 7: {
                EGLContext eglContext = (EGLContext) this.first;
                MenuAnchor holder = (MenuAnchor) this.second;
                CountDownLatch countDownLatch = (CountDownLatch) this.third;
                // Whoever waits on the latch is released exactly once on every path. On success
                // the EGL context is left in holder.value. On failure it stays unset.
                try {
                    // The new EGL context shares with the given one, which lets it use resources
                    // from that context.
                    EglBase eglBase = EglBase.createEgl14(eglContext, EglBase.CONFIG_PIXEL_RGBA_BUFFER);
                    // A 1x1 dummy pbuffer surface is created because makeCurrent needs a surface
                    // even when nothing is drawn to it.
                    eglBase.createDummyPbufferSurface();
                    eglBase.makeCurrent();
                    holder.value = eglBase;
                } catch (Throwable th) {
                    try {
                        Log.w("LkGpuCopy", "EGL-Aufbau fehlgeschlagen: " + th.getMessage());
                    } catch (Throwable th2) {
                        countDownLatch.countDown();
                        throw th2;
                    }
                }
                countDownLatch.countDown();
                return;
            }
            case 8: {
                // Kind 8: first is a LoginActivity, second the login used, third the auth result.
                LoginActivity loginActivity = (LoginActivity) this.first;
                AuthResult uiEvent = (AuthResult) this.third;
                String login = (String) this.second;
                // Loading is turned off before either outcome, so the form is usable again on
                // errors.
                loginActivity.setLoading(false);
                // Success needs the success flag and both a token and a user; a successful result
                // missing either is shown as an error with its message.
                if (uiEvent.success && uiEvent.token != null && uiEvent.user != null) {
                    loginActivity.handleLoginResponse(uiEvent, login);
                } else {
                    loginActivity.showError(uiEvent.message);
                }
                return;
            }
            case 9: {
                // Kind 9: first is the age check response or null, second the MainActivity, third
                // an optional callback.
                JSONObject response = (JSONObject) this.first;
                MainActivity mainActivity = (MainActivity) this.second;
                ValueTransform resultCallback2 = (ValueTransform) this.third;
                boolean success;
                if (response != null && response.optBoolean("success", false)) {
                    success = true;
                } else {
                    success = false;
                }
                if (success && response != null) {
                    // needs_parental_consent defaults to true, so a response without the key asks
                    // for consent.
                    boolean needsConsent = response.optBoolean("needs_parental_consent", true);
                    int age = -1;
                    // A missing or JSON-null age stays -1.
                    if (!response.isNull("age")) {
                        age = response.optInt("age", -1);
                    }
                    SessionStore session = mainActivity.session;
                    if (session == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    // Traces: age 15 saves under-16 true and under-18 true; age 17 saves false and
                    // true; age -1 saves false and false. A negative age never sets either flag.
                    session.saveAgeInfo(age, age >= 0 && age < 16, age >= 0 && age < 18, needsConsent);
                    if (!needsConsent) {
                        // Whether an overlay existed is read before hideOverlay, so the success
                        // toast appears only when a gate was actually dismissed.
                        boolean hadAgeGate = mainActivity.getOverlayView() != null;
                        mainActivity.hideOverlay();
                        if (hadAgeGate) {
                            Toasts.success(mainActivity, mainActivity.getString(2131959136));
                        }
                    } else {
                        String email = response.optString("parental_email", "");
                        // A blank or literal "null" parental email is passed to the renderer as
                        // null.
                        String parentalEmail = !StringUtils.isBlank(email) && !email.equals("null") ? email : null;
                        app.core.UiLambda consentHandler = mainActivity.getOverlayRenderer();
                        if (consentHandler != null) {
                            consentHandler.invoke(parentalEmail);
                        }
                    }
                }
                // The callback gets the success flag on every path, including failures and a null
                // response.
                if (resultCallback2 != null) {
                    resultCallback2.invoke(success);
                }
                return;
            }
            case 11: {
                // Kind 11: first is a MarketplaceCreateActivity, second the image slot name, third
                // the picked content Uri. It copies the image into the cache directory, enforces
                // the size limit, and posts the file or a failure to the activity's main handler.
                MarketplaceCreateActivity marketplaceCreateActivity = (MarketplaceCreateActivity) this.first;
                Handler handler = marketplaceCreateActivity.mainHandler;
                Uri uri = (Uri) this.third;
                String slot = (String) this.second;
                try {
                    String type = marketplaceCreateActivity.getContentResolver().getType(uri);
                    String extension = "jpg";
                    // The extension comes from the MIME type: a type containing "png" or "webp"
                    // picks that extension, and any other type, or no type, gives "jpg".
                    if (type != null) {
                        if (StringsKt.contains(type, "png", false)) {
                            extension = "png";
                        } else if (StringsKt.contains(type, "webp", false)) {
                            extension = "webp";
                        } else {
                            extension = "jpg";
                        }
                    }
                    // The timestamp in the name keeps successive picks from overwriting each
                    // other's cache file.
                    File file = new File(marketplaceCreateActivity.getCacheDir(),
                            "mp_" + System.currentTimeMillis() + "." + extension);
                    InputStream input = marketplaceCreateActivity.getContentResolver().openInputStream(uri);
                    if (input != null) {
                        try {
                            FileOutputStream output = new FileOutputStream(file);
                            try {
                                // Copies in 8192-byte chunks. The nested closeFinally calls close
                                // both streams while keeping the first exception, which then
                                // reaches the outer catch.
                                ByteStreamsKt.copyTo(input, output, 8192);
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(output, th);
                                throw th;
                            }
                            output.close();
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(input, th);
                            throw th;
                        }
                        input.close();
                    }
                    // Images above 8 MiB are recompressed; give up if still too large
                    File result;
                    // The limit is 8388608 bytes (8 MiB). Trace: a 10 MB original is compressed; a
                    // 5 MB result is kept, while a 9 MB result is deleted and the slot gets null.
                    // The oversized original is deleted either way.
                    if (file.length() > 8388608L) {
                        result = marketplaceCreateActivity.compressImage(file);
                        file.delete();
                        if (result != null && result.length() > 8388608L) {
                            result.delete();
                            result = null;
                        }
                    } else {
                        result = file;
                    }
                    // The outcome is posted to the main handler with its slot, so the UI update
                    // runs there.
                    handler.post(new ft.SetUpdateTask(slot, marketplaceCreateActivity, result));
                } catch (Exception e) {
                    Log.e(marketplaceCreateActivity.logTag, "Image-Pick fail", e);
                    // Any exception while reading or copying posts the failure runnable for the
                    // slot.
                    handler.post(new app.core.UiCallbackRunnable(slot, marketplaceCreateActivity, 1));
                }
                return;
            }
            case 12: {
                // Kind 12: first is a MarketplaceDetailActivity, second the new favorite state or
                // null on failure, third the current bundle.
                MarketplaceDetailActivity marketplaceDetailActivity = (MarketplaceDetailActivity) this.first;
                Boolean favorited = (Boolean) this.second;
                MarketplaceBundle marketplaceBundle = (MarketplaceBundle) this.third;
                if (marketplaceDetailActivity.isActive()) {
                    View favBtn = marketplaceDetailActivity.favButton;
                    if (favBtn == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("favBtn");
                        throw null;
                    }
                    // The button is re-enabled before either outcome, so a failed toggle can be
                    // retried.
                    favBtn.setEnabled(true);
                    if (favorited == null) {
                        Toasts.error(marketplaceDetailActivity, marketplaceDetailActivity.getString(2131960734));
                    } else {
                        app.core.ListingDetail listing = marketplaceBundle.item;
                        boolean isFavorited = favorited;
                        // Count update: +1 on favorite and -1 on unfavorite, clamped at 0. For
                        // example, likeCount 0 and unfavorite gives -1, clamped to 0.
                        int favoriteCount = marketplaceBundle.item.likeCount + (favorited.booleanValue() ? 1 : -1);
                        if (favoriteCount < 0) {
                            favoriteCount = 0;
                        }
                        int id = listing.id;
                        String title = listing.title;
                        String description = listing.description;
                        double price = listing.price;
                        String priceFormatted = listing.priceFormatted;
                        String currency = listing.currency;
                        String imageUrl = listing.imageUrl;
                        String createdAt = listing.createdAt;
                        String timeAgo = listing.timeAgo;
                        boolean mine = listing.isMine;
                        String category = listing.category;
                        String location = listing.location;
                        boolean negotiable = listing.negotiable;
                        String status = listing.status;
                        String listingKind = listing.listingKind;
                        String condition = listing.condition;
                        // The listing is rebuilt with every field copied and only the count and
                        // favorited flag changed, then stored with the same seller and related
                        // items.
                        app.core.ListingDetail updated = new app.core.ListingDetail(id, title, description, price,
                                priceFormatted, currency, imageUrl, createdAt, timeAgo, favoriteCount, isFavorited, mine,
                                category, location, negotiable, status, listingKind, condition);
                        marketplaceDetailActivity.pendingRequest = new MarketplaceBundle(updated, marketplaceBundle.seller,
                                marketplaceBundle.related);
                        ImageView favButton = marketplaceDetailActivity.favButton;
                        if (favButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("favBtn");
                            throw null;
                        }
                        favButton.setColorFilter(marketplaceDetailActivity.getColor(isFavorited ? 2131099696 : 2131099698));
                        // The date and heart line is rewritten only for listings not marked
                        // "sold", so a sold listing keeps its existing meta text.
                        if (!status.equals("sold")) {
                            ((TextView) marketplaceDetailActivity.findViewById(2131364098))
                                    .setText("\ud83d\udcc5 " + createdAt + " \u00b7 \u2764 " + favoriteCount);
                        }
                        // Records the time of the change in a static field on
                        // MarketplaceListActivity.
                        MarketplaceListActivity.lastFavoriteChange = System.currentTimeMillis();
                        String message = marketplaceDetailActivity.getString(
                                favorited.booleanValue() ? 2131955956 : 2131955955);
                        Toasts.info(marketplaceDetailActivity, message, null, 0L, 12);
                    }
                }
                return;
            }
            case 13: {
                // Kind 13: the callback receives the JSON only while the builder's activity is
                // alive.
                app.core.ProfileFormBuilder scope = (app.core.ProfileFormBuilder) this.first;
                ValueTransform resultCallback2 = (ValueTransform) this.second;
                JSONObject jsonObject = (JSONObject) this.third;
                Activity activity = scope.activity;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    resultCallback2.invoke(jsonObject);
                }
                return;
            }
            case 14: {
                // Kind 14: first is a MediaGalleryActivity, second and third are holders for the
                // error and the loaded list. A null error together with a non-null result rebuilds
                // the gallery; any other combination shows the error state with a retry button.
                MediaGalleryActivity mediaGalleryActivity = (MediaGalleryActivity) this.first;
                MenuAnchor errorHolder = (MenuAnchor) this.second;
                MenuAnchor resultHolder = (MenuAnchor) this.third;
                if (!mediaGalleryActivity.isFinishing() && !mediaGalleryActivity.isDestroyed()) {
                    // The loading flags are updated before either branch, so the error path also
                    // ends the loading state.
                    mediaGalleryActivity.loading = false;
                    mediaGalleryActivity.loaded = true;
                    if (errorHolder.value == null) {
                        Object result = resultHolder.value;
                        if (result != null) {
                            List loadedItems = (List) result;
                            ArrayList items = mediaGalleryActivity.items;
                            items.clear();
                            items.addAll(loadedItems);
                            HashSet ids = new HashSet<>(loadedItems.size());
                            for (app.core.DeviceGalleryItem item : (List<app.core.DeviceGalleryItem>) loadedItems) {
                                ids.add(item.id);
                            }
                            // Drop selections whose items are gone
                            Iterator iterator = mediaGalleryActivity.selectedIds.iterator();
                            while (iterator.hasNext()) {
                                long id = ((Number) iterator.next()).longValue();
                                if (!ids.contains(id)) {
                                    iterator.remove();
                                    mediaGalleryActivity.selectionDetails.remove(Long.valueOf(id));
                                }
                            }
                            // A selected album with no remaining item is cleared, so the filter
                            // falls back to all items.
                            if (mediaGalleryActivity.selectedAlbum != null) {
                                boolean albumFound = false;
                                if (!loadedItems.isEmpty()) {
                                    for (Object item : loadedItems) {
                                        if (Intrinsics.areEqual(((app.core.DeviceGalleryItem) item).bucket, mediaGalleryActivity.selectedAlbum)) {
                                            albumFound = true;
                                            break;
                                        }
                                    }
                                }
                                if (!albumFound) {
                                    mediaGalleryActivity.selectedAlbum = null;
                                }
                            }
                            View albumScroll = mediaGalleryActivity.albumScroll;
                            if (albumScroll == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("albumScroll");
                                throw null;
                            }
                            albumScroll.setVisibility(View.VISIBLE);
                            ArrayList chips = new ArrayList<>();
                            String allLabel = app.core.AppHelpers2.concatWithInt(items.size(), mediaGalleryActivity.getString(2131956008), "  ");
                            String selection = "__all__";
                            chips.add(new app.core.ChipModel("__all__", allLabel, 0, null));
                            HashSet seenAlbums = new HashSet<>();
                            HashMap counts = new HashMap<>();
                            // Trace: buckets A,B,A give counts A=2 and B=1. The chips become
                            // "__all__" with 3, then album:A with 2 and album:B with 1, in the
                            // order of the comparator.
                            int size = items.size();
                            int index = 0;
                            while (index < size) {
                                Object item = items.get(index);
                                index++;
                                String album = ((app.core.DeviceGalleryItem) item).bucket;
                                Integer count = (Integer) counts.get(album);
                                counts.put(album, (count != null ? count.intValue() : 0) + 1);
                            }
                            Set entries = counts.entrySet();
                            Iterable sorted = CollectionsKt.sortedWith(entries,
                                    new app.core.SortComparator2(11, new app.core.SortComparator3(18)));
                            ArrayList albums = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
                            for (Map.Entry entry : (Iterable<Map.Entry>) sorted) {
                                String album = (String) entry.getKey();
                                int count = ((Number) entry.getValue()).intValue();
                                albums.add(new app.core.GalleryAlbum(album, count));
                            }
                            int albumTotal = albums.size();
                            int albumIndex = 0;
                            while (albumIndex < albumTotal) {
                                app.core.GalleryAlbum albumCount = (app.core.GalleryAlbum) albums.get(albumIndex);
                                albumIndex++;
                                String name = albumCount.albumName;
                                // seenAlbums prevents a second chip for the same album name.
                                if (seenAlbums.add(name)) {
                                    chips.add(new app.core.ChipModel("album:".concat(name),
                                            app.core.AppHelpers2.concatWithInt(albumCount.albumCount, name, "  "), 0, null));
                                }
                            }
                            // The chip to select is "album:" plus the kept album name, or
                            // "__all__" when none is selected.
                            String selectedAlbum = mediaGalleryActivity.selectedAlbum;
                            if (selectedAlbum != null) {
                                selection = "album:".concat(selectedAlbum);
                            }
                            FtuiChipGroup albumChips = mediaGalleryActivity.albumChips;
                            if (albumChips == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("albumChips");
                                throw null;
                            }
                            albumChips.populateChips(chips, ft.AlertDialogHelper.singletonSet(selection));
                            FtuiChipGroup chipGroup = mediaGalleryActivity.albumChips;
                            if (chipGroup == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("albumChips");
                                throw null;
                            }
                            chipGroup.setOnSelectionChanged(new ApiState(26, mediaGalleryActivity));
                            // The filter is applied after the chips and listener are set. The
                            // empty state or the grid is chosen from visibleItems, the filtered
                            // list, not from all items.
                            mediaGalleryActivity.applyFilter();
                            mediaGalleryActivity.updateSelectionBar();
                            if (mediaGalleryActivity.visibleItems.isEmpty()) {
                                mediaGalleryActivity.showEmptyState();
                                return;
                            }
                            mediaGalleryActivity.showGrid();
                            return;
                        }
                    }
                    View grid = mediaGalleryActivity.grid;
                    if (grid == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("grid");
                        throw null;
                    }
                    grid.setVisibility(View.GONE);
                    View stateBox = mediaGalleryActivity.stateBox;
                    if (stateBox == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stateBox");
                        throw null;
                    }
                    stateBox.setVisibility(View.VISIBLE);
                    View spinner = mediaGalleryActivity.spinner;
                    if (spinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spinner");
                        throw null;
                    }
                    spinner.setVisibility(View.GONE);
                    TextView stateText = mediaGalleryActivity.stateText;
                    if (stateText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stateText");
                        throw null;
                    }
                    stateText.setText(mediaGalleryActivity.getString(2131956015, mediaGalleryActivity.sourceLabel()));
                    TextView stateBtn = mediaGalleryActivity.stateBtn;
                    if (stateBtn == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stateBtn");
                        throw null;
                    }
                    stateBtn.setText(mediaGalleryActivity.getString(2131960196));
                    View stateButton = mediaGalleryActivity.stateBtn;
                    if (stateButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stateBtn");
                        throw null;
                    }
                    stateButton.setVisibility(View.VISIBLE);
                    View retryButton = mediaGalleryActivity.stateBtn;
                    if (retryButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stateBtn");
                        throw null;
                    }
                    // The retry button gets MediaGalleryClickListener with code 2; its text and
                    // visibility are set just before.
                    retryButton.setOnClickListener(new app.core.MediaGalleryClickListener(mediaGalleryActivity, 2));
                }
                return;
            }
            case 15:
                renderMemoriesFriends();
                return;
            case 16: {
                ViewPager2 viewPager2 = (ViewPager2) this.first;
                DensityConverter.apply(viewPager2, (TextView) this.second, (DensityConverter) this.third);
                DensityConverter.syncPager(viewPager2);
                return;
            }
            case 17: {
                // Kind 17: anything the callback throws is caught and discarded.
                DispatchCallback2 dispatchCallback2 = (DispatchCallback2) this.first;
                app.core.TranslationResult target = (app.core.TranslationResult) this.second;
                app.core.ApiFailure event = (app.core.ApiFailure) this.third;
                try {
                    dispatchCallback2.invoke(target, event);
                } catch (Throwable ignored) {
                }
                return;
            }
            case 18:
                applyMutedFriendsFilter();
                return;
            case 19:
                showMutedList();
                return;
            case 20:
                handleRosterUpdate();
                return;
            case 21:
                showFriendsCard();
                return;
            case 22:
                applyNotificationSettings();
                return;
            case 23:
                handlePageCreated();
                return;
            case 24:
                launchRatingEditor();
                return;
            case 25:
                showRatingResult();
                return;
            case 26:
                handlePasskeyRegistration();
                return;
            case 27:
                handlePasskeyRemoval();
                return;
            case 28:
                invokeCallback();
                return;
        }
    }
}
