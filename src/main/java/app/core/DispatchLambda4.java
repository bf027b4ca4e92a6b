/*
 * Four-argument callback whose work depends on branch: branches 0 and 1 post a DelayedButtonUpdate
 * for a feed button, and the default branch posts an ActionRunnable5 for a reel post. The three
 * captured objects are cast per branch, and the work is queued on the main thread rather than done
 * inline, with UnitValue.INSTANCE always returned.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import com.google.android.material.button.MaterialButton;

public final class DispatchLambda4 implements QuadCallback {
    /**
     * Selects both how first, second and third are cast and which runnable is posted.
     */
    public final int branch;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchLambda4(Object first, Object second, Object third, int branch) {
        this.branch = branch;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object farbe, Object icon, Object title, Object desc) {
        switch (this.branch) {
            case 0: {
                FeedAdapter adapterContext = (FeedAdapter) this.first;
                MaterialButton materialButton = (MaterialButton) this.second;
                SuggestedUser suggestedUser = (SuggestedUser) this.third;
                ((Boolean) farbe).booleanValue();
                ((Integer) icon).intValue();
                ((Integer) title).intValue();
                String text = (String) desc;
                // Branch 0 posts with 1 as the last argument and branch 1 with 0; otherwise the
                // two branches are identical.
                adapterContext.mainHandler.post(new DelayedButtonUpdate(materialButton, text, suggestedUser, adapterContext, 1));
                return UnitValue.INSTANCE;
            }
            case 1: {
                FeedAdapter adapterContext = (FeedAdapter) this.first;
                MaterialButton materialButton = (MaterialButton) this.second;
                SuggestedUser suggestedUser = (SuggestedUser) this.third;
                ((Boolean) farbe).booleanValue();
                ((Integer) icon).intValue();
                ((Integer) title).intValue();
                String text = (String) desc;
                adapterContext.mainHandler.post(new DelayedButtonUpdate(materialButton, text, suggestedUser, adapterContext, 0));
                return UnitValue.INSTANCE;
            }
            default: {
                PostViewHolder2 postViewHolder2 = (PostViewHolder2) this.first;
                Reel reel = (Reel) this.second;
                ReelsFragment reelsFragment = (ReelsFragment) this.third;
                boolean checked = ((Boolean) farbe).booleanValue();
                ((Integer) icon).intValue();
                ((Integer) title).intValue();
                String text = (String) desc;
                // A fresh main-looper Handler is used because this branch has no adapter handler;
                // the boolean argument is passed on as the checked flag, together with 24.
                new Handler(Looper.getMainLooper()).post(new ActionRunnable5(postViewHolder2, text, checked, reel, reelsFragment, 24));
                return UnitValue.INSTANCE;
            }
        }
    }
}
