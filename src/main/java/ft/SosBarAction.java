package ft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.core.LocationState;
import me.velrator.friendstime.LiveLocationMapActivity;

/**
 * The button of the SOS bar that ParserConfig.bindCard puts on top of the activity. Kind 2
 * dismisses the bar for this user for the rest of the process and opens the user's live location
 * on the map.
 */
public final class SosBarAction implements View.OnClickListener {
    public final int kind;
    public final int userId;
    public final FrameLayout root;
    public final LinearLayout bar;
    public final LocationState state;
    public final Context context;

    public SosBarAction(int userId, FrameLayout root, LinearLayout bar, LocationState state, Context context, int kind) {
        this.kind = kind;
        this.userId = userId;
        this.root = root;
        this.bar = bar;
        this.state = state;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // A dismissed user gets no SOS bar again until the process ends (see bindCard).
        ParserConfig.sosDismissed.add(userId);
        root.removeView(bar);
        int shareId = state != null ? state.id : userId;
        if (shareId <= 0) {
            return;
        }
        Intent intent = new Intent(context, LiveLocationMapActivity.class).putExtra("ft_llm_share_id", shareId);
        try {
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }
}
