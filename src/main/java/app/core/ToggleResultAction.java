/*
 * An Action that applies the outcome of one toggle; the constructor that ran fixes its kind. Kinds
 * 0 and 1 flip a ChatPersonalization setting for a list position, refresh the row's adapter and
 * show a banner. Kind 2 finishes a StaffTimesheetController request: it re-enables the view, shows
 * a success, conflict or error banner and reloads the entries. owner, holder and context are
 * stored as Object and cast back in each case, so each constructor fixes the types its case
 * expects.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.StaffTeamActivity;

import org.json.JSONObject;

public final class ToggleResultAction implements Action{
   public final int kind;
   /**
    * Kinds 0 and 1 write the negation of enabled; in kind 2 it only chooses between the two
    * success or the two warning texts.
    */
   public final boolean enabled;
   public final Object owner;
   /**
    * A list position in kinds 0 and 1, but in kind 2 a status code that is compared with 409 and
    * passed to errorMessage.
    */
   public final int position;
   public final Object holder;
   public final Object context;

   public ToggleResultAction(final ChatPersonalization owner, final int position, final boolean enabled, final ItemViewHolder13 holder, final Context context){

      this.kind = 0;
      this.owner = owner;
      this.position = position;
      this.enabled = enabled;
      this.holder = holder;
      this.context = context;
   }

   public ToggleResultAction(final StaffTimesheetController owner, final View holder, final JSONObject context, final boolean enabled, final int position){

      this.kind = 2;
      this.owner = owner;
      this.holder = holder;
      this.context = context;
      this.enabled = enabled;
      this.position = position;
   }

   /**
    * Same parameter types as the kind 0 constructor in a different order; putting the boolean
    * first selects kind 1.
    */
   public ToggleResultAction(final boolean enabled, final ChatPersonalization owner, final int position, final ItemViewHolder13 holder, final Context context){

      this.kind = 1;
      this.enabled = enabled;
      this.owner = owner;
      this.position = position;
      this.holder = holder;
      this.context = context;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      UnitValue unit = UnitValue.INSTANCE;
      int position = this.position;
      boolean target = this.enabled;
      Object viewHolder = this.holder;
      Object context = this.context;
      Object owner = this.owner;
      switch (kind) {
         case 0:
            {
               ChatPersonalization prefs = (ChatPersonalization) owner;
               RecyclerView.ViewHolder holder = (ItemViewHolder13)viewHolder;
               Context ctx = (Context)context;
               // Stores the opposite of enabled, e.g. enabled=true writes false, and the banner
               // text is chosen from the same negated value.
               prefs.setFlag(position, !target);
               // getBindingAdapter returns null once the holder is no longer bound, and then the
               // refresh is skipped; notifyDataSetChanged rebinds every row, not only this one.
               RecyclerView.Adapter adapter = holder.getBindingAdapter();
               if (adapter != null) {
                  adapter.notifyDataSetChanged();
               }
               // ctx must be an Activity here even though it is typed as Context.
               String msg = ((Activity)ctx).getString(!target ? 2131952960 : 2131952962);
               msg.getClass();
               MessageBanner.showWithDefaults(ctx, msg, null, 0L, 12);

               return unit;
            }
         case 1:
            {
               ChatPersonalization p = (ChatPersonalization) owner;
               RecyclerView.ViewHolder holder = (ItemViewHolder13)viewHolder;
               Context ctx = (Context)context;
               // Position 0 is never muted or unmuted, but the adapter refresh and the banner
               // still run for it.
               if (position != 0) {
                  // Long.MAX_VALUE mutes indefinitely, 0 unmutes
                  p.setMutedUntil(position, !target ? Long.MAX_VALUE : 0L);
               }
               RecyclerView.Adapter adapter = holder.getBindingAdapter();
               if (adapter != null) {
                  adapter.notifyDataSetChanged();
               }
               String msg = ((Activity)ctx).getString(!target ? 2131952959 : 2131952961);
               msg.getClass();
               MessageBanner.showWithDefaults(ctx, msg, null, 0L, 12);

               return unit;
            }
         default:
            {
               StaffTimesheetController controller = (StaffTimesheetController) owner;
               View v = (View)viewHolder;
               JSONObject root = (JSONObject)context;
               // busy is cleared and the view re-enabled before any banner, whatever the outcome,
               // so the control can be used again even after a failure.
               controller.busy = false;
               StaffTeamActivity activity = controller.activity;
               v.setEnabled(true);
               // A null or unsuccessful response goes on to the status check: 409 gives a warning,
               // and any other code, such as 500, goes to errorMessage.
               if (root != null && root.optBoolean("success")) {
                  MessageBanner.showSuccess(activity, controller.text(target ? 2131962169 : 2131962171));
               } else if (position == 409) {
                  MessageBanner.showWarning(activity, controller.text(target ? 2131962165 : 2131962179));
               } else {
                  MessageBanner.showError(activity, controller.errorMessage(position));
               }

               // Entries are reloaded after every outcome, success or not.
               controller.loadMyEntries();
               return unit;
            }
      }
   }
}
