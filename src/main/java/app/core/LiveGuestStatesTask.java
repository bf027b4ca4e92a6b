/*
 * Applies one status poll's guest states to the player's tiles. For each FrameLayout tile whose
 * key parses as a user id, it sets the opacity and rewrites every text child with the name and
 * markers. It then adds, reloads or removes a tagged avatar image beneath the tile's other
 * children and a tagged overlay image above them. The tiles, names and video views come from the
 * activity's maps, which share one key.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import me.velrator.friendstime.LiveStreamPlayerActivity;

/**
 * The guests' states of the stream status poll (LiveStreamCallback4): avatar and overlay picture
 * per user id, and the ids that are away, premium or muted by the host. Each guest tile of the
 * player (keyed by the participant id, the user id as text) follows them: an away guest is dimmed,
 * the name line marks premium and host-muted guests, the avatar stands behind a tile without video
 * and the overlay picture lies over the tile.
 */
public final class LiveGuestStatesTask implements Runnable {
    /**
     * The tags let a later run find the images an earlier run added, so it reuses them instead of
     * stacking new ones.
     */
    private static final String AVATAR_TAG = "guest_avatar";
    private static final String OVERLAY_TAG = "guest_overlay";

    /**
     * These are keyed by Integer user id, and their values are cast to String when read.
     */
    public final HashMap avatars;
    public final LiveStreamPlayerActivity activity;
    public final HashSet awayIds;
    public final HashSet premiumIds;
    public final HashSet mutedIds;
    public final HashMap overlays;

    public LiveGuestStatesTask(HashMap avatars, LiveStreamPlayerActivity activity, HashSet awayIds, HashSet premiumIds,
            HashSet mutedIds, HashMap overlays) {
        this.avatars = avatars;
        this.activity = activity;
        this.awayIds = awayIds;
        this.premiumIds = premiumIds;
        this.mutedIds = mutedIds;
        this.overlays = overlays;
    }

    @Override
    public void run() {
        LiveStreamPlayerActivity a = this.activity;
        if (a.isFinishing() || a.isDestroyed()) {
            return;
        }
        for (Object o : a.guestTiles.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // An entry whose view is not a FrameLayout is skipped.
            if (!(entry.getValue() instanceof FrameLayout)) {
                continue;
            }
            Integer userId;
            try {
                // A key such as "42" becomes 42 and matches the Integer ids in the sets. A
                // non-numeric key is skipped.
                userId = Integer.valueOf(String.valueOf(entry.getKey()));
            } catch (NumberFormatException e) {
                continue;
            }
            FrameLayout tile = (FrameLayout) entry.getValue();
            // A guest who is not away is set back to full opacity, so the dimming clears once they
            // return.
            tile.setAlpha(this.awayIds.contains(userId) ? 0.45f : 1.0f);
            Object name = a.participantNames.get(entry.getKey());
            // A guest with no known name gets an empty label, so only the markers appear. For
            // example, "Ana" who is premium and muted becomes "Ana", a space and the premium mark,
            // then a space and the muted mark.
            StringBuilder label = new StringBuilder(name != null ? String.valueOf(name) : "");
            if (this.premiumIds.contains(userId)) {
                label.append(" \u2b50");
            }
            if (this.mutedIds.contains(userId)) {
                label.append(" \ud83d\udd07");
            }
            for (int i = 0; i < tile.getChildCount(); i++) {
                View child = tile.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setText(label);
                }
            }
            String avatar = (String) this.avatars.get(userId);
            // Video counts as present whenever participantViews holds any view for this key.
            boolean hasVideo = a.participantViews.get(entry.getKey()) != null;
            ImageView avatarView = tile.findViewWithTag(AVATAR_TAG);
            // The avatar is shown only when a picture is known and there is no video. Otherwise
            // any earlier avatar is removed, so it disappears once video starts.
            if (avatar != null && !hasVideo) {
                if (avatarView == null) {
                    avatarView = new ImageView(a);
                    avatarView.setTag(AVATAR_TAG);
                    avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Index 0 puts the avatar beneath the tile's existing children, including the
                    // name text.
                    tile.addView(avatarView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                // The picture is loaded on every run, even when the view is reused.
                ViewUtils.loadAvatar(avatarView, avatar);
            } else if (avatarView != null) {
                tile.removeView(avatarView);
            }
            String overlay = (String) this.overlays.get(userId);
            ImageView overlayView = tile.findViewWithTag(OVERLAY_TAG);
            if (overlay != null) {
                if (overlayView == null) {
                    overlayView = new ImageView(a);
                    overlayView.setTag(OVERLAY_TAG);
                    overlayView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Added last, so it lies above the video, the avatar and the name.
                    tile.addView(overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                ViewUtils.loadAvatar(overlayView, overlay);
            } else if (overlayView != null) {
                // The overlay is removed when the poll no longer lists a picture for this guest.
                tile.removeView(overlayView);
            }
        }
    }
}
