/*
 * Click handler for a feed post's like button that changes the post's liked state and count
 * locally, sometimes followed by a server request. The liked flag selects heart-reaction handling,
 * the interactive flag selects a local toggle sent through the adapter's reactionHandler or the
 * repository's group or page like call, and the remaining path mixes the two. Counts are clamped
 * at zero whenever they go down, and every branch works on the same PostItem and on the holder
 * cast to ListItemHolder3.
 */
package app.core;

import ft.ImageLoader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class LikeButtonListener implements View.OnClickListener {

    public final RecyclerView.ViewHolder holder;
    public final boolean liked;
    public final PostItem post;
    public final FeedAdapter adapter;
    public final boolean interactive;
    public final boolean reverse;

    /**
     * liked, interactive and reverse are fixed per listener; reverse only matters on the
     * interactive path without a reactionHandler, where true picks the group call over the page
     * call.
     */
    public LikeButtonListener(RecyclerView.ViewHolder viewHolder, PostItem postItem, FeedAdapter adapterContext, boolean liked, boolean interactive, boolean reverse) {
        holder = viewHolder;
        this.liked = liked;
        post = postItem;
        adapter = adapterContext;
        this.interactive = interactive;
        this.reverse = reverse;
    }

    @Override
    public final void onClick(View view) {
        PostItem postItem = post;
        int postId = postItem.postId;
        FeedAdapter adapterContext = adapter;
        PostRepository postRepository = adapterContext.postRepository;
        RecyclerView.ViewHolder viewHolder = holder;
        // The holder must be a ListItemHolder3, or the cast throws ClassCastException.
        ListItemHolder3 listItemHolder3 = (ListItemHolder3) viewHolder;
        MaterialButton heroBackground = listItemHolder3.likeButton;
        ImageLoader.vibrateShort(heroBackground);
        boolean liked = this.liked;
        // With liked set, a tap adds a heart only when the post has no reaction and
        // likedByMe is false. Otherwise it removes the reaction.
        if (liked) {
            if (postItem.myReaction == null && !postItem.likedByMe) {
                postItem.likedByMe = true;
                postItem.likesCount++;
                ViewEffects.animateBounce(heroBackground, true);
                // The count is raised before applyReaction receives the heart, so the adapter sees
                // the new total.
                adapterContext.applyReaction(listItemHolder3, postItem, "❤️");
                return;
            } else {
                boolean likedStatus = postItem.likedByMe;
                if (likedStatus) {
                    postItem.likedByMe = false;
                    int likesCount = postItem.likesCount - 1;
                    // Clamping keeps a stale count of 0 from going to -1.
                    if (likesCount < 0) {
                        likesCount = 0;
                    }
                    postItem.likesCount = likesCount;
                }
                // remove is applied even when likedByMe was already false, e.g. when only
                // myReaction was set.
                adapterContext.applyReaction(listItemHolder3, postItem, "remove");
                return;
            }
        } else {
            // Interactive mode first toggles likedByMe and the count locally, e.g. false
            // with 7 likes becomes true with 8.
            if (interactive) {
                boolean likedStatus2 = postItem.likedByMe;
                int likesCount2 = postItem.likesCount;
                postItem.likedByMe = !likedStatus2;
                int likesCount3 = likesCount2 + (likedStatus2 ? -1 : 1);
                if (likesCount3 < 0) {
                    likesCount3 = 0;
                }
                postItem.likesCount = likesCount3;
                adapterContext.updateLikeButton(listItemHolder3, postItem);
                ViewEffects.animateBounce(heroBackground, postItem.likedByMe);
                adapterContext.refreshReactionCount(listItemHolder3, postItem);
                // The callback receives the state from before the click, e.g. false and 7, not the
                // toggled values.
                SearchRequest callback = new SearchRequest(adapterContext, postItem, likedStatus2, likesCount2, holder, 0);
                GroupDetailHandler reactionHandler = adapterContext.reactionHandler;
                // A reactionHandler set on the adapter takes over the request; only without one
                // does reverse choose between group and page calls.
                if (reactionHandler == null) {
                    if (reverse) {
                        postRepository.likeGroupPost(callback, postId);
                        return;
                    } else {
                        postRepository.likePagePost(callback, postId);
                        return;
                    }
                } else {
                    reactionHandler.invoke(postItem, callback);
                    return;
                }
            } else {
                // Non-interactive path: an existing reaction is removed first, whatever likedByMe
                // says.
                String myReaction = postItem.myReaction;
                boolean likedStatus3 = postItem.likedByMe;
                if (myReaction != null) {
                    if (likedStatus3) {
                        postItem.likedByMe = false;
                        int likesCount4 = postItem.likesCount - 1;
                        if (likesCount4 < 0) {
                            likesCount4 = 0;
                        }
                        postItem.likesCount = likesCount4;
                    }
                    adapterContext.applyReaction(listItemHolder3, postItem, "remove");
                    return;
                }
                // With no reaction but likedByMe true, the like is withdrawn through likePost;
                // e.g. 5 likes become 4 and the callback gets true and 5.
                if (likedStatus3) {
                    int likesCount5 = postItem.likesCount;
                    postItem.likedByMe = !likedStatus3;
                    // likedStatus3 is true on this branch, so this subtracts one, clamped at 0.
                    postItem.likesCount = Math.max(0, likesCount5 + (likedStatus3 ? -1 : 1));
                    adapterContext.updateLikeButton(listItemHolder3, postItem);
                    ViewEffects.animateBounce(heroBackground, postItem.likedByMe);
                    adapterContext.refreshReactionCount(listItemHolder3, postItem);
                    SearchRequest callback2 = new SearchRequest(adapterContext, postItem, likedStatus3, likesCount5, holder, 1);
                    postRepository.likePost(callback2, postId);
                    return;
                } else {
                    // With neither a reaction nor a like, a heart reaction is added instead of a
                    // plain like.
                    postItem.likedByMe = true;
                    postItem.likesCount++;
                    ViewEffects.animateBounce(heroBackground, true);
                    adapterContext.applyReaction(listItemHolder3, postItem, "❤️");
                    return;
                }
            }
        }
    }
}
