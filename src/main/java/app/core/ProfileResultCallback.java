package app.core;

import java.util.List;

import me.velrator.friendstime.EditProfileActivity;

/**
 * Callback with three arguments. kind 0 expects (Boolean, RelationshipInfo, String). Any other
 * kind expects the first three results of FriendsApi.fetchProfile: (UserProfile, List, String).
 */
public final class ProfileResultCallback implements kotlin.jvm.functions.Function3 {
   public final int kind;
   public final EditProfileActivity activity;

   public ProfileResultCallback(EditProfileActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      UnitValue unit = UnitValue.INSTANCE;
      switch (this.kind) {
         case 0:
            {
               // A null first argument throws NullPointerException when unboxed.
               boolean success = (Boolean) first;
               RelationshipInfo user = (RelationshipInfo) second;
               String error = (String) third;
               // The work is posted to mainHandler, so it runs on that handler's thread, not the
               // caller's.
               this.activity.mainHandler.post(new ActivityTask(this.activity, success, user, 11));
               return unit;
            }
         default:
            {
               UserProfile result = (UserProfile) first;
               List list = (List) second;
               String error = (String) third;
               // UiActionRunnable kind 29 (its default case) fills the form from the profile.
               this.activity.mainHandler.post(new UiActionRunnable(this.activity, result, 29));
               return unit;
            }
      }
   }
}
