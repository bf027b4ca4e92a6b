package app.core;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.imageview.ShapeableImageView;
import java.util.Objects;

import me.velrator.friendstime.R;

/**
 * The composer row at the top of the feed: the viewer's avatar, the prompt and the quick options.
 * Every option hands its kind (null for plain text) to the callback that FeedAdapter got.
 * Views come from layout item_post_composer; a missing id fails when the holder is created.
 */
public final class ComposerViewHolder extends RecyclerView.ViewHolder {
    /** Gets the chosen kind: null, "photo", "video", "live", "feeling" or "poll". */
    public final ResultCallback2 callback;
    public final ShapeableImageView avatar;
    public final TextView prompt;
    public final View photoButton;
    public final View videoButton;
    public final View liveButton;
    public final View feelingButton;
    public final View pollButton;

    public ComposerViewHolder(View view, ResultCallback2 callback) {
        super(view);
        avatar = (ShapeableImageView) Objects.requireNonNull(view.findViewById(R.id.feed_composer_avatar));
        prompt = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_composer_prompt));
        photoButton = Objects.requireNonNull(view.findViewById(R.id.feed_composer_photo));
        videoButton = Objects.requireNonNull(view.findViewById(R.id.feed_composer_video));
        liveButton = Objects.requireNonNull(view.findViewById(R.id.feed_composer_live));
        feelingButton = Objects.requireNonNull(view.findViewById(R.id.feed_composer_feeling));
        pollButton = Objects.requireNonNull(view.findViewById(R.id.feed_composer_poll));
        this.callback = callback;
        prompt.setOnClickListener(new ComposerOptionClick(this, 0));
        view.setOnClickListener(new ComposerOptionClick(this, 1));
        photoButton.setOnClickListener(new ComposerOptionClick(this, 2));
        videoButton.setOnClickListener(new ComposerOptionClick(this, 3));
        liveButton.setOnClickListener(new ComposerOptionClick(this, 4));
        feelingButton.setOnClickListener(new ComposerOptionClick(this, 5));
        pollButton.setOnClickListener(new ComposerOptionClick(this, 6));
    }
}
