/*
 * Builds the on-screen arrangement of live stream tiles inside a FrameLayout container, using one
 * of five layouts picked by a mode number. renderStreams is the entry point. It trims the list to
 * nine entries and compares a text fingerprint of the mode and entries with the one kept in the
 * container's tag, rebuilding only when they differ or a rebuild is forced. Before building, it
 * puts the ids of newly appearing entries, a running animation counter and the display-name tap
 * listener into static fields; createTileView reads them for every tile, and renderStreams clears
 * them afterwards. All layout helpers make their entry tiles through createTileView, which tags
 * each tile with its entry id so that applyTileStrokes can later restyle borders without a
 * rebuild.
 */
package app.core;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class StreamGridBuilder {
   /**
    * The single shared instance, used to call showStreams; every other member is static.
    */
   public static final StreamGridBuilder instance = new StreamGridBuilder();
   /**
    * Ids of entries missing from the previous fingerprint, set by renderStreams only while one
    * build runs and read by createTileView to decide which tiles animate; outside a build it is
    * empty, so tiles made directly get no entrance animation.
    */
   public static Set animatedIds = java.util.Collections.emptySet();
   /**
    * Counts the animated tiles created so far in the current build; each one adds 60 ms to the
    * next tile's start delay. It is reset to zero before and after every build.
    */
   public static int animationIndex = 0;
   /**
    * Display-name tap listener for the build in progress, read by createTileView for the info card
    * and the long-click handler; it is null outside a build.
    */
   public static ValueTransform clickListener;

   /**
    * Splits screen height into a top margin and a grid height: 20% above, 30% kept free below, and
    * the middle half for the grid, but never less than 140dp. Example: heightPixels 2000 gives top
    * 400 and 2000 − 400 − 600 = 1000. A 600-pixel-high screen at density 3 gives 300, which is
    * raised to the 420-pixel floor. Returns the pair (top margin, grid height).
    */
   public static Pair2 computeGridBounds(AppCompatActivity activity) {
      int screenH = activity.getResources().getDisplayMetrics().heightPixels;
      int topMargin = (int) (0.2f * screenH);
      int availH = screenH - topMargin - (int) (0.30f * screenH);
      int minH = StreamGridBuilder.dp(140, activity);
      if (availH < minH) availH = minH;
      return new Pair2(topMargin, availH);
   }

   /**
    * Restyles tile borders in place, for example after a selection change, without rebuilding the
    * views. Entries are indexed by id; with duplicate ids the later entry wins because HashMap.put
    * replaces the earlier one. Tiles whose id is not in the list keep their current border.
    */
   public static void applyTileStrokes(FrameLayout container, List entries) {
      HashMap index = new HashMap<>(entries.size());
      Iterator byIndex = entries.iterator();
      while (byIndex.hasNext()) {
         Object entry = byIndex.next();
         IndexedEntry indexedEntry = (IndexedEntry) entry;
         index.put(indexedEntry.id, indexedEntry);
      }

      // Starts at the container itself and walks its whole view tree.
      applySelectionStroke((View) container, index);
   }

   public static void renderStreams(
      StreamGridBuilder builder,
      AppCompatActivity activity,
      FrameLayout container,
      List entries,
      boolean force,
      ValueTransform onItemClick,
      int layoutMode,
      ValueTransform onDisplayNameTap,
      int defaultsMask
   ) {
      // Bits in defaultsMask replace arguments with defaults: 16 clears the item click handler, 32
      // forces layout mode 0, and 128 clears the display-name tap handler. showStreams passes 208,
      // which has bits 16, 64 and 128 set, so both handlers become null while its layout mode is
      // kept; bit 64 has no effect here.
      if ((defaultsMask & 16) != 0) {
         onItemClick = null;
      }

      if ((defaultsMask & 32) != 0) {
         layoutMode = 0;
      }

      if ((defaultsMask & 128) != 0) {
         onDisplayNameTap = null;
      }

      // Only the first nine entries are fingerprinted and laid out; any later ones are dropped
      // without notice.
      List visibleEntries = CollectionsKt.take(entries, 9);
      // The fingerprint is the layout mode followed by one '|'-separated part per visible entry,
      // written by the ApiResponseParser transform, which also receives onDisplayNameTap. A change
      // in mode, in entry order or in what the transform writes for an entry leads to a rebuild.
      String newFp = layoutMode + "|" + CollectionUtils.joinToString(visibleEntries, (CharSequence)"|", (CharSequence)null, (CharSequence)null, 0, new ApiResponseParser(25, onDisplayNameTap), 30);
      // The container's tag holds the fingerprint of the last successful build; null means nothing
      // was built yet or the last build failed.
      Object oldFpTag = container.getTag();
      String oldFp = oldFpTag instanceof String ? (String)oldFpTag : null;
      // onItemClick is not part of the fingerprint, so a new item handler alone leaves the old
      // views and their listeners in place unless force is passed.
      if (!force && newFp.equals(oldFp)) {
         return;
      }

      Set animatedIds_B;
      // With a previous fingerprint, new entries are those whose ids it lacked; on the first build
      // there is no fingerprint and no tile animates.
      if (oldFp != null) {
         Set oldIds;
         // An empty stored tag yields no old ids, so every visible entry counts as new.
         if (oldFp.length() == 0) {
            oldIds = java.util.Collections.emptySet();
         } else {
            // The first part of the fingerprint is the layout mode, the rest are entry ids.
            HashSet ids = new HashSet();
            // Splitting with limit 0 keeps every part; part 0 is the layout mode and is skipped
            // because the loop starts at 1.
            List parts = StringsKt.split(oldFp, new char[]{'|'}, false, 0);
            int partCount = parts.size();
            for (int partIndex = 1; partIndex < partCount; partIndex++) {
               String part = (String) parts.get(partIndex);
               // Only the text before the first ':' is read as the id, and parts that are not a
               // decimal integer are ignored, which only makes more tiles animate. Example: a
               // stored tag of "2|12|7:x|y" yields the ids 12 and 7, and "y" is dropped.
               int separator = StringsKt.indexOf(part, ':', 0, false);
               if (separator >= 0) {
                  part = part.substring(0, separator);
               }

               Integer id = StringsKt.toIntOrNull(part, 10);
               if (id != null) {
                  ids.add(id.intValue());
               }
            }

            oldIds = ids;
         }

         // Only entries that were not shown before get an entrance animation.
         ArrayList newList = new ArrayList();
         Iterator entryIterator = visibleEntries.iterator();

         while(entryIterator.hasNext()) {
            // Example: old ids {12, 7} and visible ids 7, 12, 30 give the animated set {30}.
            int entryId = ((IndexedEntry)entryIterator.next()).id;
            Integer newId = entryId;
            if (oldIds.contains(entryId)) {
               newId = null;
            }

            if (newId != null) {
               newList.add(newId);
            }
         }

         animatedIds_B = CollectionsKt.toSet(newList);
      } else {
         animatedIds_B = java.util.Collections.emptySet();
      }

      // These static fields must be set before any tile is created, because createTileView reads
      // them while building each one.
      animatedIds = animatedIds_B;
      animationIndex = 0;
      clickListener = onDisplayNameTap;
      // Video views still held by the removed tiles are detached from them later, when
      // createTileView moves each one into its new tile.
      container.removeAllViews();
      // For an empty list the fingerprint is still stored, so the same empty state is not cleared
      // again, and the shared state is reset at once.
      if (visibleEntries.isEmpty()) {
         container.setTag(newFp);
         animatedIds = java.util.Collections.emptySet();
         clickListener = null;
         return;
      }

      FrameLayout.LayoutParams params;
      try {
         // Mode 1 is rows, 2 is a featured tile over a row, 3 is a fixed grid with placeholder
         // slots, 4 is a full-screen first tile with a thumbnail column, and any other value, 0
         // included, is the sized multi-row layout. Modes 1–3 return one view that fills the
         // container; mode 4 and the default add their children to the container directly.
         switch(layoutMode) {
            case 1:
               ViewGroup rows = buildRowsLayout(activity, visibleEntries, onItemClick);
               params = new FrameLayout.LayoutParams(-1, -1);
               container.addView((View)rows, (ViewGroup.LayoutParams)params);
               break;
            case 2:
               ViewGroup grid = buildFeaturedGrid(activity, visibleEntries, onItemClick);
               params = new FrameLayout.LayoutParams(-1, -1);
               container.addView((View)grid, (ViewGroup.LayoutParams)params);
               break;
            case 3:
               ViewGroup adaptive = buildAdaptiveGrid(activity, visibleEntries, onItemClick);
               params = new FrameLayout.LayoutParams(-1, -1);
               container.addView((View)adaptive, (ViewGroup.LayoutParams)params);
               break;
            case 4:
               addFeaturedLayout(activity, container, visibleEntries, onItemClick);
               break;
            default:
               addMultiRowLayout(activity, container, visibleEntries, onItemClick);
         }

         // The fingerprint is stored only after the whole layout was added.
         container.setTag(newFp);
      } catch (Throwable ex) {
         // On failure the tag is cleared, so the next call rebuilds even without force, and the
         // shared state is reset so later tiles see no stale animation set or listener. Views
         // already added stay in the container, and the error is rethrown.
         container.setTag(null);
         animatedIds = java.util.Collections.emptySet();
         clickListener = null;
         animationIndex = 0;
         throw ex;
      }

      // After success the shared state is cleared so that tiles made outside renderStreams neither
      // animate nor get the name-tap listener.
      animatedIds = java.util.Collections.emptySet();
      clickListener = null;
      animationIndex = 0;
   }

   /**
    * Mode 4: the first entry fills the container, and the remaining entries are stacked as tall
    * thumbnails in one column placed over it, moved down by the grid's top margin. Example at
    * width 1080: each thumbnail is 280 wide and (int)(280 × 16 / 9) = 497 high.
    */
   public static void addFeaturedLayout(AppCompatActivity activity, FrameLayout container, List entries, ValueTransform onItemClick) {
      container.addView(createTileView(activity, (IndexedEntry) entries.get(0), onItemClick, 0.0F), new FrameLayout.LayoutParams(-1, -1));
      if (entries.size() > 1) {
         Pair2 bounds = computeGridBounds(activity);
         int topMargin = ((Number) bounds.first).intValue();
         ((Number) bounds.second).intValue();
         int thumbWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.26F);
         int thumbHeight = (int) (thumbWidth * 16.0F / 9.0F);
         LinearLayout column = new LinearLayout(activity);
         column.setOrientation(LinearLayout.VERTICAL);
         // Thumbnails slide in from beyond the right edge.
         float slideOffset = dp(16, activity) + thumbWidth;
         Iterator iterator = CollectionsKt.drop(entries, 1).iterator();
         while (iterator.hasNext()) {
            View thumb = createTileView(activity, (IndexedEntry) iterator.next(), onItemClick, slideOffset);
            // Elevation gives each thumbnail a shadow over the full-size tile beneath it.
            thumb.setElevation(dp(6, activity));
            LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(thumbWidth, thumbHeight);
            thumbParams.bottomMargin = dp(8, activity);
            column.addView(thumb, thumbParams);
         }

         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2, 8388661);
         params.topMargin = topMargin;
         params.rightMargin = dp(8, activity);
         container.addView(column, params);
      }
   }

   /**
    * Mode 1. The entry count is clamped to 1–9, so callers must pass a non-empty list or index 0
    * fails; renderStreams returns early for empty lists. Shapes: 1 is one tile, 2 is two stacked
    * halves, 3 is a full-width tile over two side by side, 4 is a 2×2 grid, and 5–9 are rows of
    * three. Every row has weight 1, so the rows share the height equally.
    */
   public static ViewGroup buildRowsLayout(AppCompatActivity activity, List entries, ValueTransform onItemClick) {
      int count = AppUtils6.coerceIn(entries.size(), 1, 9);
      if (count == 1) {
         return createRowsTile(0, activity, onItemClick, entries);
      }

      if (count == 2) {
         LinearLayout column = new LinearLayout(activity);
         column.setOrientation(LinearLayout.VERTICAL);
         FrameLayout first = createRowsTile(0, activity, onItemClick, entries);
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 0, 1.0F);
         applyTileMargins(activity, params);
         column.addView(first, params);
         FrameLayout second = createRowsTile(1, activity, onItemClick, entries);
         // The second row's margins are set inline to the same 2dp that applyTileMargins uses.
         ViewGroup.MarginLayoutParams params1 = new LinearLayout.LayoutParams(-1, 0, 1.0F);
         int margin = dp(2, activity);
         params1.setMargins(margin, margin, margin, margin);
         column.addView(second, params1);
         return column;
      }

      if (count == 3) {
         LinearLayout column = new LinearLayout(activity);
         column.setOrientation(LinearLayout.VERTICAL);
         FrameLayout first = createRowsTile(0, activity, onItemClick, entries);
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 0, 1.0F);
         applyTileMargins(activity, params);
         column.addView(first, params);
         LinearLayout bottomRow = buildRow(activity,
               CollectionsKt.arrayListOf(new FrameLayout[]{createRowsTile(1, activity, onItemClick, entries), createRowsTile(2, activity, onItemClick, entries)}));
         ViewGroup.MarginLayoutParams params1 = new LinearLayout.LayoutParams(-1, 0, 1.0F);
         int margin = dp(2, activity);
         params1.setMargins(margin, margin, margin, margin);
         column.addView(bottomRow, params1);
         return column;
      }

      if (count == 4) {
         LinearLayout column = new LinearLayout(activity);
         column.setOrientation(LinearLayout.VERTICAL);
         LinearLayout topRow = buildRow(activity,
               CollectionsKt.arrayListOf(new FrameLayout[]{createRowsTile(0, activity, onItemClick, entries), createRowsTile(1, activity, onItemClick, entries)}));
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 0, 1.0F);
         applyTileMargins(activity, params);
         column.addView(topRow, params);
         LinearLayout bottomRow = buildRow(activity,
               CollectionsKt.arrayListOf(new FrameLayout[]{createRowsTile(2, activity, onItemClick, entries), createRowsTile(3, activity, onItemClick, entries)}));
         ViewGroup.MarginLayoutParams params1 = new LinearLayout.LayoutParams(-1, 0, 1.0F);
         int margin = dp(2, activity);
         params1.setMargins(margin, margin, margin, margin);
         column.addView(bottomRow, params1);
         return column;
      }

      // Five or more entries: rows of up to three tiles.
      LinearLayout column = new LinearLayout(activity);
      column.setOrientation(LinearLayout.VERTICAL);
      int total = AppUtils6.coerceIn(entries.size(), 1, 9);
      int end;
      // Example with seven entries: the rows hold indices 0–2, 3–5 and 6. The single tile in the
      // last row spans the full width, because buildRow gives each tile an equal share.
      for (int start = 0; start < total; start = end) {
         end = Math.min(start + 3, total);
         IndexRange range = AppUtils6.until(start, end);
         ArrayList rowTiles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
         Iterator iterator = range.iterator();
         // The range is read through its own iterator type, using the hasRemaining flag and
         // nextInt.
         while (((IntRangeIterator) iterator).hasRemaining) {
            rowTiles.add(createRowsTile(((IntRangeIterator) iterator).nextInt(), activity, onItemClick, entries));
         }

         LinearLayout row = buildRow(activity, rowTiles);
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 0, 1.0F);
         applyTileMargins(activity, params);
         column.addView(row, params);
      }

      return column;
   }

   public static final FrameLayout createRowsTile(int position, AppCompatActivity activity, ValueTransform onItemClick, List entries) {
      return createTileView(activity, (IndexedEntry) entries.get(position), onItemClick, 0.0F);
   }

   /**
    * Mode 3: fixed grid shapes, with placeholder slots where entries run out. 2–4 entries give a
    * 2×2 grid, 5–6 give two rows of three, and 7 or more give 3×3; only indices 0–8 are ever read.
    * Example with three entries: the fourth cell is a placeholder.
    */
   public static ViewGroup buildAdaptiveGrid(AppCompatActivity activity, List entries, ValueTransform onItemClick) {
      if (entries.size() == 1) {
         return createTileView(activity, (IndexedEntry) entries.get(0), onItemClick, 0.0F);
      }

      if (entries.size() <= 4) {
         LinearLayout column = new LinearLayout(activity);
         column.setOrientation(LinearLayout.VERTICAL);
         LinearLayout topRow = buildRow(activity, CollectionsKt.arrayListOf(new View[]{
               createAdaptiveTile(0, activity, onItemClick, entries), createAdaptiveTile(1, activity, onItemClick, entries)}));
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 0, 1.0F);
         applyTileMargins(activity, params);
         column.addView(topRow, params);
         LinearLayout bottomRow = buildRow(activity, CollectionsKt.arrayListOf(new View[]{
               createAdaptiveTile(2, activity, onItemClick, entries), createAdaptiveTile(3, activity, onItemClick, entries)}));
         ViewGroup.MarginLayoutParams params1 = new LinearLayout.LayoutParams(-1, 0, 1.0F);
         int margin = dp(2, activity);
         params1.setMargins(margin, margin, margin, margin);
         column.addView(bottomRow, params1);
         return column;
      }

      if (entries.size() <= 6) {
         LinearLayout column = new LinearLayout(activity);
         column.setOrientation(LinearLayout.VERTICAL);
         LinearLayout topRow = buildRow(activity, CollectionsKt.arrayListOf(new View[]{
               createAdaptiveTile(0, activity, onItemClick, entries), createAdaptiveTile(1, activity, onItemClick, entries),
               createAdaptiveTile(2, activity, onItemClick, entries)}));
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 0, 1.0F);
         applyTileMargins(activity, params);
         column.addView(topRow, params);
         LinearLayout bottomRow = buildRow(activity, CollectionsKt.arrayListOf(new View[]{
               createAdaptiveTile(3, activity, onItemClick, entries), createAdaptiveTile(4, activity, onItemClick, entries),
               createAdaptiveTile(5, activity, onItemClick, entries)}));
         ViewGroup.MarginLayoutParams params1 = new LinearLayout.LayoutParams(-1, 0, 1.0F);
         int margin = dp(2, activity);
         params1.setMargins(margin, margin, margin, margin);
         column.addView(bottomRow, params1);
         return column;
      }

      LinearLayout column = new LinearLayout(activity);
      column.setOrientation(LinearLayout.VERTICAL);
      LinearLayout topRow = buildRow(activity, CollectionsKt.arrayListOf(new View[]{
            createAdaptiveTile(0, activity, onItemClick, entries), createAdaptiveTile(1, activity, onItemClick, entries),
            createAdaptiveTile(2, activity, onItemClick, entries)}));
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 0, 1.0F);
      applyTileMargins(activity, params);
      column.addView(topRow, params);
      LinearLayout middleRow = buildRow(activity, CollectionsKt.arrayListOf(new View[]{
            createAdaptiveTile(3, activity, onItemClick, entries), createAdaptiveTile(4, activity, onItemClick, entries),
            createAdaptiveTile(5, activity, onItemClick, entries)}));
      ViewGroup.MarginLayoutParams params1 = new LinearLayout.LayoutParams(-1, 0, 1.0F);
      int margin = dp(2, activity);
      params1.setMargins(margin, margin, margin, margin);
      column.addView(middleRow, params1);
      LinearLayout bottomRow = buildRow(activity, CollectionsKt.arrayListOf(new View[]{
            createAdaptiveTile(6, activity, onItemClick, entries), createAdaptiveTile(7, activity, onItemClick, entries),
            createAdaptiveTile(8, activity, onItemClick, entries)}));
      ViewGroup.MarginLayoutParams params2 = new LinearLayout.LayoutParams(-1, 0, 1.0F);
      int margin1 = dp(2, activity);
      params2.setMargins(margin1, margin1, margin1, margin1);
      column.addView(bottomRow, params2);
      return column;
   }

   // Returns the entry's tile, or an empty placeholder slot past the end of the list.
   public static final FrameLayout createAdaptiveTile(int position, AppCompatActivity activity, ValueTransform onItemClick, List entries) {
      if (position < entries.size()) {
         return createTileView(activity, (IndexedEntry) entries.get(position), onItemClick, 0.0F);
      }

      // The placeholder has no id tag and no listeners, so applySelectionStroke skips it and it
      // never animates.
      FrameLayout slot = new FrameLayout(activity);
      GradientDrawable slotBg = new GradientDrawable(); slotBg.setColor(-16052455);
      slotBg.setCornerRadius(dp(10, activity));
      slotBg.setStroke(dp(1, activity), 1713558510);
      slot.setBackground(slotBg);
      LinearLayout content = new LinearLayout(activity);
      content.setOrientation(LinearLayout.VERTICAL);
      content.setGravity(Gravity.CENTER_HORIZONTAL);
      ImageView icon = new ImageView(activity);
      icon.setImageResource(2131231296);
      icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
      icon.setAlpha(0.3F);
      content.addView(icon, new LinearLayout.LayoutParams(dp(26, activity), dp(26, activity)));
      TextView label = new TextView(activity);
      label.setText(activity.getString(2131956811));
      label.setTextColor(-7620924);
      label.setTextSize(12.0F);
      label.setMaxLines(1);
      label.setEllipsize(TextUtils.TruncateAt.END);
      LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
      labelParams.topMargin = dp(6, activity);
      content.addView(label, labelParams);
      slot.addView(content, new FrameLayout.LayoutParams(-2, -2, 17));
      return slot;
   }

   /**
    * Each view gets width 0 and weight 1, so the row's width is split equally among them, and each
    * fills the row's height.
    */
   public static LinearLayout buildRow(AppCompatActivity activity, List views) {
      LinearLayout row = new LinearLayout(activity);
      row.setOrientation(LinearLayout.HORIZONTAL);
      for (View view : (List<View>) views) {
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1, 1.0F);
         applyTileMargins(activity, params);
         row.addView(view, params);
      }
      return row;
   }

   /**
    * Builds a name pill in the card's corner: avatar, an optional raised-hand icon, an optional
    * badge for the local entry, and the name on one ellipsized line. The card has padding and a
    * 48dp minimum height, so it gives a larger touch area than the pill alone.
    */
   public static FrameLayout createInfoCard(AppCompatActivity activity, IndexedEntry entry, ValueTransform onNameTap) {
      boolean isHandRaised = entry.isHandRaised;
      String name = entry.name;
      LinearLayout pill = new LinearLayout(activity);
      pill.setOrientation(LinearLayout.HORIZONTAL);
      pill.setGravity(Gravity.CENTER_VERTICAL);
      GradientDrawable pillBg = DrawableFactory.paddedBackground(pill, dp(3, activity), dp(3, activity), dp(10, activity), dp(3, activity));
      pillBg.setColor(-1946157056);
      pillBg.setCornerRadius(dp(16, activity));
      pillBg.setStroke(dp(1, activity), 872415231);
      pill.setBackground(pillBg);
      pill.setElevation(dp(3, activity));
      int avatarSize = dp(24, activity);
      ShapeableImageView avatar = new ShapeableImageView(activity, null, 0);
      avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
      avatar.setImageResource(R.drawable.ic_avatar_placeholder);
      float avatarRadius = avatarSize / 2.0F;
      avatar.setShapeAppearanceModel(com.google.android.material.shape.ShapeAppearanceModel.builder()
            .setAllCorners(com.google.android.material.shape.CornerFamily.ROUNDED, avatarRadius).build());
      avatar.setImportantForAccessibility(2);
      String avatarUrl = entry.avatarUrl;
      // A blank URL or the literal text "null" counts as missing and keeps the placeholder;
      // loading errors are ignored so the card is still built.
      if (avatarUrl != null) {
         if (StringUtils.isBlank(avatarUrl) || avatarUrl.equals("null")) {
            avatarUrl = null;
         }
         if (avatarUrl != null) {
            try {
               AppUtils6.loadAvatar(avatar, avatarUrl);
            } catch (Throwable ignored) {
            }
         }
      }
      pill.addView(avatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));
      if (isHandRaised) {
         ImageView handIcon = new ImageView(activity);
         handIcon.setImageResource(R.drawable.ic_hand_raised);
         handIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
         handIcon.setColorFilter(-38037);
         handIcon.setImportantForAccessibility(2);
         LinearLayout.LayoutParams handParams = new LinearLayout.LayoutParams(dp(14, activity), dp(14, activity));
         handParams.leftMargin = dp(6, activity);
         pill.addView(handIcon, handParams);
      }
      if (entry.isLocal) {
         TextView badge = new TextView(activity);
         badge.setText(activity.getString(2131956768));
         badge.setTextColor(-14694184);
         badge.setTextSize(9.0F);
         badge.setTypeface(badge.getTypeface(), Typeface.BOLD);
         badge.setMaxLines(1);
         GradientDrawable badgeBg = ViewUtils.paddedBackground(badge, dp(6, activity), dp(1, activity), dp(6, activity), dp(1, activity));
         badgeBg.setColor(-871688670);
         badgeBg.setCornerRadius(dp(9, activity));
         badgeBg.setStroke(dp(1, activity), -14494738);
         badge.setBackground(badgeBg);
         badge.setImportantForAccessibility(2);
         LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(-2, -2);
         badgeParams.leftMargin = dp(6, activity);
         pill.addView(badge, badgeParams);
      }
      TextView nameView = new TextView(activity);
      nameView.setText(name);
      nameView.setTextColor(nameView.getContext().getColor(R.color.white));
      nameView.setTextSize(12.0F);
      nameView.setTypeface(nameView.getTypeface(), Typeface.BOLD);
      nameView.setMaxLines(1);
      nameView.setSingleLine(true);
      nameView.setEllipsize(TextUtils.TruncateAt.END);
      nameView.setShadowLayer(dp(2, activity), 0.0F, dp(1, activity), -872415232);
      nameView.setImportantForAccessibility(2);
      LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(-2, -2);
      nameParams.leftMargin = dp(6, activity);
      pill.addView(nameView, nameParams);
      FrameLayout card = new FrameLayout(activity);
      card.setMinimumHeight(dp(48, activity));
      card.setPadding(dp(4, activity), dp(4, activity), dp(4, activity), dp(4, activity));
      card.setClipToPadding(false);
      // The spoken description is the name, followed by the hand-raised text when the hand is
      // raised.
      StringBuilder description = new StringBuilder();
      description.append(name);
      if (isHandRaised) {
         description.append(", ");
         description.append(activity.getString(R.string.hand_raised));
      }
      String descriptionText = description.toString();
      if (onNameTap != null) {
         // The formatted string takes the name, and removePrefix keeps whatever the description
         // adds after the name. Example: name "N" with a raised hand gives "N, <hand-raised
         // text>", so ", <hand-raised text>" is appended.
         card.setContentDescription(activity.getString(2131953975, name) + StringsKt.removePrefix(descriptionText, name));
         card.setClickable(true);
         card.setFocusable(true);
         // The click handler dispatches with mode 1, while tiles use 0; the touch listener plays
         // its feedback on the pill rather than the whole card.
         card.setOnClickListener(new ActionClickListener3(onNameTap, entry, 1));
         card.setOnTouchListener(new TouchFeedbackListener(activity, pill, 1));
      } else {
         // Without a listener the card is not clickable, so touches fall through to the tile
         // beneath it.
         card.setContentDescription(descriptionText);
         card.setClickable(false);
      }
      card.addView(pill, new FrameLayout.LayoutParams(-2, -2, 8388691));
      return card;
   }

   /**
    * Every side gets the same 2dp, so neighbouring tiles end up 4dp apart.
    */
   public static void applyTileMargins(AppCompatActivity activity, LinearLayout.LayoutParams params) {
      int margin = dp(2, activity);
      params.setMargins(margin, margin, margin, margin);
   }

   /**
    * Default mode: a single entry fills the container. Larger counts are drawn as fixed-pixel
    * tiles centred in a band as tall as computeGridBounds' grid height and placed below its top
    * margin.
    */
   public static void addMultiRowLayout(AppCompatActivity activity, FrameLayout container, List entries, ValueTransform onItemClick) {
      int size = entries.size();
      if (size == 1) {
         container.addView(createTileView(activity, (IndexedEntry) entries.get(0), onItemClick, 0.0F), new FrameLayout.LayoutParams(-1, -1));
         return;
      }

      if (size == 2) {
         Pair2 bounds = computeGridBounds(activity);
         int topMargin = ((Number) bounds.first).intValue();
         int gridHeight = ((Number) bounds.second).intValue();
         int gap = dp(6, activity);
         // The halving is integer division done before the float multiply. Example at width 1080
         // and density 3: (1080 − 18 − 60) / 2 = 501, × 16 / 9 = 890, capped by a grid height of
         // 1000, giving a tile width of (int)(890 × 9 / 16) = 500.
         int tileHeight = Math.min(gridHeight,
               (int) ((activity.getResources().getDisplayMetrics().widthPixels - gap - dp(20, activity)) / 2 * 16.0F
               / 9.0F));
         int tileWidth = (int) (tileHeight * 9.0F / 16.0F);
         LinearLayout row = new LinearLayout(activity);
         row.setOrientation(LinearLayout.HORIZONTAL);
         row.setGravity(Gravity.CENTER);
         Iterator iterator = entries.iterator();
         int position = 0;
         while (iterator.hasNext()) {
            Object entry = iterator.next();
            FrameLayout tile = createTileView(activity, (IndexedEntry) entry, onItemClick, 0.0F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tileWidth, tileHeight);
            if (position > 0) {
               params.leftMargin = gap;
            }
            row.addView(tile, params);
            position++;
         }
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, gridHeight, 48);
         params.topMargin = topMargin;
         container.addView(row, params);
         return;
      }

      if (size == 3) {
         Pair2 bounds = computeGridBounds(activity);
         int topMargin = ((Number) bounds.first).intValue();
         int gridHeight = ((Number) bounds.second).intValue();
         int gap = dp(6, activity);
         // Three entries: one tall tile at full grid height beside two stacked half-height tiles.
         // Example: grid height 1000 and gap 18 give side tiles 491 high and 276 wide, and a main
         // tile 562 wide.
         int sideHeight = (gridHeight - gap) / 2;
         int sideWidth = (int) (sideHeight * 9.0F / 16.0F);
         LinearLayout row = new LinearLayout(activity);
         row.setOrientation(LinearLayout.HORIZONTAL);
         row.setGravity(Gravity.CENTER);
         row.addView(createTileView(activity, (IndexedEntry) entries.get(0), onItemClick, 0.0F),
               new LinearLayout.LayoutParams((int) (gridHeight * 9.0F / 16.0F), gridHeight));
         LinearLayout side = new LinearLayout(activity);
         side.setOrientation(LinearLayout.VERTICAL);
         FrameLayout second = createTileView(activity, (IndexedEntry) entries.get(1), onItemClick, 0.0F);
         LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(sideWidth, sideHeight);
         secondParams.bottomMargin = gap;
         side.addView(second, secondParams);
         side.addView(createTileView(activity, (IndexedEntry) entries.get(2), onItemClick, 0.0F), new LinearLayout.LayoutParams(sideWidth, sideHeight));
         LinearLayout.LayoutParams sideParams = new LinearLayout.LayoutParams(-2, gridHeight);
         sideParams.leftMargin = gap;
         row.addView(side, sideParams);
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, gridHeight, 48);
         params.topMargin = topMargin;
         container.addView(row, params);
         return;
      }

      Pair2 bounds = computeGridBounds(activity);
      int topMargin = ((Number) bounds.first).intValue();
      int gridHeight = ((Number) bounds.second).intValue();
      int gap = dp(6, activity);
      // Four entries use two columns and five or more use three; the one-column case cannot occur
      // here, because counts 1–3 returned above.
      int columns;
      if (entries.size() <= 1) {
         columns = 1;
      } else if (entries.size() >= 5) {
         columns = 3;
      } else {
         columns = 2;
      }
      // Ceiling division: 7 entries in 3 columns give 3 rows, and 4 entries in 2 columns give 2.
      int rows = (entries.size() + columns - 1) / columns;
      if (rows < 1) {
         rows = 1;
      }
      // Tiles are 3:4 and sized to fit the height, but capped by the screen width. Example: nine
      // entries, grid height 1000 and gap 18 give height (1000 − 36) / 3 = 321 and width min(240,
      // (1080 − 60 − 36) / 3 = 328) = 240.
      int tileHeight = (gridHeight - (rows - 1) * gap) / rows;
      int tileWidth = Math.min((int) (tileHeight * 3.0F / 4.0F),
            (activity.getResources().getDisplayMetrics().widthPixels - dp(20, activity) - (columns - 1) * gap)
            / columns);
      LinearLayout grid = new LinearLayout(activity);
      grid.setOrientation(1);
      grid.setGravity(Gravity.CENTER);
      int next = 0;
      for (int rowIndex = 0; rowIndex < rows; rowIndex++) {
         LinearLayout row = new LinearLayout(activity);
         row.setOrientation(LinearLayout.HORIZONTAL);
         row.setGravity(Gravity.CENTER);
         // The last row may hold fewer tiles; since rows wrap their content and the grid centres
         // its children, a short row sits in the middle.
         for (int columnIndex = 0; columnIndex < columns; columnIndex++) {
            if (next < entries.size()) {
               FrameLayout tile = createTileView(activity, (IndexedEntry) entries.get(next), onItemClick, 0.0F);
               LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tileWidth, tileHeight);
               if (columnIndex > 0) {
                  params.leftMargin = gap;
               }
               row.addView(tile, params);
               next++;
            }
         }
         LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-2, -2);
         if (rowIndex > 0) {
            rowParams.topMargin = gap;
         }
         grid.addView(row, rowParams);
      }
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, gridHeight, 48);
      params.topMargin = topMargin;
      container.addView(grid, params);
   }

   /**
    * Mode 2: the first entry is featured above a single row holding every other entry, up to eight
    * of them. Weights 1.7 and 1 give the featured tile 1.7 / 2.7, about 63%, of the height.
    */
   public static ViewGroup buildFeaturedGrid(AppCompatActivity activity, List entries, ValueTransform onItemClick) {
      if (entries.size() == 1) {
         return createFeaturedTile(0, activity, onItemClick, entries);
      }

      // The indices of every entry after the first, in order.
      Iterable rest = CollectionsKt.drop(CollectionsKt.getIndices(entries), 1);
      ArrayList restTiles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rest, 10));
      for (Number position : (Iterable<Number>) rest) {
         restTiles.add(createFeaturedTile(position.intValue(), activity, onItemClick, entries));
      }
      LinearLayout bottomRow = buildRow(activity, restTiles);
      LinearLayout column = new LinearLayout(activity);
      column.setOrientation(LinearLayout.VERTICAL);
      FrameLayout featured = createFeaturedTile(0, activity, onItemClick, entries);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 0, 1.7F);
      applyTileMargins(activity, params);
      column.addView(featured, params);
      ViewGroup.MarginLayoutParams params1 = new LinearLayout.LayoutParams(-1, 0, 1.0F);
      int margin = dp(2, activity);
      params1.setMargins(margin, margin, margin, margin);
      column.addView(bottomRow, params1);
      return column;
   }

   public static final FrameLayout createFeaturedTile(int position, AppCompatActivity activity, ValueTransform onItemClick, List entries) {
      return createTileView(activity, (IndexedEntry) entries.get(position), onItemClick, 0.0F);
   }

   /**
    * Turns live participants into entries and renders them without forcing, so an unchanged set of
    * participants leaves the views alone.
    */
   public final void showStreams(
      LiveStreamPlayerActivity activity,
      FrameLayout container,
      ArrayList streams,
      int layoutMode
   ) {
      ArrayList entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(streams, 10));
      Iterator iterator = streams.iterator();

      while(iterator.hasNext()) {
         Object entry = iterator.next();
         LiveParticipant participant = (LiveParticipant)entry;
         // The id is the hash of participantId, so the same participant keeps its id across calls
         // and the fingerprint comparison can find who is new. Only a track that is a View is
         // shown as video, and the host flag needs the role to equal "HOST" exactly; the rest of
         // the entry comes from display name, camera state and the local flag, or stays at
         // defaults.
         IndexedEntry item = new IndexedEntry(
            participant.participantId.hashCode(),
            participant.displayName,
            null,
            (View) (participant.track instanceof View ? participant.track : null),
            participant.camOff,
            false,
            participant.isLocal,
            null,
            false,
            false,
            false,
            participant.role.equals("HOST")
         );
         entries.add(item);
      }

      renderStreams(this, activity, container, entries, false, null, layoutMode, null, 208);
   }

   /**
    * Builds one tile: a rounded background with a state-dependent border, then one main content
    * (profile image, live video or avatar ring), then optional badges, a speaking overlay and the
    * info card, and finally listeners and the entrance animation. A positive animDirX selects a
    * horizontal slide from that offset; zero or less selects a small scale-up.
    */
   public static FrameLayout createTileView(
      AppCompatActivity activity,
      IndexedEntry entry, ValueTransform onItemClick, float animDirX
   ) {
      FrameLayout tile = new FrameLayout((Context)activity);
      int entryId = entry.id;
      String avatarUrl = entry.avatarUrl;
      View videoTrack = entry.videoView;
      boolean camOff = entry.camOff;
      boolean isSelected = entry.isSelected;
      boolean isLocal = entry.isLocal;
      String profileImageUrl = entry.profileImageUrl;
      boolean isSpeaking = entry.isSpeaking;
      boolean isPinned = entry.isPinned;
      boolean isHandRaised = entry.isHandRaised;
      boolean isHost = entry.isHost;
      boolean isPresenter = entry.isPresenter;
      // The boxed Integer id in the tag is how applySelectionStroke finds this tile later, so it
      // must stay an Integer.
      tile.setTag(entryId);
      GradientDrawable background = new GradientDrawable();
      background.setColor(-16052455);
      background.setCornerRadius((float)StreamGridBuilder.dp(10, (Activity)activity));
      // Border priority is selected, then local, then everyone else; applySelectionStroke repeats
      // this rule, so the two must change together.
      if (isSelected) {
         background.setStroke(StreamGridBuilder.dp(3, (Activity)activity), -14494738);
      } else if (isLocal) {
         background.setStroke(StreamGridBuilder.dp(3, (Activity)activity), -14694184);
      } else {
         background.setStroke(StreamGridBuilder.dp(2, (Activity)activity), 1713558510);
      }

      tile.setBackground((Drawable)background);
      // Clipping to the outline keeps video and overlays inside the rounded corners.
      tile.setClipToOutline(true);
      boolean hasVideo = videoTrack != null && !camOff;
      // A non-blank profile image URL wins over live video and over the avatar ring.
      if (profileImageUrl != null && !StringUtils.isBlank((CharSequence)profileImageUrl)) {
         // The video view is kept attached but hidden behind the profile image.
         if (videoTrack != null) {
            // A View may have only one parent, and addView throws if the track is still inside a
            // tile from an earlier build, so the track is detached first; the video branch below
            // does the same.
            ViewParent parent = videoTrack.getParent();
            ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (parentGroup != null) {
               parentGroup.removeView(videoTrack);
            }

            tile.addView(videoTrack, (ViewGroup.LayoutParams)(new FrameLayout.LayoutParams(-1, -1)));
            videoTrack.setVisibility(View.GONE);
         }

         ImageView imgView = new ImageView((Context)activity);
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
         imgView.setLayoutParams((ViewGroup.LayoutParams)params);
         imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
         imgView.setBackgroundColor(-16447475);
         imgView.setContentDescription((CharSequence)activity.getString(R.string.desc_profile_picture));
         tile.addView((View)imgView);

         // Image loading errors are ignored, leaving the dark image background in place.
         try {
            AppUtils6.loadAvatar(imgView, profileImageUrl);
         } catch (Throwable ignored) {
         }
      } else if (hasVideo) {
         ViewParent parent = videoTrack.getParent();
         ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
         if (parentGroup != null) {
            parentGroup.removeView(videoTrack);
         }

         // The track is made visible again, since the profile-image branch may have hidden it in
         // an earlier build.
         if (videoTrack.getVisibility() != 0) {
            videoTrack.setVisibility(View.VISIBLE);
         }

         tile.addView(videoTrack, (ViewGroup.LayoutParams)(new FrameLayout.LayoutParams(-1, -1)));
      } else {
         // Fallback when there is no video view or the camera is off: a 78dp round avatar in a
         // bordered ring whose border shows selection.
         int avatarDp = StreamGridBuilder.dp(78, (Activity) activity);
         FrameLayout ring = new FrameLayout((Context)activity);
         GradientDrawable ringBg = new GradientDrawable();
         ringBg.setShape(1);
         ringBg.setColor(-15523797);
         ringBg.setStroke(StreamGridBuilder.dp(3, (Activity)activity), isSelected ? -14494738 : 1713558510);
         ring.setBackground((Drawable)ringBg);
         int pad = StreamGridBuilder.dp(4, (Activity) activity);
         ring.setPadding(pad, pad, pad, pad);
         ShapeableImageView avatar = new ShapeableImageView((Context)activity, null, 0);
         avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
         avatar.setImageResource(R.drawable.ic_avatar_placeholder);
         float avatarRadius = (float)avatarDp / 2.0F;
         avatar.setShapeAppearanceModel(com.google.android.material.shape.ShapeAppearanceModel.builder()
               .setAllCorners(com.google.android.material.shape.CornerFamily.ROUNDED, avatarRadius).build());
         if (avatarUrl != null) {
            // A blank URL or the literal "null" keeps the placeholder image.
            String rawAvatar = StringUtils.isBlank(avatarUrl) || avatarUrl.equals("null") ? null : avatarUrl;
            if (rawAvatar != null) {
               AppUtils6.loadAvatar(avatar, rawAvatar);
            }
         }

         ring.addView((View)avatar, (ViewGroup.LayoutParams)(new FrameLayout.LayoutParams(avatarDp, avatarDp)));
         FrameLayout.LayoutParams ringParams = new FrameLayout.LayoutParams(-2, -2, 17);
         tile.addView((View)ring, (ViewGroup.LayoutParams)ringParams);
         // For the local user with the camera off, a status line is added, pushed down from the
         // centre by its top margin so it sits beneath the ring.
         if (isLocal && camOff) {
            TextView statusText = new TextView((Context)activity);
            statusText.setText((CharSequence)activity.getString(R.string.preparing_camera));
            statusText.setTextColor(-4473925);
            statusText.setTextSize(12.0F);
            FrameLayout.LayoutParams statusParams = new FrameLayout.LayoutParams(-2, -2, 17);
            statusParams.topMargin = StreamGridBuilder.dp(52, activity);
            tile.addView((View)statusText, (ViewGroup.LayoutParams)statusParams);
         }
      }

      // The host badge takes precedence over the pinned badge, so a tile never shows both.
      if (isHost) {
         ImageView hostPin = new ImageView((Context)activity);
         hostPin.setImageResource(R.drawable.ic_pin_filled);
         hostPin.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
         hostPin.setColorFilter(-12710);
         hostPin.setPadding(StreamGridBuilder.dp(4, activity), StreamGridBuilder.dp(4, activity), StreamGridBuilder.dp(4, activity), StreamGridBuilder.dp(4, activity));
         GradientDrawable hostPinBg = new GradientDrawable();
         hostPinBg.setColor(-870706688);
         hostPinBg.setCornerRadius((float)StreamGridBuilder.dp(8, activity));
         hostPinBg.setStroke(StreamGridBuilder.dp(1, activity), -12710);
         hostPin.setBackground((Drawable)hostPinBg);
         hostPin.setContentDescription((CharSequence)activity.getString(R.string.pinned));
         FrameLayout.LayoutParams hostPinParams = new FrameLayout.LayoutParams(StreamGridBuilder.dp(24, activity), StreamGridBuilder.dp(24, activity), 8388661);
         int hostPinMargin = StreamGridBuilder.dp(5, activity);
         hostPinParams.setMargins(hostPinMargin, hostPinMargin, hostPinMargin, hostPinMargin);
         tile.addView((View)hostPin, (ViewGroup.LayoutParams)hostPinParams);
      } else if (isPinned) {
         ImageView pinView = new ImageView((Context)activity);
         pinView.setImageResource(R.drawable.ic_pin_filled);
         pinView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
         pinView.setColorFilter(-670398);
         pinView.setPadding(StreamGridBuilder.dp(4, activity), StreamGridBuilder.dp(4, activity), StreamGridBuilder.dp(4, activity), StreamGridBuilder.dp(4, activity));
         GradientDrawable pinBg = new GradientDrawable();
         pinBg.setColor(-870706688);
         pinBg.setCornerRadius((float)StreamGridBuilder.dp(8, activity));
         pinBg.setStroke(StreamGridBuilder.dp(1, activity), -670398);
         pinView.setBackground((Drawable)pinBg);
         pinView.setContentDescription((CharSequence)activity.getString(R.string.pinned_for_all));
         FrameLayout.LayoutParams pinParams = new FrameLayout.LayoutParams(StreamGridBuilder.dp(24, activity), StreamGridBuilder.dp(24, activity), 8388661);
         int pinMargin = StreamGridBuilder.dp(5, activity);
         pinParams.setMargins(pinMargin, pinMargin, pinMargin, pinMargin);
         tile.addView((View)pinView, (ViewGroup.LayoutParams)pinParams);
      }

      // Hosts and presenters get no info card; their raised hand is shown as a corner badge instead.
      boolean showInfo = !isHost && !isPresenter;
      if (isHandRaised && !showInfo) {
         ImageView handRaised = new ImageView((Context)activity);
         handRaised.setImageResource(R.drawable.ic_hand_raised);
         handRaised.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
         handRaised.setColorFilter(-38037);
         handRaised.setPadding(StreamGridBuilder.dp(4, activity), StreamGridBuilder.dp(4, activity), StreamGridBuilder.dp(4, activity), StreamGridBuilder.dp(4, activity));
         GradientDrawable handRaiseBg = new GradientDrawable();
         handRaiseBg.setColor(-869594357);
         handRaiseBg.setCornerRadius((float)StreamGridBuilder.dp(8, activity));
         handRaiseBg.setStroke(StreamGridBuilder.dp(1, activity), -38037);
         handRaised.setBackground((Drawable)handRaiseBg);
         handRaised.setContentDescription((CharSequence)activity.getString(R.string.hand_raised));
         FrameLayout.LayoutParams handParams = new FrameLayout.LayoutParams(StreamGridBuilder.dp(24, activity), StreamGridBuilder.dp(24, activity), 8388693);
         int handMargin = StreamGridBuilder.dp(5, activity);
         handParams.setMargins(handMargin, handMargin, handMargin, handMargin);
         tile.addView((View)handRaised, (ViewGroup.LayoutParams)handParams);
      }

      // The overlay fills the tile and is added after the badges, so it draws over them; it is not
      // clickable, so touches still reach the tile.
      if (isSpeaking) {
         FrameLayout speakingOverlay = new FrameLayout((Context)activity);
         speakingOverlay.setBackgroundColor(-871690471);
         speakingOverlay.setClickable(false);
         LinearLayout speakingView = new LinearLayout((Context)activity);
         speakingView.setOrientation(LinearLayout.VERTICAL);
         speakingView.setGravity(Gravity.CENTER_HORIZONTAL);
         ImageView speakingIcon = new ImageView((Context)activity);
         speakingIcon.setImageResource(R.drawable.ic_mic_on);
         speakingIcon.setColorFilter(-1);
         LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(StreamGridBuilder.dp(40, activity), StreamGridBuilder.dp(40, activity));
         speakingView.addView((View) speakingIcon, (ViewGroup.LayoutParams)iconParams);
         TextView speakingText = new TextView((Context)activity);
         speakingText.setText((CharSequence)activity.getString(R.string.speaking));
         speakingText.setTextColor(speakingText.getContext().getColor(R.color.white));
         speakingText.setTextSize(12.0F);
         speakingText.setTypeface(speakingText.getTypeface(), Typeface.BOLD);
         speakingText.setMaxLines(1);
         GradientDrawable speakingGd = ViewUtils.paddedBackground(speakingText, StreamGridBuilder.dp(8, activity), StreamGridBuilder.dp(3, activity), StreamGridBuilder.dp(8, activity), StreamGridBuilder.dp(3, activity));
         speakingGd.setColor(-1291845632);
         speakingGd.setCornerRadius((float)StreamGridBuilder.dp(8, activity));
         speakingText.setBackground((Drawable)speakingGd);
         LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
         textParams.topMargin = StreamGridBuilder.dp(6, activity);
         speakingView.addView((View) speakingText, (ViewGroup.LayoutParams)textParams);
         speakingOverlay.addView((View)speakingView, (ViewGroup.LayoutParams)(new FrameLayout.LayoutParams(-2, -2, 17)));
         tile.addView((View)speakingOverlay, (ViewGroup.LayoutParams)(new FrameLayout.LayoutParams(-1, -1)));
      }

      // Non-null only while renderStreams is building.
      ValueTransform displayNameTapListener = clickListener;

      if (showInfo) {
         // The local user's card gets no tap handler, so tapping one's own name does nothing.
         FrameLayout infoCard = StreamGridBuilder.createInfoCard(activity, entry, isLocal ? null : displayNameTapListener);
         FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(-2, -2, 8388691);
         int cardMargin = StreamGridBuilder.dp(2, activity);
         cardParams.setMargins(cardMargin, cardMargin, cardMargin, cardMargin);
         tile.addView((View)infoCard, (ViewGroup.LayoutParams)cardParams);
      }

      // Long-press dispatches the name-tap listener with mode 20, and only for other participants.
      if (displayNameTapListener != null && !isLocal) {
         tile.setOnLongClickListener((View.OnLongClickListener)(new DispatchingLongClickListener(displayNameTapListener, entry, 20)));
      }

      if (onItemClick != null) {
         // Tile taps dispatch with mode 0, and a touch effect is added.
         tile.setOnClickListener((View.OnClickListener)(new ActionClickListener3(onItemClick, entry, 0)));
         tile.setOnTouchListener((View.OnTouchListener)(new TouchEffectListener(0)));
      }

      // Newly added tiles fade in, staggered by their order of creation.
      if (animatedIds.contains(entry.id)) {
         int index = animationIndex;
         // Example: the third animated tile of a build has index 2 and starts after 120 ms.
         long delay = index * 60L;
         animationIndex = index + 1;
         Context context = tile.getContext();
         boolean disableAnim = StreamGridBuilder.isAnimationDisabled((Context)context);
         boolean slideHorizontal = animDirX > 0.0F;
         // Alpha starts at 0 and the fade to 1 is always requested; when animations are off only
         // the slide or scale is skipped.
         tile.setAlpha(0.0F);
         if (!disableAnim) {
            if (slideHorizontal) {
               tile.setTranslationX(animDirX);
            } else {
               tile.setScaleX(0.94F);
               tile.setScaleY(0.94F);
            }
         }

         ViewPropertyAnimator animator = tile.animate().alpha(1.0F);
         if (!disableAnim) {
            if (slideHorizontal) {
               animator.translationX(0.0F);
            } else {
               animator.scaleX(1.0F).scaleY(1.0F);
            }
         }

         // The slide runs for 260 ms and the scale for 180 ms.
         ViewUtils.start(animator.setStartDelay(delay).setDuration(slideHorizontal ? 260L : 180L));
      }

      return tile;
   }

   /**
    * Truncates toward zero: 2dp at density 2.625 is 5.25, which becomes 5 pixels.
    */
   public static int dp(int value, Activity activity) {
      float scaled = (float)value;
      float density = activity.getResources().getDisplayMetrics().density;
      return (int)(scaled * density);
   }

   /**
    * True only when the global animator duration scale is exactly 0; if the setting can't be read,
    * the default of 1 keeps animations on.
    */
   public static boolean isAnimationDisabled(Context context) {
      float scale = 1.0F;

      try {
         ContentResolver resolver = context.getContentResolver();
         scale = Settings.Global.getFloat(resolver, "animator_duration_scale", 1.0F);
      } catch (Throwable ignored) {
      }

      return scale == 0.0F;
   }

   /**
    * Depth-first over the whole tree. Any view whose tag is an Integer id found in the index and
    * whose background is a GradientDrawable gets the border rule from createTileView again. It
    * recurses into every child even after a match, so nested tagged views are updated too.
    */
   public static void applySelectionStroke(View view, HashMap index) {
      Object tag = view.getTag();
      Integer entryId = tag instanceof Integer ? (Integer) tag : null;
      if (entryId != null) {
         IndexedEntry itemEntry = (IndexedEntry) index.get(entryId.intValue());
         if (itemEntry != null) {
            Drawable drawable = view.getBackground();
            GradientDrawable border = drawable instanceof GradientDrawable ? (GradientDrawable) drawable : null;
            if (border != null) {
               Context ctx = view.getContext();
               if (itemEntry.isSelected) {
                  // Widths truncate like dp, so they match what createTileView set.
                  border.setStroke((int)(3.0F * ctx.getResources().getDisplayMetrics().density), -14494738);
               } else if (itemEntry.isLocal) {
                  border.setStroke((int)(3.0F * ctx.getResources().getDisplayMetrics().density), -14694184);
               } else {
                  border.setStroke((int)(2.0F * ctx.getResources().getDisplayMetrics().density), 1713558510);
               }

               // Invalidating makes the drawable redraw with the new stroke.
               border.invalidateSelf();
            }
         }
      }

      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup) view;
         int childCount = group.getChildCount();

         for(int i = 0; i < childCount; ++i) {
            View child = group.getChildAt(i);
            applySelectionStroke(child, index);
         }
      }
   }
}
