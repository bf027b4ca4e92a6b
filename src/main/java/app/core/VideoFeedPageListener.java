/*
 * Reacts to page changes in the reels pager. A live entry already in seenIds is skipped by posting
 * a move to the next page, if one exists. Otherwise it stores the position, plays and prefetches
 * from it, and reports a non-live reel as watched with an authorised POST whose response is
 * ignored. It asks for more items once the position is within two of the end.
 */
package app.core;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.Request;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VideoFeedPageListener extends ViewPager2.OnPageChangeCallback {
    public final ReelsFragment owner;

    public VideoFeedPageListener(ReelsFragment reelsFragment) {
        this.owner = reelsFragment;
    }

    @Override
    public final void onPageSelected(int position) {
        ReelsFragment reelsFragment = this.owner;
        ArrayList items = reelsFragment.items;
        // getOrNull returns null for a position outside the list, so an empty or shrunk list does
        // not throw here.
        Reel reel = (Reel) CollectionsKt.getOrNull(items, position);
        // skip live entries that were already seen
        if (reel != null && reel.isLive && reelsFragment.seenIds.contains(reel.videoUrl)) {
            int next = position + 1;
            // Only a page that has a next page is skipped; a seen live entry on the last page is
            // played like any other.
            if (next < items.size()) {
                View pager = reelsFragment.pager;
                if (pager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pager");
                    throw null;
                }
                // The move is posted, so it runs after this callback returns; the early return
                // means the skipped entry is neither played nor reported.
                pager.post(new PagerSelectRunnable(reelsFragment, position, next, 1));
                return;
            }
        }
        reelsFragment.currentPosition = position;
        reelsFragment.getAdapter().playAt(position);
        reelsFragment.prefetchVideos(position);
        Reel reel2 = (Reel) CollectionsKt.getOrNull(items, position);
        if (reel2 != null) {
            int reelId = reel2.reelId;
            // Live entries and ids of 0 or below are never reported as watched.
            if (!reel2.isLive && reelId > 0) {
                SessionStore sessionStore = reelsFragment.session;
                if (sessionStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = sessionStore.getAuthToken();
                // Without a session token the watch report is skipped silently, while playback and
                // paging still go on.
                if (token != null) {
                    AuthHttpClient httpClient = new AuthHttpClient(token);
                    // The form carries the reel id as post_id and a fixed watch_seconds of "0".
                    FormBody formBody = FormHelpers.buildFormBody(reelId, new FormBody.Builder(), "post_id", "watch_seconds", "0");
                    Request request = DrawableFactory.buildAuthRequest("Bearer ", token, BuilderHelpers.newRequestBuilder("https://service.example/ajax/api_video_feed.php?action=mark_watched"), "Authorization", formBody);
                    ((okhttp3.OkHttpClient) httpClient.client.getValue()).newCall(request).enqueue(new IgnoredResponseCallback());
                }
            }
        }
        // With 10 items, position 8 loads more (8 >= 8) and position 7 does not; an empty list
        // always asks, since 0 >= -2.
        if (position >= items.size() - 2) {
            reelsFragment.loadFeed(false);
        }
    }
}
