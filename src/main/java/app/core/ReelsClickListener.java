package app.core;

import android.view.View;
import me.velrator.friendstime.ReelComposerActivity;

/**
 * Clicks of the reels screen under the name the fragment uses: the behaviour is
 * {@link TabClickListener}'s for the same kind (0 following tab, 1 for-you tab, 2 go live,
 * 3 and 4 the composer, any other a reload).
 */
public final class ReelsClickListener implements View.OnClickListener {
    public final TabClickListener target;

    public ReelsClickListener(ReelsFragment fragment, int kind) {
        this.target = new TabClickListener(fragment, kind);
    }

    @Override
    public final void onClick(View v) {
        target.onClick(v);
    }
}
