/*
 * Holds the views of one feed item's layout, looked up once in the constructor so that binding
 * code can reuse them without searching the tree again. It also carries mutable per-item state:
 * the playing, prepared and expanded flags, the bound item, an overlay label and a player. That
 * state starts at false or null and is changed only outside this class. All but two of the lookups
 * are forced non-null at construction. A layout missing one of those views fails when the holder
 * is created, not at first use.
 */
package app.core;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

/** ViewHolder for a video feed item. */
public class BookmarkPayload extends RecyclerView.ViewHolder {
    /**
     * Starts false, and nothing in this class sets it. Code outside the holder must keep it in
     * step with the player.
     */
    public boolean playing;
    public boolean prepared;
    /**
     * Null until code outside the constructor binds an item. A recycled holder keeps whatever item
     * it was given last until it is rebound.
     */
    public Reel item;
    public boolean expanded;
    /**
     * Neither final nor looked up in the constructor, so it stays null until assigned elsewhere.
     * Every reader must null-check it.
     */
    public TextView overlayText;
    /**
     * No player is created or released here. The field starts null and any lifecycle handling
     * belongs to the code that assigns it.
     */
    public ExoPlayer player;
    /**
     * The final view fields are fixed for the holder's whole life. When the holder is recycled for
     * another position, the same views are reused, so all per-item content must be rebound.
     */
    public final PlayerView playerView;
    public final ImageView avatarView;
    public final ImageView badgeView;
    public final ProgressBar loadingBar;
    public final ShapeableImageView thumbnailView;
    public final ImageView likeIcon;
    public final TextView titleView;
    public final TextView captionView;
    public final ImageView shareIcon;
    public final TextView likeCount;
    public final ImageButton playButton;
    public final TextView playLabel;
    public final ImageButton pauseButton;
    public final TextView pauseLabel;
    public final ImageButton rewindButton;
    public final TextView rewindLabel;
    public final ImageButton forwardButton;
    public final ImageButton muteButton;
    public final TextView durationView;
    /**
     * Typed as ProgressBar, so any ProgressBar subclass in the layout satisfies the cast. Only
     * ProgressBar methods are reachable through this field.
     */
    public final ProgressBar seekBar;
    public final ImageButton fullscreenButton;
    public final TextView timeView;
    public final ImageButton settingsButton;
    public final LinearLayout controlsLayout;
    public final ImageButton captionButton;
    public final ImageButton likeButton;
    public final ImageButton commentButton;
    public final ImageButton shareButton;
    public final ImageButton saveButton;
    public final ImageButton reportButton;
    public final ImageButton moreButton;
    public final ImageButton backButton;
    public final ImageButton nextButton;
    public final LinearLayout topRowLayout;
    public final LinearLayout bottomRowLayout;

    /**
     * Each lookup searches the item view's subtree. Calling getClass() on the result throws
     * NullPointerException when the id is absent. Each cast throws ClassCastException when the
     * found view has another type.
     */
    public BookmarkPayload(View view) {
        super(view);
        View playerViewRef = view.findViewById(2131364893);
        playerViewRef.getClass();
        this.playerView = (PlayerView) playerViewRef;
        // Not null-checked, unlike most lookups, so this field is null when the layout lacks the
        // view. Callers must check it before use.
        this.avatarView = (ImageView) view.findViewById(2131364890);
        View badgeViewRef = view.findViewById(2131364883);
        badgeViewRef.getClass();
        this.badgeView = (ImageView) badgeViewRef;
        // Also not null-checked, so it may be null for layouts without a loading bar.
        this.loadingBar = (ProgressBar) view.findViewById(2131364881);
        View thumbnailViewRef = view.findViewById(2131364860);
        thumbnailViewRef.getClass();
        // Needs the material ShapeableImageView class or a subclass in the layout. A plain
        // ImageView fails this cast.
        this.thumbnailView = (ShapeableImageView) thumbnailViewRef;
        View likeIconRef = view.findViewById(2131364877);
        likeIconRef.getClass();
        this.likeIcon = (ImageView) likeIconRef;
        View titleViewRef = view.findViewById(2131364891);
        titleViewRef.getClass();
        this.titleView = (TextView) titleViewRef;
        View captionViewRef = view.findViewById(2131364892);
        captionViewRef.getClass();
        this.captionView = (TextView) captionViewRef;
        View shareIconRef = view.findViewById(2131364884);
        shareIconRef.getClass();
        this.shareIcon = (ImageView) shareIconRef;
        View likeCountRef = view.findViewById(2131364862);
        likeCountRef.getClass();
        this.likeCount = (TextView) likeCountRef;
        View playButtonRef = view.findViewById(2131364878);
        playButtonRef.getClass();
        this.playButton = (ImageButton) playButtonRef;
        View playLabelRef = view.findViewById(2131364879);
        playLabelRef.getClass();
        this.playLabel = (TextView) playLabelRef;
        View pauseButtonRef = view.findViewById(2131364863);
        pauseButtonRef.getClass();
        this.pauseButton = (ImageButton) pauseButtonRef;
        View pauseLabelRef = view.findViewById(2131364864);
        pauseLabelRef.getClass();
        this.pauseLabel = (TextView) pauseLabelRef;
        View rewindButtonRef = view.findViewById(2131364887);
        rewindButtonRef.getClass();
        this.rewindButton = (ImageButton) rewindButtonRef;
        View rewindLabelRef = view.findViewById(2131364888);
        rewindLabelRef.getClass();
        this.rewindLabel = (TextView) rewindLabelRef;
        View forwardButtonRef = view.findViewById(2131364886);
        forwardButtonRef.getClass();
        this.forwardButton = (ImageButton) forwardButtonRef;
        View muteButtonRef = view.findViewById(2131364882);
        muteButtonRef.getClass();
        this.muteButton = (ImageButton) muteButtonRef;
        View durationViewRef = view.findViewById(2131364894);
        durationViewRef.getClass();
        this.durationView = (TextView) durationViewRef;
        View seekBarRef = view.findViewById(2131364885);
        seekBarRef.getClass();
        this.seekBar = (ProgressBar) seekBarRef;
        View fullscreenButtonRef = view.findViewById(2131364889);
        fullscreenButtonRef.getClass();
        this.fullscreenButton = (ImageButton) fullscreenButtonRef;
        View timeViewRef = view.findViewById(2131364880);
        timeViewRef.getClass();
        this.timeView = (TextView) timeViewRef;
        View settingsButtonRef = view.findViewById(2131364876);
        settingsButtonRef.getClass();
        this.settingsButton = (ImageButton) settingsButtonRef;
        View controlsLayoutRef = view.findViewById(2131364867);
        controlsLayoutRef.getClass();
        this.controlsLayout = (LinearLayout) controlsLayoutRef;
        View captionButtonRef = view.findViewById(2131364869);
        captionButtonRef.getClass();
        this.captionButton = (ImageButton) captionButtonRef;
        View likeButtonRef = view.findViewById(2131364865);
        likeButtonRef.getClass();
        this.likeButton = (ImageButton) likeButtonRef;
        View commentButtonRef = view.findViewById(2131364866);
        commentButtonRef.getClass();
        this.commentButton = (ImageButton) commentButtonRef;
        View shareButtonRef = view.findViewById(2131364874);
        shareButtonRef.getClass();
        this.shareButton = (ImageButton) shareButtonRef;
        View saveButtonRef = view.findViewById(2131364873);
        saveButtonRef.getClass();
        this.saveButton = (ImageButton) saveButtonRef;
        View reportButtonRef = view.findViewById(2131364875);
        reportButtonRef.getClass();
        this.reportButton = (ImageButton) reportButtonRef;
        View moreButtonRef = view.findViewById(2131364871);
        moreButtonRef.getClass();
        this.moreButton = (ImageButton) moreButtonRef;
        View backButtonRef = view.findViewById(2131364872);
        backButtonRef.getClass();
        this.backButton = (ImageButton) backButtonRef;
        View nextButtonRef = view.findViewById(2131364870);
        nextButtonRef.getClass();
        this.nextButton = (ImageButton) nextButtonRef;
        View topRowLayoutRef = view.findViewById(2131364859);
        topRowLayoutRef.getClass();
        this.topRowLayout = (LinearLayout) topRowLayoutRef;
        View bottomRowLayoutRef = view.findViewById(2131364861);
        bottomRowLayoutRef.getClass();
        this.bottomRowLayout = (LinearLayout) bottomRowLayoutRef;
    }
}
