/*
 * Handles clicks in the ad manager screen according to actionId. Id 0 closes the activity. Every
 * other id opens AdEditActivity with an intent that carries no extras.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.AdEditActivity;
import me.velrator.friendstime.AdManagerActivity;

public final class AdManagerClickListener implements View.OnClickListener {
   public final int actionId;
   public final AdManagerActivity activity;

   public AdManagerClickListener(AdManagerActivity activity, int actionId) {
      this.actionId = actionId;
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      switch(this.actionId) {
      case 0:
         this.activity.finish();
         break;
      case 1:
         AdManagerActivity createActivity = this.activity;
         createActivity.startActivity(new Intent(createActivity, AdEditActivity.class));
         break;
      // Any id other than 0 and 1 lands here and builds the same extra-less intent as case 1.
      default:
         AdManagerActivity editActivity = this.activity;
         editActivity.startActivity(new Intent(editActivity, AdEditActivity.class));
      }

   }
}
