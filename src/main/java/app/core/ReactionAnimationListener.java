package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import me.velrator.friendstime.LiveStreamPlayerActivity;

/**
 * End of a floating reaction icon's animation on the live player: the icon leaves its overlay
 * and frees its place in the count of icons on screen (heartsSpawned, capped by maxGuests).
 */
public final class ReactionAnimationListener extends AnimatorListenerAdapter {
    public final ImageView icon;
    public final LiveStreamPlayerActivity activity;
    public final int kind;

    public ReactionAnimationListener(ImageView icon, LiveStreamPlayerActivity activity, int kind) {
        this.icon = icon;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Hardware layer (type 2) was only needed while animating.
        this.icon.setLayerType(0, null);
        ViewParent parent = this.icon.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this.icon);
        }
        if (this.activity.heartsSpawned > 0) {
            this.activity.heartsSpawned--;
        }
    }
}
