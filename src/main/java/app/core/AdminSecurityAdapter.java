/*
 * Feeds the activity's items list into a RecyclerView: each row is a card made by the activity's
 * PageScaffold and filled by Analytics.bindSecurityRow with the ReportSection at that position.
 * The adapter keeps no copy of the list and reads activity.items on every count and bind call.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.AdminSicherheitActivity;

public final class AdminSecurityAdapter extends RecyclerView.Adapter {
   public final AdminSicherheitActivity activity;

   public AdminSecurityAdapter(AdminSicherheitActivity activity) {
      this.activity = activity;
   }

   @Override
   public int getItemCount() {
      return this.activity.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      AdminSicherheitActivity host = this.activity;
      PageScaffold ui = host.ui;
      if (ui != null) {
         View itemView = holder.itemView;
         // The LinearLayout cast depends on onCreateViewHolder wrapping the card from createCard
         // as the holder's itemView.
         Analytics.bindSecurityRow(host, ui, (LinearLayout)itemView, (ReportSection)host.items.get(position));
      } else {
         // Binding and creating both need ui to be set; otherwise Intrinsics.throwUninitializedPropertyAccessException runs and throw null ends
         // the path.
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
         throw null;
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      PageScaffold ui = this.activity.ui;
      if (ui != null) {
         LinearLayout card = ui.createCard();
         // Every row gets the same kind of card, because neither viewType nor parent is read.
         return new RowViewHolder4(card);
      } else {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ui");
         throw null;
      }
   }
}
