package app.core;

import android.view.animation.Animation;

/** Ends the network banner's hide animation by taking the banner out of the layout (GONE). */
public final class HideAnimationListener implements Animation.AnimationListener {
    public final NetworkBanner banner;

    public HideAnimationListener(NetworkBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        banner.root.setVisibility(android.view.View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
