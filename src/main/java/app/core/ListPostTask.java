/*
 * Rebuilds parts of HomeFragment from a list, with the work chosen by mode. Mode 0 fills the
 * stories row, 1 the trending hashtag chips, 2 and 3 hand slot markers or suggestions to the feed
 * adapter, and any other value fills the live now strip. Each branch reads and writes the
 * fragment's fields directly (containers, liveStreamIds, runningAnimators, liveStreams,
 * liveNowShown) and changes views, which Android allows only on the UI thread. Modes 0 to 2 return
 * early when the fragment is not added. A container field that is still unset throws an
 * uninitialized-property exception rather than being skipped.
 */
package app.core;


import app.ui.HomeFragment;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

import okhttp3.Request;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ListPostTask implements Runnable {
    /**
     * Branch selector for run; the two-argument constructor fixes it at 3.
     */
    public final int mode;
    public final HomeFragment fragment;
    /**
     * Raw list whose element type depends on the mode: StoryUser for 0, TrendingHashtag for 1 and
     * LiveStreamInfo for the default branch; it may be null.
     */
    public final List items;

    /**
     * Shortcut for mode 3, which only pushes the list into the adapter's suggestions.
     */
    public ListPostTask(List items, HomeFragment fragment) {
        this.mode = 3;
        this.items = items;
        this.fragment = fragment;
    }

    public ListPostTask(HomeFragment homeFragment, List list, int i) {
        this.mode = i;
        this.fragment = homeFragment;
        this.items = list;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // getContext is null once the fragment is detached, and requireContext below would
                // then throw, so the branch stops here.
                if (!this.fragment.isAdded() || this.fragment.getContext() == null) {
                    return;
                }
                // Cleared and refilled below, so after this pass it holds only the stream ids of
                // users shown live in this row.
                HashSet liveStreamIds = this.fragment.liveStreamIds;
                // Read once, so every ring pulse started in this pass uses the same repeat count.
                int repeatCount = this.fragment.pulseRepeatCount;
                LinearLayout storiesContainer = this.fragment.storiesContainer;
                if (storiesContainer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("storiesContainer");
                    throw null;
                }
                // Starting from an empty row keeps repeated runs from stacking duplicate chips.
                storiesContainer.removeAllViews();
                liveStreamIds.clear();
                Context context = this.fragment.requireContext();
                if (this.items != null) {
                    try {
                        // Preloading covers only the first 12 users and is wrapped so that a
                        // loader error cannot stop the row from being built.
                        Iterator it = CollectionsKt.take(this.items, 12).iterator();
                        while (it.hasNext()) {
                            StoryUser storyUser = (StoryUser) it.next();
                            // Preload the first unseen story, or the first one if all are seen
                            Story story = null;
                            Iterator it2 = storyUser.stories.iterator();
                            while (true) {
                                if (!it2.hasNext()) {
                                    break;
                                }
                                Object next = it2.next();
                                if (!((Story) next).seen) {
                                    story = (Story) next;
                                    break;
                                }
                            }
                            // For example, stories [seen, seen] pick the first story, and [seen,
                            // unseen] pick the second.
                            if (story == null) {
                                story = (Story) CollectionsKt.firstOrNull(storyUser.stories);
                            }
                            // Video stories are skipped; only image stories get a background load
                            // request, sized 1080 by 1080.
                            if (story != null && !story.mediaType.equalsIgnoreCase("video") && !StringUtils.isBlank(story.mediaUrl)) {
                                String str2 = story.mediaUrl;
                                if (!StringUtils.isBlank(str2)) {
                                    try {
                                        coil.ImageLoader markerInterfaceCreateMarkerLoader = coil.Coil.imageLoader(context);
                                        coil.request.ImageRequest.Builder imageRequestBuilder = new coil.request.ImageRequest.Builder(context);
                                        imageRequestBuilder.data(AppUtils6.resolveAvatarUrl(str2));
                                        imageRequestBuilder.size(1080, 1080);
                                        coil.request.ImageRequest imageRequestBuildLoadRequest = imageRequestBuilder.build();
                                        markerInterfaceCreateMarkerLoader.enqueue(imageRequestBuildLoadRequest);
                                    } catch (Throwable unused) {
                                    }
                                }
                            }
                        }
                    } catch (Throwable unused2) {
                    }
                }
                // Active group calls are requested asynchronously with the session's bearer token,
                // and the reply goes to MultiLambda mode 1 with the fragment and context. Nothing
                // is requested without a token, and any setup error is swallowed.
                try {
                    String authToken = new SessionManager(context).getAuthToken();
                    if (authToken != null) {
                        AuthClient nativeStorage = new AuthClient(context, authToken);
                        MultiLambda multiLambda = new MultiLambda(nativeStorage, this.fragment, context, 1);
                        Request.Builder builderNewRequestBuilder = AppHelpers5.newRequestBuilder("https://app.example/ajax/api_call_group.php?action=active_group_calls");
                        Request request = ViewUtils.buildWithHeader("Bearer ", nativeStorage.token, builderNewRequestBuilder, "Authorization");
                        nativeStorage.client().newCall(request).enqueue(new JsonResponseCallback4(23, multiLambda));
                    }
                } catch (Throwable unused3) {
                }
                LinearLayout storiesContainer2 = this.fragment.storiesContainer;
                if (storiesContainer2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("storiesContainer");
                    throw null;
                }
                // The first chip in the row is always the signed-in user's own entry, built before
                // any other user's chip.
                View viewInflate = LayoutInflater.from(context).inflate(R.layout.item_story_chip, storiesContainer2, false);
                AppCompatImageView avatarView = (ShapeableImageView) viewInflate.findViewById(2131365440);
                TextView textView = (TextView) viewInflate.findViewById(2131365443);
                ImageView imageView = (ImageView) viewInflate.findViewById(2131365444);
                View viewFindViewById = viewInflate.findViewById(2131365445);
                textView.setText(this.fragment.getString(2131954815));
                imageView.setVisibility(View.VISIBLE);
                viewFindViewById.setBackgroundResource(2131231819);
                avatarView.setImageResource(2131230850);
                // The session's own picture is loaded first; if the user has stories, the picture
                // from the story entry replaces it below.
                try {
                    AppUtils6.loadAvatar(avatarView, new SessionManager(context).getProfilePicUrl());
                } catch (Throwable unused4) {
                }
                // Finds the first entry flagged isSelf; only that entry decides how the own chip
                // behaves.
                StoryUser storyUser2 = null;
                if (this.items != null) {
                    Iterator it3 = this.items.iterator();
                    while (it3.hasNext()) {
                        Object next2 = it3.next();
                        if (((StoryUser) next2).isSelf) {
                            storyUser2 = (StoryUser) next2;
                            break;
                        }
                    }
                }
                // With no own stories, click and long click go to ClickListener mode 11 and
                // DispatchingLongClickListener mode 12. Otherwise a tap goes to StoryOpenListener
                // mode 0 and no long-click listener is set.
                if (storyUser2 == null || storyUser2.stories.isEmpty()) {
                    viewInflate.setOnClickListener(new ClickListener(this.fragment, context, 11));
                    viewInflate.setOnLongClickListener(new DispatchingLongClickListener(this.fragment, context, 12));
                } else {
                    String str3 = storyUser2.profilePic;
                    if (str3 != null && !StringsKt.isBlank(str3)) {
                        AppUtils6.loadAvatar(avatarView, str3);
                    }
                    viewInflate.setOnClickListener(new StoryOpenListener(context, storyUser2, this.fragment, 0));
                }
                LinearLayout storiesContainer3 = this.fragment.storiesContainer;
                if (storiesContainer3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("storiesContainer");
                    throw null;
                }
                storiesContainer3.addView(viewInflate);
                // The own chip animates at index 0, so the other users start from index 1.
                this.fragment.animateChipIn(viewInflate, 0);
                if (this.items != null) {
                    // Own entries are filtered out so the signed-in user never appears twice;
                    // unlike the preload loop, this list is not capped at 12.
                    ArrayList arrayList = new ArrayList();
                    for (Object obj4 : this.items) {
                        if (!((StoryUser) obj4).isSelf) {
                            arrayList.add(obj4);
                        }
                    }
                    Iterator it4 = arrayList.iterator();
                    int i4 = 0;
                    while (it4.hasNext()) {
                        StoryUser storyUser3 = (StoryUser) it4.next();
                        // i5 is both the next counter and the animation index, so the k-th other
                        // user (counting from 1) animates at k, after the own chip at 0.
                        int i5 = i4 + 1;
                        // Guards against the index wrapping negative past Integer.MAX_VALUE.
                        if (i4 < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        LinearLayout storiesContainer4 = this.fragment.storiesContainer;
                        if (storiesContainer4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("storiesContainer");
                            throw null;
                        }
                        View viewInflate2 = LayoutInflater.from(context).inflate(R.layout.item_story_chip, storiesContainer4, false);
                        ShapeableImageView avatarView2 = (ShapeableImageView) viewInflate2.findViewById(2131365440);
                        TextView textView2 = (TextView) viewInflate2.findViewById(2131365443);
                        View viewFindViewById2 = viewInflate2.findViewById(2131365445);
                        TextView textView3 = (TextView) viewInflate2.findViewById(2131365441);
                        TextView textView4 = (TextView) viewInflate2.findViewById(2131365442);
                        String str4 = storyUser3.displayName;
                        String str5 = storyUser3.profilePic;
                        // Shows the first space-separated word of the display name, so "first
                        // last" becomes "first"; the username is used only when split yields no
                        // element.
                        String str = (String) CollectionsKt.firstOrNull(StringsKt.split(str4, new String[]{" "}, false, 0));
                        if (str == null) {
                            str = storyUser3.username;
                        }
                        textView2.setText(str);
                        // The avatar is loaded only when the picture URL is non-blank.
                        if (str5 != null && !StringsKt.isBlank(str5)) {
                            AppUtils6.loadAvatar(avatarView2, str5);
                        }
                        if (storyUser3.isLive) {
                            try {
                                // Collects the stream ids of the live users shown in this row.
                                liveStreamIds.add(storyUser3.liveStreamId);
                            } catch (Throwable unused5) {
                            }
                            viewInflate2.setContentDescription(this.fragment.getString(2131958925, new Object[]{str4}));
                            viewFindViewById2.setBackgroundResource(2131231439);
                            // Under power save no pulse runs. Otherwise the ring fades to 0.6
                            // alpha and scales to 1.06 and back over 1500 ms, repeating
                            // pulseRepeatCount times.
                            if (!MotionUtils.isPowerSaveEnabled(context)) {
                                try {
                                    AnimatorSet animatorSet = new AnimatorSet();
                                    ValueAnimator valueAnimatorOfFloat = ObjectAnimator.ofFloat(viewFindViewById2, "alpha", 1.0f, 0.6f, 1.0f);
                                    ValueAnimator valueAnimatorOfFloat2 = ObjectAnimator.ofFloat(viewFindViewById2, "scaleX", 1.0f, 1.06f, 1.0f);
                                    ValueAnimator valueAnimatorOfFloat3 = ObjectAnimator.ofFloat(viewFindViewById2, "scaleY", 1.0f, 1.06f, 1.0f);
                                    animatorSet.playTogether(valueAnimatorOfFloat, valueAnimatorOfFloat2, valueAnimatorOfFloat3);
                                    animatorSet.setDuration(1500L);
                                    valueAnimatorOfFloat.setRepeatCount(repeatCount);
                                    valueAnimatorOfFloat2.setRepeatCount(repeatCount);
                                    valueAnimatorOfFloat3.setRepeatCount(repeatCount);
                                    // Added to runningAnimators so the fragment keeps a reference
                                    // to every pulse it started.
                                    this.fragment.runningAnimators.add(animatorSet);
                                    animatorSet.start();
                                } catch (Throwable unused6) {
                                }
                            }
                            textView3.setVisibility(View.VISIBLE);
                            textView4.setVisibility(View.VISIBLE);
                            // The viewer count is shown in full here, unlike the compact K/M form
                            // in the live now strip.
                            textView4.setText("👁 " + storyUser3.liveViewerCount);
                            viewInflate2.setOnClickListener(new StoryOpenListener(context, storyUser3, this.fragment, 1));
                        } else {
                            // The non-live ring background depends on whether all stories are
                            // seen; the own chip starts with the same resource as the all-seen
                            // case.
                            viewFindViewById2.setBackgroundResource(storyUser3.allSeen ? 2131231819 : 2131231820);
                            textView3.setVisibility(View.GONE);
                            textView4.setVisibility(View.GONE);
                            viewInflate2.setContentDescription(this.fragment.getString(2131953545, new Object[]{str4}));
                            // StoryOpenListener gets mode 2 for regular stories and mode 1 for
                            // live ones.
                            viewInflate2.setOnClickListener(new StoryOpenListener(context, storyUser3, this.fragment, 2));
                        }
                        LinearLayout storiesContainer5 = this.fragment.storiesContainer;
                        if (storiesContainer5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("storiesContainer");
                            throw null;
                        }
                        storiesContainer5.addView(viewInflate2);
                        this.fragment.animateChipIn(viewInflate2, i5);
                        i4 = i5;
                    }
                }
                // Called with false once the row is rebuilt; the default branch makes the same
                // call when live streams belong in the stories row.
                this.fragment.updateStoriesVisibility(false);
                return;
            case 1:
                if (!this.fragment.isAdded() || this.fragment.getContext() == null) {
                    return;
                }
                List list = this.items;
                // A null or empty list hides the whole trending scroller and returns before the
                // container is cleared, so the old chips stay in it.
                if (list == null || list.isEmpty()) {
                    View trendingScroll = this.fragment.trendingScroll;
                    if (trendingScroll == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("trendingScroll");
                        throw null;
                    }
                    trendingScroll.setVisibility(View.GONE);
                    return;
                }
                ViewGroup trendingContainer = this.fragment.trendingContainer;
                if (trendingContainer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("trendingContainer");
                    throw null;
                }
                trendingContainer.removeAllViews();
                Context contextRequireContext = this.fragment.requireContext();
                // Density turns dp into pixels. At a density of 3.0 the padding is 42 by 24 px,
                // the end margin 24 px and the minimum height 144 px.
                float f = this.fragment.getResources().getDisplayMetrics().density;
                Iterator it5 = list.iterator();
                int i6 = 0;
                while (it5.hasNext()) {
                    Object next3 = it5.next();
                    int i7 = i6 + 1;
                    if (i6 < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    TrendingHashtag trendingHashtag = (TrendingHashtag) next3;
                    TextView textViewCreateTextView2 = ViewUtils.createTextView(2132017823, contextRequireContext);
                    // The label reads "#tag  ·  count", so tag "news" with 120 uses gives "#news
                    // ·  120".
                    textViewCreateTextView2.setText("#" + trendingHashtag.tag + "  ·  " + trendingHashtag.usageCount);
                    textViewCreateTextView2.setTextColor(contextRequireContext.getColor(2131099694));
                    textViewCreateTextView2.setTypeface(textViewCreateTextView2.getTypeface(), Typeface.BOLD);
                    textViewCreateTextView2.setBackgroundResource(2131231159);
                    int i8 = (int) (14.0f * f);
                    int i9 = (int) (f * 8.0f);
                    textViewCreateTextView2.setPadding(i8, i9, i8, i9);
                    // The added 0.5 rounds the height to the nearest pixel, while the padding
                    // values above are truncated.
                    textViewCreateTextView2.setMinimumHeight((int) (48.0f * contextRequireContext.getResources().getDisplayMetrics().density + 0.5f));
                    textViewCreateTextView2.setGravity(Gravity.CENTER);
                    textViewCreateTextView2.setClickable(true);
                    textViewCreateTextView2.setFocusable(true);
                    // -2 is WRAP_CONTENT for both width and height.
                    ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                    layoutParams.setMarginEnd(i9);
                    textViewCreateTextView2.setLayoutParams(layoutParams);
                    // Tapping a chip passes its hashtag to ClickListener mode 12.
                    textViewCreateTextView2.setOnClickListener(new ClickListener(this.fragment, trendingHashtag, 12));
                    ViewGroup trendingContainer2 = this.fragment.trendingContainer;
                    if (trendingContainer2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("trendingContainer");
                        throw null;
                    }
                    trendingContainer2.addView(textViewCreateTextView2);
                    // Chips animate at indexes 0, 1, 2 and so on, in list order.
                    this.fragment.animateChipIn(textViewCreateTextView2, i6);
                    i6 = i7;
                }
                View trendingScroll2 = this.fragment.trendingScroll;
                if (trendingScroll2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("trendingScroll");
                    throw null;
                }
                trendingScroll2.setVisibility(View.VISIBLE);
                return;
            case 2:
                // Slot markers replace the adapter's list only when the fragment is attached and
                // the list is non-empty; otherwise the old markers stay.
                if (this.fragment.isAdded()) {
                    List list2 = this.items;
                    if (list2 != null && !list2.isEmpty()) {
                        FeedAdapter feedAdapter = this.fragment.feedAdapter;
                        if (feedAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // The list reference is handed over as it is, and notifyDataSetChanged
                        // redraws every row.
                        feedAdapter.slotMarkers = this.items;
                        feedAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                List list3 = this.items;
                // Works like mode 2 but for suggestions, and without the isAdded check.
                if (list3 != null && !list3.isEmpty()) {
                    FeedAdapter feedAdapter2 = this.fragment.feedAdapter;
                    if (feedAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    feedAdapter2.suggestions = this.items;
                    feedAdapter2.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                // Only the context is checked here, not isAdded.
                Context context2 = this.fragment.getContext();
                if (context2 == null) {
                    return;
                }
                // When live streams belong in the stories row, the first 12 are stored on the
                // fragment and the separate strip is hidden; a null list stores an empty list.
                if (this.fragment.liveInStories) {
                    List obj5 = this.items;
                    this.fragment.liveStreams = obj5 != null ? CollectionsKt.take(obj5, 12) : EmptyList.INSTANCE;
                    this.fragment.liveNowShown = false;
                    View liveNowSection = this.fragment.liveNowSection;
                    if (liveNowSection == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("liveNowSection");
                        throw null;
                    }
                    liveNowSection.setVisibility(View.GONE);
                    this.fragment.updateStoriesVisibility(false);
                    return;
                }
                List list4 = this.items;
                // With no streams, liveNowShown is cleared and the strip hidden, while its old dot
                // views stay in the container.
                if (list4 == null || list4.isEmpty()) {
                    this.fragment.liveNowShown = false;
                    View liveNowSection2 = this.fragment.liveNowSection;
                    if (liveNowSection2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("liveNowSection");
                        throw null;
                    }
                    liveNowSection2.setVisibility(View.GONE);
                    return;
                }
                this.fragment.liveNowShown = true;
                LinearLayout liveNowContainer = this.fragment.liveNowContainer;
                if (liveNowContainer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liveNowContainer");
                    throw null;
                }
                // Cleared before the refill so repeated runs do not duplicate dots; at most 12
                // streams are shown.
                liveNowContainer.removeAllViews();
                // Read once for the whole loop instead of once per stream.
                boolean zIsPowerSaveEnabled = MotionUtils.isPowerSaveEnabled(context2);
                Iterator it6 = CollectionsKt.take(list4, 12).iterator();
                int i10 = 0;
                while (it6.hasNext()) {
                    Object next4 = it6.next();
                    int i11 = i10 + 1;
                    if (i10 < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    LiveStreamInfo liveStreamInfo = (LiveStreamInfo) next4;
                    LinearLayout liveNowContainer2 = this.fragment.liveNowContainer;
                    if (liveNowContainer2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("liveNowContainer");
                        throw null;
                    }
                    View viewInflate3 = LayoutInflater.from(context2).inflate(R.layout.item_live_dot, liveNowContainer2, false);
                    View viewFindViewById3 = viewInflate3.findViewById(2131363811);
                    AppCompatImageView avatarView3 = (ShapeableImageView) viewInflate3.findViewById(2131363808);
                    TextView textView5 = (TextView) viewInflate3.findViewById(2131363810);
                    TextView textView6 = (TextView) viewInflate3.findViewById(2131363812);
                    String str6 = liveStreamInfo.streamerUsername;
                    String str7 = liveStreamInfo.streamerAvatar;
                    // The username gets an '@' prefix, so "abc" becomes "@abc".
                    textView5.setText("@".concat(str6));
                    // For example, 1500 gives "1.5K", 2000 gives "2.0K" and then "2K", and 999999
                    // gives "1000K". String.format uses Locale.ROOT, so the decimal separator is
                    // always a dot and the ".0" trim matches.
                    int i12 = liveStreamInfo.viewerCount;
                    // Compact viewer count: 999, 1.5K, 2M
                    textView6.setText(i12 < 1000 ? String.valueOf(i12)
                            : i12 < 1000000
                            ? String.format(java.util.Locale.ROOT, "%.1fK",
                            Arrays.copyOf(new Object[]{Float.valueOf(i12 / 1000.0f)}, 1)).replace(".0K", "K")
                            : String.format(java.util.Locale.ROOT, "%.1fM",
                            Arrays.copyOf(new Object[]{Float.valueOf(i12 / 1000000.0f)}, 1)).replace(".0M", "M"));
                    avatarView3.setImageResource(2131230850);
                    if (str7 != null && !StringsKt.isBlank(str7)) {
                        AppUtils6.loadAvatar(avatarView3, str7);
                    }
                    // Only an alpha pulse here, without the scaling used on the story ring; the
                    // repeat count is read from the fragment for each stream.
                    if (!zIsPowerSaveEnabled) {
                        try {
                            AnimatorSet animatorSet2 = new AnimatorSet();
                            ValueAnimator valueAnimatorOfFloat4 = ObjectAnimator.ofFloat(viewFindViewById3, "alpha", 1.0f, 0.6f, 1.0f);
                            valueAnimatorOfFloat4.setRepeatCount(this.fragment.pulseRepeatCount);
                            animatorSet2.play(valueAnimatorOfFloat4);
                            animatorSet2.setDuration(1500L);
                            this.fragment.runningAnimators.add(animatorSet2);
                            animatorSet2.start();
                        } catch (Throwable unused8) {
                        }
                    }
                    // A tap goes to LiveStreamClickListener2 with the context, the stream and the
                    // fragment.
                    viewInflate3.setOnClickListener(new LiveStreamClickListener2(context2, liveStreamInfo, this.fragment));
                    LinearLayout liveNowContainer3 = this.fragment.liveNowContainer;
                    if (liveNowContainer3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("liveNowContainer");
                        throw null;
                    }
                    liveNowContainer3.addView(viewInflate3);
                    this.fragment.animateChipIn(viewInflate3, i10);
                    i10 = i11;
                }
                View liveNowSection3 = this.fragment.liveNowSection;
                if (liveNowSection3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liveNowSection");
                    throw null;
                }
                // The section is shown only after every dot has been added, and
                // updateLiveNowSection then runs.
                liveNowSection3.setVisibility(View.VISIBLE);
                this.fragment.updateLiveNowSection();
                return;
        }
    }
}
