/*
 * Binds a list of ChatMessage3 items into room message rows for a RecyclerView. Each bind first
 * decides whether a message is hidden; if so, it swaps in a placeholder message built from
 * resource strings and attaches a click listener. Title, subtitle, time text, avatar and divider
 * background are then filled from whichever message is shown. The adapter records each bound id in
 * seenIds, so the fade animation runs only for ids bound for the first time while animateNew is
 * set.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import me.velrator.friendstime.R;
import app.core.ImageLoader2;
import app.core.StringUtils;
import app.core.ChatMessage3;
import app.core.ViewAnimations;

public final class RoomMessageAdapter extends RecyclerView.Adapter {
   public boolean animateNew;
   public final List items;
   public final int selectedId;
   public final HashSet seenIds;
   /**
    * Ids in this set are shown in full even when they would otherwise be hidden.
    */
   public final HashSet blockedIds;

   public RoomMessageAdapter(ArrayList items, int selectedId) {
      super();
      this.items = items;
      this.selectedId = selectedId;
      this.seenIds = new HashSet<>();
      this.blockedIds = new HashSet<>();
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      RoomMessageViewHolder holder = (RoomMessageViewHolder) viewHolder;
      AppCompatImageView avatarView = holder.avatarView;
      ChatMessage3 message = (ChatMessage3) this.items.get(position);
      int selectedId = this.selectedId;
      // Matching messages are shown as a clickable placeholder
      boolean hidden = message.hasRoom && message.partnerId != selectedId
            && !this.blockedIds.contains(message.id);

      // The placeholder keeps the original id, partner id, partner name and hasRoom flag, so the
      // selection and seen-id checks below still apply to it.
      ChatMessage3 shown;
      if (hidden) {
         String placeholderName = holder.itemView.getContext().getString(2131952475);
         String placeholderText = holder.itemView.getContext().getString(2131952476);
         shown = new ChatMessage3(message.id, message.partnerId, "", placeholderName, null, placeholderText,
               message.partnerName, message.hasRoom);
      } else {
         shown = message;
      }

      String avatar = shown.avatar;
      String partnerName = shown.partnerName;
      View itemView = holder.itemView;
      if (hidden) {
         // The listener gets the original message, not the placeholder. Rows shown in full have
         // their listener removed and clickability turned off, because a recycled holder may still
         // carry a listener from an earlier hidden row.
         itemView.setOnClickListener(new ActionClickListener7(this, message, holder, 18));
      } else {
         itemView.setOnClickListener(null);
         holder.itemView.setClickable(false);
      }

      holder.titleView.setText(shown.name);
      holder.subtitleView.setText(shown.message);
      TextView timeView = holder.timeView;
      String shortText = StringUtils.truncate(5, StringUtils.joinWithChar(' ', partnerName, partnerName));
      timeView.setText(!StringUtils.isBlankOrEmpty(shortText) ? shortText : partnerName);
      if (avatar != null && !StringUtils.isBlankOrEmpty(avatar)) {
         ImageLoader2.load(avatarView, avatar);
      } else {
         avatarView.setImageResource(2131230925);
      }

      // Hidden rows require a partner id different from selectedId, so a hidden row always gets
      // the default background.
      boolean own = shown.partnerId == selectedId;
      View divider = holder.dividerView;
      if (divider != null) {
         divider.setBackground(own ? holder.selectedBackground : holder.defaultBackground);
      }

      // Alpha is reset to 1 on every bind, so a recycled view does not keep an earlier alpha.
      holder.itemView.setAlpha(1.0F);
      // HashSet.add returns true only the first time an id is added, so a row animates at most
      // once. The id is recorded even while animateNew is off, so such rows never animate later.
      boolean firstSeen = this.seenIds.add(shown.id);
      if (this.animateNew && firstSeen) {
         ViewAnimations.animateAlpha(holder.itemView, 1.0F);
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = ShapeFactory.inflaterFor(parent).inflate(R.layout.item_room_message, parent, false);
      return new RoomMessageViewHolder(Objects.requireNonNull(view));
   }
}
