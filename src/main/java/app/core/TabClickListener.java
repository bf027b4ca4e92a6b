/*
 * Handles clicks on ReelsFragment controls, with mode choosing the action. Modes 0 and 1 switch
 * the fragment's mode to feed or trending, recolour the tabs, clear the items, notify the adapter
 * and reload with loadFeed(true). Mode 2 opens LiveCameraActivity unless a locked-feature notice
 * is shown. Modes 3 and 4 open ReelComposerActivity through startActivityLauncher, and any other
 * mode fades out the empty state and reloads the feed.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Set;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.ReelComposerActivity;

public final class TabClickListener implements View.OnClickListener {
    public final ReelsFragment screen;
    public final int mode;

    public TabClickListener(ReelsFragment reelsFragment, int i) {
        this.mode = i;
        this.screen = reelsFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                // Haptic feedback is best effort: a null view skips it and any Throwable is
                // swallowed, so the tab switch still runs.
                if (v != null) {
                    try {
                        v.performHapticFeedback(3);
                    } catch (Throwable unused) {
                    }
                }
                this.screen.mode = "feed";
                this.screen.updateTabColors();
                // Items are cleared and the adapter notified before the reload, so entries of the
                // previous mode are not left on screen.
                this.screen.items.clear();
                this.screen.getAdapter().notifyDataSetChanged();
                this.screen.loadFeed(true);
                return;
            case 1:
                if (v != null) {
                    try {
                        v.performHapticFeedback(3);
                    } catch (Throwable unused2) {
                    }
                }
                this.screen.mode = "trending";
                this.screen.updateTabColors();
                this.screen.items.clear();
                this.screen.getAdapter().notifyDataSetChanged();
                this.screen.loadFeed(true);
                return;
            case 2: {
                Context context = this.screen.requireContext();
                context.getClass();
                SessionStore session = this.screen.session;
                // If session is null, Intrinsics.throwUninitializedPropertyAccessException is called and the throw follows, so nothing is
                // launched.
                if (session == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                // The live camera opens only when no age-lock notice blocks the feature.
                if (!LiveSessionHelper.showLockedFeatureNotice(context, session, "live")) {
                    // A fresh requireContext() builds the intent; it throws IllegalStateException
                    // if the fragment is no longer attached.
                    this.screen.startActivity(new Intent(this.screen.requireContext(), LiveCameraActivity.class));
                }
                return;
            }
            case 3:
                if (v != null) {
                    try {
                        v.performHapticFeedback(3);
                    } catch (Throwable unused3) {
                    }
                }
                this.screen.startActivityLauncher.launch(new Intent(this.screen.requireContext(), ReelComposerActivity.class));
                return;
            case 4: {
                // Unlike modes 0, 1 and 3, this branch and the default require a non-null view,
                // because getClass() throws on null before animatePress.
                v.getClass();
                MotionUtils.animatePress(v);
                this.screen.startActivityLauncher.launch(new Intent(this.screen.requireContext(), ReelComposerActivity.class));
                return;
            }
            default: {
                v.getClass();
                MotionUtils.animatePress(v);
                ReelsFragment.fadeOut(this.screen.emptyState);
                this.screen.loadFeed(true);
                return;
            }
        }
    }
}
