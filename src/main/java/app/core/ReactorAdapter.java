/*
 * Binds a list of Reactor entries to RecyclerView rows built from item_reactor. Each row shows the
 * name, the @username, the avatar (or a default image when there is no picture), a view that
 * appears only for verified reactors, and the reaction emoji in two views. Each row also gets an
 * accessibility description naming the person and the reaction, plus a click listener that
 * receives the adapter and the reactor. The row count follows the public reactors list, which
 * starts empty.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

public final class ReactorAdapter extends RecyclerView.Adapter {
   public final Activity activity;
   /**
    * Rows index this list directly by adapter position, so it holds Reactor objects in display
    * order.
    */
   public final ArrayList reactors;

   public ReactorAdapter(Activity activity) {
      this.activity = activity;
      this.reactors = new ArrayList<>();
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView adds the row to the parent itself.
      View itemView = Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reactor, parent, false));
      return new GridItemHolder(itemView);
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      GridItemHolder holder = (GridItemHolder)viewHolder;
      AppCompatImageView avatarView = holder.avatarView;
      Reactor reactor = (Reactor)this.reactors.get(position);
      TextView subtitleView = holder.subtitleView;
      String displayName = reactor.displayName;
      String profilePic = reactor.profilePic;
      String reaction = reactor.reaction;
      String username = reactor.username;
      // A blank display name falls back to the username, e.g. displayName "  " with username "ana"
      // shows "ana".
      subtitleView.setText(StringUtils.isBlank(displayName) ? username : displayName);
      holder.countView.setText("@".concat(username));
      // A null or blank picture URL shows the default drawable instead of loading an image.
      if (profilePic != null && !StringsKt.isBlank(profilePic)) {
         AppUtils6.loadAvatar(avatarView, profilePic);
      } else {
         avatarView.setImageResource(2131230850);
      }

      // 0 and 8 are View.VISIBLE and View.GONE, so non-verified rows take no space for this view.
      holder.timeView.setVisibility(reactor.isVerified ? 0 : 8);
      holder.badgeView.setText(reaction);
      holder.titleView.setText(reaction);
      View itemView = holder.itemView;
      // Repeats the display-name-or-username rule for the spoken description.
      String shownName = username;
      String currentDisplayName = reactor.displayName;
      if (!StringUtils.isBlank(currentDisplayName)) {
         shownName = currentDisplayName;
      }

      Context context = this.activity;
      String reactionName;
      // reaction must not be null here. The hash picks a candidate branch and equals confirms it.
      // A hash match with a different string, or any unlisted emoji, gets the same fallback string
      // as the default branch.
      switch (reaction.hashCode()) {
         case 377643:
            if (reaction.equals("\u2764\ufe0f")) {
               reactionName = context.getString(2131957015);
               break;
            }

            reactionName = context.getString(2131957012);
            break;
         case 1772464:
            if (reaction.equals("\ud83d\udc4d")) {
               reactionName = context.getString(2131957014);
               break;
            }

            reactionName = context.getString(2131957012);
            break;
         case 1772680:
            if (reaction.equals("\ud83d\udd25")) {
               reactionName = context.getString(2131957013);
               break;
            }

            reactionName = context.getString(2131957012);
            break;
         case 1772901:
            if (reaction.equals("\ud83d\ude02")) {
               // "Haha" and "Wow" are literal text, not string resources, so they are not
               // localized.
               reactionName = "Haha";
               break;
            }

            reactionName = context.getString(2131957012);
            break;
         case 1772933:
            if (reaction.equals("\ud83d\ude22")) {
               reactionName = context.getString(2131957016);
               break;
            }

            reactionName = context.getString(2131957012);
            break;
         case 1772945:
            if (reaction.equals("\ud83d\ude2e")) {
               reactionName = "Wow";
               break;
            }

            reactionName = context.getString(2131957012);
            break;
         default:
            reactionName = context.getString(2131957012);
      }

      // The description format takes two arguments: the shown name, then the reaction name.
      itemView.setContentDescription(context.getString(2131957021, shownName, reactionName));
      // Id 5 picks the reactor action inside ActionClickListener20.
      holder.itemView.setOnClickListener(new ActionClickListener20(this, reactor, 5));
   }

   @Override
   public final int getItemCount() {
      return this.reactors.size();
   }
}
