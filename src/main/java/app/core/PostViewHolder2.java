package app.core;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The view holder of a reel page under the name the reels code uses: it is {@link BookmarkPayload}
 * (player, overlay views and controls). Added here: the progress runnable, whether the controls
 * menu is open, and the other names some callers use for caption, loading bar and the menu views.
 */
public class PostViewHolder2 extends BookmarkPayload {
    /** The progress ticker posted while the reel plays. */
    public Runnable mediaListener;
    /** The controls panel (menuPanel) is shown. */
    public boolean menuOpen;
    public final TextView caption;
    public final ProgressBar loadingIndicator;
    public final LinearLayout menuPanel;
    public final ImageButton menuToggle;

    public PostViewHolder2(View view) {
        super(view);
        this.caption = captionView;
        this.loadingIndicator = loadingBar;
        this.menuPanel = controlsLayout;
        this.menuToggle = settingsButton;
    }
}
