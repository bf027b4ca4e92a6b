/*
 * One click listener class serves three reel controls, picked by variant. Variant 0 toggles sound
 * for the feed, 1 opens the reel composer, and any other value opens the live camera unless the
 * locked-feature check stops it. Every path acts on the ReelsFragment and on the PostViewHolder2
 * whose control was clicked.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.ReelComposerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ReelActionClickListener implements View.OnClickListener {
    public final int variant;
    public final ReelsFragment fragment;
    public final PostViewHolder2 holder;

    public ReelActionClickListener(ReelsFragment reelsFragment, ReelsAdapter reelsAdapter, PostViewHolder2 postViewHolder2, int i) {
        this.variant = i;
        this.fragment = reelsFragment;
        this.holder = postViewHolder2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.variant;
        ReelsFragment reelsFragment = this.fragment;
        PostViewHolder2 postViewHolder2 = this.holder;
        switch (i) {
            case 0:
                // The toggle flips the fragment-wide flag first, so every step below reads the new
                // value.
                reelsFragment.soundOn = !reelsFragment.soundOn;
                try {
                    // The setting is saved as "sound_on" in the "ft_reels" preferences. A failed
                    // write is ignored, so the in-memory toggle still applies for this session.
                    reelsFragment.requireContext().getSharedPreferences("ft_reels", 0).edit().putBoolean("sound_on", reelsFragment.soundOn).apply();
                } catch (Throwable unused) {
                }
                // The clicked holder's icons are updated directly, including through
                // updateSoundIcon.
                postViewHolder2.fullscreenButton.setImageResource(reelsFragment.soundOn ? 2131231764 : 2131231763);
                ReelsAdapter.updateSoundIcon(postViewHolder2, reelsFragment.soundOn);
                ViewGroup viewGroup = reelsFragment.pager;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pager");
                    viewGroup = null;
                }
                // Volume is set on each holder currently attached to the pager's first child
                // RecyclerView: 1.0 with sound on, 0.0 with sound off. Holders that are not
                // attached are not touched here. If that child is not a RecyclerView, only the
                // clicked holder's icons change.
                View childAt = viewGroup.getChildAt(0);
                RecyclerView recyclerView = childAt instanceof RecyclerView ? (RecyclerView) childAt : null;
                if (recyclerView != null) {
                    int childCount = recyclerView.getChildCount();
                    for (int i2 = 0; i2 < childCount; i2++) {
                        RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i2));
                        PostViewHolder2 postViewHolder23 = childViewHolder instanceof PostViewHolder2 ? (PostViewHolder2) childViewHolder : null;
                        if (postViewHolder23 != null) {
                            // A player that throws is skipped, so the remaining holders still get
                            // the new volume.
                            try {
                                if (postViewHolder23.player != null) {
                                    postViewHolder23.player.setVolume(reelsFragment.soundOn ? 1.0f : 0.0f);
                                }
                            } catch (Exception unused2) {
                            }
                        }
                    }
                    return;
                }
                return;
            case 1:
                // The composer starts through the fragment's result launcher, so its result
                // returns to the fragment, and the info panel collapses right away.
                ActivityResultLauncher activityResultLauncher = reelsFragment.startActivityLauncher;
                Intent intent = new Intent(reelsFragment.requireContext(), (Class<?>) ReelComposerActivity.class);
                activityResultLauncher.launch(intent);
                ReelsAdapter.collapseInfo(postViewHolder2);
                return;
            default:
                Set<String> set2 = LiveSessionHelper.restrictedFeatures;
                Context requireContext = reelsFragment.requireContext();
                SessionStore sessionManager = reelsFragment.session;
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    sessionManager = null;
                }
                // The camera screen opens only when showLockedFeatureNotice returns false for the
                // "live" feature; the info panel collapses in either case.
                if (!LiveSessionHelper.showLockedFeatureNotice(requireContext, sessionManager, "live")) {
                    Intent intent2 = new Intent(reelsFragment.requireContext(), (Class<?>) LiveCameraActivity.class);
                    reelsFragment.startActivity(intent2);
                }
                ReelsAdapter.collapseInfo(postViewHolder2);
                return;
        }
    }
}
