package app.core;

import me.velrator.friendstime.DsaReportActivity;

public final class DsaReportAction implements Action {
   public final int kind;
   public final DsaReportActivity activity;

   public DsaReportAction(DsaReportActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   /**
    * Kind 0 and any kind other than 1 and 2 close the activity. Kind 1 opens /melden.php in-app,
    * titled with a string resource. Kind 2 removes the success notice and shows the cleared form again.
    */
   @Override
   public final Object invoke() {
         int kind = this.kind;
         DsaReportActivity activity = this.activity;
         UnitValue unit = UnitValue.INSTANCE;
         switch (kind) {
            case 0: {
               activity.finish();

               return unit;
            }
            case 1: {
               String title = activity.getString(2131963101);
               title.getClass();
               // The path is relative. openWebPage receives it as given, without a host.
               AppUtils3.openWebPage(activity, "/melden.php", title);
               return unit;
            }
            case 2: {
               activity.listContainer.removeAllViews();
               activity.cardContainer.setVisibility(android.view.View.VISIBLE);
               return unit;
            }
            default: {
               activity.finish();
               return unit;
            }
         }
   }
}
