/*
 * Row holder for a RecyclerView list: the constructor looks up each child view of the inflated
 * item once by id and keeps it in a final field, so binding code reads fields instead of searching
 * the tree each time. It also inserts a hidden, empty FrameLayout right after the title inside the
 * title's parent. It records the title and date text colors as inflated and creates three empty
 * string-to-view maps. The mutable public fields carry per-row state; apart from their initial
 * values, nothing in this class writes them.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.LinkedHashMap;

import me.velrator.friendstime.FtMapView;
import me.velrator.friendstime.VoiceSeekWaveformView;

public final class FallViewHolder extends RecyclerView.ViewHolder {

  /**
   * Starts null until an item is bound from outside.
   */
  public FallItemState boundItem;
  public boolean expanded;
  /**
   * Starts at 0, while the three positions below start at -1, which lies outside any valid adapter
   * position.
   */
  public int pendingPosition;
  public int clickedPosition = -1;
  public boolean selectionActive;
  public int itemPosition = -1;
  public int groupPosition = -1;
  public final View contentView;
  public final TextView titleView;
  public final TextView subtitleView;
  public final TextView dateView;
  public final TextView authorView;
  public final TextView bodyView;
  public final ShapeableImageView avatarView;
  public final View avatarBadge;
  public final ShapeableImageView thumbnailView;
  public final View mediaFrame;
  public final ImageButton playButton;
  public final VoiceSeekWaveformView waveformView;
  public final TextView durationView;
  public final TextView progressView;
  public final TextView elapsedView;
  public final View footerDivider;
  public final TextView replyCountView;
  public final TextView likeCountView;
  public final View actionDivider;
  public final TextView shareCountView;
  public final FtMapView mapView;
  public final View mapOverlay;
  public final View mapFrame;
  public final ShapeableImageView locationAvatar;
  public final TextView locationTitle;
  public final TextView locationSubtitle;
  public final TextView locationDistance;
  public final View detailDivider;
  public final FrameLayout detailContainer;
  public final TextView detailText;
  public final LinearLayout detailRow;
  public final TextView detailLabel;
  /**
   * Three separate maps, created empty for each holder, keyed by string and holding views; a
   * LinkedHashMap keeps insertion order when iterated.
   */
  public final LinkedHashMap photoTags;
  public final LinkedHashMap reactionCounts;
  public final LinkedHashMap mentionTags;
  public final View tagDivider;
  public final TextView tagTitle;
  public final TextView tagSubtitle;
  public final TextView tagCount;
  public final TextView tagCountLabel;
  public final View bottomDivider;
  public final TextView bottomLeftText;
  public final TextView bottomRightText;
  public final TextView statusView;
  public final TextView timeView;
  public final View badgeDivider;
  public final ShapeableImageView badgeAvatar;
  public final TextView badgeTitle;
  public final TextView badgeSubtitle;
  public final View sideDivider;
  public final ShapeableImageView sideAvatar;
  public final TextView sideText;
  public final LinearLayout sideRow;
  public final ImageView sideIcon;
  public final View extraDivider;
  public final View extraSpacer;
  public final View lowerDivider;
  public final FrameLayout overlayFrame;
  public final int titleColor;
  public final int subtitleColor;

  public FallViewHolder(View view) {
    super(view);
    // findViewById returns null for an id missing from this layout, so a field stays null here
    // rather than failing if the inflated layout lacks that view.
    contentView = view.findViewById(2131364241);
    titleView = view.<TextView>findViewById(2131364284);
    subtitleView = view.<TextView>findViewById(2131364283);
    dateView = view.<TextView>findViewById(2131364285);
    authorView = view.<TextView>findViewById(2131364247);
    bodyView = view.<TextView>findViewById(2131364279);
    avatarView = view.<ShapeableImageView>findViewById(2131364257);
    avatarBadge = view.findViewById(2131364288);
    thumbnailView = view.<ShapeableImageView>findViewById(2131364287);
    mediaFrame = view.findViewById(2131364294);
    playButton = view.<ImageButton>findViewById(2131364291);
    waveformView = view.<VoiceSeekWaveformView>findViewById(2131364292);
    durationView = view.<TextView>findViewById(2131364289);
    progressView = view.<TextView>findViewById(2131364290);
    elapsedView = view.<TextView>findViewById(2131364293);
    footerDivider = view.findViewById(2131364256);
    replyCountView = view.<TextView>findViewById(2131364254);
    likeCountView = view.<TextView>findViewById(2131364255);
    actionDivider = view.findViewById(2131364267);
    shareCountView = view.<TextView>findViewById(2131364265);
    mapView = view.<FtMapView>findViewById(2131364266);
    mapOverlay = view.findViewById(2131364264);
    mapFrame = view.findViewById(2131364246);
    locationAvatar = view.<ShapeableImageView>findViewById(2131364242);
    locationTitle = view.<TextView>findViewById(2131364244);
    locationSubtitle = view.<TextView>findViewById(2131364245);
    locationDistance = view.<TextView>findViewById(2131364243);
    detailDivider = view.findViewById(2131364272);
    detailContainer = view.<FrameLayout>findViewById(2131364268);
    detailText = view.<TextView>findViewById(2131364271);
    detailRow = view.<LinearLayout>findViewById(2131364270);
    detailLabel = view.<TextView>findViewById(2131364269);
    photoTags = new LinkedHashMap<String, View>();
    reactionCounts = new LinkedHashMap<String, View>();
    mentionTags = new LinkedHashMap<String, View>();
    tagDivider = view.findViewById(2131364253);
    tagTitle = view.<TextView>findViewById(2131364251);
    tagSubtitle = view.<TextView>findViewById(2131364252);
    tagCount = view.<TextView>findViewById(2131364249);
    tagCountLabel = view.<TextView>findViewById(2131364250);
    bottomDivider = view.findViewById(2131364277);
    bottomLeftText = view.<TextView>findViewById(2131364275);
    bottomRightText = view.<TextView>findViewById(2131364276);
    statusView = view.<TextView>findViewById(2131364274);
    timeView = view.<TextView>findViewById(2131364248);
    badgeDivider = view.findViewById(2131364262);
    badgeAvatar = view.<ShapeableImageView>findViewById(2131364261);
    badgeTitle = view.<TextView>findViewById(2131364263);
    badgeSubtitle = view.<TextView>findViewById(2131364260);
    sideDivider = view.findViewById(2131364281);
    sideAvatar = view.<ShapeableImageView>findViewById(2131364282);
    sideText = view.<TextView>findViewById(2131364280);
    sideRow = view.<LinearLayout>findViewById(2131364273);
    sideIcon = view.<ImageView>findViewById(2131364278);
    extraDivider = view.findViewById(2131364258);
    extraSpacer = view.findViewById(2131364286);
    lowerDivider = view.findViewById(2131364259);
    // Versteckten, leeren Rahmen direkt hinter dem Titel einfügen, sofern dessen Eltern eine ViewGroup ist.
    ViewParent maybeTitleParent = titleView.getParent();
    ViewGroup maybe;
    // Only a ViewGroup parent can take an extra child; with any other parent the frame is skipped.
    if (maybeTitleParent instanceof ViewGroup) {
      maybe = (ViewGroup) maybeTitleParent;
    } else {
      maybe = null;
    }
    // Holds the frame only once insertion has succeeded and stays null otherwise.
    FrameLayout overlayFrame = null;
    if (maybe != null) {
      // Any exception while creating or inserting the frame is swallowed, so overlayFrame may be
      // null and every user of it has to check.
      try {
        Context ctx = view.getContext();
        FrameLayout frame = new FrameLayout(ctx);
        // GONE keeps the frame out of layout until something makes it visible, so the row looks
        // unchanged.
        frame.setVisibility(View.GONE);
        int index = maybe.indexOfChild(titleView);
        // Placing it at index + 1 puts it right after the title: with the title at index 2 the
        // frame lands at 3, and every later sibling's index goes up by one.
        maybe.addView(frame, index + 1);
        overlayFrame = frame;
      } catch (Throwable ignored) {
      }
    }
    this.overlayFrame = overlayFrame;
    clickedPosition = -1;
    // Colors are read here, before any binding, so they hold the layout's defaults; subtitleColor
    // comes from dateView, not subtitleView.
    titleColor = titleView.getCurrentTextColor();
    subtitleColor = dateView.getCurrentTextColor();
  }

  /**
   * Plain accessors for three of the public fields; they return the same references the fields
   * hold.
   */
  public TextView getStatusView() {
    return statusView;
  }

  public View getBottomDivider() {
    return bottomDivider;
  }

  public TextView getTitleView() {
    return titleView;
  }

}
