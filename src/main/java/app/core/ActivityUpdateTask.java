/*
 * Delivers the outcome of finished background work to one of six screens, or to a plain callback,
 * through a single Runnable. Each constructor fixes kind and packs its arguments into shared
 * untyped slots (first, second, third, items, value, flag). run() switches on kind and casts those
 * slots back, so what a slot means depends on which constructor filled it. The bookmark, chat,
 * page and status branches first check that their activity or fragment is still alive. The
 * bookmark and page branches also compare a load generation, so late results from a superseded
 * load are dropped. A kind outside 0 to 5 falls to the default branch, which hands the slots to a
 * ValueTransform.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.StoryCreateActivity;

import org.json.JSONObject;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Applies the result of a background operation to one of several screens; {@code kind} selects which one.
 */
public final class ActivityUpdateTask implements Runnable {
    /**
     * Selects the branch in run(): 0 bookmarks, 1 chat badge, 2 live gift, 3 page feed, 4 status
     * picker, 5 story upload, and anything else the attachment callback.
     */
    public final int kind;
    /**
     * The remaining fields are untyped slots whose meaning depends on kind; run() casts each one
     * back, so a slot holding the wrong type only fails with ClassCastException once run()
     * executes.
     */
    public final Object first;
    public final Object second;
    public final int value;
    public final Object third;
    public final boolean flag;
    public final Object items;

    /**
     * Kind 2: the callback is in first, success in flag, message in items, activity in second,
     * gift name in third and amount in value; run() accepts a null callback.
     */
    public ActivityUpdateTask(ResultCallback4 callback, boolean ok, String message,
                       LiveCameraActivity activity, String value3, int value4) {
        this.kind = 2;
        this.first = callback;
        this.flag = ok;
        this.items = message;
        this.second = activity;
        this.third = value3;
        this.value = value4;
    }

    /**
     * The caller supplies kind; it is used for 4 and for the AttachmentResult branch.
     */
    public ActivityUpdateTask(Object first, boolean ok, Object items,
                       int value, String second, String third, int kind) {
        // kind is stored as given with no range check; run() casts the slots to the types of
        // whichever branch that kind selects.
        this.kind = kind;
        this.first = first;
        this.flag = ok;
        this.items = items;
        this.value = value;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 0: generation is later compared with loadGeneration; bookmarks may be null to mark a
     * failed load, while collections goes straight to putAll in run().
     */
    public ActivityUpdateTask(BookmarksActivity activity, int generation,
                       List bookmarks, Map collections,
                       boolean resetPage, List tabs) {
        this.kind = 0;
        this.first = activity;
        this.value = generation;
        this.items = bookmarks;
        this.third = collections;
        this.flag = resetPage;
        this.second = tabs;
    }

    /**
     * Kind 1: badgeText is parsed as a colour, initials prefixes the count in the badge text, and
     * name selects the content description.
     */
    public ActivityUpdateTask(ChatActivity chatActivity, boolean ok, int badgeColor,
                       String badgeText, String initials, String name) {
        this.kind = 1;
        this.first = chatActivity;
        this.flag = ok;
        this.value = badgeColor;
        this.items = badgeText;
        this.second = initials;
        this.third = name;
    }

    /**
     * Kind 3: a null result means the load failed, and term, stored in flag, suppresses the
     * failure banner.
     */
    public ActivityUpdateTask(PageDetailActivity activity, int generation,
                       LinearLayout emptyState, LinearLayout contentContainer,
                       PageBundle result, boolean term) {
        this.kind = 3;
        this.first = activity;
        this.value = generation;
        this.items = emptyState;
        this.second = contentContainer;
        this.third = result;
        this.flag = term;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BookmarksActivity bookmarksActivity = (BookmarksActivity) this.first;
                List data = (List) this.items;
                // A result is applied only to a live activity whose loadGeneration still equals
                // the one carried in value; e.g. generation 3 arriving after loadGeneration moved
                // to 4 is discarded, so an older load cannot overwrite a newer one.
                if (!bookmarksActivity.isFinishing() && !bookmarksActivity.isDestroyed() && this.value == bookmarksActivity.loadGeneration) {
                    bookmarksActivity.showSkeleton(false);
                    SwipeRefreshLayout swipeRefreshLayout = bookmarksActivity.swipe;
                    // swipe is late-initialised: reaching this point before it is set throws
                    // rather than continuing with null.
                    if (swipeRefreshLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swipe");
                        throw null;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    // A null list marks a failed load: the bookmark list is still cleared so no
                    // stale entries remain, and applyFilter receives true.
                    boolean loadFailed = data == null;
                    bookmarksActivity.allBookmarks.clear();
                    if (data != null) {
                        bookmarksActivity.allBookmarks.addAll(data);
                    }
                    bookmarksActivity.collectionCounts.clear();
                    bookmarksActivity.collectionCounts.putAll((Map) this.third);
                    // loading becomes true only when data arrived and flag is set; a failed load
                    // always leaves it false.
                    bookmarksActivity.loading = data != null && this.flag;
                    bookmarksActivity.collections.clear();
                    List list = (List) this.second;
                    if (list != null) {
                        bookmarksActivity.collections.addAll(list);
                    }
                    // The collections bar is rebuilt from the new tab list before the filter runs.
                    bookmarksActivity.buildCollectionsBar();
                    bookmarksActivity.applyFilter(loadFailed);
                    return;
                }
                return;
            case 1:
                ChatActivity chatActivity = (ChatActivity) this.first;
                if (!chatActivity.isFinishing() && !chatActivity.isDestroyed()) {
                    // The badge view is optional in the layout; without it this branch does
                    // nothing.
                    TextView textView = (TextView) chatActivity.findViewById(R.id.tvPromoBadge);
                    if (textView != null) {
                        // The badge is shown only on success with a positive count; otherwise it
                        // is hidden, so a count of 0 clears an earlier badge.
                        if (this.flag && this.value > 0) {
                            int color;
                            // Any parse failure, including a null or malformed colour string,
                            // falls back to the primary colour resource.
                            try {
                                color = Color.parseColor((String) this.items);
                            } catch (Throwable ignored) {
                                color = AppUtils4.colorRes(me.velrator.friendstime.R.color.primary);
                            }
                            // The text is the second slot followed by the count; e.g. prefix "x"
                            // and count 3 give "x3".
                            textView.setText(((String) this.second) + this.value);
                            textView.setTextColor(color);
                            GradientDrawable pill = new GradientDrawable();
                            pill.setCornerRadius(999.0f);
                            // Masking with 0xFFFFFF keeps only the RGB bits, and the two OR
                            // constants set only the top alpha byte, higher for the stroke than
                            // for the fill; e.g. colour 0xFF2196F3 gives a fill of 0x332196F3.
                            int rgb = color & 16777215;
                            pill.setColor(rgb | 855638016);
                            // The stroke width is one density-independent pixel truncated to whole
                            // pixels; e.g. density 2.75 gives 2.
                            pill.setStroke((int) (chatActivity.getResources().getDisplayMetrics().density * 1.0f), rgb | 1711276032);
                            textView.setBackground(pill);
                            textView.setVisibility(View.VISIBLE);
                            // The per-user description is used when the third slot is not blank,
                            // otherwise the generic one; both include the count.
                            textView.setContentDescription(!StringUtils.isBlank((String) this.third) ? chatActivity.getString(R.string.chat_promo_content_desc_user, this.third, Integer.valueOf(this.value)) : chatActivity.getString(R.string.chat_promo_content_desc, Integer.valueOf(this.value)));
                            textView.setOnClickListener(new ClickAction2((String) this.third, chatActivity, (String) this.second, this.value));
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    }
                }
                return;
            case 2:
                ResultCallback4 onComplete = (ResultCallback4) this.first;
                String message = (String) this.items;
                LiveCameraActivity liveActivity = (LiveCameraActivity) this.second;
                String giftName = (String) this.third;
                // The optional callback always receives the outcome first, before any banner.
                if (onComplete != null) {
                    onComplete.invoke(this.flag, message);
                }
                // Success always shows a banner and reloads the goal; a failure banner appears
                // only when no callback was given, which leaves failure reporting to the callback.
                if (this.flag) {
                    liveActivity.isRecording2 = false;
                    String string = liveActivity.getString(R.string.live_camera_gift_received_amount, giftName, Integer.valueOf(this.value));
                    string.getClass();
                    MessageBanner.showSuccess(liveActivity, string);
                    liveActivity.loadGoal();
                } else if (onComplete == null) {
                    // A null message falls back to the generic gift-failure text.
                    if (message == null) {
                        message = liveActivity.getString(R.string.live_camera_gift_panel_failed);
                        message.getClass();
                    }
                    MessageBanner.showInternal(liveActivity, message, NoticeType.ERROR, 3800L);
                }
                return;
            case 3:
                PageDetailActivity pageActivity = (PageDetailActivity) this.first;
                LinearLayout emptyState = (LinearLayout) this.items;
                LinearLayout contentContainer = (LinearLayout) this.second;
                PageBundle result = (PageBundle) this.third;
                // Same liveness and generation check as kind 0.
                if (!pageActivity.isFinishing() && !pageActivity.isDestroyed() && this.value == pageActivity.loadGeneration) {
                    pageActivity.loadingPage = false;
                    // The second view is taken out of the first container before any branch below
                    // renders or appends.
                    emptyState.removeView(contentContainer);
                    PageBundle pageBundle = pageActivity.pageData;
                    // Without existing page data there is nothing to merge into, so the result is
                    // dropped.
                    if (pageBundle != null) {
                        List posts = pageBundle.posts;
                        if (result == null) {
                            // A failed load blocks further loads for 4000 ms of elapsedRealtime;
                            // e.g. a failure at 120000 sets 124000.
                            pageActivity.nextLoadAllowedAt = SystemClock.elapsedRealtime() + 4000;
                            if (!this.flag) {
                                String string2 = pageActivity.getString(R.string.page_detail_load_more_failed);
                                string2.getClass();
                                MessageBanner.showError(pageActivity, string2);
                            }
                            // If nothing is rendered yet, autoLoadCount is set to its maximum and
                            // the existing data is rendered in full.
                            if (emptyState.getChildCount() == 0) {
                                pageActivity.autoLoadCount = pageActivity.maxAutoLoads;
                                pageActivity.renderPosts(pageBundle);
                                return;
                            }
                            return;
                        }
                        // Existing posts are keyed as type:id; e.g. type photo with id 42 gives
                        // photo:42.
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(posts, 10));
                        Iterator it = posts.iterator();
                        while (it.hasNext()) {
                            PageFeedItem item = (PageFeedItem) it.next();
                            arrayList.add(item.type + ":" + item.id);
                        }
                        HashSet<String> keys = CollectionsKt.toHashSet(arrayList);
                        Iterable posts2 = result.posts;
                        ArrayList uniqueNewPosts = new ArrayList();
                        for (Object obj : posts2) {
                            PageFeedItem item2 = (PageFeedItem) obj;
                            // HashSet.add returns false for a key already present, so this drops
                            // posts that repeat an existing one or an earlier post in the same
                            // page.
                            if (keys.add(item2.type + ":" + item2.id)) {
                                uniqueNewPosts.add(obj);
                            }
                        }
                        // The merged data keeps every unique post whatever the filter; hasMore
                        // stays true only if the server reports more and this page added at least
                        // one new post, so a page made only of duplicates stops paging.
                        PageBundle mergedBundle = PageBundle.copy(pageBundle, CollectionUtils.plus((List) posts, (List) uniqueNewPosts), result.hasMore && (!uniqueNewPosts.isEmpty()), 1);
                        pageActivity.pageData = mergedBundle;
                        // Only the posts to display are narrowed by the current filter; pageData
                        // above already holds the unfiltered merge.
                        if (Intrinsics.areEqual(pageActivity.currentFilter, "photos")) {
                            ArrayList arrayList2 = new ArrayList();
                            for (Object obj2 : uniqueNewPosts) {
                                if (PageDetailActivity.hasPhoto((PageFeedItem) obj2)) {
                                    arrayList2.add(obj2);
                                }
                            }
                            uniqueNewPosts = arrayList2;
                        } else if (Intrinsics.areEqual(pageActivity.currentFilter, "videos")) {
                            ArrayList arrayList3 = new ArrayList();
                            for (Object obj3 : uniqueNewPosts) {
                                if (PageDetailActivity.hasVideo((PageFeedItem) obj3)) {
                                    arrayList3.add(obj3);
                                }
                            }
                            uniqueNewPosts = arrayList3;
                        }
                        if (!uniqueNewPosts.isEmpty()) {
                            // Appending happens only when earlier posts exist, the container has
                            // children and no empty state is shown; every other case redraws the
                            // whole list.
                            if (!posts.isEmpty() && emptyState.getChildCount() != 0 && !pageActivity.emptyStateShown) {
                                pageActivity.appendPosts(mergedBundle, uniqueNewPosts);
                                pageActivity.maybeLoadMore();
                                return;
                            } else {
                                pageActivity.renderPosts(mergedBundle);
                                return;
                            }
                        } else if (pageActivity.emptyStateShown || emptyState.getChildCount() == 0) {
                            pageActivity.renderPosts(mergedBundle);
                            return;
                        } else {
                            pageActivity.maybeLoadMore();
                            return;
                        }
                    }
                    return;
                }
                return;
            case 4:
                StatusPickerFragment statusPickerFragment = (StatusPickerFragment) this.first;
                String emoji = (String) this.items;
                String status = (String) this.second;
                String message2 = (String) this.third;
                // A detached fragment is skipped, since requireContext would throw.
                if (statusPickerFragment.isAdded()) {
                    if (this.flag) {
                        Context requireContext = statusPickerFragment.requireContext();
                        String string3 = statusPickerFragment.getString(R.string.status_save_success);
                        string3.getClass();
                        MessageBanner.showSuccess(requireContext, string3);
                        // value is a duration in minutes turned into an expiry in epoch seconds;
                        // e.g. 30 gives now plus 1800 seconds, and 0 or less gives no expiry.
                        statusPickerFragment.deliverResult(new UserStatus(statusPickerFragment.getStatusEmoji(), emoji, this.value > 0 ? Long.valueOf((System.currentTimeMillis() / 1000) + (this.value * 60L)) : null, null, false, status));
                        // dismissAllowingStateLoss lets the dismissal go ahead even if the host
                        // state was already saved.
                        statusPickerFragment.dismissAllowingStateLoss();
                        return;
                    }
                    // On failure the save button is enabled again, and the error banner shows "?"
                    // when no message came back.
                    View view = statusPickerFragment.saveBtn;
                    if (view != null) {
                        view.setEnabled(true);
                        Context requireContext2 = statusPickerFragment.requireContext();
                        String string4 = statusPickerFragment.getString(R.string.status_save_failed, message2 == null ? "?" : message2);
                        string4.getClass();
                        MessageBanner.showError(requireContext2, string4);
                        return;
                    }
                    // saveBtn is late-initialised; reaching this point while it is unset throws.
                    Intrinsics.throwUninitializedPropertyAccessException("saveBtn");
                    throw null;
                }
                return;
            case 5:
                StoryCreateActivity storyCreateActivity = (StoryCreateActivity) this.third;
                List list2 = (List) this.items;
                SerializableInt serializableInt = (SerializableInt) this.first;
                // An outcome of 0 or less increments the first counter.
                if (this.value <= 0) {
                    serializableInt.value++;
                }
                SerializableInt serializableInt2 = (SerializableInt) this.second;
                // Each run decrements the second counter, and only the run that brings it to 0
                // hides the loader and finishes; e.g. starting from 3, the third run does.
                int remaining = serializableInt2.value - 1;
                serializableInt2.value = remaining;
                if (remaining == 0) {
                    View view2 = storyCreateActivity.loader;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }
                    view2.setVisibility(View.GONE);
                    // The summary joins with spaces an optional marker, present only when flag is
                    // set and otherwise removed by filterNotNull, and a count of list size minus
                    // the first counter; e.g. 4 items with a counter of 1 give 3.
                    String summary = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{this.flag ? "\ud83c\udfb5" : null, ViewUtils.formatCount(list2.size() - serializableInt.value, "✨")}), " ", "", "", -1, "...", null);
                    // A first counter of 0 picks the error text with the summary; any other value
                    // picks the success text with that counter.
                    if (serializableInt.value == 0) {
                        String string5 = storyCreateActivity.getString(R.string.story_alert_error, summary);
                        string5.getClass();
                        MessageBanner.showWithDefaults(storyCreateActivity, string5, null, 0L, 12);
                    } else {
                        String string6 = storyCreateActivity.getString(R.string.story_alert_success, Integer.valueOf(serializableInt.value));
                        string6.getClass();
                        MessageBanner.showWithDefaults(storyCreateActivity, string6, null, 0L, 12);
                    }
                    // -1 is Activity.RESULT_OK, reported before the activity finishes.
                    storyCreateActivity.setResult(-1);
                    storyCreateActivity.finish();
                    return;
                }
                return;
            default:
                // There is no lifecycle check here; the callback gets the raw fields wrapped in an
                // AttachmentResult (second is the message, third the error code, its reason).
                ValueTransform callback = (ValueTransform) this.first;
                JSONObject json = (JSONObject) this.items;
                callback.invoke(new AttachmentResult(this.flag, json, this.value, (String) this.third, (String) this.second));
                return;
        }
    }

    public ActivityUpdateTask(int outcome, SerializableInt serializableInt,
                               SerializableInt serializableInt2,
                               StoryCreateActivity storyCreateActivity, boolean hasMusic, List list) {
        this.kind = 5;
        this.value = outcome;
        this.first = serializableInt;
        this.second = serializableInt2;
        this.third = storyCreateActivity;
        this.flag = hasMusic;
        this.items = list;
    }
}
