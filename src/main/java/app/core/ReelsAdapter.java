/*
 * Binds each Reel from ReelsFragment.items to a PostViewHolder2. It builds one ExoPlayer per bound
 * holder and keeps every live player in activePlayers. playAt records the selected position, plays
 * only the holder at that position and pauses the rest. onViewAttachedToWindow resumes a selected
 * holder that appears later. A detached holder is paused, and a recycled holder has its player
 * released; releasePlayers tears down everything at once. Seek-bar progress runs as a runnable on
 * the main-thread handler, stored in holder.mediaListener, and cancelProgressUpdate must run
 * before each new post so that a holder has at most one pending runnable.
 */
package app.core;

import ft.ShowRouteMessage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

public final class ReelsAdapter extends RecyclerView.Adapter {
    /**
     * This is the fragment that supplies the items, the pager, the session and the sound and speed
     * settings read during binding.
     */
    public final ReelsFragment state;
    /**
     * Set in onAttachedToRecyclerView. The player loops instead look up the pager's first child.
     */
    public RecyclerView recyclerView;
    /**
     * Every player created in onBindViewHolder is added here and removed when its holder is
     * rebound or recycled. releasePlayers releases whatever is left, including players of holders
     * that are no longer attached.
     */
    public final java.util.HashSet activePlayers = new java.util.HashSet();
    /**
     * The value -1 means nothing is selected yet. It is compared with each holder's binding
     * position to decide which holder may play.
     */
    public int selectedPosition = -1;
    /**
     * Progress runnables are posted to and removed from this main-looper handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ReelsAdapter(ReelsFragment state2) {
        this.state = state2;
    }

    /**
     * The count is truncated to one decimal, not rounded. For example, 1,234,567 gives "1.2M",
     * 1999 gives "1.9k", 1,050,000 gives "1.0M" and 999 gives "999". Values below 1000, including
     * negatives, are printed as they are.
     */
    public static String formatCount(int n) {
        if (n >= 1_000_000) return (n / 1_000_000) + "." + ((n % 1_000_000) / 100_000) + "M";
        if (n >= 1_000) return (n / 1_000) + "." + ((n % 1_000) / 100) + "k";
        return String.valueOf(n);
    }

    /**
     * Shows the share count in rewindLabel only for non-live reels with at least one share.
     * Otherwise the label is removed from layout.
     */
    public static void bindViewCount(PostViewHolder2 holder, Reel r) {
        if (r.sharesCount > 0 && !r.isLive) {
            holder.rewindLabel.setText(formatCount(r.sharesCount));
            holder.rewindLabel.setVisibility(View.VISIBLE);
        } else {
            holder.rewindLabel.setVisibility(View.GONE);
        }
    }

    public static void updateBookmarkButton(PostViewHolder2 holder, boolean filled) {
        holder.forwardButton.setImageResource(
                filled ? R.drawable.ic_bookmark_filled_24
                       : R.drawable.ic_bookmark_outline_24
        );
        // Saved state uses a gold tint; otherwise the default control colour.
        holder.forwardButton.setImageTintList(ColorStateList.valueOf(
                filled ? 0xFFFFD400
                       : ContextCompat.getColor(holder.itemView.getContext(), R.color.white)));
        // The content description switches between the unsave and save strings, to match the icon.
        holder.forwardButton.setContentDescription(holder.itemView.getContext().getString(
                filled ? R.string.desc_unsave : R.string.desc_save));
    }

    public static void updateSoundIcon(PostViewHolder2 holder, boolean soundOn) {
        // With sound on, the volume-off icon and the sound-on description are shown; with sound
        // off, the reverse.
        holder.commentButton.setImageResource(
                soundOn ? R.drawable.ic_volume_off_24
                       : R.drawable.ic_volume_on_24
        );
        holder.commentButton.setContentDescription(holder.itemView.getContext().getString(
                soundOn ? R.string.desc_sound_on : R.string.desc_sound_off));
    }

    /** Shows the own like state (the like tint). */
    public static void bindLikeState(PostViewHolder2 holder, boolean liked) {
        updateLikeTint(holder, liked);
    }

    /**
     * Only the tint of playButton changes, and that is the view toggleLike animates as the like
     * control. Liked uses 0xFFFF3B5C; otherwise the colour is white.
     */
    public static void updateLikeTint(PostViewHolder2 holder, boolean active) {
        int color = active ? 0xFFFF3B5C
                : ContextCompat.getColor(holder.itemView.getContext(), R.color.white);
        holder.playButton.setImageTintList(ColorStateList.valueOf(color));
    }

    /**
     * Walks the attached children of the pager's inner list, cancelling each holder's progress
     * runnable and releasing and nulling its player. It then releases whatever is still registered
     * and clears the set. Failures during release are swallowed so that one bad player does not
     * stop the rest.
     */
    public final void releasePlayers() {
        // The pager's first child is expected to be the RecyclerView. If it is not, only the sweep
        // of activePlayers runs.
        RecyclerView rv = (RecyclerView) (state.pager.getChildAt(0) instanceof RecyclerView ? (RecyclerView) state.pager.getChildAt(0) : null);
        if (rv != null) {
            for (int i = 0; i < rv.getChildCount(); i++) {
                RecyclerView.ViewHolder vh = rv.getChildViewHolder(rv.getChildAt(i));
                if (!(vh instanceof PostViewHolder2)) continue;
                PostViewHolder2 holder = (PostViewHolder2) vh;
                cancelProgressUpdate(holder);
                // The player is removed from the set before it is released, so the sweep below
                // does not release it a second time.
                if (holder.player != null) activePlayers.remove(holder.player);
                try {
                    if (holder.player != null) holder.player.release();
                    holder.player = null;
                } catch (Exception ignored) {}
            }
        }
        // The loop iterates over a copy so that clearing the set afterwards is independent of the
        // iteration.
        List copy = CollectionsKt.toList(activePlayers);
        for (Object obj : copy) {
            try { ((ExoPlayer) obj).release(); } catch (Throwable ignored) {}
        }
        activePlayers.clear();
    }

    /**
     * First it sends plain text to the given package. If no activity there handles it, it offers a
     * chooser titled with the label. If the chooser also fails, it shows a toast.
     */
    public static void shareTextToPackage(View anchor, String pkg, String text, String label) {
        Context context = anchor.getContext();
        android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(android.content.Intent.EXTRA_TEXT, text);
        // The pinned intent is a copy, so setPackage leaves send unrestricted for the fallback
        // chooser.
        android.content.Intent pinned = new android.content.Intent(send);
        pinned.setPackage(pkg);
        try {
            context.startActivity(pinned);
        } catch (ActivityNotFoundException anfe) {
            try {
                context.startActivity(android.content.Intent.createChooser(send, context.getString(R.string.instagram_fallback_chooser, label)));
            } catch (Exception e) {
                ViewUtils.showToast(context, R.string.instagram_open_failed, context);
            }
        }
    }

    /**
     * Holders attached after this call are not reached by this loop. onViewAttachedToWindow covers
     * them through selectedPosition.
     */
    public final void playAt(int position) {
        selectedPosition = position;
        ViewGroup pager = state.pager;
        RecyclerView rv = (RecyclerView) (pager.getChildAt(0) instanceof RecyclerView ? (RecyclerView) pager.getChildAt(0) : null);
        if (rv == null) return;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            RecyclerView.ViewHolder vh = rv.getChildViewHolder(child);
            if (!(vh instanceof PostViewHolder2)) continue;
            PostViewHolder2 holder = (PostViewHolder2) vh;
            // The selected holder restarts its progress runnable even when it is not playing.
            // Playback itself resumes only when the holder's playing flag is set.
            if (holder.getBindingAdapterPosition() == position) {
                if (holder.playing) {
                    if (holder.player != null) holder.player.play();
                    holder.badgeView.setVisibility(View.GONE);
                }
                cancelProgressUpdate(holder);
                // This uses the same 0–1000 range that onBindViewHolder sets, so the runnable's
                // progress scale stays consistent.
                holder.seekBar.setMax(1000);
                holder.mediaListener = new ProgressRunnable(holder, this, 4);
                handler.post(holder.mediaListener);
            } else {
                try {
                    if (holder.player != null) holder.player.pause();
                } catch (Exception ignored) {}
                cancelProgressUpdate(holder);
            }
        }
    }

    /** After a share from the controls menu the menu closes. */
    public static void finishShare(PostViewHolder2 holder) {
        collapseInfo(holder);
    }

    public static void closeMenu(PostViewHolder2 holder) {
        collapseInfo(holder);
    }

    /**
     * Does nothing if the menu is already closed. The flag is cleared before the animation starts,
     * so repeated calls do not restart it. Over 220 ms it slides the controls 40 px left and fades
     * them out, and turns the settings button back to 0°. This is the same start state that
     * onBindViewHolder applies.
     */
    public static void collapseInfo(PostViewHolder2 holder) {
        if (!holder.menuOpen) return;
        holder.menuOpen = false;
        holder.controlsLayout.animate().translationX(-40f).alpha(0f).setDuration(220).setInterpolator(new android.view.animation.AccelerateInterpolator()).withEndAction(new ViewAnimRunnable(holder, 0)).start();
        holder.settingsButton.animate().rotation(0f).setDuration(220).start();
    }

    /**
     * With no runnable pending, it only clears the field. Clearing the field lets the next post
     * start fresh.
     */
    public final void cancelProgressUpdate(PostViewHolder2 holder) {
        if (holder.mediaListener != null) handler.removeCallbacks(holder.mediaListener);
        holder.mediaListener = null;
    }

    // Flips the local like state, updates the like count and sends the like request.
    public final void toggleLike(PostViewHolder2 holder, Reel r) {
        // Nothing happens for live reels, for ids of zero or below, or when the session has no
        // token.
        boolean live = r.isLive;
        int postId = r.id;
        if (!live && postId > 0) {
            ReelsFragment fragment = this.state;
            SessionStore session = fragment.session;
            String token = session.getToken();
            if (token != null) {
                boolean wasLiked = r.myLike;
                int oldLikes = r.likesCount;
                // The update is optimistic: the flag and the count change before the request. For
                // example, an unliked reel with 10 likes becomes liked with 11, and a liked one
                // with 10 becomes unliked with 9.
                boolean liked = r.myLike = !wasLiked;
                r.likesCount = (!wasLiked ? 1 : -1) + oldLikes;
                updateLikeTint(holder, liked);
                holder.playLabel.setText(formatCount(r.likesCount));
                // The pop to 1.4× scale runs only when a reel becomes liked.
                if (!wasLiked) {
                    holder.playButton.animate().scaleX(1.4f).scaleY(1.4f).setDuration(100).withEndAction(new ViewAnimRunnable(holder, 2)).start();
                }
                // The result handler receives the prior count, the prior flag, the reel, the
                // holder, this adapter and the fragment.
                TripleParamFunction onLike = new MainThreadInvoker(oldLikes, r, holder, this, fragment, wasLiked);
                // A reel is a feed post. A failed like always reaches onLike with a message, which
                // SettingsRefreshTask reads as the failure.
                new PostRepository(token).likePost(p -> onLike.invoke(p.liked, p.count, p.success ? null : (p.error != null ? p.error : "failed")), postId);
            }
        }
    }

    /**
     * On the first call it builds a centred message label on the badge's FrameLayout parent and
     * caches it in holder.overlayText. Later calls reuse that label. It then shows the label and
     * hides the badge and the loading bar. If the badge's parent is not a FrameLayout and no label
     * exists yet, nothing changes.
     */
    public static void showPlaceholder(ReelsAdapter adapter, PostViewHolder2 holder) {
        View placeholder = holder.overlayText;
        ImageView badge = holder.badgeView;
        if (placeholder == null) {
            Context ctx = badge.getContext();
            float density = ctx.getResources().getDisplayMetrics().density;
            ViewGroup parent = badge.getParent() instanceof FrameLayout ? (FrameLayout) badge.getParent() : null;
            if (parent == null) return;
            TextView label = new TextView(ctx);
            label.setText(ctx.getString(R.string.message));
            TextViewCompat.setTextAppearance(label, R.style.TextAppearance_Material3_LabelSmall);
            label.setTextColor(ContextCompat.getColor(ctx, R.color.white));
            label.setGravity(Gravity.CENTER);
            // Values are converted from dp to pixels by truncation. At density 2.75, for example,
            // 16 dp gives 44 px and 10 dp gives 27 px.
            int hPad = (int) (16 * density);
            int vPad = (int) (10 * density);
            label.setPadding(hPad, vPad, hPad, vPad);
            int bgColor = ContextCompat.getColor(ctx, R.color.widget_background_color);
            int borderColor = ContextCompat.getColor(ctx, R.color.color_border);
            GradientDrawable bg = DrawableFactory.createGradientDrawable(0);
            bg.setCornerRadius(12 * ctx.getResources().getDisplayMetrics().density);
            bg.setColor(bgColor);
            // The border is 1 dp, rounded to the nearest pixel. At density 2.75 that is 3.25 px,
            // which becomes 3.
            bg.setStroke((int) (1 * ctx.getResources().getDisplayMetrics().density + 0.5f), borderColor);
            label.setBackground(bg);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            parent.addView(label, lp);
            holder.overlayText = label;
            placeholder = label;
        }
        placeholder.setVisibility(View.VISIBLE);
        badge.setVisibility(View.GONE);
        holder.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The list can change under the adapter, which is why onBindViewHolder uses getOrNull
        // rather than indexing directly.
        return state.items.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder vh) {
        super.onViewAttachedToWindow((PostViewHolder2) vh);
        PostViewHolder2 holder = (PostViewHolder2) vh;
        if (holder.getBindingAdapterPosition() != selectedPosition) return;
        if (holder.player != null && holder.playing) {
            try { holder.player.play(); } catch (Exception ignored) {}
            holder.badgeView.setVisibility(View.GONE);
            cancelProgressUpdate(holder);
            holder.seekBar.setMax(1000);
            holder.mediaListener = new ProgressRunnable(holder, this, 4);
            handler.post(holder.mediaListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        AlphaAnimation blink;
        PostViewHolder2 holder = (PostViewHolder2) vh;
        java.util.HashSet players = activePlayers;
        TextView title = holder.titleView;
        TextView likeCount = holder.likeCount;
        TextView durationLabel = holder.durationView;
        TextView playLabel = holder.playLabel;
        View controlsLayout = holder.controlsLayout;
        View settingsButton = holder.settingsButton;
        ImageButton soundButton = holder.fullscreenButton;
        View badge = holder.badgeView;
        View likeIcon = holder.likeIcon;
        View loadingBar = holder.loadingBar;
        ShapeableImageView thumb = holder.thumbnailView;
        ImageView avatar = holder.avatarView;
        View recyclerView = holder.forwardButton;
        View playButton = holder.playButton;
        TextView pauseLabel = holder.pauseLabel;
        View pauseButton = holder.pauseButton;
        PlayerView playerView = holder.playerView;
        View timeView = holder.timeView;
        ReelsFragment reelsFragment = state;
        // If the position is past the end of the list, the method returns before anything is
        // bound, so the holder keeps its previous content.
        Reel r = (Reel) CollectionsKt.getOrNull(reelsFragment.items, position);
        if (r == null) return;
        String url = r.videoUrl;
        boolean live = r.isLive;
        String caption = r.caption;
        int views = r.viewCount;
        String avatarUrl = r.avatar;
        String thumbUrl = r.thumbnail;
        // The likeCount view shows the "@" plus the username, and a tap on it opens the profile.
        likeCount.setText("@".concat(r.username));
        holder.badgeView.setVisibility(r.isVerified ? View.VISIBLE : View.GONE);
        holder.shareIcon.setVisibility(r.isPremium ? View.VISIBLE : View.GONE);
        CharSequence displayText = caption;
        if (StringUtils.isNullOrEmpty(caption) == false) {
            String text = caption;
            SpannableString spannable = new SpannableString(text);
            // Group 1 holds only the word characters after "#", but the span covers the whole
            // match including "#". Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            MultiIterable hashtags = RegexPattern.findAll(new RegexPattern("#(\\w+)"), text);
            SequenceIterator hashtagIter = new SequenceIterator(hashtags);
            while (hashtagIter.hasNext()) {
                RegexMatchResult match = (RegexMatchResult) hashtagIter.next();
                String tag = (String) ((RegexGroupList) match.getGroups()).get(1);
                spannable.setSpan(new HashtagSpan(reelsFragment, tag, 0), match.getRange().first, match.getRange().last + 1, 33);
            }
            MultiIterable mentions = RegexPattern.findAll(new RegexPattern("(?<![a-zA-Z0-9._@/-])@([a-zA-Z0-9_][a-zA-Z0-9._-]{1,29})"), text);
            SequenceIterator mentionIter = new SequenceIterator(mentions);
            while (mentionIter.hasNext()) {
                RegexMatchResult mentionMatch = (RegexMatchResult) mentionIter.next();
                // Dots, underscores and hyphens are trimmed from the ends. For "@anna." the name
                // becomes "anna" and the span covers the five characters of "@anna". Names shorter
                // than 2 characters after trimming get no span.
                String username = StringsKt.trim((String) ((RegexGroupList) mentionMatch.getGroups()).get(1), '.', '_', '-');
                if (username.length() >= 2) {
                    spannable.setSpan(new HashtagSpan(reelsFragment, username, 1), mentionMatch.getRange().first, mentionMatch.getRange().first + 1 + username.length(), 33);
                }
            }
            // A URL runs until whitespace or "<". Spans from the hashtag and mention passes may
            // also fall inside it.
            MultiIterable urls = RegexPattern.findAll(new RegexPattern("(https?://[^\\s<]+)"), text);
            SequenceIterator urlIter = new SequenceIterator(urls);
            while (urlIter.hasNext()) {
                RegexMatchResult urlMatch = (RegexMatchResult) urlIter.next();
                String linkUrl = urlMatch.getMatchedText();
                spannable.setSpan(new HashtagSpan(linkUrl, reelsFragment), urlMatch.getRange().first, urlMatch.getRange().last + 1, 33);
            }
            displayText = spannable;
        }
        title.setText(displayText);
        // Without LinkMovementMethod the clickable spans would not receive taps.
        title.setMovementMethod(LinkMovementMethod.getInstance());
        title.setVisibility(StringUtils.isNullOrEmpty(caption) ? View.GONE : View.VISIBLE);
        playLabel.setText(formatCount(r.likesCount));
        pauseLabel.setText(formatCount(r.commentsCount));
        bindViewCount(holder, r);
        if (views > 0 && live == false) {
            durationLabel.setText(holder.itemView.getContext().getString(R.string.views_count, formatCount(views)));
            durationLabel.setVisibility(View.VISIBLE);
        } else {
            durationLabel.setVisibility(View.GONE);
        }
        updateLikeTint(holder, r.myLike);
        // The default image is set before the asynchronous load so that a recycled holder does not
        // briefly show the previous reel's avatar. The round thumbnailView gets the avatar URL,
        // and avatarView shows the reel thumbnail or is hidden.
        thumb.setImageResource(R.drawable.ic_default_avatar);
        if (avatarUrl != null && StringUtils.isNullOrEmpty(avatarUrl) == false) {
            AppUtils6.loadAvatar(thumb, avatarUrl);
        }
        if (thumbUrl != null && StringUtils.isNullOrEmpty(thumbUrl) == false) {
            AppUtils6.loadAvatar(avatar, thumbUrl);
            avatar.setVisibility(View.VISIBLE);
        } else {
            avatar.setVisibility(View.GONE);
        }
        thumb.setOnClickListener(new OpenProfileClickListener2(this, holder, r, 0));
        likeCount.setOnClickListener(new OpenProfileClickListener2(this, holder, r, 1));
        // The caption is collapsed to three lines on every bind. ExpandCollapseListener(holder)
        // toggles it on tap.
        title.setMaxLines(3);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setOnClickListener(new ExpandCollapseListener(holder));
        playButton.setOnClickListener(new ReelModeListener(this, holder, r, 0));
        // Live reels hide the like, comment and bookmark buttons with their counts. Here
        // recyclerView refers to the forwardButton, which is the bookmark control.
        int visibility = live ? View.GONE : View.VISIBLE;
        playButton.setVisibility(visibility);
        playLabel.setVisibility(visibility);
        pauseButton.setVisibility(visibility);
        pauseLabel.setVisibility(visibility);
        recyclerView.setVisibility(visibility);
        if (live) {
            timeView.setOnClickListener(new ActionClickListener20(reelsFragment, r, 6));
        } else {
            // setOnClickListener makes the view clickable even when it is given null, so
            // clickability is switched off explicitly afterwards.
            timeView.setOnClickListener(null);
            timeView.setClickable(false);
        }
        pauseButton.setOnClickListener(new ReelClickListener(r, holder, this, reelsFragment));

        holder.rewindButton.setOnClickListener(new ClickActionListener(reelsFragment, r, this, holder, 5));

        updateBookmarkButton(holder, r.saved);
        recyclerView.setOnClickListener(new ReelModeListener(this, holder, r, 1));
        holder.muteButton.setOnClickListener(new ReelClickListener(holder, reelsFragment, r));

        // Hidden for own posts and for creators already followed.
        likeIcon.setVisibility(r.isOwn || r.isFollowing ? View.GONE : View.VISIBLE);
        ViewParent ringParent = likeIcon.getParent();
        View ringHost = ringParent instanceof View ? (View) ringParent : null;
        if (ringHost != null) {
            // The task is posted so that it runs after this bind returns.
            ringHost.post(new ShowRouteMessage(holder, ringHost, 17));
        }

        likeIcon.setOnClickListener(new ReelClickListener(reelsFragment, holder, r));

        View root = holder.itemView;
        // A new detector is built on every bind, so touch handling always refers to the current
        // reel and holder.
        GestureDetector gestureDetector = new GestureDetector(root.getContext(), new VideoGestureListener(r, holder, this, reelsFragment));
        playerView.setOnTouchListener(new TouchFeedbackListener(gestureDetector, holder, 2));

        timeView.setVisibility(live ? View.VISIBLE : View.GONE);
        // The live badge pulses between full and half opacity every 800 ms without end.
        // clearAnimation runs first so that rebinding does not stack animations.
        if (live) {
            timeView.clearAnimation();
            blink = new AlphaAnimation(1.0f, 0.5f);
            blink.setDuration(800);
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(Animation.INFINITE);
            timeView.startAnimation(blink);
        } else {
            timeView.clearAnimation();
        }
        soundButton.setImageResource(reelsFragment.soundOn ? R.drawable.ic_volume_off_24 : R.drawable.ic_volume_on_24);
        updateSoundIcon(holder, reelsFragment.soundOn);
        // fullscreenButton and commentButton both show the sound state and share a single toggle
        // listener.
        ReelActionClickListener soundToggle = new ReelActionClickListener(reelsFragment, this, holder, 0);
        soundButton.setOnClickListener(soundToggle);
        holder.commentButton.setOnClickListener(soundToggle);
        // Per-holder UI state is reset to closed: the caption is not expanded, the rows are fully
        // opaque, and the controls are hidden at alpha 0 and 40 px to the left. This matches the
        // end state of collapseInfo, so a recycled holder never shows a menu left open.
        holder.expanded = false;
        holder.topRowLayout.setAlpha(1.0f);
        holder.bottomRowLayout.setAlpha(1.0f);
        holder.seekBar.setAlpha(1.0f);
        holder.menuOpen = false;
        controlsLayout.setVisibility(View.INVISIBLE);
        controlsLayout.setAlpha(0.0f);
        controlsLayout.setTranslationX(-40.0f);
        settingsButton.setRotation(0.0f);
        settingsButton.setOnClickListener(new ExpandCollapseListener(this, holder));
        holder.captionButton.setOnClickListener(new ReelActionClickListener(reelsFragment, this, holder, 1));
        holder.likeButton.setOnClickListener(new ReelActionClickListener(reelsFragment, this, holder, 2));
        String shareUrl = ReelsFragment.shareUrlFor(r);
        String shareText = reelsFragment.getString(R.string.share_text, shareUrl);
        holder.shareButton.setOnClickListener(new ShareClickListener(this, holder, shareText, 3));
        holder.saveButton.setOnClickListener(new ShareClickListener(this, holder, shareText, 4));
        holder.reportButton.setOnClickListener(new ShareClickListener(this, holder, shareText, 5));
        holder.moreButton.setOnClickListener(new ShareClickListener(this, holder, shareText, 0));
        holder.backButton.setOnClickListener(new ShareClickListener(this, holder, shareText, 1));
        // The next button gets the bare share URL, while the other menu buttons get the full share
        // text.
        holder.nextButton.setOnClickListener(new ShareClickListener(this, holder, shareUrl, 2));
        // The old progress runnable is stopped and the seek bar reset to 0 of 1000 before the new
        // player is attached.
        cancelProgressUpdate(holder);
        holder.seekBar.setMax(1000);
        holder.seekBar.setProgress(0);
        holder.seekBar.setOnTouchListener(new TouchListener(8, holder));
        // The holder's previous player is unregistered and released before a new one is built.
        // This keeps each holder at one player and keeps activePlayers limited to unreleased
        // players.
        if (holder.player != null) {
            players.remove(holder.player);
        }
        try { if (holder.player != null) holder.player.release(); } catch (Throwable ignored) {}
        Context context = root.getContext();
        // Player with disk cache; falls back to uncached sources if building it fails.
        ExoPlayer player;
        try {
            player = new ExoPlayer.Builder(context)
                    .setMediaSourceFactory(new DefaultMediaSourceFactory(MediaSources.INSTANCE.createCacheDataSourceFactory(context.getApplicationContext())))
                    .setLoadControl(MediaSources.createLoadControl())
                    .build();
        } catch (Throwable e) {
            StringBuilders.logWarning("Cache-Player fehlgeschlagen, Fallback ohne Cache: ", e.getMessage(), "ReelsPrefetch");
            try {
                // If the uncached builder with the custom load control also throws, a last attempt
                // uses the default load control.
                player = new ExoPlayer.Builder(context)
                        .setMediaSourceFactory(WebSecurity.createMediaSourceFactory(context))
                        .setLoadControl(MediaSources.createLoadControl())
                        .build();
            } catch (Throwable ignored) {
                player = new ExoPlayer.Builder(context)
                        .setMediaSourceFactory(WebSecurity.createMediaSourceFactory(context))
                        .build();
            }
        }
        // The player is registered even when there is no URL or preparation fails below, so
        // release and recycling still reach it.
        holder.player = player;
        players.add(player);
        playerView.setPlayer(player);
        if (holder.overlayText != null) holder.overlayText.setVisibility(View.GONE);
        // The volume is 1 when the fragment's sound is on and 0 otherwise.
        player.setVolume(reelsFragment.soundOn ? 1.0f : 0.0f);
        // The single media item loops.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        // For non-live reels, the playback speed is set from the fragment's getVolume() value.
        try { if (live == false) player.setPlaybackParameters(new PlaybackParameters(reelsFragment.getVolume())); } catch (Throwable ignored) {}
        // With an empty URL, no media is set and no listener is added. The loading bar is hidden
        // and the badge is shown.
        if (StringUtils.isNullOrEmpty(url)) {
            Log.w("Reels", "Empty video_url for post " + r.id + " \u2014 skipping");
            loadingBar.setVisibility(View.GONE);
            badge.setVisibility(View.VISIBLE);
        } else {
            try {
                player.setMediaItem(MediaItem.fromUri(url));
                player.prepare();
            } catch (Throwable t) {
                Log.e("Reels", StringConcat.concat("setMediaItem/prepare failed url=", url, ": ", t.getMessage()), t);
                loadingBar.setVisibility(View.GONE);
                badge.setVisibility(View.VISIBLE);
                // The early return skips adding the playback listener for a player that failed to
                // prepare.
                return;
            }
            loadingBar.setVisibility(View.VISIBLE);
            // A fresh int holder starting at 0 is created for each bind and shared with the
            // listener.
            SerializableInt loadTimeout = new SerializableInt(0);
            player.addListener(new ReelsPlaybackListener(holder, loadTimeout, this, player, r, reelsFragment));
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder vh) {
        PostViewHolder2 holder = (PostViewHolder2) vh;
        super.onViewDetachedFromWindow(holder);
        cancelProgressUpdate(holder);
        try { if (holder.player != null) holder.player.pause(); } catch (Exception ignored) {}
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder vh) {
        PostViewHolder2 holder = (PostViewHolder2) vh;
        super.onViewRecycled(holder);
        cancelProgressUpdate(holder);
        if (holder.player != null) activePlayers.remove(holder.player);
        try {
            if (holder.player != null) holder.player.release();
            holder.player = null;
        } catch (Exception ignored) {}
        holder.playing = false;
    }

    @Override
    public PostViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout is inflated with its parent's layout params but not attached, which
        // RecyclerView requires.
        return new PostViewHolder2(Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reel, parent, false)));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        recyclerView = rv;
    }

}
