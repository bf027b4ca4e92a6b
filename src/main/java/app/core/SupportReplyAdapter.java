/*
 * RecyclerView adapter that renders each SupportReply in the activity's attachments list as a chat
 * bubble. Each bubble shows author, time text and message, with colours chosen by who wrote the
 * reply, plus an attachment label when a URL is present. The list is read straight from the
 * activity on every count and bind, so the adapter must be notified after that list changes.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;
import me.velrator.friendstime.SupportTicketActivity;
import me.velrator.ftui.FtuiCard;
import android.view.Gravity;

public final class SupportReplyAdapter extends RecyclerView.Adapter {
   public final SupportTicketActivity activity;

   public SupportReplyAdapter(SupportTicketActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public int getItemCount() {
      // The row count tracks the activity's list directly; there is no copy held here.
      return this.activity.attachments.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      SupportReplyHolder h = (SupportReplyHolder)holder;
      h.getClass();
      LinearLayout bubble = h.bubble;
      TextView aLabel = h.attachmentView;
      final SupportReply r = (SupportReply)this.activity.attachments.get(position);
      h.authorView.setText(r.authorName);
      h.timeView.setText(r.timeAgo);
      h.bodyView.setText(r.message);
      FtuiCard card = h.card;
      ViewGroup.LayoutParams layoutParams = card.getLayoutParams();
      layoutParams.getClass();
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)layoutParams;
      // Own replies align to the end with their own card and author colours. Admin replies align
      // to the start with admin colours, and all other replies use the default colours. isMine
      // takes precedence when both flags are set.
      if (r.isMine) {
         bubble.setGravity(Gravity.END);
         Context context = h.itemView.getContext();
         context.getClass();
         card.setCardColor(ContextCompat.getColor(context, 2131099885));
         TextView body = h.bodyView;
         body.setTextColor(body.getContext().getColor(2131100983));
         h.authorView.setTextColor(h.itemView.getContext().getColor(2131099694));
      } else if (r.isAdmin) {
         bubble.setGravity(Gravity.START);
         Context context = h.itemView.getContext();
         context.getClass();
         card.setCardColor(ContextCompat.getColor(context, 2131099927));
         TextView body = h.bodyView;
         body.setTextColor(body.getContext().getColor(2131100983));
         Context authorContext = h.itemView.getContext();
         authorContext.getClass();
         h.authorView.setTextColor(ContextCompat.getColor(authorContext, 2131099684));
      } else {
         bubble.setGravity(Gravity.START);
         card.setCardColor(h.itemView.getContext().getColor(2131099690));
         h.bodyView.setTextColor(h.itemView.getContext().getColor(2131099697));
         h.authorView.setTextColor(h.itemView.getContext().getColor(2131099698));
      }

      card.setLayoutParams(lp);
      final String url = r.attachmentUrl;
      // Rows are recycled, so the blank case must hide the label and clear the old listener.
      // Otherwise a reused row would keep a previous reply's link.
      if (StringUtils.isBlank(url)) {
         aLabel.setVisibility(View.GONE);
         aLabel.setOnClickListener(null);
      } else {
         aLabel.setVisibility(View.VISIBLE);
         String kind = r.attachmentKind;
         int labelId;
         // The label text depends on the kind: one text for image, one for pdf, and a generic one
         // for anything else.
         if (kind.equals("image")) {
            labelId = 2131961823;
         } else if (kind.equals("pdf")) {
            labelId = 2131961824;
         } else {
            labelId = 2131956399;
         }

         Context context = h.itemView.getContext();
         aLabel.setText(context.getString(labelId));
         // Tapping the label hands the URL to ClickDispatcher2 with kind 17.
         aLabel.setOnClickListener(new ClickDispatcher2(this.activity, url, 17));
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      parent.getClass();
      // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_reply, parent, false);
      view.getClass();
      return new SupportReplyHolder(view);
   }
}
