/*
 * Shows a chat partner's state. bindStatus makes the status view visible and gives it a text and
 * colour for blocked, online or offline, then makes the call button visible and sets its tag and
 * label from the online flag. Either view may be null and is then skipped.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.ChatActivity;
import android.view.View;

public abstract class ChatStatusUi {

   public static final Handler mainHandler;

   public static void bindStatus(ChatActivity activity, TextView statusView, MaterialButton callButton, boolean isOnline, boolean isBlocked) {
      if (statusView != null) {
         statusView.setVisibility(View.VISIBLE);
      }

      // Blocked takes precedence over online, so a blocked contact who is online still shows the
      // blocked text and colour.
      if (isBlocked) {
         if (statusView != null) {
            statusView.setText(activity.getString(2131964146));
         }

         if (statusView != null) {
            statusView.setTextColor(ContextCompat.getColor(activity, 2131099823));
         }
      } else if (isOnline) {
         if (statusView != null) {
            statusView.setText(activity.getString(2131964152));
         }

         if (statusView != null) {
            statusView.setTextColor(activity.getColor(2131099694));
         }
      } else {
         if (statusView != null) {
            statusView.setText(activity.getString(2131964151));
         }

         if (statusView != null) {
            statusView.setTextColor(ContextCompat.getColor(activity, 2131099698));
         }
      }

      if (callButton != null) {
         callButton.setVisibility(View.VISIBLE);
      }

      if (callButton != null) {
         // The tag stores the online flag as a Boolean, even when the contact is blocked.
         callButton.setTag(isOnline);
      }

      if (callButton != null) {
         // The button label depends only on isOnline, not on isBlocked.
         callButton.setText(activity.getString(isOnline ? 2131964144 : 2131964143));
      }
   }

   static {
      mainHandler = new Handler(Looper.getMainLooper());
   }
}
