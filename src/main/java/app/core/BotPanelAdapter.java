/*
 * Renders the bot panel's message list in a RecyclerView, reading items straight from the
 * activity's items list. As a result, both the item count and each bound row follow that list.
 * Every row is an empty vertical LinearLayout from onCreateViewHolder, and onBindViewHolder clears
 * it and rebuilds its children for the message type. A text message becomes a centred line, and an
 * action becomes a full-width tappable card. Any other message becomes a chat bubble placed by who
 * sent it, with a caption under bubbles not sent by the user.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.FriendsBotPanelActivity;
import app.ui.FtUtils;
import android.view.Gravity;

public final class BotPanelAdapter extends RecyclerView.Adapter {
   public final FriendsBotPanelActivity activity;

   public BotPanelAdapter(FriendsBotPanelActivity activity) {
      this.activity = activity;
   }

   @Override
   public final int getItemCount() {
      return this.activity.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      holder.getClass();
      View itemView = holder.itemView;
      itemView.getClass();
      LinearLayout row = (LinearLayout)itemView;
      // Recycled rows still hold the previous message's views and listeners, so clearing them
      // keeps a text row from inheriting an old action card or click handler.
      row.removeAllViews();
      row.setOnClickListener(null);
      row.setOnLongClickListener(null);
      row.setClickable(false);
      FriendsBotPanelActivity activity = this.activity;
      // The position indexes activity.items directly, so that list must change only together with
      // adapter notifications, or get can run past its end.
      BotMessage message = (BotMessage)activity.items.get(position);
      // BotTextMessage and BotActionMessage are tested first; the third branch treats any other
      // non-null BotMessage as a speech bubble.
      if (message instanceof BotTextMessage) {
         TextView textView = new TextView(activity);
         TextViewCompat.setTextAppearance(textView, 2132017820);
         textView.setText(((BotTextMessage)message).text);
         textView.setGravity(Gravity.CENTER);
         textView.setPadding(
            activity.dp(16), activity.dp(8), activity.dp(16), activity.dp(8)
         );
         row.addView(textView);
      } else if (message instanceof BotActionMessage) {
         TextView actionView = new TextView(activity);
         TextViewCompat.setTextAppearance(actionView, 2132017825);
         BotActionMessage action = (BotActionMessage)message;
         String label = action.label;
         // A blank label is replaced by an empty string instead of being shown as it is.
         actionView.setText(StringUtils.isBlank(label) ? "" : label);
         actionView.setBackground(
            FtUtils.createCardBackground(activity, 14, 0, 12)
         );
         actionView.setPadding(
            activity.dp(14), activity.dp(14), activity.dp(14), activity.dp(14)
         );
         // The card's minimum height is 48dp, converted to pixels with rounding.
         actionView.setMinHeight(FtUtils.dpToPxRounded(48, activity));
         ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
         params.setMargins(
            activity.dp(12), activity.dp(4), activity.dp(12), activity.dp(4)
         );
         actionView.setLayoutParams(params);
         // Tapping the card hands this action and the activity to ClickHandler4.
         actionView.setOnClickListener(new ClickHandler4(activity, action, 8));
         row.addView(actionView);
      } else if (message != null) {
         TextView bubble = new TextView(activity);
         TextViewCompat.setTextAppearance(bubble, 2132017819);
         BotMessage userMessage = message;
         String text = userMessage.text;
         boolean mine = userMessage.mine;
         bubble.setText(text);
         bubble.setTextIsSelectable(false);
         bubble.setBackground(
            FtUtils.createCardBackground(activity, 16, 0, 12)
         );
         bubble.setPadding(
            activity.dp(14), activity.dp(10), activity.dp(14), activity.dp(10)
         );
         // The speaker name comes from one of two strings picked by mine and prefixes the spoken
         // description, giving screen readers "speaker: text" instead of the bare text.
         String speaker;
         if (mine) {
            speaker = activity.getString(2131965188);
         } else {
            speaker = activity.getString(2131965173);
         }

         StringBuilder description = new StringBuilder();
         description.append(speaker);
         description.append(": ");
         description.append(text);
         bubble.setContentDescription(description.toString());
         // Only the announced label of the long-click accessibility action changes here; the long
         // press itself is handled by the listener set on the next line.
         ViewCompat.replaceAccessibilityAction(
            bubble,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
            bubble.getContext().getString(2131954110),
            new MultiHandler(18)
         );
         bubble.setOnLongClickListener(new LongClickHandler3(activity, userMessage, activity, 5));
         LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(-2, -2);
         // The margins are mirrored by sender: the user's bubble gets 56dp at its start and 12dp
         // at its end, and other bubbles get the reverse, so the two speakers sit on opposite
         // sides.
         int startMargin;
         if (mine) {
            startMargin = activity.dp(56);
         } else {
            startMargin = activity.dp(12);
         }

         int endMargin;
         if (mine) {
            endMargin = activity.dp(12);
         } else {
            endMargin = activity.dp(56);
         }

         bubbleParams.setMargins(startMargin, activity.dp(4), endMargin, activity.dp(4));
         // The gravity follows the same mine flag as the margins, so the bubble aligns to the side
         // its narrow margin is on.
         int gravity;
         if (mine) {
            gravity = 8388613;
         } else {
            gravity = 8388611;
         }

         bubbleParams.gravity = gravity;
         row.addView(bubble, bubbleParams);
         // Only bubbles not sent by the user get a caption line beneath them, filled by
         // JsonFieldReader.bindSummary from two string resources.
         if (!mine) {
            TextView caption = new TextView(activity);
            TextViewCompat.setTextAppearance(caption, 2132017820);
            JsonFieldReader.bindSummary(
               activity.getString(2131965173),
               "",
               activity.getString(2131965175),
               caption
            );
            caption.setPadding(
               activity.dp(16), 0, activity.dp(16), activity.dp(4)
            );
            caption.setImportantForAccessibility(2);
            row.addView(caption);
         }
      } else {
         // Reached only when the item is null, so a null entry in items fails binding with this
         // exception.
         throw new kotlin.NoWhenBranchMatchedException();
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      parent.getClass();
      // Every view type gets the same empty layout and viewType is not read; all content is added
      // later in onBindViewHolder.
      LinearLayout layout = new LinearLayout(parent.getContext());
      layout.setOrientation(LinearLayout.VERTICAL);
      layout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
      return new SimpleViewHolder2(layout);
   }
}
