/*
 * Binds gallery items from the activity's filtered list into grid cells that are built entirely in
 * code. Each cell is a rounded frame holding a cropped image, a selection ring, a duration chip
 * and a numbered badge. Videos take their thumbnail from a shared bitmap cache or a background
 * task, and photos are loaded through Coil. Every full bind ends by syncing the badge with the
 * activity's multiSelect flag and selectedItems order. A payload equal to the activity's lock
 * object redraws only that badge.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import me.velrator.friendstime.MediaGalleryActivity;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.jvm.internal.Intrinsics;

public final class MediaGalleryAdapter extends RecyclerView.Adapter {
   public final MediaGalleryActivity activity;

   public MediaGalleryAdapter(MediaGalleryActivity activity) {
      this.activity = activity;
   }

   // Shows the ring and the 1-based selection order while multi-select is active and the item is selected.
   public final void updateSelectionBadge(LinkItemViewHolder holder, DeviceGalleryItem item) {
      // Outside multi-select, both overlays are hidden whether or not the item is selected.
      if(!this.activity.multiSelect) {
         View ring = holder.ring;
         if(ring != null) {
            ring.setVisibility(View.GONE);
            holder.getBadge().setVisibility(View.GONE);
         } else {
            // ring is assigned in onCreateViewHolder, and a holder whose ring was never set throws
            // here instead of drawing.
            Intrinsics.throwUninitializedPropertyAccessException("ring");
            throw null;
         }
      } else {
         // indexOf gives the item's place in selection order, so the third id selected has index 2
         // and shows the badge "3". An unselected id gives -1 and hides the overlays.
         int index = this.activity.selectedItems.indexOf(Long.valueOf(item.id));
         if(index >= 0) {
            View ring = holder.ring;
            if(ring != null) {
               ring.setVisibility(View.VISIBLE);
               holder.getBadge().setVisibility(View.VISIBLE);
               holder.getBadge().setText(String.valueOf(index + 1));
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("ring");
               throw null;
            }
         } else {
            View ring = holder.ring;
            if(ring != null) {
               ring.setVisibility(View.GONE);
               holder.getBadge().setVisibility(View.GONE);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("ring");
               throw null;
            }
         }
      }
   }

   @Override
   public final int getItemCount() {
      // Counts the filtered list, so every adapter position indexes filteredItems and not any
      // other list.
      return this.activity.filteredItems.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      LinkItemViewHolder holder = (LinkItemViewHolder)viewHolder;
      // The same drawable id serves as both the loading image and the error image for photos.
      Integer placeholder = 2131231033;
      Object element = this.activity.filteredItems.get(position);
      DeviceGalleryItem item = (DeviceGalleryItem)element;
      if(item.isVideo) {
         try {
            // Any failure from closing the wrapper around the icon is swallowed so that binding
            // still continues.
            CloseUtil.wrap(holder.getIcon()).close();
         } catch (Throwable ignored) {
         }

         BitmapCache cache = ThumbnailLoader.cache;
         ImageView icon = holder.getIcon();
         long id = item.id;
         // The icon carries the item id only while a video is bound, because the photo branch
         // clears this tag.
         icon.setTag(Long.valueOf(id));
         // A cache hit shows the bitmap at once. A miss shows the placeholder and queues a
         // VideoThumbTask on the shared executor with the application context instead of the
         // view's context.
         Bitmap bitmap = (Bitmap)ThumbnailLoader.cache.get(id);
         if(bitmap != null) {
            icon.setImageBitmap(bitmap);
         } else {
            icon.setImageResource(2131231033);
            Context appContext = icon.getContext().getApplicationContext();
            ThumbnailLoader.executor.execute(new ThumbnailLoader.VideoThumbTask(icon, id, appContext, item));
         }

         TextView duration = holder.duration;
         if(duration != null) {
            // The duration is cut to whole seconds and negatives clamp to zero. For example,
            // 3,725,400 ms gives 3725 s, which is 1 hour, 2 minutes and 5 seconds, shown as
            // "1:02:05". Likewise 125,000 ms gives 0 hours and is shown as "2:05".
            long totalSeconds = item.durationMs / 1000L;
            if(totalSeconds < 0L) {
               totalSeconds = 0L;
            }

            long hours = totalSeconds / 3600L;
            long minutes = totalSeconds % 3600L / 60L;
            long seconds = totalSeconds % 60L;
            String text;
            if(hours > 0L) {
               Object[] args = new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)};
               // Locale.US keeps ASCII digits in the chip whatever the device locale is.
               text = String.format(Locale.US, "%d:%02d:%02d", Arrays.copyOf(args, 3));
            } else {
               Object[] args = new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)};
               text = String.format(Locale.US, "%d:%02d", Arrays.copyOf(args, 2));
            }

            duration.setText(text);
            duration.setVisibility(View.VISIBLE);
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("duration");
            throw null;
         }
      } else {
         holder.getIcon().setTag(null);
         View duration = holder.duration;
         if(duration != null) {
            duration.setVisibility(View.GONE);
            Context context = holder.getIcon().getContext();
            coil.ImageLoader loader = coil.Coil.imageLoader(context);
            ImageView icon = holder.getIcon();
            coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(Objects.requireNonNull(icon.getContext()));
            builder.data(item.uri);
            builder.target(icon);
            builder.crossfade(120);
            builder.placeholder(placeholder);
            builder.error(placeholder);
            // Coil decodes the image at 320 by 320 pixels instead of its full size and fades it in
            // over 120 ms.
            builder.size(320, 320);
            coil.request.ImageRequest request = builder.build();
            loader.enqueue(request);
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("duration");
            throw null;
         }
      }

      // This runs last for both photos and videos, and every branch sets the overlay visibility,
      // so a recycled cell never keeps the badge of its previous item.
      this.updateSelectionBadge(holder, item);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      FixedMeasureFrameLayout cell = new FixedMeasureFrameLayout(this.activity);
      // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the cell fills the column width.
      cell.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
      Object selectionPayload = MediaGalleryActivity.lock;
      cell.setBackgroundColor(ContextCompat.getColor(this.activity, 2131099692));
      // The 10 dp outline plus setClipToOutline clips the image corners to the same radius that
      // the selection ring uses.
      cell.setOutlineProvider(new RoundedOutlineProvider(this.activity.dpToPx(10), 5));
      cell.setClipToOutline(true);
      LinkItemViewHolder holder = new LinkItemViewHolder(cell);
      ImageView icon = new ImageView(this.activity);
      icon.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
      icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
      holder.icon = icon;
      // Children are added in drawing order: the image first, then the ring, the duration chip and
      // the badge on top.
      cell.addView(holder.getIcon());
      View ring = new View(this.activity);
      ring.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
      GradientDrawable ringBackground = new GradientDrawable();
      // Shape 0 is a rectangle, and a translucent black fill under a 3 dp stroke dims the image
      // while it is selected.
      ringBackground.setShape(0);
      ringBackground.setCornerRadius(this.activity.dpToPx(10));
      ringBackground.setColor(Color.parseColor("#4D000000"));
      ringBackground.setStroke(this.activity.dpToPx(3), ContextCompat.getColor(this.activity, 2131099694));
      ring.setBackground(ringBackground);
      ring.setVisibility(View.GONE);
      holder.ring = ring;
      cell.addView(ring);
      TextView durationView = new TextView(this.activity);
      TextViewCompat.setTextAppearance(durationView, 2132017820);
      durationView.setTextColor(ContextCompat.getColor(durationView.getContext(), 2131099819));
      durationView.setTypeface(Fonts.sansTypeface, Typeface.BOLD);
      Context durationContext = durationView.getContext();
      int fillColor = ContextCompat.getColor(durationContext, 2131099815);
      int strokeColor = ContextCompat.getColor(durationContext, 2131099816);
      GradientDrawable durationBackground = DrawableFactory.createShape(0);
      // Radius and stroke are converted from dp by hand. The stroke rounds 1 dp by adding 0.5
      // before truncating, so a density of 2.625 gives 3 px.
      durationBackground.setCornerRadius(8.0F * durationContext.getResources().getDisplayMetrics().density);
      durationBackground.setColor(fillColor);
      durationBackground.setStroke((int)(1.0F * durationContext.getResources().getDisplayMetrics().density + 0.5F), strokeColor);
      durationView.setBackground(durationBackground);
      durationView.setPadding(this.activity.dpToPx(6), this.activity.dpToPx(2), this.activity.dpToPx(6), this.activity.dpToPx(2));
      durationView.setVisibility(View.GONE);
      // Gravity 8388693 is bottom and end, which places the chip in the lower trailing corner with
      // 5 dp margins.
      FrameLayout.LayoutParams durationParams = new FrameLayout.LayoutParams(-2, -2, 8388693);
      durationParams.rightMargin = this.activity.dpToPx(5);
      durationParams.bottomMargin = this.activity.dpToPx(5);
      durationView.setLayoutParams(durationParams);
      holder.duration = durationView;
      cell.addView(durationView);
      TextView badgeView = new TextView(this.activity);
      TextViewCompat.setTextAppearance(badgeView, 2132017820);
      badgeView.setTextColor(ContextCompat.getColor(badgeView.getContext(), 2131099819));
      badgeView.setTypeface(Fonts.sansTypeface, Typeface.BOLD);
      badgeView.setGravity(Gravity.CENTER);
      GradientDrawable badgeBackground = new GradientDrawable();
      // Shape 1 is an oval, which makes a 24 dp round badge pinned top and end by gravity 8388661.
      badgeBackground.setShape(1);
      badgeBackground.setColor(ContextCompat.getColor(this.activity, 2131099694));
      int badgeStrokeWidth = this.activity.dpToPx(2);
      badgeBackground.setStroke(badgeStrokeWidth, ContextCompat.getColor(badgeView.getContext(), 2131099819));
      badgeView.setBackground(badgeBackground);
      badgeView.setVisibility(View.GONE);
      FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(this.activity.dpToPx(24), this.activity.dpToPx(24), 8388661);
      badgeParams.topMargin = this.activity.dpToPx(5);
      badgeParams.rightMargin = this.activity.dpToPx(5);
      badgeView.setLayoutParams(badgeParams);
      holder.badge = badgeView;
      cell.addView(holder.getBadge());
      cell.setOnClickListener(new DispatchClickListener(holder, this.activity, 21));
      return holder;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
      LinkItemViewHolder holder = (LinkItemViewHolder)viewHolder;
      // A selection payload only refreshes the selection badge.
      if(payloads.contains(MediaGalleryActivity.lock)) {
         Object element = this.activity.filteredItems.get(position);
         this.updateSelectionBadge(holder, (DeviceGalleryItem)element);
      } else {
         // Any other payload list, an empty one included, goes to the base method, which in
         // RecyclerView runs the full two-argument bind.
         super.onBindViewHolder(holder, position, payloads);
      }
   }
}
