/*
 * Toggles a collapsible section of PatchnotesActivity when its header is clicked. The one-element
 * expandedState array holds the open flag, so the creator of this listener sees the same value.
 * Each click flips the flag and adds bullet rows when opening. It then shows or hides the content
 * and updates the header's accessibility state description.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import me.velrator.friendstime.PatchnotesActivity;

import org.json.JSONArray;
import kotlin.jvm.internal.Ref;

public final class ExpandToggleListener implements View.OnClickListener {
   public final boolean[] expandedState;
   public final LinearLayout contentLayout;
   public final TextView label;
   public final LinearLayout headerLayout;
   public final PatchnotesActivity activity;
   public final Ref.BooleanRef state;
   public final JSONArray items;
   public final float density;
   public final boolean expandedByDefault;

   public ExpandToggleListener(boolean[] expandedState, LinearLayout contentLayout, TextView label, LinearLayout headerLayout, PatchnotesActivity activity, Ref.BooleanRef state, JSONArray items, float density, boolean expandedByDefault) {
      this.expandedState = expandedState;
      this.contentLayout = contentLayout;
      this.label = label;
      this.headerLayout = headerLayout;
      this.activity = activity;
      this.state = state;
      this.items = items;
      this.density = density;
      this.expandedByDefault = expandedByDefault;
   }

   @Override
   public final void onClick(View view) {
      int defaultIndex = PatchnotesActivity.DEFAULT_INDEX;
      boolean[] expanded = this.expandedState;
      // The old value is read before flipping, so wasExpanded false means this click opens the
      // section: false becomes true, rows are added and the content is shown.
      boolean wasExpanded = expanded[0];
      expanded[0] = !wasExpanded;
      LinearLayout content = this.contentLayout;
      PatchnotesActivity activity = this.activity;
      // Rows are added each time the section is opened.
      if (!wasExpanded) {
         PatchnotesActivity.addBulletRows(
            this.state, this.items, activity, content, this.density, this.expandedByDefault
         );
      }

      content.setVisibility(expanded[0] ? 0 : 8);
      String text = expanded[0] ? "" : "";
      this.label.setText(text);
      // The state description is picked from two strings by the new flag, so assistive services
      // hear the changed state on the header.
      String stateDescription = activity.getString(expanded[0] ? 2131965884 : 2131965883);
      ViewCompat.setStateDescription(this.headerLayout, stateDescription);
   }
}
